package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * One value per item of a financial series: the mean of its open, high, low and close (the
 * columns that are set), or its volume when no price column is set. Taken when constructed.
 */
public class FinancialValueList extends List__1<Double>
{
	public FinancialValueList(IFastItemColumn__1<Double> open, IFastItemColumn__1<Double> high, IFastItemColumn__1<Double> low, IFastItemColumn__1<Double> close, IFastItemColumn__1<Double> volume)
	{
		super(new TypeInfo(Double.class));
		IFastItemColumn__1<Double>[] prices = new IFastItemColumn__1[] { open, high, low, close };
		int count = Integer.MAX_VALUE;
		int set = 0;
		for (IFastItemColumn__1<Double> column : prices)
		{
			if (column != null)
			{
				count = Math.min(count, column.getCount());
				set++;
			}
		}
		if (set == 0)
		{
			count = volume == null ? 0 : volume.getCount();
		}
		for (int i = 0; i < count; i++)
		{
			if (set == 0)
			{
				add(volume.getItem(i));
				continue;
			}
			double sum = 0;
			for (IFastItemColumn__1<Double> column : prices)
			{
				if (column != null)
					sum += column.getItem(i);
			}
			add(sum / set);
		}
	}
}
