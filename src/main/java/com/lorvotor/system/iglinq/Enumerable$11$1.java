/*
 * Lazily yields at most toTake leading items of the source, run as a resumable state machine in
 * moveNext. Each yielded item decrements the closure's toTake counter. Once the counter is zero,
 * the next item read ends the enumeration in state 6 without draining the rest of the source.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

class Enumerable$11$1<T> extends EnumeratorImpl__1<T>  {

	final Enumerable$11 outer;
	private final Enumerable.__closure_Enumerable_Take<T> closure;
	private final IEnumerable__1<T> source;
	public Object current;
	public int state = 0;
                

	Enumerable$11$1(Enumerable$11 outerInstance, TypeInfo valueTypeClass, Enumerable.__closure_Enumerable_Take<T> closure, IEnumerable__1<T> src)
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
					state = 9;
					break;
				case 2:
					closure.item = closure.enumerator.getCurrent();
					state = 3;
					break;
				case 3:
					// Example: toTake 2 over a, b, c yields a and b, then reading c finds toTake
					// at 0 and returns false. A count of zero or less yields nothing, but still
					// reads one source item first.
					if (closure.toTake > 0) {
						state = 4;
						break;
					}
					state = 6;
					break;
				case 4:
					closure.toTake--;
					current = closure.item;
					state = 5;
					return true;                    
				case 5:
					state = 8;
					break;
				case 6:
					state = -2;
					return false;
				case 7:
					state = 8;
					break;
				case 8:
					state = 9;
					break;
				case 9:
					if (closure.enumerator.moveNext()) {
						state = 2;
						break;
					}
					state = 10;
					break;
				case 10:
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
