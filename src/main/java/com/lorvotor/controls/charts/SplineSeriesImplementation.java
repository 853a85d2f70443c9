/*
 * Turns a prepared category frame into a drawn spline by creating the spline view, applying
 * category styling to its line, marker and fill paths, and rasterizing the frame's buckets. The
 * spline points themselves come from the base class's prepareFrame, so renderFrame only consumes
 * frame.buckets, and it first lets the base class render before styling and rasterizing.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

public class SplineSeriesImplementation extends SplineSeriesBaseImplementation
{
	@Override
	protected SeriesView createView()
	{
		return new SplineSeriesView(this);
	}
	
	// The view we're handling
	/**
	* The view we're handling.
	*/
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast relies on the view being the SplineSeriesView that createView builds; any other
		// view type would throw here.
		setSplineView((SplineSeriesView)view);
	}
	
	/**
	* The view we're handling.
	*/
	public SplineSeriesView setSplineView(SplineSeriesView newValue)
	{
		_splineView = newValue;
		return newValue;
	}
	private SplineSeriesView _splineView;
	/**
	* The view we're handling.
	*/
	public SplineSeriesView getSplineView()
	{
		return _splineView;
	}
	
	
	public SplineSeriesImplementation()
	{
		this.setDefaultStyleKey(SplineSeriesImplementation.class);        
	}
	
	/**
	*  The category mode we prefer, in the absence of the axis using another one.
	*/
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation xAxis)
	{
		// With MODE0, getOffset in the base class yields a zero offset, unless the axis uses
		// another mode, in which case it switches to MODE1 and offsets by half a category.
		return CategoryMode.MODE0;
	}
	
	
	/**
	* Clears out our spline line visuals.
	*/
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
	
		SplineSeriesView splineView = (SplineSeriesView)view;
	
		splineView.clearSplineLines();
	}
	
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
	
		int bucketSize = view.getBucketCalculator().bucketSize;
	
		SplineSeriesView splineView = (SplineSeriesView)Caster.dynamicCast(view, SplineSeriesView.class);
	
		List__1 renderableBuckets = frame.buckets;
	
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int startIndex, int endIndex)
			{
				return getCategoryItems(startIndex, endIndex);
			}
		}, 
			 this.getBucketSize(view), 
			 this.getFirstBucket(view));
	
		// Per-category style overrides run only when the render manager produced override
		// arguments during the setup call just above.
		if (this.renderManager.getCategoryOverrideArgs() != null)
			this.performCategoryStyleOverride(renderableBuckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), new ScalerParams(view.getWindowRect(), view.getViewport(), this.getCachedXAxis().getIsInverted()), view.getIsThumbnailView());
	
		// Apply the category appearance to the line and fill shapes.
		Path path = splineView.getLine0();
		Path markerPath = splineView.getLine1();
		Path fillPath = splineView.getFillArea();
	
		// The line and marker paths share the same appearance flags, while the fill path takes the
		// other flag set.
		this.renderManager.setCategoryShapeAppearance(path, true, false, true, false);
		this.renderManager.setCategoryShapeAppearance(markerPath, true, false, true, false);
		this.renderManager.setCategoryShapeAppearance(fillPath, false, true, false, false);
	
		// The fill is kept fainter than the line, e.g. a render opacity of 0.8 gives a fill
		// opacity of 0.6.
		fillPath.setOpacity(this.renderManager.actualRenderOpacity * 0.75);
	
		// Rasterization is skipped unless the frame is dirty, and updateFrameVersion then records
		// it, so an unchanged frame is not redrawn.
		if (view.checkFrameDirty(frame))
		{
			splineView.rasterizeSpline(
			renderableBuckets.getCount(),
			renderableBuckets, 
			true, 
			UnknownValuePlotting.DONTPLOT,
			this.getLineClipper(renderableBuckets, renderableBuckets.getCount() - 1, view.getViewport(), view.getWindowRect()),
			bucketSize,
			this.getResolution());
			view.updateFrameVersion(frame);
		}
	}
}
