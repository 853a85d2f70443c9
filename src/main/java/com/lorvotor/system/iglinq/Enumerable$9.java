/*
 * Lazy concatenation sequence. It stores the first source, the second sequence and the element
 * type, and does not touch either sequence until enumerated. Each getEnumerator call creates a new
 * Concat closure that holds the second sequence as source2, and passes it with the first source to
 * a fresh Enumerable$9$1.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class Enumerable$9<T> extends EnumerableImpl__1<T>  {

	private final IEnumerable__1<T> second;
	private final TypeInfo elementType;
	private final IEnumerable__1<T> source;

	Enumerable$9(TypeInfo valueTypeClass, IEnumerable__1<T> second, TypeInfo elementType, IEnumerable__1<T> src)
	{
		super(valueTypeClass);

		this.second = second;
		this.elementType = elementType;
		this.source = src;
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}

	/**
	 * A new closure per call, so every enumeration begins again at the first sequence's start.
	 */
	public IEnumerator__1<T> getEnumerator()
	{
		Enumerable.__closure_Enumerable_Concat<T> closure = new Enumerable.__closure_Enumerable_Concat<T>();
		closure.source2 = second;

		return new Enumerable$9$1<T>(this, elementType, closure, source);
	}
}
