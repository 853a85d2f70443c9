package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.system.collections.generic.List__1;

/**
 * View of a step line series: the line view's paths, built from the stepped points.
 */
public class StepLineSeriesView extends LineSeriesView
{
	public StepLineSeriesView(StepLineSeriesImplementation model)
	{
		super(model);
	}

	public void clearStepLine()
	{
		this.clearLine();
	}

	public void rasterizeStepLine(int count, List__1 points, boolean filledAreaLine, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int bucketSize, double resolution)
	{
		this.rasterizeLine(count, points, filledAreaLine, unknownValuePlotting, clipper, bucketSize, resolution);
	}
}
