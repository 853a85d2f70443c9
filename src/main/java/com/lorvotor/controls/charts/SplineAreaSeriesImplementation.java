/*
 * Renders a spline area series into a SplineAreaSeriesView holding two line paths and two filled
 * polygons. The view is created here, then stored when the base class reports it. renderFrame lets
 * the base class render first, sets up any category style override, styles the four paths and sets
 * their opacity. It then rebuilds the spline area only when the view reports the frame as dirty.
 * clearRendering clears the base rendering and then the spline area of the same view.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

public class SplineAreaSeriesImplementation extends SplineSeriesBaseImplementation
{
	// #region Fields
	
	// #region splineView Property
	
	private SplineAreaSeriesView _splineAreaView;
	
	// #endregion
	
	
	// #endregion
	
	// #region GetView
	
	@Override
	protected SeriesView createView()
	{
		return new SplineAreaSeriesView(this);
	}
	
	// #endregion
	
	// #region GetDefaultTransitionInMode
	
	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.FROMZERO;
	}
	
	// #endregion
	
	// #region OnViewCreated
	
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast relies on the view having come from createView, which always builds a
		// SplineAreaSeriesView; getSplineAreaView returns the stored reference afterwards.
		setSplineAreaView((SplineAreaSeriesView)view);
	}
	
	// #endregion
	
	// #region splineView Property
	
	public SplineAreaSeriesView setSplineAreaView(SplineAreaSeriesView value)
	{
		this._splineAreaView = value;
		// Returns the same reference that was stored, so a caller can assign and use it in one
		// expression.
		return (SplineAreaSeriesView)value;
	}
	
	public SplineAreaSeriesView getSplineAreaView()
	{
		return this._splineAreaView;
	}
	
	// #endregion
	
	// #region Ctor
	
	public SplineAreaSeriesImplementation()
	{
		setDefaultStyleKey(SplineAreaSeriesImplementation.class);
	}
	
	// #endregion
	
	// #region PreferredCategoryMode
	
	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		return CategoryMode.MODE0;
	}
	
	// #endregion
	
	// #region ClearRendering
	
	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// Base rendering is cleared before the spline area, and the cast expects the view to be a
		// SplineAreaSeriesView.
		super.clearRendering(wipeClean, view);
		((SplineAreaSeriesView)view).clearSplineArea();
	}
	
	// #endregion
	
	// #region RenderFrame
	
	// Holds the frame and view captured by the callbacks created in renderFrame.
	class RenderFrameState
	{
		public CategoryFrame frame;
		public CategorySeriesView view;
	}
	
	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		// The anonymous callbacks below read the frame and view through this final holder.
		final RenderFrameState state_RenderFrame = new RenderFrameState();
		state_RenderFrame.frame = frame;
		state_RenderFrame.view = view;
		
		super.renderFrame(state_RenderFrame.frame, state_RenderFrame.view);
		
		int bucketSize = this.getBucketSize(state_RenderFrame.view);
		
		final SplineAreaSeriesView splineView = (SplineAreaSeriesView)Caster.dynamicCast(state_RenderFrame.view, SplineAreaSeriesView.class);
		
		List__1 buckets = state_RenderFrame.frame.buckets;
		
		renderManager.initCategoryRenderSettings(
			this, 
			shouldOverrideCategoryStyle(), 
			this.getCachedXAxis(), 
			new GetCategoryItemsHandler() {
				// Supplies items for the index range min to max by delegating to getCategoryItems.
				public Object[] invoke(int min, int max) {
					return SplineAreaSeriesImplementation.this.getCategoryItems(min, max); }}, 
				this.getBucketSize(state_RenderFrame.view), 
				this.getFirstBucket(state_RenderFrame.view));
		// Style overrides are applied to the buckets only when renderManager has produced override
		// arguments.
		if (renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams scaler = new ScalerParams(
				state_RenderFrame.view.getWindowRect(), 
				state_RenderFrame.view.getViewport(), 
				this.getCachedXAxis().getIsInverted());
			
			this.performCategoryStyleOverride(buckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), scaler, state_RenderFrame.view.getIsThumbnailView());
		}
		
		Path line0 = splineView.getLine0();
		Path line1 = splineView.getLine1();
		Path polygon0 = splineView.getPolygon0();
		Path polygon1 = splineView.getPolygon1();
		
		// The two lines and the two polygons get exactly opposite flag settings, so the lines and
		// the fills are styled differently.
		this.renderManager.setCategoryShapeAppearance(line0, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(polygon0, false, true, false, false);
		this.renderManager.setCategoryShapeAppearance(polygon1, false, true, false, false);
		
		polygon0.setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
		// The second polygon is drawn at half the first one's opacity; with a render opacity of 1
		// and an area fill opacity of 0.8, polygon0 gets 0.8 and polygon1 gets 0.4.
		polygon1.setOpacity(this.renderManager.actualRenderOpacity * 0.5 * this.getActualAreaFillOpacity());
		
		// Rasterizing is skipped when the view reports that this frame has not changed since it
		// was last drawn.
		if (state_RenderFrame.view.checkFrameDirty(state_RenderFrame.frame))
		{
			splineView.rasterizeSplineArea(
				state_RenderFrame.frame.buckets.getCount(),
				buckets,
				true,
				bucketSize,
				this.getResolution(),
				new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>() {
					public void invoke(PointCollection polygon, PointCollection points1, PointCollection points2, PointCollection points3, Boolean last){
					// Each polygon is closed using the bucket count and the view. The other point
					// collections and the last flag are not used here.
					SplineAreaSeriesImplementation.this.terminatePolygon(polygon, state_RenderFrame.frame.buckets.getCount(), state_RenderFrame.view); }},
				UnknownValuePlotting.DONTPLOT);
			
			// Recording the frame version after rasterizing lets checkFrameDirty report the frame
			// as unchanged on the next call with the same frame.
			state_RenderFrame.view.updateFrameVersion(state_RenderFrame.frame);
		}
		
		NumericYAxisImplementation yAxis = (NumericYAxisImplementation)fetchYAxis();
	}
	
	// #endregion
}
