/*
 * Lazily filters the source with a predicate that receives each item and its zero-based position,
 * run as a resumable state machine in moveNext. The closure's index is reset on the first call. It
 * is incremented after every item, accepted or not, so it counts source positions rather than
 * yielded items.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

class Enumerable$2$1<T> extends EnumeratorImpl__1<T>  {

	final Enumerable$2 outer;
	private final Enumerable.__closure_Enumerable_Where1<T> closure;
	private final IEnumerable__1<T> source;
	public Object current;
	public int state = 0;
                

	Enumerable$2$1(Enumerable$2 outerInstance, TypeInfo valueTypeClass, Enumerable.__closure_Enumerable_Where1<T> closure, IEnumerable__1<T> src)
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
					closure.index = 0;
					state = 1;
					break;
				case 1:                                               
					closure.enumerator = source.getEnumerator();
					state = 7;
					break;
				case 2:
					closure.item = closure.enumerator.getCurrent();
					state = 3;
					break;
				case 3:
					// Example: a predicate (item, i) -> i is even, over a, b, c, yields a and c,
					// because b is tested with index 1.
					if (closure.predicate.invoke(closure.item, closure.index).booleanValue()) {
						state = 4;
						break;
					}
					state = 6;
					break;
				case 4:
					current = closure.item;
					state = 5;
					return true;                    
				case 5:
					state = 6;
					break;
				case 6:
					// After a yield, state 5 also passes through here, so the index advances for
					// yielded items too.
					closure.index++;
					state = 7;
					break;
				case 7:
					if (closure.enumerator.moveNext()) {
						state = 2;
						break;
					}
					state = 8;
					break;
				case 8:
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
