package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of a line series (and of its step variant): the line, an optional second line and the fill under it.
 */
public class LineSeriesView extends AnchoredCategorySeriesView
{
	private final Path _line0 = new Path();
	private final Path _line1 = new Path();
	private final Path _fillArea = new Path();

	public LineSeriesView(HorizontalAnchoredCategorySeriesImplementation model)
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

	public void clearLine()
	{
		this._line0.setData(null);
		this._line1.setData(null);
		this._fillArea.setData(null);
		this.makeDirty();
	}

	/**
	 * Builds the three paths from the first count rows of the frame's points.
	 */
	public void rasterizeLine(int count, List__1 points, boolean filledAreaLine, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int bucketSize, double resolution)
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
