package com.lorvotor.controls.charts;

/**
 * Series drawn as columns that each start where the previous value ended.
 */
public class WaterfallSeries extends HorizontalAnchoredCategorySeries
{
	public WaterfallSeries()
	{
		super(new WaterfallSeriesImplementation());
	}
}
