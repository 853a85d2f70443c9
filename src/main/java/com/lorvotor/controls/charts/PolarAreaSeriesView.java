/*
 * Draws a polar area series as two paths built from the same points: a filled polygon and an
 * outline polyline. renderPolarArea splits the viewport points into runs at any point with a NaN
 * coordinate, thins each run of two or more points, and adds one closed figure to the fill and one
 * open figure to the outline. setupAppearanceOverride copies the brush, outline and dash settings
 * from the model, and renderOverride draws the fill and then the outline whenever the context
 * should render.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Flattener;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of a polar area series: the filled area and its outline, one figure per run of points.
 */
public class PolarAreaSeriesView extends PolarBaseView
{
	/**
	 * The filled shape; only this path is exposed, through getPolygon.
	 */
	private final Path _polygon = new Path();
	private final Path _polyline = new Path();

	public PolarAreaSeriesView(PolarAreaSeriesImplementation model)
	{
		super(model);
	}

	public Path getPolygon()
	{
		return this._polygon;
	}

	/**
	 * Drops both geometries, so nothing is drawn until the next renderPolarArea.
	 */
	public void clearPolarArea()
	{
		this._polygon.setData(null);
		this._polyline.setData(null);
		this.makeDirty();
	}

	/**
	 * Points in viewport pixels; a point that is not a number ends a run. Each run is thinned to
	 * the resolution.
	 */
	public void renderPolarArea(List__1<Point> points, double resolution)
	{
		PathGeometry fill = new PathGeometry();
		PathGeometry outline = new PathGeometry();
		int start = 0;
		// Runs one step past the last point, so the final run is closed off at i == count just
		// like a run ended by a NaN.
		for (int i = 0; i <= points.getCount(); i++)
		{
			if (i < points.getCount() && !Double.isNaN(points.inner[i].getX()) && !Double.isNaN(points.inner[i].getY()))
			{
				continue;
			}
			// A run needs at least two points; e.g. points p0, p1, NaN, p3 give one figure over
			// 0..1 at i = 2, while the lone p3 is skipped at i = 4.
			if (i - start > 1)
			{
				fill.getFigures().add(figure(points, start, i - 1, resolution, true));
				outline.getFigures().add(figure(points, start, i - 1, resolution, false));
			}
			// The next run can only begin after the point that broke this one.
			start = i + 1;
		}
		this._polygon.setData(fill);
		this._polyline.setData(outline);
		this.makeDirty();
	}

	private static PathFigure figure(final List__1<Point> points, int first, int last, double resolution, boolean closed)
	{
		// The flattener is given the indexes first..last and returns the ones it keeps at this
		// resolution; the first kept index becomes the start point and the rest form one polyline
		// segment.
		IList__1<Integer> kept = Flattener.flatten(new List__1<Integer>(new TypeInfo(Integer.class)), new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return points.inner[i].getX();
			}
		}, new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return points.inner[i].getY();
			}
		}, first, last, resolution);
		PathFigure figure = new PathFigure();
		// Both paths get the same thinned points; only the fill figure is closed.
		figure.setIsClosed(closed);
		figure.setStartPoint(points.inner[kept.getItem(0)]);
		PolyLineSegment segment = new PolyLineSegment();
		for (int i = 1; i < kept.getCount(); i++)
		{
			segment.getPoints().add(points.inner[kept.getItem(i)]);
		}
		figure.getSegments().add(segment);
		return figure;
	}

	@Override
	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();
		this._polygon.setFill(this.getModel().getActualBrush());
		this._polyline.setStroke(this.getModel().getActualOutline());
		this._polyline.setStrokeThickness(this.getModel().getThickness());
		this._polyline.setStrokeDashArray(this.getModel().getDashArray());
		this._polyline.setStrokeDashCap(this.getModel().getDashCap().getValue());
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		if (context.getShouldRender())
		{
			// The fill is rendered before the outline, so the outline lies on top of it.
			this.renderShape(context, this._polygon, isHit);
			this.renderShape(context, this._polyline, isHit);
		}
	}
}
