/*
 * Both getters return fresh, empty Double lists.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * High/low source of a series that supplies none: empty columns.
 */
public class DefaultHighLowValueProvider implements IHasHighLowValueCategory
{
	public IList__1<Double> getCategoryHighColumn()
	{
		// Each call returns a new empty list, so values a caller adds are not seen by later calls.
		return new List__1<Double>(new TypeInfo(Double.class));
	}

	public IList__1<Double> getCategoryLowColumn()
	{
		return new List__1<Double>(new TypeInfo(Double.class));
	}
}
