package com.lorvotor.controls.charts;

/**
 * Series drawn as a line through its values.
 */
public class LineSeries extends HorizontalAnchoredCategorySeries
{
	public LineSeries()
	{
		super(new LineSeriesImplementation());
	}
}
