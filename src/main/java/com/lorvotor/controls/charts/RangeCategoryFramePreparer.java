package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

public class RangeCategoryFramePreparer extends CategoryFramePreparerBase
{

	private IHasCategoryTrendline _trendlineHost;
	protected IHasCategoryTrendline setTrendlineHost(IHasCategoryTrendline value)
	{
		_trendlineHost = value;
		return value;
	}
	protected IHasCategoryTrendline getTrendlineHost()
	{
		return _trendlineHost;
	}
	private IHasHighLowValueCategory _valuesProvider;
	protected IHasHighLowValueCategory setValuesProvider(IHasHighLowValueCategory value)
	{
		_valuesProvider = value;
		return value;
	}
	protected IHasHighLowValueCategory getValuesProvider()
	{
		return _valuesProvider;
	}


	/** 
	 Create an instance.
	 
	 @param sourceObject The object providing the data.
	*/
	public RangeCategoryFramePreparer(IIsCategoryBased sourceObject)
	{
		// Every host is the same source object, cast to each role.
		this(sourceObject, (ISupportsMarkers)Caster.dynamicCast(sourceObject, ISupportsMarkers.class), (IProvidesViewport)Caster.dynamicCast(sourceObject, IProvidesViewport.class), (ISupportsErrorBars)Caster.dynamicCast(sourceObject, ISupportsErrorBars.class), (IBucketizer)Caster.dynamicCast(sourceObject, IBucketizer.class));
	}

	/** 
	 Create an instance.
	 
	 @param sourceObject The object providing the data.
	 @param markersHost The marker information provider.
	 @param viewportHost The viewport provider.
	 @param errorBarsHost The error bars provider.
	 @param bucketizer The public bucketizer.
	*/
	public RangeCategoryFramePreparer(IIsCategoryBased sourceObject, ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost, IBucketizer bucketizer)
	{
		super(sourceObject, markersHost, viewportHost, errorBarsHost, bucketizer);

		// Defaults are set first and replaced only when the source implements the interface
		// itself.
		setTrendlineHost(new DefaultCategoryTrendlineHost());

		if (Caster.dynamicCast(sourceObject, IHasCategoryTrendline.class) != null)
		{
			setTrendlineHost((IHasCategoryTrendline)Caster.dynamicCast(sourceObject, IHasCategoryTrendline.class));
		}

		setValuesProvider(new DefaultHighLowValueProvider());
		if (Caster.dynamicCast(sourceObject, IHasHighLowValueCategory.class) != null)
		{
			setValuesProvider((IHasHighLowValueCategory)Caster.dynamicCast(sourceObject, IHasHighLowValueCategory.class));
		}
	}

	/** 
	 Prepare the marker for the frame.
	 
	 @param frame The frame the marker is for.
	 @param bucket The values for this bucket.
	 @param collision The thing detecting collisions.
	 @param bucketIndex The index for the bucket.
	 @param templateIndex The index of the marker template.
	 @param markerIndex The index of the marker.
	 @return True if the marker was added; otherwise false.
	*/
	@Override
	protected boolean prepareMarker(CategoryFrame frame, float[] bucket, IDetectsCollisions collision, int bucketIndex, int templateIndex, int markerIndex)
	{
		double xValue = bucket[0];
		double lowValue = bucket[1];
		double highValue = bucket[2];
		// A marker is placed only when the X, low and high entries are all numbers. Otherwise it
		// reports that nothing was added.
		if (!Double.isNaN(xValue) && !Double.isNaN(lowValue) && !Double.isNaN(highValue))
		{
			double markerXValue = xValue;
			// The marker sits midway between low and high. For example, low 10 and high 30 place
			// it at 20.
			double markerYValue = (lowValue + highValue) / 2;

			frame.markers.add(new Point(markerXValue, markerYValue));
			getMarkersHost().updateMarkerTemplate(templateIndex, bucketIndex, markerIndex);
			return true;
		}
		return false;
	}

