package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Buckets of an anchored radial series. The whole circle is bucketed: from bucket 0 to one past
 * the last item (so an open line can repeat its first point), with as many items per bucket as
 * fit in resolution pixels of the circumference.
 */
public class RadialBucketCalculator
{
	private final SeriesView _view;
	private int _firstBucket;
	private int _lastBucket;
	private int _bucketSize;

	public RadialBucketCalculator(SeriesView view)
	{
		_view = view;
	}

	public int getFirstBucket() { return _firstBucket; }
	public int getLastBucket() { return _lastBucket; }
	public int getBucketSize() { return _bucketSize; }

	private IFastItemColumn__1<Double> getValueColumn()
	{
		return ((AnchoredRadialSeriesImplementation)_view.getModel()).getValueColumn();
	}

	/**
	 * The circumference is that of the plot circle in pixels (pi times the smaller zoomed
	 * viewport side). With nothing to draw the bucket size becomes 0.
	 */
	public void calculateBuckets(double resolution)
	{
		Rect window = _view.getWindowRect();
		Rect viewport = _view.getViewport();
		IFastItemColumn__1<Double> values = getValueColumn();
		if (window.getIsEmpty() || viewport.getIsEmpty() || values == null || values.getCount() == 0)
		{
			_bucketSize = 0;
			return;
		}
		int count = values.getCount();
		double circumference = Math.PI * Math.min(viewport._width / window._width, viewport._height / window._height);
		_bucketSize = (int)Math.max(1, Math.floor(count * resolution / circumference));
		_firstBucket = 0;
		_lastBucket = (int)Math.ceil((double)count / _bucketSize);
	}

	/**
	 * {centre index, minimum, maximum} of the bucket's values, all NaN past the data.
	 */
	public float[] getBucketizerBucket(int index)
	{
		IFastItemColumn__1<Double> column = getValueColumn();
		return AnchoredCategoryBucketCalculator.bucketOf(column == null ? new double[0] : (double[])column.asArray(), index, _bucketSize);
	}
}
