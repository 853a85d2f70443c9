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

	/**
	 * Takes the curve away as well as what the base view clears.
	 */
	@Override
	public void clearRendering(boolean withMarkers)
	{
		super.clearRendering(withMarkers);
		this.polyline.setData(null);
	}
}
