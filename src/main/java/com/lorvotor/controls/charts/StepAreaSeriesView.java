/*
 * Reuses the area view unchanged: clearing and rasterizing forward straight to clearArea and
 * rasterizeArea, so any stepping comes from the points passed in.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;

/**
 * View of a step area series: the area view's shapes, built from the stepped points.
 */
public class StepAreaSeriesView extends AreaSeriesView
{
	public StepAreaSeriesView(StepAreaSeriesImplementation model)
	{
		super(model);
	}

	public void clearStepArea()
	{
		this.clearArea();
	}

	public void rasterizeStepArea(int count, List__1<float[]> points, boolean filledAreaLine, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> terminate, UnknownValuePlotting unknownValuePlotting)
	{
		// All arguments pass through as given, including count and the terminate callback.
		this.rasterizeArea(count, points, filledAreaLine, bucketSize, resolution, terminate, unknownValuePlotting);
	}
}
