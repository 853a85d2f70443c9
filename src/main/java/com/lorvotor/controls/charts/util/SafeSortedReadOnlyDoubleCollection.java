package com.lorvotor.controls.charts.util;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Read-only view of a list of doubles in sorted order (item i is values[sortedIndices[i]]), in
 * which NaN and infinite values read as 0.
 */
public class SafeSortedReadOnlyDoubleCollection extends SafeReadOnlyDoubleCollection
{
	public SafeSortedReadOnlyDoubleCollection(IList__1<Double> values, IList__1<Integer> sortedIndices)
	{
		super(values, sortedIndices);
	}
}
