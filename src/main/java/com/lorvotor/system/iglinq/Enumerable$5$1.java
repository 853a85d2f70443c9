/*
 * Lazily yields the items of a non-generic source that pass a runtime type check against
 * resultType, run as a resumable state machine in moveNext. Items are read through the untyped
 * getEnumeratorObject and getCurrentObject calls and tested with Caster.genericDynamicCast. The
 * original item, not the cast result, is stored in current.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class Enumerable$5$1<T> extends EnumeratorImpl__1<T>  {

	
	final Enumerable$5 outer;
	private final Enumerable.OfTypeClosure<T> closure;
	private final IEnumerable source;
	private final TypeInfo resultType;
	public Object current;
	/**
	 * Resume point: 0 before the first call, 5 after a yield, and -2 once the source is exhausted.
	 */
	public int state = 0;


		Enumerable$5$1(Enumerable$5 outerInstance, TypeInfo valueTypeClass, Enumerable.OfTypeClosure<T> closure, IEnumerable src, TypeInfo resultType)
		{        
			super(valueTypeClass);
                    
			this.outer = outerInstance;
			this.closure = closure;
			this.source = src;			
			this.resultType = resultType;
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
						closure.enumerator = source.getEnumeratorObject();
						state = 7;
						break;
					case 2:
						closure.item = closure.enumerator.getCurrentObject();
						state = 3;
						break;
					case 3:
						// Only a non-null cast result lets the item through. Otherwise states 6
						// and 7 move on to the next source item without returning.
						if (Caster.genericDynamicCast(closure.item, resultType) != null) {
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
