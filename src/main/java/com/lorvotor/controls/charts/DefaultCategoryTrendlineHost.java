package com.lorvotor.controls.charts;

/**
 * Trend line host of a series that has none: no trend type and no preparer.
 */
public class DefaultCategoryTrendlineHost implements IHasCategoryTrendline
{
	public TrendLineType getTrendLineType()
	{
		return TrendLineType.NONE;
	}

	public int getTrendLinePeriod()
	{
		return 1;
	}

	public IPreparesCategoryTrendline getTrendlinePreparer()
	{
		return null;
	}
}
