package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.uicore.Rect;

/**
 * Computes the visible bucket range of a financial series and how many items each bucket covers;
 * subclasses supply the bucket values.
 */
public abstract class FinancialBucketCalculator implements IBucketizer
{
	private final FinancialSeriesView _view;
	private int _firstBucket = -1;
	private int _lastBucket;
	private int _bucketSize;

	public FinancialBucketCalculator(FinancialSeriesView view)
	{
		_view = view;
	}

	protected FinancialSeriesView getView()
	{
		return _view;
	}

	public int getFirstBucket()
	{
		return _firstBucket;
	}

	public int getLastBucket()
	{
		return _lastBucket;
	}

	public int setBucketSize(int value)
	{
		return _bucketSize = value;
	}

	public int getBucketSize()
	{
		return _bucketSize;
	}

	/**
	 * As for category series: with an empty window or viewport, no X axis or no items the bucket
	 * size becomes 0 and the range is kept. A sorting axis gives one item per bucket over its
	 * visible indices. Otherwise the bucket size is the number of categories per
	 * resolutionPerPixel pixels (at least 1), and the range runs from one bucket before the first
	 * visible category (not below 0) to the last visible one.
	 */
	public void calculateBuckets(double resolutionPerPixel)
	{
		Rect window = _view.getWindowRect();
		Rect viewport = _view.getViewport();
		CategoryAxisBaseImplementation axis = _view.getFinancialModel().getXAxis();
		IFastItemsSource source = _view.getFinancialModel().getFastItemsSource();
		if (window.getIsEmpty() || viewport.getIsEmpty() || axis == null || source == null || source.getCount() == 0)
		{
			_bucketSize = 0;
			return;
		}
		ISortingAxis sortingAxis = axis instanceof ISortingAxis ? (ISortingAxis)axis : null;
		if (sortingAxis != null && sortingAxis.getSortedIndices() != null)
		{
			_firstBucket = sortingAxis.getFirstVisibleIndex(window, viewport);
			_lastBucket = sortingAxis.getLastVisibleIndex(window, viewport);
			_bucketSize = 1;
			return;
		}
		double left = axis.getUnscaledValue(viewport._left, window, viewport, CategoryMode.MODE0);
		double right = axis.getUnscaledValue(viewport._right, window, viewport, CategoryMode.MODE0);
		double minValue = Math.floor(Math.min(left, right));
		double maxValue = Math.ceil(Math.max(left, right));
		_bucketSize = (int)Math.max(1, Math.floor((maxValue - minValue + 1) * resolutionPerPixel / viewport._width));
		_firstBucket = (int)Math.max(0, Math.floor(minValue / _bucketSize - 1));
		_lastBucket = (int)Math.ceil(maxValue / _bucketSize);
	}

	public abstract float[] getBucketizerBucket(int index);

	public void getBucketizerBucketInfo(ByRefParam<Integer> firstBucket, ByRefParam<Integer> lastBucket, ByRefParam<Integer> bucketSize, ByRefParam<Double> resolution)
	{
		firstBucket.value = _firstBucket;
		lastBucket.value = _lastBucket;
		bucketSize.value = _bucketSize;
		resolution.value = _view.getFinancialModel().getResolution();
	}

	public void cacheValues()
	{
	}

	public void unCacheValues()
	{
	}
}
