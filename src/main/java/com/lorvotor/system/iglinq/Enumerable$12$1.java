/*
 * Lazily skips the first toSkip items of the source and yields the rest, run as a resumable state
 * machine in moveNext. The closure's toSkip counter is decremented for each dropped item. Once it
 * reaches zero or below, every later item is returned.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

class Enumerable$12$1<T> extends EnumeratorImpl__1<T>  {

	final Enumerable$12 outer;
	private final Enumerable.__closure_Enumerable_Skip<T> closure;
	private final IEnumerable__1<T> source;
	public Object current;
	public int state = 0;
                

	Enumerable$12$1(Enumerable$12 outerInstance, TypeInfo valueTypeClass, Enumerable.__closure_Enumerable_Skip<T> closure, IEnumerable__1<T> src)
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
					state = 8;
					break;
				case 2:
					closure.item = closure.enumerator.getCurrent();
					state = 3;
					break;
				case 3:
					// Example: toSkip 2 over a, b, c, d drops a and b while toSkip goes from 2 to
					// 1 to 0, then yields c and d. A negative count skips nothing, and a count
					// larger than the source yields nothing.
					if (closure.toSkip <= 0) {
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
					state = 7;
					break;
				case 6:
					closure.toSkip--;
					state = 7;
					break;
				case 7:
					state = 8;
					break;
				case 8:
					if (closure.enumerator.moveNext()) {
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
