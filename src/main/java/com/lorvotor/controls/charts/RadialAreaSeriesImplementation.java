/*
 * Model of a radial area series. On each frame it runs the base rendering, then projects every
 * bucket's angle and two radii to viewport pixels. It sets the fill opacity and hands the points,
 * a clipper, the bucket size and the resolution to the area view. It reports its line as closed,
 * prefers category mode MODE0, and clearing also clears the view's area paths.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Radial series drawn as the area inside the closed line through its values.
 */
public class RadialAreaSeriesImplementation extends AnchoredRadialSeriesImplementation
{
	@Override
	protected SeriesView createView()
	{
		// The view is a RadialAreaSeriesView, which the casts in clearRendering and renderFrame
		// rely on.
		return new RadialAreaSeriesView(this);
	}

	public RadialAreaSeriesImplementation()
	{
		// Default style lookup is keyed on this class.
		this.setDefaultStyleKey(RadialAreaSeriesImplementation.class);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		return CategoryMode.MODE0;
	}

	@Override
	protected boolean getIsClosed()
	{
		return true;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// The base clearing runs first, then the three area paths are emptied.
		super.clearRendering(wipeClean, view);
		((RadialAreaSeriesView)view).clearRadialArea();
	}

	/**
	 * Buckets are {angle, radius, second radius}; each becomes {x, y, second x, second y} in
	 * viewport pixels.
	 */
	@Override
	public void renderFrame(RadialFrame frame, RadialBaseView view)
	{
		super.renderFrame(frame, view);
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		int count = frame.buckets.getCount();
		// Capacity is preset to one point per bucket.
		List__1<float[]> points = new List__1<float[]>(new TypeInfo(float[].class), count);
		for (int i = 0; i < count; i++)
		{
			float[] bucket = frame.buckets.inner[i];
			// Each point is the bucket's angle projected with the first radius, then again with
			// the second radius.
			points.add(new float[] {
				(float)this._axes.getXValue(bucket[0], bucket[1], windowRect, viewport),
				(float)this._axes.getYValue(bucket[0], bucket[1], windowRect, viewport),
				(float)this._axes.getXValue(bucket[0], bucket[2], windowRect, viewport),
				(float)this._axes.getYValue(bucket[0], bucket[2], windowRect, viewport) });
		}
		RadialAreaSeriesView areaView = (RadialAreaSeriesView)view;
		// Opacity is reapplied every frame, so a change to the fill opacity shows on the next
		// render.
		areaView.getFill().setOpacity(this.getActualAreaFillOpacity());
		// The clipper gets count - 1 as its last point index, and the bucket size comes from the
		// view's bucket calculator.
		areaView.renderRadialArea(count, points, this.getLineClipper(points, count - 1, view), areaView.getBucketCalculator().getBucketSize(), this.getResolution());
	}
}
