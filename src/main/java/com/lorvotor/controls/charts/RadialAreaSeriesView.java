/*
 * Draws a radial area series with two stroked lines and one filled path. Rendering rasterizes the
 * points into the line paths, then closes every figure of the first line. That same geometry
 * becomes the fill, so outline and area share one object. The fill takes the series brush and both
 * lines the outline stroke, and the fill is drawn beneath the lines.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of a radial area series: the closed line through the points and the area it encloses.
 */
public class RadialAreaSeriesView extends AnchoredRadialSeriesView
{
	private final Path _line0 = new Path();
	private final Path _line1 = new Path();
	private final Path _fill = new Path();

	public RadialAreaSeriesView(RadialAreaSeriesImplementation model)
	{
		super(model);
	}

	public Path getFill()
	{
		return this._fill;
	}

	public void clearRadialArea()
	{
		// Emptying all three paths and marking the view dirty removes the drawing on the next
		// render.
		this._line0.setData(null);
		this._line1.setData(null);
		this._fill.setData(null);
		this.makeDirty();
	}

	/**
	 * Points are {x, y, second x, second y} in viewport pixels. The area is the line's figures,
	 * closed.
	 */
	public void renderRadialArea(int count, List__1<float[]> points, Clipper clipper, int bucketSize, double resolution)
	{
		// The rasterizer's own fill output goes into this throwaway path; the visible fill is
		// taken from the first line instead.
		Path unusedFill = new Path();
		// The filled-area flag is false here, and unknown values are always linearly interpolated.
		this.getAnchoredRadialModel().getLineRasterizer().rasterizePolylinePaths(this._line0, unusedFill, this._line1, count, points, false, UnknownValuePlotting.LINEARINTERPOLATE, clipper, bucketSize, resolution);
		// This relies on _line0 holding a PathGeometry after rasterizing; any other data type
		// fails the cast.
		PathGeometry line = (PathGeometry)this._line0.getData();
		for (int i = 0; i < line.getFigures().getCount(); i++)
		{
			PathFigure figure = line.getFigures().getItem(i);
			// Closing a figure joins its last point back to its first, which makes the fill
			// enclose the area. Because the geometry is shared, the stroked first line is closed
			// as well.
			figure.setIsClosed(true);
		}
		this._fill.setData(line);
		this.makeDirty();
	}

	@Override
	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();
		// The fill uses the series brush, while both lines below use the outline.
		this._fill.setFill(this.getModel().getActualBrush());
		for (Path line : new Path[] { this._line0, this._line1 })
		{
			line.setStroke(this.getModel().getActualOutline());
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
			// The fill is drawn first so both lines sit on top of it.
			this.renderShape(context, this._fill, isHit);
			this.renderShape(context, this._line0, isHit);
			this.renderShape(context, this._line1, isHit);
		}
	}
}
