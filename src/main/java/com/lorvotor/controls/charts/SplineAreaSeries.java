package com.lorvotor.controls.charts;

/**
 * Series drawn as the filled area under a smooth curve.
 */
public class SplineAreaSeries extends HorizontalAnchoredCategorySeries
{
	public SplineAreaSeries()
	{
		super(new SplineAreaSeriesImplementation());
	}
}
