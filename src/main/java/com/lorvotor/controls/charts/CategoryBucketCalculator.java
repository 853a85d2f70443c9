/*
 * Works out, for a category series view, which range of buckets is visible and how many items fall
 * in each bucket, keeping the result in the public fields firstBucket, lastBucket and bucketSize
 * that getBucketizerBucketInfo copies out by reference along with the model's resolution.
 * calculateBuckets has to run before that info is read; until then the fields hold -1, -1 and 0.
 * getBucket returns null, the error bucket is always NaN and the cache methods do nothing.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.uicore.Rect;

public class CategoryBucketCalculator implements IBucketizer
{

	private CategorySeriesView _view;
	private CategorySeriesView setView(CategorySeriesView value)
	{
		this._view = value;
		return value;
	}
	protected CategorySeriesView getView()
	{
		return this._view;
	}

	public int firstBucket;
	public int lastBucket;

	public int bucketSize;

	public CategoryBucketCalculator(CategorySeriesView view_)
	{
		if (view_ == null)
		{
			throw new ArgumentNullException("view");
		}

		setView(view_);

		firstBucket = -1;
		lastBucket = -1;
		bucketSize = 0;
	}

	public void calculateBuckets(double resolutionPerPixel_)
	{
		Rect windowRect_1 = getView().getWindowRect();

		Rect viewport_1 = getView().getViewport();

		CategoryAxisBaseImplementation axis_1 = (CategoryAxisBaseImplementation)Caster.dynamicCast( (getView().getCategoryModel().fetchXAxis()), CategoryAxisBaseImplementation.class);

		IFastItemsSource source_1 = getView().getCategoryModel().getFastItemsSource();

		// A missing or empty window or viewport, an axis that is not a
		// CategoryAxisBaseImplementation, or a null or empty items source only zeroes bucketSize;
		// firstBucket and lastBucket keep whatever values they held before.
		if (windowRect_1.getIsEmpty() || viewport_1.getIsEmpty() || axis_1 == null || source_1 == null || source_1.getCount() == 0)
		{
			bucketSize = 0;
			return;
		}

		ISortingAxis sortingAxis = (ISortingAxis)Caster.dynamicCast(axis_1, ISortingAxis.class);

		// An axis that sorts its items with a sorted index list gives first and last visible
		// indices directly, with one item per bucket.
		if (sortingAxis != null && sortingAxis.getSortedIndices() != null)
		{
			// in this case we want to get the first index and last index.
			// And then some how need to signify that they enumerate differently.
			firstBucket = sortingAxis.getFirstVisibleIndex(windowRect_1, viewport_1);
			lastBucket = sortingAxis.getLastVisibleIndex(windowRect_1, viewport_1);
			bucketSize = 1;
		}
		else
		{
			double minValue = Math.floor(axis_1.getUnscaledValue(viewport_1._left, windowRect_1, viewport_1, CategoryMode.MODE0));

			double maxValue = Math.ceil(axis_1.getUnscaledValue(viewport_1._right, windowRect_1, viewport_1, CategoryMode.MODE0));


			// On an inverted axis the left viewport edge maps to the larger value, so the edges
			// are swapped to keep minValue at or below maxValue.
			if (axis_1.getIsInverted())
			{
				maxValue = Math.ceil(axis_1.getUnscaledValue(viewport_1._left, windowRect_1, viewport_1, CategoryMode.MODE0));
				minValue = Math.floor(axis_1.getUnscaledValue(viewport_1._right, windowRect_1, viewport_1, CategoryMode.MODE0));
			}

			// Items per pixel-width slice, at least 1 so the divisions below never divide by zero:
			// minValue 10, maxValue 109, resolutionPerPixel 2 and width 50 give floor(100 * 2 /
			// 50) = 4, then firstBucket max(0, floor(10 / 4 - 1)) = 1 and lastBucket ceil(109 / 4)
			// = 28.
			bucketSize = (int) Math.max(1, Math.floor(((maxValue - minValue + 1) * resolutionPerPixel_) / viewport_1._width));
			// The extra -1 adds one bucket before the first visible one, and the clamp keeps the
			// index from going negative.
			firstBucket = (int) Math.max(0, Math.floor((minValue / bucketSize) - 1));
			lastBucket = (int) Math.ceil(maxValue / bucketSize);
		}
	}

	public float[] getBucketizerBucket(int index_)
	{
		return getBucket(index_);
	}

	public void getBucketizerBucketInfo(ByRefParam<Integer> firstBucket, ByRefParam<Integer> lastBucket, ByRefParam<Integer> bucketSize, ByRefParam<Double> aggregatedIntervalResolution)
	{
		firstBucket.value = this.firstBucket;
		lastBucket.value = this.lastBucket;
		bucketSize.value = this.bucketSize;
		aggregatedIntervalResolution.value = getView().getCategoryModel().getResolution();
	}

	 public void cacheValues()
	{

	}

	 public float[] getBucket(int index_)
	{
		return null;
	}

	 public float getBucketizerErrorBucket(int index_, IFastItemColumn__1<Double> errorColumn_)
	{
		return Float.NaN;
	}

	 public void unCacheValues()
	{

	}
}
