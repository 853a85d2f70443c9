package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * View of a range area series: the band between the high and low lines, and both lines.
 */
public class RangeAreaSeriesView extends RangeCategorySeriesView
{
	private final Polyline _polyline0 = new Polyline();
	private final Polyline _polyline1 = new Polyline();
	private final Polygon _polygon01 = new Polygon();

	public RangeAreaSeriesView(RangeAreaSeriesImplementation model)
	{
		super(model);
	}

	public Polyline getPolyline0()
	{
		return this._polyline0;
	}

	public Polyline getPolyline1()
	{
		return this._polyline1;
	}

	public Polygon getPolygon01()
	{
		return this._polygon01;
	}

	public void clearRangeArea()
	{
		this._polyline0.getPoints().clear();
		this._polyline1.getPoints().clear();
		this._polygon01.getPoints().clear();
		this.makeDirty();
	}

	/**
	 * Builds the band from the first count rows, each {x, high y, low x, low y}.
	 */
	public void rasterizeRangeArea(int count, List__1<float[]> points, boolean sharedX)
	{
		this.rasterizePolygon(this._polyline0, this._polygon01, this._polyline1, count, points, sharedX);
		this.makeDirty();
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		if (context.getShouldRender())
		{
			this.renderShape(context, this._polygon01, isHit);
			this.renderShape(context, this._polyline0, isHit);
			this.renderShape(context, this._polyline1, isHit);
		}
	}
}
