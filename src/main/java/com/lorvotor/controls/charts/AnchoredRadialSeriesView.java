package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * View of a radial series with one value per category: buckets, trend line and markers.
 */
public class AnchoredRadialSeriesView extends RadialBaseView
{
	private AnchoredRadialSeriesImplementation _anchoredRadialModel;
	private final RadialTrendLineManager _trendLineManager = new RadialTrendLineManager();
	private Point _center;
	private double _radius;

	public AnchoredRadialSeriesView(AnchoredRadialSeriesImplementation model)
	{
		super(model);
		this._anchoredRadialModel = model;
		this.setBucketCalculator(new RadialBucketCalculator(this));
	}

	public AnchoredRadialSeriesImplementation getAnchoredRadialModel()
	{
		return this._anchoredRadialModel;
	}

	public RadialTrendLineManager getTrendLineManager()
	{
		return this._trendLineManager;
	}

	/**
	 * The pie's centre and radius in viewport pixels, kept for the next render.
	 */
	public Point setCenter(Point value)
	{
		this._center = value;
		return value;
	}

	public double setRadius(double value)
	{
		this._radius = value;
		return value;
	}

	/**
	 * The series is drawn inside the viewport only, which SeriesView.render clips to.
	 */
	public void applyClipping(Rect viewport, Rect windowRect)
	{
		this.makeDirty();
	}

	/**
	 * The trend line follows the trend line brush, or the series brush when none is set.
	 */
	public void updateTrendlineBrush()
	{
		AnchoredRadialSeriesImplementation model = this.getAnchoredRadialModel();
		model.setActualTrendLineBrush(model.getTrendLineBrush() != null ? model.getTrendLineBrush() : model.getActualBrush());
	}

	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean isHit)
	{
		AnchoredRadialSeriesImplementation model = this.getAnchoredRadialModel();
		if (context.getShouldRender() && !isHit && model.getTrendLineType() != TrendLineType.NONE)
		{
			Polyline trendLine = this._trendLineManager.getTrendPolyline();
			trendLine.setStroke(model.getActualTrendLineBrush());
			trendLine.setStrokeThickness(model.getTrendLineThickness());
			trendLine.setStrokeDashArray(model.getTrendLineDashArray());
			trendLine.setStrokeDashCap(model.getTrendLineDashCap().getValue());
			context.renderPolyline(trendLine);
		}
		super.renderMarkersOverride(context, isHit);
	}
}
