package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Frame preparer of single-valued category series: each bucket is {x, min, max} of the values it
 * covers, one marker sits on the bucket's minimum, and the trend line runs along the X axis.
 */
public class CategoryFramePreparer extends CategoryFramePreparerBase
{
	private IHasCategoryTrendline _trendlineHost;
	private IHasSingleValueCategory _valuesProvider;

	protected IHasCategoryTrendline setTrendlineHost(IHasCategoryTrendline value)
	{
		return _trendlineHost = value;
	}

	protected IHasCategoryTrendline getTrendlineHost()
	{
		return _trendlineHost;
	}

	protected IHasSingleValueCategory setValuesProvider(IHasSingleValueCategory value)
	{
		return _valuesProvider = value;
	}

	protected IHasSingleValueCategory getValuesProvider()
	{
		return _valuesProvider;
	}

	/**
	 * Defaults are installed first and replaced when the source itself implements the role.
	 */
	public CategoryFramePreparer(IIsCategoryBased source, ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost, IBucketizer bucketizer)
	{
		super(source, markersHost, viewportHost, errorBarsHost, bucketizer);
		setTrendlineHost(new DefaultCategoryTrendlineHost());
		if (Caster.dynamicCast(source, IHasCategoryTrendline.class) != null)
			setTrendlineHost((IHasCategoryTrendline)Caster.dynamicCast(source, IHasCategoryTrendline.class));
		setValuesProvider(new DefaultSingleValueProvider());
		if (Caster.dynamicCast(source, IHasSingleValueCategory.class) != null)
			setValuesProvider((IHasSingleValueCategory)Caster.dynamicCast(source, IHasSingleValueCategory.class));
	}

	@Override
	protected ValuesHolder getValues(PreparationParams p)
	{
		SingleValuesHolder holder = new SingleValuesHolder();
		holder.setValues(getValuesProvider().getCategoryValueColumn());
		return holder;
	}

	/**
	 * Writes the value at index as both ends of the temp pair (forBucket) or of the bucket pair.
	 */
	@Override
	protected void storeYValues(ValuesHolder v, int index, boolean forBucket, boolean isFragment)
	{
		float value = convertToBucket(((SingleValuesHolder)v).getValues().getItem(index));
		if (forBucket)
		{
			v.setTempY0(value);
			v.setTempY1(value);
		}
		else
		{
			v.setBucketY0(value);
			v.setBucketY1(value);
		}
	}

	/**
	 * Widens the bucket pair to take in the value at index. NaN values are skipped, and an empty
	 * (NaN) pair is seeded by the first number.
	 */
	@Override
	protected void minMaxYValues(ValuesHolder v, int index, boolean isFragment)
	{
		float value = convertToBucket(((SingleValuesHolder)v).getValues().getItem(index));
		if (Float.isNaN(value))
			return;
		v.setBucketY0(Float.isNaN(v.getBucketY0()) ? value : Math.min(v.getBucketY0(), value));
		v.setBucketY1(Float.isNaN(v.getBucketY1()) ? value : Math.max(v.getBucketY1(), value));
	}

	@Override
	protected float[] getBucketSorting(double scaledX, ValuesHolder values)
	{
		return new float[] { convertToBucket(scaledX), values.getBucketY0(), values.getBucketY1() };
	}

	/**
	 * X is scaled by the category scaler (unless already scaled, when sorted) and shifted by the
	 * offset; both Y entries are scaled by the value scaler.
	 */
	@Override
	protected void scaleBucketValues(PreparationParams p, float[] bucket, double offset, boolean sorted, ScalerParams xParams, ScalerParams yParams)
	{
		if (sorted)
			bucket[0] = (float)(bucket[0] + offset);
		else
			bucket[0] = (float)(p.getScaler().getScaledValue(bucket[0], xParams) + offset);
		bucket[1] = (float)p.getYScaler().getScaledValue(bucket[1], yParams);
		bucket[2] = (float)p.getYScaler().getScaledValue(bucket[2], yParams);
	}

	/**
	 * Places a marker at (x, bucket minimum) unless the point is not finite or its 11 x 11 box
	 * overlaps a marker already placed.
	 */
	@Override
	protected boolean prepareMarker(CategoryFrame frame, float[] bucket, IDetectsCollisions collider, int index, int count, int bucketIndex)
	{
		double x = bucket[0];
		double y = bucket[1];
		if (Double.isNaN(x) || Double.isNaN(y) || Double.isInfinite(x) || Double.isInfinite(y) || !collider.tryAdd(new Rect(x - 5, y - 5, 11, 11)))
			return false;
		frame.markers.add(new Point(x, y));
		getMarkersHost().updateMarkerTemplate(count, index, bucketIndex);
		return true;
	}

	/**
	 * Builds the trend line into the frame when a type, a preparer and a period of at least 1 are
	 * set. Positions go through the category scaler and values through the value scaler.
	 */
	@Override
	protected void prepareTrendline(final PreparationParams p, ValuesHolder vals, double offset)
	{
		IHasCategoryTrendline host = getTrendlineHost();
		if (host.getTrendLineType() == TrendLineType.NONE || host.getTrendlinePreparer() == null || host.getTrendLinePeriod() < 1)
			return;
		final ScalerParams xParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), p.getScaler().getIsInverted());
		final ScalerParams yParams = new ScalerParams(p.getWindowRect(), p.getViewportRect(), p.getYScaler().getIsInverted());
		IList__1<Double> values = ((SingleValuesHolder)vals).getValues();
		if (p.getSortingScaler() != null && p.getSortingScaler().getSortedIndices() != null)
			values = new SafeSortedReadOnlyDoubleCollection(values, ListCaster.toIListInt(p.getSortingScaler().getSortedIndices()));
		TrendResolutionParams params = new TrendResolutionParams();
		params.setBucketSize(p.getBucketSize());
		params.setFirstBucket(p.getFirstBucket());
		params.setLastBucket(p.getLastBucket());
		params.setOffset(offset);
		params.setResolution(p.getResolution());
		params.setViewport(p.getViewportRect());
		params.setWindow(p.getWindowRect());
		host.getTrendlinePreparer().prepareLine(p.getFrame().trend, host.getTrendLineType(), values, host.getTrendLinePeriod(),
			new Func__2<Double, Double>() {
				@Override
				public Double invoke(Double position) {
					return p.getScaler().getScaledValue(position, xParams);
				}
			},
			new Func__2<Double, Double>() {
				@Override
				public Double invoke(Double value) {
					return p.getYScaler().getScaledValue(value, yParams);
				}
			}, params);
	}
}
