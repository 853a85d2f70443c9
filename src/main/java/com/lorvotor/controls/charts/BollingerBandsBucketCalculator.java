package com.lorvotor.controls.charts;

/**
 * Buckets of Bollinger bands: {x, bottom, middle, top}, averaged over the items of the bucket.
 */
public class BollingerBandsBucketCalculator extends FinancialBucketCalculator
{
	private final BollingerBandsOverlayView _bandsView;

	public BollingerBandsBucketCalculator(BollingerBandsOverlayView view)
	{
		super(view);
		_bandsView = view;
	}

	/**
	 * The bucket's centre index, and the mean average and deviation of its items turned into the
	 * bands (average -/+ multiplier * deviation). A bucket past the computed columns is all NaN.
	 */
	@Override
	public float[] getBucketizerBucket(int index)
	{
		BollingerBandsOverlayImplementation model = (BollingerBandsOverlayImplementation)_bandsView.getFinancialModel();
		int count = Math.min(model.averageColumn.getCount(), model.deviationColumn.getCount());
		int start = index * getBucketSize();
		int end = Math.min(start + getBucketSize() - 1, count - 1);
		if (start < 0 || start > end)
			return new float[] { Float.NaN, Float.NaN, Float.NaN, Float.NaN };
		double average = 0, deviation = 0;
		for (int i = start; i <= end; i++)
		{
			average += model.averageColumn.inner[i];
			deviation += model.deviationColumn.inner[i];
		}
		average /= end - start + 1;
		deviation /= end - start + 1;
		double multiplier = model.getMultiplier();
		return new float[] { (float)((start + end) * 0.5), (float)(average - multiplier * deviation), (float)average, (float)(average + multiplier * deviation) };
	}
}
