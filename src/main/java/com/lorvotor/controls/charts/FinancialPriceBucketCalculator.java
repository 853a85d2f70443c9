package com.lorvotor.controls.charts;

/** 
 * Represents a bucket calculator.
 */
public class FinancialPriceBucketCalculator extends FinancialBucketCalculator
{
	/** 
	 * Initializes a new instance of the FinancialPriceBucketCalculator class.
	 * 
	 * @param ownerView The view of the object to calculate buckets for.
	 */
	public FinancialPriceBucketCalculator(FinancialSeriesView ownerView)
	{
		super(ownerView);
	}

	/** 
	 * Gets the bucket for the given bucket index. Returns [ exactXValue, open, high, low, close ]
	 * 
	 * @param bucketIndex The index of the bucket.
	 * @return The values of the bucket.
	 */
	public float[] getBucketizerBucket(int bucketIndex)
	{
		// Bucket n covers items [n*size, n*size + size - 1]. For example, size 4 and index 2 give
		// start 8 and a nominal stop of 11.
		int startIndex = this.getBucketSize() * bucketIndex;
		// The stop is clamped to the last item. With 10 items, bucket 2 ends at 9 instead of 11.
		int stopIndex = Math.min((startIndex + this.getBucketSize()) - 1, this.getView().getFinancialModel().getFastItemsSource().getCount() - 1);

		// An index past the end, a negative index or an empty source (stop -1) yields an all-NaN
		// bucket instead of reading out of range.
		if (startIndex > stopIndex || startIndex < 0 || stopIndex < 0)
		{
			return new float[] 
			{
				Float.NaN,
				Float.NaN,
				Float.NaN,
				Float.NaN,
				Float.NaN
			};
		}


		double open = (double)this.getView().getFinancialModel().getOpenColumn().getItem(startIndex);
		double close = (double)this.getView().getFinancialModel().getCloseColumn().getItem(stopIndex);

		// These start at the infinities so the first item always replaces them. A NaN high or low
		// in the bucket makes the result NaN.
		double faster = Double.NEGATIVE_INFINITY;
		double slower = Double.POSITIVE_INFINITY;
		for (int i = startIndex; i <= stopIndex; i++)
		{
			faster = Math.max(faster, (double)this.getView().getFinancialModel().getHighColumn().getItem(i));
			slower = Math.min(slower, (double)this.getView().getFinancialModel().getLowColumn().getItem(i));
		}


		// The low side also takes the open and the high side also takes the close.
		double compressed = Math.min(open, slower);
		double expanded = Math.max(close, faster);

		// This is the midpoint of the item range, e.g. start 8 and stop 9 give 8.5.
		float exactXValue = (float)((startIndex + stopIndex) * 0.5);
		float xValue = (float)open;
		float yValue = (float)close;
		float sortedYValue1 = (float)expanded;
		float sortedYValue2 = (float)compressed;

		// The order must stay [x, open, high, low, close] to match the documented layout.
		return new float[]
		{
			exactXValue,
			xValue,
			sortedYValue1,
			sortedYValue2,
			yValue
		};
	}

}

// FinancialPriceBucketCalculator
