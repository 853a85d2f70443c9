package com.lorvotor.controls.charts;

/**
 * Series drawn as a smooth curve through its values.
 */
public class SplineSeries extends HorizontalAnchoredCategorySeries
{
	public SplineSeries()
	{
		super(new SplineSeriesImplementation());
	}
}
