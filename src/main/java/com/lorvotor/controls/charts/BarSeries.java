package com.lorvotor.controls.charts;

/**
 * Series drawn as horizontal bars along a vertical category axis.
 */
public class BarSeries extends VerticalAnchoredCategorySeries
{
	public BarSeries()
	{
		super(new BarSeriesImplementation());
	}
}
