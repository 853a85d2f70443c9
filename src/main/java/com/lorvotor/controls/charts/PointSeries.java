package com.lorvotor.controls.charts;

/**
 * Series drawn as a marker per value.
 */
public class PointSeries extends HorizontalAnchoredCategorySeries
{
	public PointSeries()
	{
		super(new PointSeriesImplementation());
	}
}
