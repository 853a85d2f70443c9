/*
 * Lazily filters a source sequence with a one-argument predicate, run as a resumable state machine
 * in moveNext. Each call advances the source enumerator stored in the shared closure and tests the
 * item it reads. The call returns true, with the item in current, only when the predicate accepts
 * it; rejected items loop on without returning. The source enumerator is requested on the first
 * moveNext call, not at construction.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

class Enumerable$1$1<T> extends EnumeratorImpl__1<T>  {

	final Enumerable$1 outer;
	private final Enumerable.__closure_Enumerable_Where<T> closure;
	private final IEnumerable__1<T> source;
	public Object current;
	/**
	 * Resume point for moveNext: 0 before the first call, 5 after yielding an item, and -2 once
	 * the source is exhausted, after which every call returns false.
	 */
	public int state = 0;
                

	Enumerable$1$1(Enumerable$1 outerInstance, TypeInfo valueTypeClass, Enumerable.__closure_Enumerable_Where<T> closure, IEnumerable__1<T> src)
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
					state = 7;
					break;
				case 2:
					closure.item = closure.enumerator.getCurrent();
					state = 3;
					break;
				case 3:
					if (closure.predicate.invoke(closure.item).booleanValue()) {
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
