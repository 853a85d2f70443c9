package com.lorvotor.controls.charts.util;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Read-only view of a list of doubles in which NaN and infinite values read as 0.
 */
public class SafeReadOnlyDoubleCollection extends SortedListView__1<Double>
{
	public SafeReadOnlyDoubleCollection(IList__1<Double> values)
	{
		this(values, null);
	}

	SafeReadOnlyDoubleCollection(IList__1<Double> values, IList__1<Integer> indices)
	{
		super(new TypeInfo(Double.class), values, indices);
	}

	public Double getItem(int index)
	{
		return SafeEnumerable.makeSafe(super.getItem(index));
	}
}
