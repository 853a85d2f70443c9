package com.lorvotor.controls.charts;

/**
 * Series drawn as the band between its low and high values.
 */
public class RangeAreaSeries extends HorizontalRangeCategorySeries
{
	public RangeAreaSeries()
	{
		super(new RangeAreaSeriesImplementation());
	}
}
