/*
 * Sequence wrapper for ofType. Each getEnumerator call creates a fresh OfTypeClosure and a new
 * Enumerable$5$1 over the stored non-generic source, filtering by resultType. The same resultType
 * also serves as the enumerator's value type.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class Enumerable$5<T> extends EnumerableImpl__1<T>  {
            
        
	private final IEnumerable source;
	private final TypeInfo resultType;


	Enumerable$5(TypeInfo valueTypeClass, TypeInfo resultType, IEnumerable src)
	{                        
		super(valueTypeClass);
				        
		this.resultType = resultType;
		this.source = src;                        
	}

		
	public IEnumerator getEnumeratorObject() 
	{
		// Non-generic callers receive the same typed enumerator.
		return getEnumerator();
	}

	public IEnumerator__1<T> getEnumerator() 
	{
		Enumerable.OfTypeClosure<T> closure = new Enumerable.OfTypeClosure<T>();		
		
		return new Enumerable$5$1<T>(this, resultType, closure, source, resultType);
	}
}
