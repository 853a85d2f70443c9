package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Category series drawn as a column per bucket, from the Y axis reference value to the value,
 * side by side with the other column series of the axis.
 */
public class ColumnSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	@Override
	protected SeriesView createView()
	{
		return new ColumnSeriesView(this);
	}

	public ColumnSeriesImplementation()
	{
		this.setDefaultStyleKey(ColumnSeriesImplementation.class);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation xAxis)
	{
		return CategoryMode.MODE2;
	}

	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.FROMZERO;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((ColumnSeriesView)view).getColumns().setCount(0);
	}

	/**
	 * Buckets are {centre x, value y, second value y} in pixels. A column is the group width wide
	 * and reaches from the reference value to whichever value lies further from it.
	 */
	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		ColumnSeriesView columnView = (ColumnSeriesView)view;
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		double groupSize = this.getCachedXAxis().getGroupSize(windowRect, viewport);
		double zero = this.getWorldZeroValue(view);
		Pool__1<Rectangle> columns = columnView.getColumns();

		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int start, int end)
			{
				return getCategoryItems(start, end);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		boolean hasOverride = this.renderManager.getCategoryOverrideArgs() != null;
		ScalerParams xParams = new ScalerParams(windowRect, viewport, this.getCachedXAxis().getIsInverted());

		int count = 0;
		for (int i = 0; i < frame.buckets.getCount(); i++)
		{
			float[] bucket = frame.buckets.inner[i];
			if (Float.isNaN(bucket[1]))
			{
				continue;
			}
			double value = Math.abs(bucket[2] - zero) > Math.abs(bucket[1] - zero) ? bucket[2] : bucket[1];
			Rectangle column = columns.getItem(count++);
			columnView.positionRectangle(column, bucket[0] - groupSize * 0.5, Math.min(value, zero), groupSize, Math.abs(value - zero));
			this.renderManager.actualRenderFill = this.renderManager.initialRenderFill;
			this.renderManager.actualNegativeShape = value > zero;
			if (hasOverride)
			{
				this.performCategoryStyleOverride(frame.buckets, i, this.getValueColumn().getCount(), this.getCachedXAxis(), xParams, view.getIsThumbnailView());
			}
			this.renderManager.setCategoryShapeAppearance(column, false, false, false, false);
		}
		columns.setCount(count);
		view.updateFrameVersion(frame);
	}

	@Override
	protected boolean getHasIndividualElements()
	{
		return true;
	}
}
