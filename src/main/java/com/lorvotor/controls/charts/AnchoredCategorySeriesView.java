package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * View of a category series with one value per item: owns the trend line manager and draws the
 * trend line under the markers.
 */
public class AnchoredCategorySeriesView extends CategorySeriesView
{
	private AnchoredCategorySeriesImplementation _anchoredModel;
	private CategoryTrendLineManagerBase _trendLineManager;

	public AnchoredCategorySeriesView(AnchoredCategorySeriesImplementation model)
	{
		super(model);
		this._anchoredModel = model;
		this.setTrendLineManager(new CategoryTrendLineManager());
	}

	public AnchoredCategorySeriesImplementation getAnchoredModel()
	{
		return this._anchoredModel;
	}

	public CategoryTrendLineManagerBase setTrendLineManager(CategoryTrendLineManagerBase value)
	{
		this._trendLineManager = value;
		return value;
	}

	public CategoryTrendLineManagerBase getTrendLineManager()
	{
		return this._trendLineManager;
	}

	@Override
	public CategoryBucketCalculator createBucketCalculator()
	{
		return new AnchoredCategoryBucketCalculator(this);
	}

	public void cacheValues()
	{
		this.getBucketCalculator().cacheValues();
	}

	public void unCacheValues()
	{
		this.getBucketCalculator().unCacheValues();
	}

	public void resetTrendlineBrush()
	{
		this.getAnchoredModel().setActualTrendLineBrush(null);
	}

	public void bindTrendlineBrushToActualTrendlineBrush()
	{
		this.getAnchoredModel().setActualTrendLineBrush(this.getAnchoredModel().getTrendLineBrush());
	}

	public void bindTrendlineBrushToActualBrush()
	{
		this.getAnchoredModel().setActualTrendLineBrush(this.getAnchoredModel().getActualBrush());
	}

	/**
	 * The trend line (when one is set) is drawn before the markers, so the markers sit on top;
	 * it is left off the hit context.
	 */
	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean isHit)
	{
		AnchoredCategorySeriesImplementation model = this.getAnchoredModel();
		if (context.getShouldRender() && !isHit && model.getTrendLineType() != TrendLineType.NONE && this.getTrendLineManager() != null)
		{
			Polyline trendLine = this.getTrendLineManager().getTrendPolyline();
			trendLine.setStroke(model.getActualTrendLineBrush());
			trendLine.setStrokeThickness(model.getTrendLineThickness());
			trendLine.setStrokeDashArray(model.getTrendLineDashArray());
			trendLine.setStrokeDashCap(model.getTrendLineDashCap().getValue());
			context.renderPolyline(trendLine);
		}
		super.renderMarkersOverride(context, isHit);
	}
}
