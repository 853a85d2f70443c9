/*
 * Lazily flattens a sequence of sequences. Each outer item is passed to the closure's selector,
 * and every element of the inner sequence it returns is yielded in turn before the next outer item
 * is read. Two enumerators in the closure track progress. States 2 to 7 loop over the inner
 * sequence, nested inside the state 8 loop over the outer one.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

class Enumerable$4$1<T> extends EnumeratorImpl__1<T>  {
                
	final Enumerable$4 outer;
	private final Enumerable.__closure_Enumerable_SelectMany closure;
	private final IEnumerable__1 source;
	public Object current;
	public int state = 0;
                


		Enumerable$4$1(Enumerable$4 outerInstance, TypeInfo valueTypeClass, Enumerable.__closure_Enumerable_SelectMany closure, IEnumerable__1 src)
		{        
			super(valueTypeClass);
                    
			this.outer = outerInstance;
			this.closure = closure;	
			this.source = src;
		}
                
		public Object getCurrentObject() { return current; }
		public T getCurrent() { return (T)current; }
                

                
		
		public boolean moveNext() {
			while (true) {
				switch (state) {
					case 0:                                               
						state = 1;
						break;
					case 1:
						closure.outerEnumerator = source.getEnumerator();
						state = 8;
						break;
					case 2:
						closure.outerItem = closure.outerEnumerator.getCurrent();
						state = 3;
						break;
					case 3:
						// The selector's result is cast to IEnumerable__1, so any other value
						// throws ClassCastException. An outer item whose inner sequence is empty
						// yields nothing, and control moves on to the next outer item.
						closure.innerEnumerator = ((IEnumerable__1) closure.selector.invoke(closure.outerItem)).getEnumerator();
						state = 6;
						break;
					case 4:
						closure.innerItem = closure.innerEnumerator.getCurrent();
						current = closure.innerItem;
						state = 5;
						return true;                    
					case 5:
						state = 6;
						break;
					case 6:
						if (closure.innerEnumerator.moveNext()) {
							state = 4;
							break;
						}
						state = 7;
						break;
					case 7:
						state = 8;
						break;
					case 8:
						if (closure.outerEnumerator.moveNext()) {
							state = 2;
							break;
						}
						state = 9;
						break;
					case 9:
						state = -2;
						break;
					case -2:
						return false;
					default:
						return false;
				}
			}
		}
}
