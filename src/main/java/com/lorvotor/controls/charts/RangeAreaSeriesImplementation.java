/*
 * Renders a range area series. Each frame's buckets are regrouped so that every entry pairs a
 * bucket with its mirror from the other end. Category style overrides are applied when the render
 * manager supplies override arguments. The two polylines are styled and the polygon filled, and
 * the area is rasterized again only when the frame is dirty. onViewCreated keeps the created view
 * typed as a RangeAreaSeriesView.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

public class RangeAreaSeriesImplementation extends HorizontalRangeCategorySeriesImplementation
{

	@Override
	protected SeriesView createView()
	{
		return new RangeAreaSeriesView(this);
	}
	
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast matches createView, which always builds a RangeAreaSeriesView.
		setRangeAreaView((RangeAreaSeriesView)view);
	}

	private RangeAreaSeriesView _rangeAreaView;
	public RangeAreaSeriesView setRangeAreaView(RangeAreaSeriesView value)
	{
		_rangeAreaView = value;
		return value;
	}
	public RangeAreaSeriesView getRangeAreaView()
	{
		return _rangeAreaView;
	}
	public RangeAreaSeriesImplementation()	{
		
		
		this.setDefaultStyleKey(RangeAreaSeriesImplementation.class);
	}
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		// Always MODE0, whatever axis is passed.
		return CategoryMode.MODE0;
	}
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// The base clear runs first, then the range-area shapes are cleared.
		super.clearRendering(wipeClean, view);

		((RangeAreaSeriesView)view).clearRangeArea();
	}

	/** 
	 Renders the given frame to the view.
	 
	*/
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);

		int frameCount = frame.buckets.getCount();

		List__1<float[]> bucketsSwapped = new List__1<float[]>(new TypeInfo(float[].class), frameCount);
		// Entry i takes X and high Y from bucket i and two values from bucket n-1-i, e.g. with 4
		// buckets i 0 pairs with bucket 3 and i 1 with bucket 2, giving [ar1[0], ar1[1], ar2[0],
		// ar2[2]].
		for (int i = 0; i < frameCount; i++)
		{
			float[] ar1 = frame.buckets.inner[i];
			float xM1 = ar1[0];
			float yHigh1 = ar1[1];
			float[] ar2 = frame.buckets.inner[frame.buckets.getCount() - 1 - i];
			float yLow2 = ar2[0];
			float yLow1 = ar2[2];
			float[] swapArray = new float[] 
				{
					xM1, yHigh1, 0f, 0f
				};

			swapArray[2] = yLow2; //first value of the mirrored bucket
			swapArray[3] = yLow1; //third value of the mirrored bucket

			bucketsSwapped.add(swapArray);
		}


		RangeAreaSeriesView rangeAreaSeriesView = (RangeAreaSeriesView)Caster.dynamicCast(view, RangeAreaSeriesView.class);

		// Render settings must be initialized before the override arguments are read next.
		renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), this.getXAxis(), new GetCategoryItemsHandler() {
			public Object[] invoke(int startIndex, int endIndex)
				{
					return getCategoryItems(startIndex, endIndex);
				}
			}
			, getBucketSize(view), getFirstBucket(view));
		if (renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
			performCategoryStyleOverride(bucketsSwapped, -1, this.getLowColumn().getCount(), this.getXAxis(), xParams, view.getIsThumbnailView());
		}

		Polyline polyline0 = rangeAreaSeriesView.getPolyline0();
		Polyline polyline1 = rangeAreaSeriesView.getPolyline1();
		Polygon polygon01 = rangeAreaSeriesView.getPolygon01();

		renderManager.setCategoryShapeAppearance(polyline0, true, false, true, true);
		renderManager.setCategoryShapeAppearance(polyline1, true, false, true, true);
		renderManager.setCategoryShapeAppearance(polygon01, false, true, false, false);

		// The frame version is recorded after rasterizing, so an unchanged frame skips the work
		// next time.
		if (view.checkFrameDirty(frame))
		{
			rangeAreaSeriesView.rasterizeRangeArea(frame.buckets.getCount(), bucketsSwapped, false);
			view.updateFrameVersion(frame);
		}

		//Apply the render opacity to the area fill
		rangeAreaSeriesView.getPolygon01().setOpacity(renderManager.actualRenderOpacity * getActualAreaFillOpacity());
	}
}
