/*
 * Lazy sequence that stores a count and a source and does no work until enumerated. Each
 * getEnumerator call copies the count into a fresh closure's toSkip field and passes it to a new
 * Enumerable$12$1 enumerator. Every enumeration thus starts with the full count.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class Enumerable$12<T> extends EnumerableImpl__1<T>  {

	private final int count;
	private final TypeInfo elementType;
	private final IEnumerable__1<T> source;

	Enumerable$12(TypeInfo valueTypeClass, int count, TypeInfo elementType, IEnumerable__1<T> src)
	{
		super(valueTypeClass);

		this.count = count;
		this.elementType = elementType;
		this.source = src;
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}

	public IEnumerator__1<T> getEnumerator()
	{
		Enumerable.__closure_Enumerable_Skip<T> closure = new Enumerable.__closure_Enumerable_Skip<T>();
		// A fresh copy per call means that counting down in one enumerator cannot change what
		// another sees.
		closure.toSkip = count;

		return new Enumerable$12$1<T>(this, elementType, closure, source);
	}
}
