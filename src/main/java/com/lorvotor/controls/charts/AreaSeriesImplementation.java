/*
 * Model of an area series: it creates an AreaSeriesView, asks for category mode MODE0 and
 * transitions in from zero. renderFrame runs the base frame rendering first and sets up
 * per-category style settings. It then applies any style override to the buckets and styles the
 * four paths. Only when the frame is newer than what the view last drew does it rebuild the
 * geometry and record the frame version.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Category series drawn as the area between its line and the Y axis reference value.
 */
public class AreaSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation implements IIsCategoryBased
{
	@Override
	protected SeriesView createView()
	{
		return new AreaSeriesView(this);
	}

	public AreaSeriesImplementation()
	{
		this.setDefaultStyleKey(AreaSeriesImplementation.class);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		return CategoryMode.MODE0;
	}

	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.FROMZERO;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// Base cleanup runs first; the cast holds because createView always makes an
		// AreaSeriesView.
		super.clearRendering(wipeClean, view);
		((AreaSeriesView)view).clearArea();
	}

	/**
	 * The buckets ({x, y, second y}) are drawn as they are; each filled run is closed down to the
	 * reference value under its last and first points.
	 */
	@Override
	public void renderFrame(final CategoryFrame frame, final CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		AreaSeriesView areaView = (AreaSeriesView)Caster.dynamicCast(view, AreaSeriesView.class);
		List__1<float[]> buckets = frame.buckets;

		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int start, int end)
			{
				return getCategoryItems(start, end);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		// Overrides run only when the render manager holds override arguments after
		// initCategoryRenderSettings, and they cover every item of the value column.
		if (this.renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getCachedXAxis().getIsInverted());
			this.performCategoryStyleOverride(buckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), xParams, view.getIsThumbnailView());
		}

		Path polygon0 = areaView.getPolygon0();
		Path polygon1 = areaView.getPolygon1();
		this.renderManager.setCategoryShapeAppearance(areaView.getPolyline0(), true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(areaView.getPolyline1(), true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(polygon0, false, true, false, false);
		this.renderManager.setCategoryShapeAppearance(polygon1, false, true, false, false);
		// The back area gets half the front area's opacity: with render opacity 1 and area fill
		// opacity 0.8, polygon0 gets 0.8 and polygon1 gets 0.4.
		polygon0.setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
		polygon1.setOpacity(this.renderManager.actualRenderOpacity * 0.5 * this.getActualAreaFillOpacity());

		// Geometry is rebuilt only for a frame the view has not drawn yet; updateFrameVersion
		// marks it drawn, so a repeat call with the same frame skips rasterizing.
		if (view.checkFrameDirty(frame))
		{
			areaView.rasterizeArea(buckets.getCount(), buckets, true, view.getBucketCalculator().bucketSize, this.getResolution(), new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>()
			{
				public void invoke(PointCollection fill, PointCollection line, PointCollection backFill, PointCollection backLine, Boolean last)
				{
					terminatePolygon(fill, frame.buckets.getCount(), view);
				}
			}, UnknownValuePlotting.DONTPLOT);
			view.updateFrameVersion(frame);
		}
	}
}
