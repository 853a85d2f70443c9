package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Fills a trend column with a moving average of a value column.
 */
public class TrendAverageCalculator
{
	/**
	 * Writes one average per value into trendColumn. A column already filled is the cached
	 * result and is kept; managers clear it when the data or the trend settings change.
	 */
	public static void calculateSingleValueAverage(TrendLineType type, IList__1<Double> trendColumn, IList__1<Double> valueColumn, int period)
	{
		if (trendColumn.getCount() > 0)
			return;
		IEnumerable__1<Double> average;
		switch (type)
		{
			case SIMPLEAVERAGE: average = TrendCalculators.sMA(valueColumn, period); break;
			case EXPONENTIALAVERAGE: average = TrendCalculators.eMA(valueColumn, period); break;
			case MODIFIEDAVERAGE: average = TrendCalculators.mMA(valueColumn, period); break;
			case CUMULATIVEAVERAGE: average = TrendCalculators.cMA(valueColumn); break;
			case WEIGHTEDAVERAGE: average = TrendCalculators.wMA(valueColumn, period); break;
			default: return;
		}
		IEnumerator__1<Double> en = average.getEnumerator();
		while (en.moveNext())
			trendColumn.add(en.getCurrent());
	}
}
