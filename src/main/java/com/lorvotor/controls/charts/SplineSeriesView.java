package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of a spline series: the curve (already subdivided in the frame), an optional second line and the fill under it.
 */
public class SplineSeriesView extends SplineSeriesBaseView
{
	private final Path _line0 = new Path();
	private final Path _line1 = new Path();
	private final Path _fillArea = new Path();

	public SplineSeriesView(SplineSeriesImplementation model)
	{
		super(model);
	}

	public Path getLine0()
	{
		return this._line0;
	}

	public Path getLine1()
	{
		return this._line1;
	}

	public Path getFillArea()
	{
		return this._fillArea;
	}

	public void clearSplineLines()
	{
		this._line0.setData(null);
		this._line1.setData(null);
		this._fillArea.setData(null);
		this.makeDirty();
	}

	/**
	 * Builds the three paths from the first count rows of the frame's points.
	 */
	public void rasterizeSpline(int count, List__1 points, boolean filledAreaLine, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int bucketSize, double resolution)
	{
		new CategoryLineRasterizer().rasterizePolylinePaths(this._line0, this._fillArea, this._line1, count, (List__1<float[]>)points, filledAreaLine, unknownValuePlotting, clipper, bucketSize, resolution);
		this.makeDirty();
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		if (context.getShouldRender())
		{
			this.renderShape(context, this._fillArea, isHit);
			this.renderShape(context, this._line0, isHit);
			this.renderShape(context, this._line1, isHit);
		}
	}
}
