package com.lorvotor.controls.charts;

public class RangeCategoryBucketCalculator extends CategoryBucketCalculator
{
	
	private RangeCategorySeriesView _rangeView;
	public RangeCategorySeriesView setRangeView(RangeCategorySeriesView value)
	{
		_rangeView = value;
		return value;
	}
	public RangeCategorySeriesView getRangeView()
	{
		return _rangeView;
	}

	public RangeCategoryBucketCalculator(RangeCategorySeriesView view)
	{
			super(view);

			setRangeView(view);
	}

	/** 
	 Returns the X position of the bucket and its minimum and maximum Y values,
	 or NaN values when the bucket holds no data.
	 
	 @param bucket The index of the bucket.
	 @return The X, minimum Y and maximum Y values of the bucket.
	*/
	@Override
	public float[] getBucket(int bucket)
	{
		// Requires cacheValues to have run; otherwise both arrays are null.
		double[] lowCol = _lowValues;
		double[] highCol = _highValues;

		// Uses the shorter column so neither array is read past its end.
		int columnCount = Math.min(lowCol.length, highCol.length);
		int baseIndex = bucketSize * bucket;

		// Last item index of the bucket, clipped to the data. Bucket 2 with size 4 covers 8 to 11;
		// with 10 items it ends at 9.
		int realBucketSize = Math.min(bucketSize + baseIndex - 1, columnCount - 1);

		double min = Double.NaN;
		boolean valid = false;
		double max = Double.NaN;

		for (int i = baseIndex; i <= realBucketSize; i++)
		{
			double currentLow = lowCol [i];
			double currentHigh = highCol [i];

			// in case it is showing low on top
			if (!(currentLow < currentHigh))
			{
				double swap = currentLow;
				currentLow = currentHigh;
				currentHigh = swap;
			}

			// Until both min and max hold a number, each is seeded separately. After that, plain
			// comparisons are enough.
			if (valid)
			{
				if (!Double.isNaN(currentLow))
				{
					min = min < currentLow ? min : currentLow;
					max = max > currentLow ? max : currentLow;
				}
				if (!Double.isNaN(currentHigh))
				{
					min = min < currentHigh ? min : currentHigh;
					max = max > currentHigh ? max : currentHigh;
				}
			}
			else
			{
				if (!Double.isNaN(currentLow))
				{
					min = Double.isNaN(min) ? currentLow : Math.min(min, currentLow);
					if (!Double.isNaN(max))
					{
						max = Math.max(max, currentLow);
					}
				}
				if (!Double.isNaN(currentHigh))
				{
					if (!Double.isNaN(min))
					{
						min = Math.min(min, currentHigh);
					}
					max = Double.isNaN(max) ? currentHigh : Math.max(max, currentHigh);
				}
				if (!Double.isNaN(min) && !Double.isNaN(max))
				{
					valid = true;
				}
			}
		}

		if (valid)
		{
			// X is the midpoint of the index span. For 8 to 11 that gives 9.5.
			float x0 = (float)((baseIndex + realBucketSize) * 0.5);

			return new float[] {x0, (float)min, (float)max};
		}
		else
		{
			// Returned when every value is NaN or the bucket starts past the data.
			return new float[] {Float.NaN, Float.NaN, Float.NaN};
		}
	}

	private double[] _lowValues = null;
	private double[] _highValues = null;

	/** 
	 Called and used by the calculator when caching is needed.
	 
	*/
	@Override
	public void cacheValues()
	{
		_lowValues = (double[])getRangeView().getRangeModel().getLowColumn().asArray();
		_highValues = (double[])getRangeView().getRangeModel().getHighColumn().asArray();
	}

	/** 
	 Called and used by the calculator when caching no longer need to take place.
	 
	*/
	@Override
	public void unCacheValues()
	{
		_lowValues = null;
		_highValues = null;
	}
}