	/** 
	 Store the Y values to the holder.
	 
	 @param holder The values to store to.
	 @param index The index of the values in their columns.
	 @param forBucket Whether or not it is for an entire bucket value.
	 @param first Whether or not it is for the first bucket value.
	*/
	@Override
	protected void storeYValues(ValuesHolder holder, int index, boolean forBucket, boolean first)
	{
		HighLowValuesHolder yHighLowValues = (HighLowValuesHolder)holder;
		IList__1<Double> highList = yHighLowValues.getHighValues();
		IList__1<Double> lowList = yHighLowValues.getLowValues();

		double highValue = highList.getItem(index).doubleValue();
		double lowValue = lowList.getItem(index).doubleValue();
		float highBucketValue = convertToBucket(highValue);
		float lowBucketValue = convertToBucket(lowValue);
		// the min max might get swapped when the scaling is performed so we 
		// take that into account when we set values here!
		float max = (float)Math.max(highBucketValue, lowBucketValue);
		float min = (float)Math.min(highBucketValue, lowBucketValue);

		// When forBucket is set, only the temp pair is written; otherwise the bucket pair is
		// overwritten.
		if (forBucket)
		{
			yHighLowValues.setTempY0((float)min);
			yHighLowValues.setTempY1((float)max);
		}
		else
		{
			yHighLowValues.setBucketY1((float)max);
			yHighLowValues.setBucketY0((float)min);
		}
	}

	/** 
	 Store the minimum and maximum Y values to the holder.
	 
	 @param holder The values to store to.
	 @param index The index of the values in their columns.
	 @param first Whether or not it is for the first bucket value.
	*/
	@Override
	protected void minMaxYValues(ValuesHolder holder, int index, boolean first)
	{
		HighLowValuesHolder yHighLowValues = (HighLowValuesHolder)holder;
		IList__1<Double> highList = yHighLowValues.getHighValues();
		IList__1<Double> lowList = yHighLowValues.getLowValues();

		double highValue = highList.getItem(index).doubleValue();
		double lowValue = lowList.getItem(index).doubleValue();
		float highBucketValue = convertToBucket(highValue);
		float lowBucketValue = convertToBucket(lowValue);

		// NaN is skipped because Math.max and Math.min would return NaN and wipe out the running
		// extent.
		if (!Float.isNaN(highBucketValue))
		{
			yHighLowValues.setBucketY1((float)Math.max(yHighLowValues.getBucketY1(), highBucketValue));
			yHighLowValues.setBucketY0((float)Math.min(yHighLowValues.getBucketY0(), highBucketValue));
		}

		if (!Float.isNaN(lowBucketValue))
		{
			yHighLowValues.setBucketY1((float)Math.max(yHighLowValues.getBucketY1(), lowBucketValue));
			yHighLowValues.setBucketY0((float)Math.min(yHighLowValues.getBucketY0(), lowBucketValue));
		}
	}

	/** 
	 Get the bucket values so that the min/max values can be determined.
	 
	 @param x The X value for the bucket.
	 @param bucketValue The bucket values.
	 @return The bucket values.
	*/
	@Override
	protected float[] getBucketSorting(double x, ValuesHolder bucketValue)
	{
		HighLowValuesHolder yHighLowValues = (HighLowValuesHolder)bucketValue;
		// Uses the same x, low, high layout that prepareMarker and scaleBucketValues read.
		return new float[] 
		{
			convertToBucket(x),
			yHighLowValues.getBucketY0(),
			yHighLowValues.getBucketY1()
		};
	}

	/** 
	 Scale the X and Y values for a bucket.
	 
	 @param p Parameters available for scaling.
	 @param bucket The values for the bucket to scale.
	 @param xOffset The amount to offset X by.
	 @param hasModifiedX Whether or not the X-axis has already been scaled to the window for this frame.
	 @param xScalerParams The X-axis scaling parameters.
	 @param yScalerParams The Y-axis scaling parameters.
	*/
	@Override
	protected void scaleBucketValues(PreparationParams p, float[] bucket, double xOffset, boolean hasModifiedX, ScalerParams xScalerParams, ScalerParams yScalerParams)
	{
		// If X was already scaled to the window, only the offset is added; scaling again would
		// apply it twice.
		if (hasModifiedX)
		{
			bucket[0] = (float)(bucket[0] + xOffset);
		}
		else
		{
			bucket[0] = (float)(p.getScaler().getScaledValue(bucket[0], xScalerParams) + xOffset);
		}
		// Y entries are scaled without an offset.
		bucket[1] = (float)p.getYScaler().getScaledValue(bucket[1], yScalerParams);
		bucket[2] = (float)p.getYScaler().getScaledValue(bucket[2], yScalerParams);
	}

	/** 
	 Get the Y values for the range series.
	 
	 @param p The preparation parameters to use.
	 @return The Y values.
	*/
	@Override
	protected ValuesHolder getValues(PreparationParams p)
	{
		// A new holder each call; it wraps the provider's current high and low columns.
		HighLowValuesHolder yHighLowValues = new HighLowValuesHolder();
		yHighLowValues.setHighValues(getValuesProvider().getCategoryHighColumn());
		yHighLowValues.setLowValues(getValuesProvider().getCategoryLowColumn());
		return yHighLowValues;
	}


}
