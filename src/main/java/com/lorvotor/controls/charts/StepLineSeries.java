package com.lorvotor.controls.charts;

/**
 * Series drawn as a stepped line.
 */
public class StepLineSeries extends HorizontalAnchoredCategorySeries
{
	public StepLineSeries()
	{
		super(new StepLineSeriesImplementation());
	}
}
