/*
 * Lazy filtering sequence that stores a predicate and a source and does no work until enumerated.
 * Each getEnumerator call builds a fresh closure holding the predicate and passes it, with the
 * element type and source, to a new Enumerable$1$1 enumerator. Separate enumerations therefore
 * never share state.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class Enumerable$1<T> extends EnumerableImpl__1<T>  {

	private final Func__2<T, Boolean> predicate;
	/**
	 * Handed to each enumerator; the type passed to the base constructor is kept separately in
	 * __t.
	 */
	private final TypeInfo elementType;
	private final IEnumerable__1<T> source;

	Enumerable$1(TypeInfo valueTypeClass, Func__2<T, Boolean> predicate, TypeInfo elementType, IEnumerable__1<T> src)
	{
		super(valueTypeClass);

		this.predicate = predicate;
		this.elementType = elementType;
		this.source = src;
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}

	public IEnumerator__1<T> getEnumerator()
	{
		// A new closure per call keeps one enumeration's state out of the next.
		Enumerable.__closure_Enumerable_Where<T> closure = new Enumerable.__closure_Enumerable_Where<T>();
		closure.predicate = predicate;

		return new Enumerable$1$1<T>(this, elementType, closure, source);
	}
}
