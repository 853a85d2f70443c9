/*
 * Lazy projection sequence. The constructor keeps a raw Func__2 selector, the element type and an
 * untyped source, and does no work. Each getEnumerator call builds a new Select closure that
 * carries the selector and passes it, with the source, to a new Enumerable$3$1. Every enumeration
 * therefore starts over with its own state.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class Enumerable$3<T> extends EnumerableImpl__1<T>  {

	private final Func__2 selector;
	private final TypeInfo elementType;
	private final IEnumerable__1 source;

	Enumerable$3(TypeInfo valueTypeClass, Func__2 selector, TypeInfo elementType, IEnumerable__1 src)
	{
		super(valueTypeClass);

		this.selector = selector;
		this.elementType = elementType;
		this.source = src;
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}

	/**
	 * The selector and source are raw types, so the cast to T happens inside the enumerator, not
	 * here.
	 */
	public IEnumerator__1<T> getEnumerator()
	{
		Enumerable.__closure_Enumerable_Select closure = new Enumerable.__closure_Enumerable_Select();
		closure.selector = selector;

		return new Enumerable$3$1<T>(this, elementType, closure, source);
	}
}
