/*
 * Reusable sequence wrapper for reverse. Each getEnumerator call builds a fresh ReverseClosure and
 * a new Enumerable$10$1 over the stored source, so separate enumerations keep separate list copies
 * and indexes.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class Enumerable$10<T> extends EnumerableImpl__1<T>  {
            
	
	private final TypeInfo elementType;
	private final IEnumerable__1<T> source;
            

	Enumerable$10(TypeInfo valueTypeClass, TypeInfo elementType, IEnumerable__1<T> src)
	{                        
		super(valueTypeClass);
				        
		this.elementType = elementType;
		this.source = src;                        
	}

		
	public IEnumerator getEnumeratorObject() 
	{
		return getEnumerator();
	}
	
	public IEnumerator__1<T> getEnumerator() 
	{
		// A new closure per call keeps two enumerations of this sequence from sharing one list and
		// one index.
		Enumerable.ReverseClosure<T> closure = new Enumerable.ReverseClosure<T>();

		return new Enumerable$10$1<T>(this, elementType, closure, elementType, source);
	}
}
