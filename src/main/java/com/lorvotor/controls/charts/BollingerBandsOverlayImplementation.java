/*
 * Draws a Bollinger band overlay on a financial chart: a simple moving average of the typical
 * column, with bands at the average plus and minus Multiplier times the standard deviation over
 * the same Period. Changing Period or Multiplier, or any property the typical value is based on,
 * marks the overlay invalid. The next prepareFrame then rebuilds averageColumn and deviationColumn
 * through validateOverlay, refreshes the y axis from the band extremes, and fills the frame with
 * buckets of four floats (x, bottom, typical, top) in pixel coordinates. renderFrame passes those
 * buckets to BollingerBandsOverlayView as index accessors and applies the shared category styling
 * to the three lines and the fill.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.controls.charts.util.SafeEnumerable;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

public class BollingerBandsOverlayImplementation extends FinancialOverlayImplementation
{
	public static final String MultiplierPropertyName = "Multiplier";
	public static final String PeriodPropertyName = "Period";

	/**
	 * Defaults to 14; the callback forwards old and new values to raisePropertyChanged so
	 * propertyUpdatedOverride can react.
	 */
	public static DependencyProperty periodProperty = DependencyProperty
		.register(PeriodPropertyName, Integer.class, BollingerBandsOverlayImplementation.class,
		new PropertyMetadata(java.lang.Integer.valueOf(14), 
		new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((BollingerBandsOverlayImplementation)Caster.dynamicCast(d, BollingerBandsOverlayImplementation.class)).raisePropertyChanged(PeriodPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

	/**
	 * Defaults to 2.0 and is forwarded the same way as Period.
	 */
	public static DependencyProperty multiplierProperty = DependencyProperty
		.register(MultiplierPropertyName, Double.class, BollingerBandsOverlayImplementation.class,
		new PropertyMetadata(java.lang.Double.valueOf(2), 
		new PropertyChangedCallback()
		{
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((BollingerBandsOverlayImplementation)Caster.dynamicCast(d, BollingerBandsOverlayImplementation.class)).raisePropertyChanged(MultiplierPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

	public int setPeriod(int value)
	{
		this.setValue(periodProperty, value);
		return value;
	}

	public int getPeriod()
	{
		return (Integer)this.getValue(periodProperty);
	}

	public double setMultiplier(double value)
	{
		this.setValue(multiplierProperty, value);
		return value;
	}

	public double getMultiplier()
	{
		return (Double)this.getValue(multiplierProperty);
	}

	public BollingerBandsOverlayImplementation()
	{
		setDefaultStyleKey(BollingerBandsOverlayImplementation.class);
		previousFrame = new CategoryFrame(4);
		transitionFrame = new CategoryFrame(4);
		currentFrame = new CategoryFrame(4);
	}

	/**
	 * A property the typical value is based on invalidates the overlay before the base class sees
	 * the change. Period and Multiplier also request a render, so the next prepareFrame recomputes
	 * both columns.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (fetchTypicalBasedOn().contains(propertyName))
		{
			this.setOverlayValid(false);
		}

		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		if (propertyName != null)
		{
			switch (propertyName)
			{
				case PeriodPropertyName:
					this.setOverlayValid(false);
					this.renderSeries(false);
					break;
				case MultiplierPropertyName:
					// Multiplier moves the band extremes, so the overlay must be revalidated.
					this.setOverlayValid(false);
					this.renderSeries(false);
					break;
			}
		}
	}

	/**
	 * Refills both columns and tracks the lowest lower band and highest upper band that getRange
	 * reports; it always returns true. Example: average 100, deviation 3, multiplier 2 gives 94
	 * and 106, so minBandWidth becomes at most 94 and maxBandWidth at least 106.
	 */
	protected boolean validateOverlay()
	{
		averageColumn.clear();
		deviationColumn.clear();

		// Both enumerators read the typical column with the same period, and the loop below
		// appends to the two columns side by side.
		IEnumerator__1<Double> averageEnumerator = SeriesImplementation.sMA(new SafeEnumerable(this.getTypicalColumn()), this.getPeriod()).getEnumerator();
		IEnumerator__1<Double> deviationEnumerator = SeriesImplementation.sTDEV(new SafeEnumerable(this.getTypicalColumn()), this.getPeriod()).getEnumerator();

		// Opposite extremes let the first pair set both values; if no pair is produced they stay
		// like this and getRange returns MAX_VALUE to -MAX_VALUE.
		minBandWidth = java.lang.Double.MAX_VALUE;
		maxBandWidth = -java.lang.Double.MAX_VALUE;

		double multiplier = this.getMultiplier();

		boolean averageEnumHasNext = true;
		boolean deviationEnumHasNext = true;

		// Runs until both enumerators are exhausted. If one stream is longer, its extra values are
		// still appended to its column, but they do not affect the extremes.
		while (averageEnumHasNext || deviationEnumHasNext)
		{
			if (averageEnumerator.moveNext())
			{
				averageColumn.add(averageEnumerator.getCurrent());
			}
			else
			{
				averageEnumHasNext = false;
			}

			if (deviationEnumerator.moveNext())
			{
				deviationColumn.add(deviationEnumerator.getCurrent());
			}
			else
			{
				deviationEnumHasNext = false;
			}

			// Extremes are only updated on passes where both enumerators produced a value.
			if (averageEnumHasNext && deviationEnumHasNext)
			{
				minBandWidth = Math.min(minBandWidth, averageEnumerator.getCurrent() - deviationEnumerator.getCurrent() * multiplier);
				maxBandWidth = Math.max(maxBandWidth, averageEnumerator.getCurrent() + deviationEnumerator.getCurrent() * multiplier);
			}
		}

		return true;
	}

	private BollingerBandsOverlayView _bollingerBandsView;

	private BollingerBandsOverlayView setBollingerBandsView(BollingerBandsOverlayView value)
	{
		_bollingerBandsView = value;
		return value;
	}

	private BollingerBandsOverlayView getBollingerBandsView()
	{
		return _bollingerBandsView;
	}

	protected SeriesView createView()
	{
		return new BollingerBandsOverlayView(this);
	}

	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);

		this.setBollingerBandsView((BollingerBandsOverlayView)Caster.dynamicCast(view, BollingerBandsOverlayView.class));
	}

	private double minBandWidth;
	private double maxBandWidth;
	public DoubleList averageColumn = new DoubleList();
	public DoubleList deviationColumn = new DoubleList();

	/**
	 * Only the y axis gets a range, spanning the band extremes from the last validateOverlay;
	 * other axes, or missing columns, axis or items source, give null.
	 */
	public AxisRange getRange(AxisImplementation axis)
	{
		if (averageColumn == null || deviationColumn == null || axis == null || this.getFastItemsSource() == null)
		{
			return null;
		}

		if (axis == this.getYAxis())
		{
			return new AxisRange(minBandWidth, maxBandWidth);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Buckets store floats, so every coordinate goes through this narrowing.
	 */
	private float convertToSingle(double value)
	{
		return (float)value;
	}

	/**
	 * Rebuilds frame.buckets from scratch on each call; markers and trend are cleared and left
	 * empty.
	 */
	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		super.prepareFrame(frame, view);

		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		CategoryAxisBaseImplementation xAxis = this.getXAxis();
		NumericYAxisImplementation yAxis = this.getYAxis();

		ScalerParams xScaler = new ScalerParams(windowRect, viewport, xAxis.getIsInverted());
		ScalerParams yScaler = new ScalerParams(windowRect, viewport, yAxis.getIsInverted());

		frame.buckets.clear();
		frame.markers.clear();
		frame.trend.clear();

		ISortingAxis sortingAxis = (ISortingAxis)Caster.dynamicCast(this.getXAxis(), ISortingAxis.class);

		// With a sorting x axis whose sorted index count differs from the item count, the frame is
		// left empty.
		if (sortingAxis != null)
		{
			if (sortingAxis.getSortedIndices().getCount() != this.getFastItemsSource().getCount())
			{
				return;
			}
		}

		double offset = this.getOffset(windowRect, viewport);

		// Validation runs here, lazily, and the y axis range is refreshed before any y value is
		// scaled below.
		if (!this.getOverlayValid())
		{
			this.setOverlayValid(validateOverlay());

			if (this.getYAxis() != null)
			{
				this.getYAxis().updateRange(true);
			}
		}

		// Difference between the unscaled values at positions 2.0 and 1.0 under the current
		// scaler, used below to decide which sorted items merge into one bucket.
		float spacing = this.convertToSingle(this.getXAxis().getUnscaledValue(2.0, xScaler) - this.getXAxis().getUnscaledValue(1.0, xScaler));

		for (int i = view.getBucketCalculator().getFirstBucket(); i <= view.getBucketCalculator().getLastBucket(); i++)
		{
			double x;

			float[] bucket;

			if (sortingAxis != null)
			{
				// x comes from the item at sorted position i, while the averages are read at index
				// i of the columns.
				x = sortingAxis.getUnscaledValueAt(sortingAxis.getSortedIndices().inner[i]);
				float typicalSum = this.convertToSingle(averageColumn.inner[i]);
				float devSum = this.convertToSingle(deviationColumn.inner[i]);

				int count = 1;

				// average all following items that lie within one category spacing of this one
				while (i < view.getBucketCalculator().getLastBucket())
				{
					if (sortingAxis.getUnscaledValueAt(sortingAxis.getSortedIndices().inner[i + 1]) - x > spacing)
					{
						break;
					}

					typicalSum = typicalSum + this.convertToSingle(averageColumn.inner[i + 1]);
					devSum = devSum + this.convertToSingle(deviationColumn.inner[i + 1]);

					i++;
					count++;
				}

				double typicalValue = typicalSum / count;
				double deviationValue = devSum / count;

				// Example: averaged typical 100, deviation 3, multiplier 2 gives bottom 94,
				// typical 100, top 106.
				float bottom = this.convertToSingle(typicalValue - this.getMultiplier() * deviationValue);
				float typical = this.convertToSingle(typicalValue);
				float top = this.convertToSingle(typicalValue + deviationValue * this.getMultiplier());

				// A NaN x is left unscaled so the bucket is dropped by the check below.
				if (!java.lang.Double.isNaN(x))
				{
					x = this.convertToSingle(this.getXAxis().getScaledValue(x, xScaler));
				}
				bucket = new float [] { this.convertToSingle(x), bottom, typical, top };
			}
			else
			{
				// Without a sorting axis the bucket calculator supplies the bucket, still in
				// unscaled x.
				bucket = view.getBucketCalculator().getBucketizerBucket(i);
			}

			// Drops buckets with a NaN x, and buckets whose index times max(1, spacing) is below
			// getIgnoreFirst. Example: ignoreFirst 14 with spacing 0.5 skips buckets 0 through 13.
			double bucketSpacing = Math.max(1.0, spacing);
			if (java.lang.Float.isNaN(bucket[0]) || !(i * bucketSpacing >= this.getIgnoreFirst()))
			{
				continue;
			}

			// Sorting-axis buckets already hold a scaled x, so only the offset is added; the
			// others are scaled first.
			if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
			{
				bucket[0] += offset;
			}
			else
			{
				bucket[0] = this.convertToSingle(xAxis.getScaledValue(bucket[0], xScaler) + offset);
			}

			// The three y values are converted from data values to pixel positions.
			bucket[1] = this.convertToSingle(yAxis.getScaledValue(bucket[1], yScaler));
			bucket[2] = this.convertToSingle(yAxis.getScaledValue(bucket[2], yScaler));
			bucket[3] = this.convertToSingle(yAxis.getScaledValue(bucket[3], yScaler));

			frame.buckets.add(bucket);
		}
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);

		BollingerBandsOverlayView bollingerBandsView = (BollingerBandsOverlayView)view;
		if (bollingerBandsView != null)
		{
			bollingerBandsView.clearRendering();
		}
	}

	/**
	 * Hover values come from averageColumn, so they report the middle band; the base class is used
	 * only when that column is null.
	 */
	public double getSeriesValue(Point point, boolean thumbnail, boolean inverse)
	{
		if (averageColumn == null)
		{
			return super.getSeriesValue(point, thumbnail, inverse);
		}

		double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());

		ScalerParams scaler = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		scaler.effectiveViewportRect = this.getSeriesViewer().getViewportRect();

		return getSeriesValueHelper(ListCaster.toIListDouble(averageColumn), point, this.getXAxis(), scaler, offset, new Func__2<Point, Double>()
		{
			public Double invoke(Point point)
			{
				return getExactUnsortedItemIndex(point);
			}
		}

		, thumbnail, inverse);
	}

	/**
	 * Finds the previous index within averageColumn, resolving points through
	 * getExactUnsortedItemIndex.
	 */
	public int getPreviousOrExactIndex(Point point, boolean thumbnail)
	{
		if (averageColumn == null)
		{
			return super.getPreviousOrExactIndex(point, thumbnail);
		}
		return getPreviousOrExactIndexHelper(point, thumbnail, this.getXAxis(), new Func__2<Point, Double>()
		{
			public Double invoke(Point point)
			{
				return getExactUnsortedItemIndex(point);
			}
		}

		, ListCaster.toIListDouble(averageColumn));
	}

	/**
	 * Next-index counterpart of getPreviousOrExactIndex, over the same column.
	 */
	public int getNextOrExactIndex(Point point, boolean thumbnail)
	{
		if (averageColumn == null)
		{
			return super.getNextOrExactIndex(point, thumbnail);
		}
		return getNextOrExactIndexHelper(point, thumbnail, this.getXAxis(), new Func__2<Point, Double>()
		{
			public Double invoke(Point point)
			{
				return getExactUnsortedItemIndex(point);
			}
		}

		, ListCaster.toIListDouble(averageColumn));
	}

	/**
	 * Base validation always runs, but the series is invalid whenever the typical-value properties
	 * fail validateBasedOn.
	 */
	public boolean validateSeries(Rect windowRect, Rect viewport, SeriesView view)
	{
		boolean isSeriesValid = super.validateSeries(windowRect, viewport, view);
		if (!validateBasedOn(fetchTypicalBasedOn()))
		{
			return false;
		}
		else
		{
			return isSeriesValid;
		}
	}

	/**
	 * Rebuilds the view's shapes only when the frame is dirty, then records the frame version;
	 * styling below runs on every call.
	 */
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		super.renderFrame(frame, view);

		BollingerBandsOverlayView bollingerBandsView = (BollingerBandsOverlayView)Caster.dynamicCast(view, BollingerBandsOverlayView.class);

		if (view.checkFrameDirty(frame))
		{
			bollingerBandsView.clearRendering();

			final int bucketCount = frame.buckets.getCount();

			// x0, y0 and y1 read buckets in order (x, bottom, typical).
			Func__2<Integer, Double> x0 = new Func__2<Integer, Double>()
			{
				public Double invoke(final Integer arg)
				{
					return (Double)(double)frame.buckets.inner[arg][0];
				}
			}

			;
			// x1 and y2 read buckets in reverse, so the upper band runs right to left. Example:
			// with 3 buckets, index 0 reads bucket 2.
			Func__2<Integer, Double> x1 = new Func__2<Integer, Double>()
			{
				public Double invoke(final Integer arg)
				{
					return (Double)(double)frame.buckets.inner[bucketCount - 1 - arg][0];
				}
			}

			;
			Func__2<Integer, Double> y0 = new Func__2<Integer, Double>()
			{
				public Double invoke(final Integer arg)
				{
					return (Double)(double)frame.buckets.inner[arg][1];
				}
			}

			;
			Func__2<Integer, Double> y1 = new Func__2<Integer, Double>()
			{
				public Double invoke(final Integer arg)
				{
					return (Double)(double)frame.buckets.inner[arg][2];
				}
			}

			;
			Func__2<Integer, Double> y2 = new Func__2<Integer, Double>()
			{
				public Double invoke(final Integer arg)
				{
					return (Double)(double)frame.buckets.inner[bucketCount - 1 - arg][3];
				}
			}

			;

			bollingerBandsView.renderBands(bucketCount, x0, x1, y0, y1, y2);
			view.updateFrameVersion(frame);
		}

		GetCategoryItemsHandler getCategoryItemsHandler = new GetCategoryItemsHandler()
		{
			public Object[] invoke(int startIndex, int count)
			{
				return getCategoryItems(startIndex, count);
			}
		}

		;
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getXAxis(), getCategoryItemsHandler,
			this.getBucketSize(view), this.getFirstBucket(view));

		AssigningCategoryStyleEventArgs categoryArgs = this.renderManager.getCategoryOverrideArgs();

		List__1<float []> filteredLeftPoints = frame.buckets;
		// Category style overrides are given the full item count, not the number of visible
		// buckets.
		int bucketSize = this.getFastItemsSource().getCount();

		if (categoryArgs != null)
		{
			ScalerParams xScaler = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());

			this.performCategoryStyleOverride(filteredLeftPoints, -1, bucketSize, this.getXAxis(), xScaler, view.getIsThumbnailView());
		}

		Polyline line0 = bollingerBandsView.getLine0();
		Polyline line1 = bollingerBandsView.getLine1();
		Polyline line2 = bollingerBandsView.getLine2();
		Polygon fillArea = bollingerBandsView.getFillArea();

		// The middle line is styled first; the dash arrays are then cleared before the outer lines
		// and the fill are styled.
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		this.renderManager.initialRenderDashArray = null;
		this.renderManager.actualRenderDashArray = null;
		this.renderManager.setCategoryShapeAppearance(line0, true, false, false, true);
		this.renderManager.setCategoryShapeAppearance(line2, true, false, false, true);
		this.renderManager.setCategoryShapeAppearance(fillArea, false, true, false, false);

		// Example: render opacity 0.8 and area fill opacity 0.5 give a fill opacity of 0.4.
		fillArea.setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
	}
}
