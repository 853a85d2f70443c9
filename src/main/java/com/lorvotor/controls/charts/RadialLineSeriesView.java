/*
 * View of a radial line series with two stroked paths and a fill path. renderRadialLine passes all
 * three paths and the projected points to the model's line rasterizer. Both lines are stroked with
 * the series brush, and rendering draws only the two lines.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of a radial line series: the line through the projected points, stroked with the series
 * brush.
 */
public class RadialLineSeriesView extends AnchoredRadialSeriesView
{
	private final Path _line0 = new Path();
	private final Path _line1 = new Path();
	/**
	 * Receives the rasterizer's fill output and is emptied on clearing.
	 */
	private final Path _fill = new Path();

	public RadialLineSeriesView(RadialLineSeriesImplementation model)
	{
		super(model);
	}

	public void clearRadialLine()
	{
		// Emptying the paths and marking the view dirty removes the line on the next render.
		this._line0.setData(null);
		this._line1.setData(null);
		this._fill.setData(null);
		this.makeDirty();
	}

	/**
	 * Points are {x, y, second x, second y} in viewport pixels.
	 */
	public void renderRadialLine(int count, List__1<float[]> points, boolean filledAreaLine, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int bucketSize, double resolution)
	{
		// Unlike the area view, the filled-area flag and unknown-value plotting come from the
		// caller unchanged.
		this.getAnchoredRadialModel().getLineRasterizer().rasterizePolylinePaths(this._line0, this._fill, this._line1, count, points, filledAreaLine, unknownValuePlotting, clipper, bucketSize, resolution);
		this.makeDirty();
	}

	@Override
	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();
		for (Path line : new Path[] { this._line0, this._line1 })
		{
			// Lines are stroked with the series brush, where the area view strokes with the
			// outline.
			line.setStroke(this.getModel().getActualBrush());
			line.setStrokeThickness(this.getModel().getThickness());
			line.setStrokeDashArray(this.getModel().getDashArray());
			line.setStrokeDashCap(this.getModel().getDashCap().getValue());
		}
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		if (context.getShouldRender())
		{
			this.renderShape(context, this._line0, isHit);
			this.renderShape(context, this._line1, isHit);
		}
	}
}
