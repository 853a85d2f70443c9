/*
 * Reduces a price channel's top and bottom columns to one bucket per group of consecutive items.
 * Each bucket returns its midpoint index, the lowest non-NaN bottom and the highest non-NaN top.
 * The view is kept so each call can reach the channel model whose columns it reads.
 */
package com.lorvotor.controls.charts;

/**
 * Buckets of a price channel: {x, lowest bottom, highest top} over the items of the bucket.
 */
public class PriceChannelBucketCalculator extends FinancialBucketCalculator
{
	private final PriceChannelOverlayView _channelView;

	public PriceChannelBucketCalculator(PriceChannelOverlayView view)
	{
		super(view);
		_channelView = view;
	}

	@Override
	public float[] getBucketizerBucket(int index)
	{
		PriceChannelOverlayImplementation model = (PriceChannelOverlayImplementation)_channelView.getFinancialModel();
		// Only indices present in both columns are bucketed, so the shorter column bounds the
		// range.
		int count = Math.min(model.channelTopColumn.getCount(), model.channelBottomColumn.getCount());
		int start = index * getBucketSize();
		// Example: bucket size 4, index 2 and count 10 give start 8 and end min(11, 9) = 9, so the
		// last bucket is partial.
		int end = Math.min(start + getBucketSize() - 1, count - 1);
		// A negative index, or a bucket lying wholly past the data, yields all NaN.
		if (start < 0 || start > end)
			return new float[] { Float.NaN, Float.NaN, Float.NaN };
		double low = Double.POSITIVE_INFINITY, high = Double.NEGATIVE_INFINITY;
		for (int i = start; i <= end; i++)
		{
			double bottom = model.channelBottomColumn.inner[i];
			double top = model.channelTopColumn.inner[i];
			if (!Double.isNaN(bottom))
				low = Math.min(low, bottom);
			if (!Double.isNaN(top))
				high = Math.max(high, top);
		}
		// If every value in the bucket was NaN, the infinity seeds survive and are turned into
		// NaN.
		if (low == Double.POSITIVE_INFINITY)
			low = Double.NaN;
		if (high == Double.NEGATIVE_INFINITY)
			high = Double.NaN;
		// x is the middle of the index range: 8 and 9 give 8.5.
		return new float[] { (float)((start + end) * 0.5), (float)low, (float)high };
	}
}
