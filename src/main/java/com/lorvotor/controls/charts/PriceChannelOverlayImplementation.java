package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.MathUtil;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * Overlay that draws a price channel: for each item, the highest high and lowest low over a
 * trailing window of Period items, shown as an upper line, a lower line and a filled band between
 * them.
 */
public class PriceChannelOverlayImplementation extends FinancialOverlayImplementation
{
	public static final String PeriodPropertyName = "Period";
	/**
	 * Period defaults to 14; a change is forwarded through raisePropertyChanged under the name
	 * "Period".
	 */
	public static DependencyProperty periodProperty = DependencyProperty.register(PeriodPropertyName, Integer.class, PriceChannelOverlayImplementation.class, new PropertyMetadata(14,
		new PropertyChangedCallback() {
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
				((PriceChannelOverlayImplementation)Caster.dynamicCast(sender, PriceChannelOverlayImplementation.class)).raisePropertyChanged(PeriodPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));

    /** 
	 * Gets or sets the time series period.
	*/
	public int setPeriod(int value)
	{
		this.setValue(periodProperty, value);
		return value;
	}

	public int getPeriod()
	{
		// The stored value is a boxed Integer, so the value must be set through setPeriod or as an
		// Integer for this cast to hold.
		return ((Integer)this.getValue(periodProperty)).intValue();
	}

    /** 
	 * Override the callback for when a property was updated.
	 * 
	 * @param sender The object that fired the event.
	 * @param propertyName The name of the property changed.
	 * @param oldValue The old value. 
	 * @param newValue The new value.
	*/
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// A change of the high or low column invalidates the overlay.
		if ("HighColumn".equals(propertyName) || "LowColumn".equals(propertyName))
		{
			// Invalidated so the next prepareFrame rebuilds the channel from the new column.
			this.setOverlayValid(false);
		}

		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// A change of the period invalidates the overlay and re-renders the series.
		if (PeriodPropertyName.equals(propertyName))
		{
			// The flag must be cleared before renderSeries, otherwise the render would reuse the
			// channel computed for the old period.
			this.setOverlayValid(false);
			this.renderSeries(false);
		}
	}

	public boolean validateSeries(Rect windowRect, Rect viewport, SeriesView view)
	{
		boolean ignored = false;
		// Base validation always runs, even when the columns below are missing.
		ignored = super.validateSeries(windowRect, viewport, view);

		// Make sure I can render the series, which requires both the High and Low columns to be defined.
		if (this.getHighColumn() == null || this.getLowColumn() == null)
		{
			return false;
		}

		return ignored;
	}

	/**
	 * Rebuilds channelTopColumn and channelBottomColumn with one entry per item. Entry i is the
	 * max high and min low of items i down to i-w+1, where w = min(period, i). With period 3, i =
	 * 5 reads items 5, 4, 3; i = 1 reads only item 1; i = 0 reads none and takes item 0 directly.
	 * Always returns true.
	 */
	protected boolean validateOverlay()
	{
		// Clear the data in the two columns we use as raw results.
		this.channelTopColumn.clear();
		// Both lists are emptied first because the loop appends, so entry i lines up with item i.
		this.channelBottomColumn.clear();

		// Determine the span
		int span = (int)MathUtil.clamp(this.getPeriod(), 0.0, this.getFastItemsSource().getCount());

		// The shorter of the two columns bounds the loop, so every index read exists in both.
		int count = Math.min(this.getHighColumn().getCount(), this.getLowColumn().getCount());

		// Read-only, sorted views of the high and low columns.
		IList__1<Double> highValuesCopy = makeReadOnlyAndEnsureSorted(getHighColumn());
		IList__1<Double> lowValuesCopy = makeReadOnlyAndEnsureSorted(getLowColumn());

		// We start marching i(the index of the item we're considering in the Price Channel) through the count.
		for (int i = 0; i < count; i++)
		{
			// Let's consider the smaller of the period, and i (i.e. the current index if smaller)
			int workingSpan = Math.min(span, i);

			// If every value in the window is NaN these sentinels survive. Narrowed to float they
			// become -Infinity and Infinity, which prepareFrame drops.
			double maxTop = -Double.MAX_VALUE; 
			double minBottom = Double.MAX_VALUE;

			// Run through the last few values (from i backwards) corresponding to the span.
			for (int j = 0; j < workingSpan; j++)
			{
				int topIndex = i - j;
				int bottomIndex = i - j;

				// Update the maxTop
				if (!Double.isNaN(highValuesCopy.getItem(topIndex)))
				{
					maxTop = Math.max(maxTop, highValuesCopy.getItem(topIndex));
				}

				// Update the minBottom
				if (!Double.isNaN(lowValuesCopy.getItem(bottomIndex)))
				{
					minBottom = Math.min(minBottom, lowValuesCopy.getItem(bottomIndex));
				}
			}

			// Reset the values for the beginning of the table
			if (i == 0)
			{
				// With no window at index 0, the first channel values are the raw first high and
				// low, NaN included.
				maxTop = highValuesCopy.getItem(0);
				minBottom = lowValuesCopy.getItem(0);
			}

			// Store the channel values for this index.
			this.channelTopColumn.add(maxTop);
			this.channelBottomColumn.add(minBottom);
		}

		return true;
	}

	/**
	 * Fills frame.buckets with {x, low, high} triples in pixel coordinates, one per visible
	 * bucket.
	 */
	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		super.prepareFrame(frame, view);

		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
   
		ScalerParams scaleX = new ScalerParams(windowRect, viewport, this.getXAxis().getIsInverted());
		ScalerParams scaleY = new ScalerParams(windowRect, viewport, this.getYAxis().getIsInverted());

		CategoryAxisBaseImplementation xAxis = this.getXAxis();
		NumericYAxisImplementation yAxis = this.getYAxis();

		frame.buckets.clear();
		frame.markers.clear();
		frame.trend.clear();

		float value[];

		double averageStep;

		ISortingAxis ordinal = (ISortingAxis)Caster.dynamicCast(this.getXAxis(), ISortingAxis.class);

		// The buckets were already cleared above, so this frame ends up empty.
		if (ordinal != null && ordinal.getSortedIndices().getCount() != this.getFastItemsSource().getCount())
		{
			// The sorted indices are out of sync with the data; skip this frame.
			return;
		}

		// The offset for translation of X.
		double offset = this.getOffset(windowRect, viewport);

		// Make sure this Price Channel is valid.
		if (!this.getOverlayValid())
		{
			// Computed lazily here, because the loop below reads the channel lists by index.
			this.setOverlayValid(validateOverlay());
		}

		// difference between unscaled vals
		float step = this.convertToSingle(this.getXAxis().getUnscaledValue(2.0, scaleX) - this.getXAxis().getUnscaledValue(1.0, scaleX));

		for (int i = view.getBucketCalculator().getFirstBucket(); i <= view.getBucketCalculator().getLastBucket(); i++)
		{
			// On a sorting axis, merge the following items that lie within one step into a single bucket.
			if (ordinal != null)
			{
				// Fill in the bucket.
				averageStep = ordinal.getUnscaledValueAt(ordinal.getSortedIndices().inner[i]);
				float maxHigh = this.convertToSingle(this.channelTopColumn.inner[i]);
				float minLow = this.convertToSingle(this.channelBottomColumn.inner[i]);

				float high;
				float low;
				float XHigh = maxHigh;
				float XLow = minLow;

				// Stops at the last bucket so that i + 1 stays in range. Merged items advance i,
				// so the outer loop does not visit them again.
				while (i < view.getBucketCalculator().getLastBucket())
				{
					// Compared against the first item of the bucket, not the previous one, so a
					// bucket spans at most one step from where it starts.
					if ((ordinal.getUnscaledValueAt(ordinal.getSortedIndices().inner[i + 1]) - averageStep) > step)
					{
						break;
					}

					high = this.convertToSingle(this.channelTopColumn.inner[i + 1]);
					low = this.convertToSingle(this.channelBottomColumn.inner[i + 1]);
					XHigh = Math.max(XHigh, high);
					XLow = Math.min(XLow, low);
					i++;
				}

				// An infinite bound comes from a window with no numeric values.
				if (!Float.isInfinite(XLow) && !Float.isInfinite(XHigh))
				{
					value = new float[] 
					{
						(convertToSingle(!Double.isNaN(averageStep) ? this.getXAxis().getScaledValue(averageStep, scaleX) : Double.NaN)),
						XLow,
						XHigh
					};
				}
				else
				{
					value = new float[] { Float.NaN, Float.NaN, Float.NaN };
				}
			}
			else
			{
				// If not ordinal, then this is the naive version without the union algorithm.
				value = view.getBucketCalculator().getBucketizerBucket(i);
			}

			// At least 1, so with step 0.5 and IgnoreFirst 3, buckets 0 to 2 are skipped.
			double adjustedStep = Math.max(1.0, step);

			// Check to see if it's a NaN, or if it's in the range of ignore therefore we should skip it.
			if (Float.isNaN(value[0]) || !(i * adjustedStep >= this.getIgnoreFirst()))
			{
				continue;
			}

			// translate x to desired start position.
			if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
			{
				// The sorting branch already scaled x, so only the offset is added. Bucketizer x
				// is unscaled and is scaled here.
				value[0] = (float)(value[0] + offset);
			}
			else
			{
				value[0] = (float)(xAxis.getScaledValue(value[0], scaleX) + offset);
			}

			// Scale the Y values accordingly.
			value[1] = (float)yAxis.getScaledValue(value[1], scaleY);
			// value[1] holds the low and value[2] the high, in both branches.
			value[2] = (float)yAxis.getScaledValue(value[2], scaleY);

			// Adds the associated X,Y set to the frame's buckets.
			frame.buckets.add(value);
		}
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);

