/*
 * Yields the source's elements in reverse order. On the first moveNext it copies the whole source
 * into a List__1 held in the closure. It then walks that list's backing array from the last index
 * down to 0, returning one element per call. The entire source is therefore read before the first
 * element comes out.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;

class Enumerable$10$1<T> extends EnumeratorImpl__1<T>  {

	final Enumerable$10 outer;
	private final Enumerable.ReverseClosure<T> closure;
	private final TypeInfo elementType;
	private final IEnumerable__1<T> source;
	public Object current;
	public int state = 0;
                

	Enumerable$10$1(Enumerable$10 outerInstance, TypeInfo valueTypeClass, Enumerable.ReverseClosure<T> closure, TypeInfo elementType, IEnumerable__1<T> src)
	{        
		super(valueTypeClass);

		this.outer = outerInstance;
		this.closure = closure;
		this.elementType = elementType;
		this.source = src;		
	}

	public Object getCurrentObject() { return current; }
	public T getCurrent() { return (T)current; }
                    
	
	public boolean moveNext() {
		while (true) {
			switch (state) {
				case 0:
					closure.list = new List__1<T>(elementType, source);
					state = 1;
					break;
				case 1:
					// For an empty source the index starts at -1, so state 5 goes straight to the
					// end and the first call returns false.
					closure.index = closure.list.getCount() - 1;
					state = 5;
					break;
				case 2:
					current = closure.list.inner[closure.index];
					state = 3;
					return true;
				case 3:
					state = 4;
					break;
				case 4:
					closure.index--;
					state = 5;
					break;
				case 5:
					if (closure.index >= 0) {
						state = 2;
						break;
					}
					state = 6;
					break;
				case 6:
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
