/*
 * Lazily projects each source item through the closure's selector, run as a resumable state
 * machine in moveNext. Every source item produces exactly one result. The selector runs inside
 * moveNext, once per item, so getCurrent returns the stored projection without calling the
 * selector again.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

class Enumerable$3$1<T> extends EnumeratorImpl__1<T>  {

	final Enumerable$3 outer;
	private final Enumerable.__closure_Enumerable_Select closure;
	/**
	 * Raw source and closure types let the projected values in current differ in type from the
	 * items read from the source.
	 */
	private final IEnumerable__1 source;
	public Object current;
	public int state = 0;
                

	Enumerable$3$1(Enumerable$3 outerInstance, TypeInfo valueTypeClass, Enumerable.__closure_Enumerable_Select closure, IEnumerable__1 src)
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
					closure.enumerator = source.getEnumerator();
					state = 4;
					break;
				case 2:
					closure.item = closure.enumerator.getCurrent();
					current = closure.selector.invoke(closure.item);
					state = 3;
					return true;                    
				case 3:
					state = 4;
					break;
				case 4:
					if (closure.enumerator.moveNext()) {
						state = 2;
						break;
					}
					state = 5;
					break;
				case 5:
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
