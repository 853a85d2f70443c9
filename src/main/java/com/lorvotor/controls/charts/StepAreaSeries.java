package com.lorvotor.controls.charts;

/**
 * Series drawn as a filled staircase.
 */
public class StepAreaSeries extends HorizontalAnchoredCategorySeries
{
	public StepAreaSeries()
	{
		super(new StepAreaSeriesImplementation());
	}
}
