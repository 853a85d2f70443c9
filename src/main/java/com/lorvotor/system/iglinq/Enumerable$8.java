/*
 * Lazy integer range. The constructor only records the start and count. Each getEnumerator call
 * builds a new Range closure that holds the start and the computed end, then hands it to a fresh
 * Enumerable$8$1, so the range can be walked again from its start. The same elementType is given
 * to the base class and to every enumerator.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

class Enumerable$8 extends EnumerableImpl__1<Integer>  {

	private final TypeInfo elementType;
	private final int start;
	private final int count;

	Enumerable$8(TypeInfo elementType, int start, int count)
	{
		super(elementType);

		this.elementType = elementType;
		this.start = start;
		this.count = count;
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}

	/**
	 * The enumerator runs while value < closure.count, so the closure gets the end of the range.
	 */
	public IEnumerator__1<Integer> getEnumerator()
	{
		Enumerable.__closure_Enumerable_Range closure = new Enumerable.__closure_Enumerable_Range();
		closure.startValue = start;
		// Worked example: start 5 and count 3 store an end of 8. Count 0 stores 5, the start
		// itself.
		closure.count = start + count;

		return new Enumerable$8$1(this, elementType, closure);
	}
}
