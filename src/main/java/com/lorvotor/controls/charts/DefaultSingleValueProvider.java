package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Value source of a series that supplies none: an empty column.
 */
public class DefaultSingleValueProvider implements IHasSingleValueCategory
{
	public IList__1<Double> getCategoryValueColumn()
	{
		return new List__1<Double>(new TypeInfo(Double.class));
	}
}
