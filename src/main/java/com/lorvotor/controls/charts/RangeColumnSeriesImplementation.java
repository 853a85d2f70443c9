/*
 * Draws a range category series as one rectangle per bucket whose high and low are both numbers,
 * spanning the pixels between them. createView pairs the model with a RangeColumnSeriesView;
 * renderFrame fills that view's column pool and clearRendering empties it, and both cast the view,
 * so the view must be of that type. For each drawn column, renderFrame resets the fill, runs any
 * category style override for the bucket and applies the shape appearance.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Range series drawn as a column per bucket from its low to its high value, side by side with the
 * other column series of the axis.
 */
public class RangeColumnSeriesImplementation extends HorizontalRangeCategorySeriesImplementation
{
	@Override
	protected SeriesView createView()
	{
		return new RangeColumnSeriesView(this);
	}

	public RangeColumnSeriesImplementation()
	{
		this.setDefaultStyleKey(RangeColumnSeriesImplementation.class);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation xAxis)
	{
		return CategoryMode.MODE2;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((RangeColumnSeriesView)view).getColumns().setCount(0);
	}

	/**
	 * Buckets are {centre x, high y, low y} in pixels; each column is the group width wide.
	 */
	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		RangeColumnSeriesView columnView = (RangeColumnSeriesView)view;
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		// Each column is groupSize pixels wide and centred on the bucket's x.
		double groupSize = this.getXAxis().getGroupSize(windowRect, viewport);
		Pool__1<Rectangle> columns = columnView.getColumns();

		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int start, int end)
			{
				return getCategoryItems(start, end);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		// Read only after initCategoryRenderSettings, which is given the items handler, bucket
		// size and first bucket.
		boolean hasOverride = this.renderManager.getCategoryOverrideArgs() != null;
		ScalerParams xParams = new ScalerParams(windowRect, viewport, this.getXAxis().getIsInverted());

		// count advances only for drawn columns, so pool items stay packed from index 0 while i
		// still indexes the bucket; with buckets 0 and 2 drawn and bucket 1 NaN, columns 0 and 1
		// are used.
		int count = 0;
		for (int i = 0; i < frame.buckets.getCount(); i++)
		{
			float[] bucket = frame.buckets.inner[i];
			if (Float.isNaN(bucket[1]) || Float.isNaN(bucket[2]))
			{
				continue;
			}
			Rectangle column = columns.getItem(count++);
			// With centre 100, high 40, low 90 and group 20, the column gets left 90, top 40,
			// width 20 and height 50; min and abs give the same rectangle whichever of high and
			// low is higher on screen.
			columnView.positionRectangle(column, bucket[0] - groupSize * 0.5, Math.min(bucket[1], bucket[2]), groupSize, Math.abs(bucket[1] - bucket[2]));
			// Reset for every column, so each one starts from the same fill before any override
			// runs.
			this.renderManager.actualRenderFill = this.renderManager.initialRenderFill;
			if (hasOverride)
			{
				this.performCategoryStyleOverride(frame.buckets, i, this.getLowColumn().getCount(), this.getXAxis(), xParams, view.getIsThumbnailView());
			}
			this.renderManager.setCategoryShapeAppearance(column, false, false, false, false);
		}
		// Trims the pool to the number of columns drawn in this frame.
		columns.setCount(count);
		view.updateFrameVersion(frame);
	}

	@Override
	protected boolean getHasIndividualElements()
	{
		return true;
	}
}
