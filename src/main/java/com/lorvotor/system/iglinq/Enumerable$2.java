/*
 * Lazy filtering sequence. The constructor only stores a predicate that takes an element and an
 * Integer, plus the element type and the source. Nothing runs until getEnumerator is called. Each
 * call builds a fresh Where closure that holds the predicate and gives it, with the source, to a
 * new Enumerable$2$1, so two enumerations never share state. The valueTypeClass goes to the base
 * class, and elementType goes to each enumerator.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class Enumerable$2<T> extends EnumerableImpl__1<T>  {

	private final Func__3<T, Integer, Boolean> predicate;
	private final TypeInfo elementType;
	private final IEnumerable__1<T> source;

	Enumerable$2(TypeInfo valueTypeClass, Func__3<T, Integer, Boolean> predicate, TypeInfo elementType, IEnumerable__1<T> src)
	{
		super(valueTypeClass);

		this.predicate = predicate;
		this.elementType = elementType;
		this.source = src;
	}

	/**
	 * Hands back the generic enumerator as the non-generic IEnumerator, so both kinds of caller
	 * walk the same filtered sequence.
	 */
	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}

	public IEnumerator__1<T> getEnumerator()
	{
		Enumerable.__closure_Enumerable_Where1<T> closure = new Enumerable.__closure_Enumerable_Where1<T>();
		closure.predicate = predicate;

		return new Enumerable$2$1<T>(this, elementType, closure, source);
	}
}
