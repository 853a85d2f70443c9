package com.lorvotor.controls.charts;

/**
 * Series drawn as columns from the low to the high value.
 */
public class RangeColumnSeries extends HorizontalRangeCategorySeries
{
	public RangeColumnSeries()
	{
		super(new RangeColumnSeriesImplementation());
	}
}
