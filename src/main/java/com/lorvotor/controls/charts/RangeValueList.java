package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * One value per item of a range: the midpoint of its high and low. Taken when constructed.
 */
public class RangeValueList extends List__1<Double>
{
	public RangeValueList(IList__1<Double> high, IList__1<Double> low)
	{
		super(new TypeInfo(Double.class));
		int count = Math.min(high.getCount(), low.getCount());
		for (int i = 0; i < count; i++)
		{
			add((high.getItem(i) + low.getItem(i)) / 2);
		}
	}
}
