package com.lorvotor.controls.charts.util;

import com.lorvotor.RearrangedList__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Read-only view of a list in another order: item i is values[indices[i]]. Without indices it is
 * the list in its own order.
 */
public class SortedListView__1<T> extends RearrangedList__1<T>
{
	public SortedListView__1(TypeInfo typeArg, IList__1<T> values, IList__1<Integer> indices)
	{
		super(typeArg, values, indices);
	}

	public T setItem(int index, T value)
	{
		throw new NotSupportedException();
	}
}
