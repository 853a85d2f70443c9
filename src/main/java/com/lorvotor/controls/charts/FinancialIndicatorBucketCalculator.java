/*
 * Reduces one bucket of indicator values to a single point. Its x is the bucket's midpoint index
 * and its y range spans the min and max of the bucket's non-NaN values; a bucket with no usable
 * value yields all NaN.
 */
package com.lorvotor.controls.charts;

public class FinancialIndicatorBucketCalculator extends FinancialBucketCalculator
{
	private FinancialIndicatorView _indicatorView;
	protected FinancialIndicatorView setIndicatorView(FinancialIndicatorView value)
	{
		return this._indicatorView = value;
	}
	protected FinancialIndicatorView getIndicatorView()
	{
		return this._indicatorView;
	}
	
	/**
	 * The view must be a FinancialIndicatorView, or the cast throws.
	 */
	public FinancialIndicatorBucketCalculator(FinancialSeriesView view)
	{
		super(view);
		this.setIndicatorView((FinancialIndicatorView)view);
	}
	@Override
	public float[] getBucketizerBucket(int bucket)
	{
		int low = bucket * this.getBucketSize();
		// The high index is clamped to the last column index. For example, with bucket size 10,
		// bucket 2 and 25 values, low is 20, high is 24 and x is 22.
		int high = Math.min(low + this.getBucketSize() - 1, this.getIndicatorView().getIndicatorModel().getIndicatorColumn().getCount() - 1);
		double minValue = Double.NaN;
		double maxValue = Double.NaN;
		for (int i = low; i <= high; i++)
		{
			double value = this.getIndicatorView().getIndicatorModel().getIndicatorColumn().inner[i];
			// While minValue is still NaN, each value seeds both extremes, so leading NaNs are
			// skipped; after seeding, NaN values are ignored.
			if (!Double.isNaN(minValue))
			{
				if (!Double.isNaN(value))
				{
					minValue = Math.min(minValue, value);
					maxValue = Math.max(maxValue, value);
				}
			}
			else
			{
				minValue = value;
				maxValue = minValue;
			}
		}
		if (!Double.isNaN(minValue))
		{
			return new float[] { (float)((low + high) * 0.5), (float)minValue, (float)maxValue };
		}
		else
		{
			return new float[] { Float.NaN, Float.NaN, Float.NaN };
		}
	}
}
