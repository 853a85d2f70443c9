package com.lorvotor.controls.charts;

/**
 * Series drawn as the filled area under its line.
 */
public class AreaSeries extends HorizontalAnchoredCategorySeries
{
	public AreaSeries()
	{
		super(new AreaSeriesImplementation());
	}
}
