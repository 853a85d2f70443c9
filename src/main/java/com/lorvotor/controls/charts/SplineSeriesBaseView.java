package com.lorvotor.controls.charts;

/**
 * Common view of the spline series.
 */
public class SplineSeriesBaseView extends AnchoredCategorySeriesView
{
	public SplineSeriesBaseView(SplineSeriesBaseImplementation model)
	{
		super(model);
	}
}
