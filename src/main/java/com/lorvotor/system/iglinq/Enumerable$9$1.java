/*
 * Lazily yields every item of a first sequence and then every item of a second one, run as a
 * resumable state machine in moveNext. States 1 to 4 drain firstSource. Only after that source
 * reports no more items does state 6 request an enumerator for the closure's source2, which states
 * 7 to 9 then drain.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

class Enumerable$9$1<T> extends EnumeratorImpl__1<T>  {


	final Enumerable$9 outer;
	private final Enumerable.__closure_Enumerable_Concat<T> closure;
	private final IEnumerable__1<T> firstSource;
	public Object current;
	public int state = 0;


	Enumerable$9$1(Enumerable$9 outerInstance, TypeInfo valueTypeClass, Enumerable.__closure_Enumerable_Concat<T> closure, IEnumerable__1<T> src)
	{        
		super(valueTypeClass);

		this.outer = outerInstance;
		this.closure = closure;
		this.firstSource = src;		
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
					closure.firstEnumerator = firstSource.getEnumerator();
					state = 4;
					break;
				case 2:
					closure.firstItem = closure.firstEnumerator.getCurrent();
					current = closure.firstItem;
					state = 3;
					return true;
				case 3:
					state = 4;
					break;
				case 4:
					if (closure.firstEnumerator.moveNext()) {
						state = 2;
						break;
					}
					state = 5;
					break;
				case 5:
					state = 6;
					break;
				case 6:
					// The second sequence's enumerator is created here, on demand, so it is never
					// requested if the caller stops early inside the first sequence. An empty
					// first sequence passes straight through to this step.
					closure.secondEnumerator = closure.source2.getEnumerator();
					state = 9;
					break;
				case 7:
					closure.secondItem = closure.secondEnumerator.getCurrent();
					current = closure.secondItem;
					state = 8;
					return true;                    
				case 8:
					state = 9;
					break;
				case 9:
					if (closure.secondEnumerator.moveNext()) {
						state = 7;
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
