package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemColumn__1;

/**
 * Buckets of a single-valued category series: {centre index, minimum, maximum} of the values the
 * bucket covers (NaN values skipped). A bucket starting past the data, or holding only NaN
 * values, has NaN values.
 */
public class AnchoredCategoryBucketCalculator extends CategoryBucketCalculator
{
	private double[] _values;

	public AnchoredCategoryBucketCalculator(CategorySeriesView view)
	{
		super(view);
	}

	/**
	 * Snapshots the value column for getBucket; unCacheValues drops it again.
	 */
	@Override
	public void cacheValues()
	{
		IFastItemColumn__1<Double> column = ((AnchoredCategorySeriesImplementation)getView().getCategoryModel()).getValueColumn();
		_values = column == null ? new double[0] : (double[])column.asArray();
	}

	@Override
	public void unCacheValues()
	{
		_values = null;
	}

	@Override
	public float[] getBucket(int index)
	{
		return bucketOf(_values, index, bucketSize);
	}

	static float[] bucketOf(double[] values, int index, int bucketSize)
	{
		int start = index * bucketSize;
		int end = Math.min(start + bucketSize - 1, values.length - 1);
		if (start < 0 || start > end)
			return new float[] { Float.NaN, Float.NaN, Float.NaN };
		double min = Double.NaN, max = Double.NaN;
		for (int i = start; i <= end; i++)
		{
			double value = values[i];
			if (Double.isNaN(value))
				continue;
			min = Double.isNaN(min) ? value : Math.min(min, value);
			max = Double.isNaN(max) ? value : Math.max(max, value);
		}
		return new float[] { (float)((start + end) * 0.5), (float)min, (float)max };
	}
}
