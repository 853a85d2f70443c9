package com.lorvotor.controls.charts;

/**
 * View of a scatter spline series: the curve the series builds into polyline.
 */
public class ScatterSplineSeriesView extends ScatterLineSeriesView
{
	public ScatterSplineSeriesView(ScatterSplineSeriesImplementation model)
	{
		super(model);
	}
}