		// Plain cast. A null view passes and is skipped below.
		PriceChannelOverlayView overlayView = (PriceChannelOverlayView)view;

		if (overlayView != null)
		{
			overlayView.clearRendering();
		}
	}

	public void renderFrame(final CategoryFrame frame, FinancialSeriesView view)
	{
		super.renderFrame(frame, view);

		final PriceChannelOverlayView overlayView = (PriceChannelOverlayView)Caster.dynamicCast(view, PriceChannelOverlayView.class);

		if (overlayView == null)
		{
			return;
		}

		// Shapes are rebuilt only when the frame changed. The styling below runs on every call.
		if (view.checkFrameDirty(frame))
		{
			// renderChannel appends points, so the old ones must go first.
			overlayView.clearRendering();

			class RenderFrameState
			{
				public int count;
				public CategoryFrame frame;
			}

			// Holder so the anonymous accessors can read the frame and count.
			final RenderFrameState state = new RenderFrameState();
			state.frame = frame;
			state.count = state.frame.buckets.getCount();

			Func__2<Integer, Double> xAt = new Func__2<Integer, Double>() {
				public Double invoke(Integer i) {
					return Double.valueOf((double)state.frame.buckets.inner[i][0]); 
				}
			};

			// Walks the buckets backwards: with count 4, i = 0 reads bucket 3.
			Func__2<Integer, Double> xAtReversed = new Func__2<Integer, Double>() {
				public Double invoke(Integer i) {
					return Double.valueOf((double)state.frame.buckets.inner[state.count - 1 - i][0]);
				}
			};

			Func__2<Integer, Double> yAt = new Func__2<Integer, Double>() {
				public Double invoke(Integer i) {
					// Index 1 is the low, so the forward pass traces the lower edge.
					return Double.valueOf((double)state.frame.buckets.inner[i][1]);
				}
			};

			Func__2<Integer, Double> yAtReversed = new Func__2<Integer, Double>() {
				public Double invoke(Integer i) {
					// Index 2 is the high, so the backward pass traces the upper edge and closes
					// the band.
					return Double.valueOf((double)state.frame.buckets.inner[state.count - 1 - i][2]);
				}
			};

			// Flatten the frame into the channel's polygon and polylines, dropping points 
			// that are very close together.
			overlayView.renderChannel(state.count, xAt, xAtReversed, yAt, yAtReversed);

			// Update version.
			view.updateFrameVersion(frame);
		}

		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getXAxis(), new GetCategoryItemsHandler() {
			public Object[] invoke(int startIndex, int count) {
				return getCategoryItems(startIndex, count);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));

		AssigningCategoryStyleEventArgs categoryAppearanceArgs = this.renderManager.getCategoryOverrideArgs();

		// Grab relevant lists.
		List__1<float[]> buckets = frame.buckets;
		int total = this.getFastItemsSource().getCount();

		// Category overrides.
		if (categoryAppearanceArgs != null)
		{
			ScalerParams scaleParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
			this.performCategoryStyleOverride(buckets, -1, total, this.getXAxis(), scaleParams, view.getIsThumbnailView());
		}

		Polyline polyline0 = overlayView.getLine0();
		Polyline polyline1 = overlayView.getLine1();
		Polygon polygon = overlayView.getFillArea();

		// Apply the category appearance to the shapes.
		this.renderManager.setCategoryShapeAppearance(polyline0, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(polyline1, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(polygon, false, true, false, false);

		// apply category opacity
		polygon.setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
	}

	protected SeriesView createView()
	{
		return new PriceChannelOverlayView(this);
	}

	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// set the proper view object.
		this.setPriceChannelOverlayView((PriceChannelOverlayView)Caster.dynamicCast(view, PriceChannelOverlayView.class));
	}

	private PriceChannelOverlayView _priceChannelOverlayView;
	private PriceChannelOverlayView setPriceChannelOverlayView(PriceChannelOverlayView value)
	{
		_priceChannelOverlayView = value;
		return value;
	}
	
	private PriceChannelOverlayView getPriceChannelOverlayView()
	{
		return _priceChannelOverlayView;
	}
	
	public PriceChannelOverlayImplementation()
	{

		this.setDefaultStyleKey(PriceChannelOverlayImplementation.class);

		// Three values per bucket, matching the {x, low, high} triples built by prepareFrame.
		this.previousFrame = new CategoryFrame(3);
		this.transitionFrame = new CategoryFrame(3);
		this.currentFrame = new CategoryFrame(3);
	}

	public double getSeriesValue(Point worldPoint, boolean includeLabel, boolean nearestSideOnly)
	{
		if (this.getSeriesViewer() == null)
		{
			// No viewer means no window rect to scale by.
			return Double.NaN;
		}

		// Values come from the computed channel, not the raw high and low columns.
		RangeValueList valueLists = new RangeValueList(
			ListCaster.toIListDouble(this.channelTopColumn),
			ListCaster.toIListDouble(this.channelBottomColumn));

		ScalerParams scaleParams = new ScalerParams(this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());

		// Aquire an offset based on the window rect and viewport.
		double offset = this.getOffset(this.getSeriesViewer().getActualWindowRect(), this.getView().getViewport());

		Func__2<Point, Double> unsortedIndices = new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		};

		return getSeriesValueHelper(valueLists, worldPoint, this.getXAxis(), scaleParams, offset, unsortedIndices, includeLabel, nearestSideOnly);
	}

	public int getNextOrExactIndex(Point point, boolean exact)
	{
		// Falls back to the base lookup when either channel list is null.
		if (this.channelTopColumn != null && this.channelBottomColumn != null)
		{
			Func__2<Point, Double> unsortedIndices = new Func__2<Point, Double>() {
				public Double invoke(Point p) {
					return getExactUnsortedItemIndex(p);
				}
			};

			RangeValueList valueLists = new RangeValueList(
				ListCaster.toIListDouble(this.channelTopColumn),
				ListCaster.toIListDouble(this.channelBottomColumn));

			CategoryAxisBaseImplementation categoryAxis = this.getXAxis();

			return getNextOrExactIndexHelper(point, exact, categoryAxis, unsortedIndices, valueLists);
		}
		else
		{
			return super.getNextOrExactIndex(point, exact);
		}
	}

	public int getPreviousOrExactIndex(Point point, boolean exact)
	{
		if (this.channelTopColumn != null && this.channelBottomColumn != null)
		{
			Func__2<Point, Double> unsortedIndices = new Func__2<Point, Double>() {
				public Double invoke(Point p) {
					return getExactUnsortedItemIndex(p);
				}
			};

			RangeValueList valueLists = new RangeValueList(
				ListCaster.toIListDouble(this.channelTopColumn),
				ListCaster.toIListDouble(this.channelBottomColumn));

			CategoryAxisBaseImplementation categoryAxis = this.getXAxis();

			return getPreviousOrExactIndexHelper(point, exact, categoryAxis, unsortedIndices, valueLists);
		}
		else
		{
			return super.getPreviousOrExactIndex(point, exact);
		}
	}

	public DoubleList channelTopColumn = new DoubleList();
	public DoubleList channelBottomColumn = new DoubleList();

	private float convertToSingle(double value)
	{
		// Doubles beyond float range become infinite, which is how the ±Double.MAX_VALUE sentinels
		// turn into the infinities prepareFrame tests for.
		return (float)value;
	}
}
