/*
 * View that owns the four paths of an area series: front and back filled polygons and their
 * outlines. The model fills them through rasterizeArea, and clearArea empties them. renderOverride
 * draws both fills before both outlines, so the lines stay on top. Each change marks the view
 * dirty so it is redrawn.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of an area series (and of its step variant): two filled areas with their outlines.
 */
public class AreaSeriesView extends AnchoredCategorySeriesView
{
	private final Path _polygon0 = new Path();
	private final Path _polygon1 = new Path();
	private final Path _polyline0 = new Path();
	private final Path _polyline1 = new Path();

	public AreaSeriesView(HorizontalAnchoredCategorySeriesImplementation model)
	{
		super(model);
	}

	public Path getPolygon0()
	{
		return this._polygon0;
	}

	public Path getPolygon1()
	{
		return this._polygon1;
	}

	public Path getPolyline0()
	{
		return this._polyline0;
	}

	public Path getPolyline1()
	{
		return this._polyline1;
	}

	public void clearArea()
	{
		// Null data drops the geometry, so nothing is drawn until the next rasterizeArea.
		this._polygon0.setData(null);
		this._polygon1.setData(null);
		this._polyline0.setData(null);
		this._polyline1.setData(null);
		this.makeDirty();
	}

	/**
	 * Builds the areas and outlines from the first count rows; terminate closes each filled run.
	 */
	public void rasterizeArea(int count, List__1<float[]> points, boolean filledAreaLine, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> terminate, UnknownValuePlotting unknownValuePlotting)
	{
		// The same final paths are handed to the rasterizer every time, so the getters keep
		// returning the same objects across frames.
		new CategoryLineRasterizer().rasterizePolygonPaths(this._polygon0, this._polyline0, this._polygon1, this._polyline1, count, points, filledAreaLine, bucketSize, resolution, terminate, unknownValuePlotting);
		this.makeDirty();
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		// Base rendering runs either way; the paths are drawn only when the context asks for
		// rendering.
		if (context.getShouldRender())
		{
			this.renderShape(context, this._polygon0, isHit);
			this.renderShape(context, this._polygon1, isHit);
			this.renderShape(context, this._polyline0, isHit);
			this.renderShape(context, this._polyline1, isHit);
		}
	}
}
