/*
 * Base class for category series whose points come from one numeric column, read from the items
 * source through ValueMemberPath, with optional trend line styling kept as dependency properties.
 * Property changes arrive in propertyUpdatedOverride, which re-registers the column when the
 * source or path changes, resets the trend line and refreshes the y-axis range or the buckets.
 * Item changes go through dataUpdatedOverride, which rebuilds buckets and informs the trend line
 * manager. Drawing runs validateSeries, then prepareFrame (through the frame preparer), then
 * renderFrame, which rasterizes the trend line, the markers and the error bars. onViewCreated must
 * run before any code that calls getAnchoredView, because that is the only place the anchored view
 * is stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * The class also serves as the data, scaler, bucketizer and trend-line source that
 * CategoryFramePreparer reads through the interface methods near the end of the class.
 */
public abstract class AnchoredCategorySeriesImplementation extends CategorySeriesImplementation implements IIsCategoryBased, IHasSingleValueCategory, IHasCategoryTrendline
{
	public abstract void setXAxis(AxisImplementation value);

	public abstract void setYAxis(AxisImplementation value);

	/**
	 * Set only by onViewCreated. Most members below dereference it without a null check, so they
	 * need the view to exist first.
	 */
	private AnchoredCategorySeriesView _anchoredView;

	public AnchoredCategorySeriesView setAnchoredView(AnchoredCategorySeriesView value)
	{
		_anchoredView = value;
		return value;
	}

	public AnchoredCategorySeriesView getAnchoredView()
	{
		return _anchoredView;
	}

	@Override
	protected SeriesView createView()
	{
		return new AnchoredCategorySeriesView(this);
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast holds for views made by createView, which always builds an
		// AnchoredCategorySeriesView.
		this.setAnchoredView((AnchoredCategorySeriesView)view);
	}

	/**
	 * Read only by setValueColumn. While true, replacing the column raises no "ValueColumn"
	 * change, so the trend line reset and range refresh in propertyUpdatedOverride are skipped.
	 */
	private boolean _shouldSuspendChangedNotification;

	public boolean setShouldSuspendChangedNotification(boolean value)
	{
		_shouldSuspendChangedNotification = value;
		return value;
	}

	public boolean getShouldSuspendChangedNotification()
	{
		return _shouldSuspendChangedNotification;
	}

	public AnchoredCategorySeriesImplementation()
	{
		// The rasterizer is assigned before the frame preparer, which receives this series in
		// several roles plus the category view's bucket calculator.
		this.setLineRasterizer(new CategoryLineRasterizer());

		// we have to init this as well
		this.setFramePreparer(new CategoryFramePreparer(this, this.getCategoryView(), this, this, this.getCategoryView().getBucketCalculator()));
	}

	private CategoryLineRasterizer _lineRasterizer;

	public CategoryLineRasterizer setLineRasterizer(CategoryLineRasterizer value)
	{
		_lineRasterizer = value;
		return value;
	}

	public CategoryLineRasterizer getLineRasterizer()
	{
		return _lineRasterizer;
	}

	/**
	 * Like every property callback in this class, it re-raises the change under the same name, and
	 * these names match the case labels handled in propertyUpdatedOverride.
	 */
	public static DependencyProperty valueMemberPathProperty = DependencyProperty.register("ValueMemberPath", String.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata((String)null, new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("ValueMemberPath", e.getOldValue(), e.getNewValue()); } } ));
	public static final String ValueMemberPathPropertyName = "ValueMemberPath";

	public String setValueMemberPath(String value)
	{
		setValue(valueMemberPathProperty, value);
		return value;
	}

	public String getValueMemberPath()
	{
		return (String)(getValue(valueMemberPathProperty));
	}

	public static final String ValueColumnPropertyName = "ValueColumn";
	/**
	 * The column registered against the current items source for ValueMemberPath. It is null when
	 * there is no source.
	 */
	private IFastItemColumn__1<Double> valueColumn;

	public IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value)
	{
		IFastItemColumn__1<Double> oldValue = this.valueColumn;
		// Uses reference comparison, so setting the same column instance again does nothing and
		// raises nothing.
		if (oldValue != value)
		{
			this.valueColumn = value;
			if (!this.getShouldSuspendChangedNotification())
			{
				this.raisePropertyChanged(ValueColumnPropertyName, oldValue, this.valueColumn);
			}
		}
		return value;
	}

	public IFastItemColumn__1<Double> getValueColumn()
	{
		return this.valueColumn;
	}

	public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue()); } } ));

	public TrendLineType setTrendLineType(TrendLineType value)
	{
		this.setValue(trendLineTypeProperty, value);
		return value;
	}

	public TrendLineType getTrendLineType()
	{
		return (TrendLineType)this.getValue(trendLineTypeProperty);
	}

	public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata((Brush)null, new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue()); } } ));

	public Brush setTrendLineBrush(Brush value)
	{
		this.setValue(trendLineBrushProperty, value);
		return value;
	}

	public Brush getTrendLineBrush()
	{
		return (Brush)this.getValue(trendLineBrushProperty);
	}

	public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata((Brush)null, new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue()); } } ));

	public Brush setActualTrendLineBrush(Brush value)
	{
		this.setValue(actualTrendLineBrushProperty, value);
		return value;
	}

	public Brush getActualTrendLineBrush()
	{
		return (Brush)this.getValue(actualTrendLineBrushProperty);
	}

	/**
	 * The default thickness of 1.5 is converted to device pixel units once, when the property is
	 * registered.
	 */
	public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue()); } } ));

	public double setTrendLineThickness(double value)
	{
		this.setValue(trendLineThicknessProperty, value);
		return value;
	}

	public double getTrendLineThickness()
	{
		return (double)(Double)(this.getValue(trendLineThicknessProperty));
	}

	public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue()); } } ));

	public PenLineCap setTrendLineDashCap(PenLineCap value)
	{
		this.setValue(trendLineDashCapProperty, value);
		return value;
	}

	public PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)this.getValue(trendLineDashCapProperty);
	}

	/**
	 * No default value is supplied, so the dash array starts unset.
	 */
	public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue()); } } ));

	public DoubleCollection setTrendLineDashArray(DoubleCollection value)
	{
		this.setValue(trendLineDashArrayProperty, value);
		return value;
	}

	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)this.getValue(trendLineDashArrayProperty);
	}

	/**
	 * The period defaults to 7 and is handed on as a plain int.
	 */
	public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata((int)7, new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue()); } } ));

	public int setTrendLinePeriod(int value)
	{
		this.setValue(trendLinePeriodProperty, value);
		return value;
	}

	public int getTrendLinePeriod()
	{
		return (int)(Integer)(this.getValue(trendLinePeriodProperty));
	}

	/**
	 * The default z-index of 1001 is what getTrendLineZIndex returns until a value is set.
	 */
	public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, AnchoredCategorySeriesImplementation.class, new PropertyMetadata((int)1001, new PropertyChangedCallback() { public void invoke(DependencyObject object, DependencyPropertyChangedEventArgs e) { ((AnchoredCategorySeriesImplementation)Caster.dynamicCast(object, AnchoredCategorySeriesImplementation.class)).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue()); } } ));

	public int setTrendLineZIndex(int value)
	{
		this.setValue(trendLineZIndexProperty, value);
		return value;
	}

	public int getTrendLineZIndex()
	{
		return (int)(Integer)(this.getValue(trendLineZIndexProperty));
	}

	/**
	 * Pans the window so the item is not within 10% of an edge, and returns whether the item was
	 * found in the source. The new window takes effect only through the sync link.
	 */
	public boolean scrollIntoView(Object item)
	{
		double leftOffset = 0.4;
		double rightOffset = 0.4;
		double topOffset = 0.4;
		double bottomOffset = 0.4;
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();
		// A unit rect used as both window and viewport, so the scaled x and y come out in the same
		// 0 to 1 space as windowRect.
		Rect newWindowRect = new Rect(0, 0, 1, 1);
		// The index is -1 when the window or viewport is empty, when there is no source, or when
		// the item is absent. With -1 the y value stays NaN, but x is still computed.
		int newIndex = !windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getFastItemsSource() != null ? this.getFastItemsSource().indexOf(item) : -1;
		AxisImplementation xAxis = this.fetchXAxis();
		AxisImplementation yAxis = this.fetchYAxis();
		ScalerParams scalerParameters = new ScalerParams(newWindowRect, newWindowRect, xAxis != null && xAxis.getIsInverted());
		ScalerParams scalerParameters2 = new ScalerParams(newWindowRect, newWindowRect, yAxis != null && yAxis.getIsInverted());
		double xValue = Double.NaN;
		double yValue = Double.NaN;
		// The frame preparer's offset is added so x lands where the category is drawn, not at its
		// raw index position.
		xValue = (xAxis != null ? xAxis.getScaledValue((double)newIndex, scalerParameters) : Double.NaN) + (xAxis != null ? this.getFramePreparer().getOffset((ICategoryScaler)Caster.dynamicCast(xAxis, ICategoryScaler.class), scalerParameters.windowRect, scalerParameters.viewportRect) : 0);
		// The bounds check keeps getItem from reading past the column. Without a usable y axis, y
		// is left as NaN and only x panning happens.
		if (yAxis != null && this.getValueColumn() != null && newIndex >= 0 && newIndex < this.getValueColumn().getCount())
		{
			yValue = (yAxis != null ? yAxis.getScaledValue(((Double)this.getValueColumn().getItem(newIndex)).doubleValue(), scalerParameters2) : Double.NaN);
		}
		if (!Double.isNaN(xValue))
		{
			// Example: window left 0.4, width 0.2. An xValue of 0.41 is below 0.42, so it becomes
			// 0.49 and X is set to 0.39.
			if (xValue < windowRect._left + windowRect._width * 0.1) // adjust if below 10%
			{
				xValue += windowRect._width * rightOffset;
				windowRect.setX(xValue - windowRect._width * 0.5);
			}
			// Example: window left 0.4, width 0.2, right 0.6. An xValue of 0.59 is above 0.58, so
			// X becomes 0.59 - 0.08 - 0.1 = 0.41.
			if (xValue > windowRect._right - windowRect._width * 0.1) // adjust if above 90%
			{
				windowRect.setX(xValue - windowRect._width * leftOffset - windowRect._width * 0.5);
			}
		}
		if (!Double.isNaN(yValue))
		{
			if (yValue < windowRect._top + windowRect._height * 0.1) // adjust if below 10%
			{
				yValue += windowRect._height * bottomOffset;
				windowRect.setY(yValue - windowRect._height * 0.5);
			}
			if (yValue > windowRect._bottom - windowRect._height * 0.1) // adjust if above 90%
			{
				windowRect.setY(yValue - windowRect._height * topOffset - windowRect._height * 0.5);
			}
		}
		// Without a sync link the computed window is never applied, yet the method still reports
		// whether the item was found.
		if (getSyncLink() != null)
		{
			this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
		}
		return newIndex >= 0;
	}

	/**
	 * Returns the items for positions m2Start through m2End inclusive, or null when the range is
	 * out of bounds or there is no axis. Example: 2..4 gives three items, with res[0] taken from
	 * position 2. It needs a non-null value column.
	 */
	protected Object[] getCategoryItemsHelper(int m2Start, int m2End, AxisImplementation auxAxis)
	{
		Object[] res;

		IntList sortedIndices = null;

		// Because m2End must be below the count and not below m2Start, every position in the loop
		// is a valid column index.
		if (m2End < m2Start || m2Start < 0 || m2Start > this.getValueColumn().getCount() || m2End < 0 || m2End >= this.getValueColumn().getCount() || auxAxis == null)
		{
			res = (Object[])(null);
		}
		else
		{
			res = new Object[m2End - m2Start + 1];
			boolean isSorted = auxAxis.getIsSorting();
			// if this is true, then we know we can cast to ISortingAxis without failing
			sortedIndices = isSorted ? ((ISortingAxis)auxAxis).getSortedIndices() : null;

			for (int i = m2Start; i <= m2End; i++)
			{
				// On a sorting axis, a position is first mapped back to the item's original index
				// in the source.
				int originalIndex = isSorted ? sortedIndices.inner[i] : i;
				res[i - m2Start] = this.getFastItemsSource().getItem(originalIndex);
			}
		}
		return res;
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// Every property change is offered to the trend line manager first. If it claims the
		// change, the series redraws and the thumbnail is marked stale before the name-specific
		// handling below.
		if (this.getAnchoredView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}

		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case "FastItemsSource":
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(this.getValueColumn());
					// Clearing the column raises a "ValueColumn" change (unless suspended), which
					// re-enters this method in the ValueColumn case.
					this.setValueColumn(null);
				}

				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					// The new column is registered from the current ValueMemberPath, so a path set
					// before the source is honoured here.
					this.setValueColumn(this.registerDoubleColumn(this.getValueMemberPath()));
				}

				NumericAxisBaseImplementation ya = (NumericAxisBaseImplementation)Caster.dynamicCast(this.fetchYAxis(), NumericAxisBaseImplementation.class);

				if (ya != null)
				{
					// When updateRange returns false, the buckets are recalculated and the series
					// redrawn here directly.
					if (!ya.updateRange())
					{
						this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
			case "ValueMemberPath":
				if (this.getFastItemsSource() != null)
				{
					// The old column is deregistered before the new one is registered, so the
					// source does not keep both.
					this.getFastItemsSource().deregisterColumn(this.getValueColumn());
					this.setValueColumn(this.registerDoubleColumn(this.getValueMemberPath()));
				}
				// The cache is updated even when there is no source.
				this.setCachedValueMemberPath(this.getValueMemberPath());
				break;
			case "ValueColumn":
				// A new column invalidates the trend line computed from the old values.
				this.getAnchoredView().getTrendLineManager().reset();
				NumericAxisBaseImplementation yAxisImpl = (NumericAxisBaseImplementation)Caster.dynamicCast(this.fetchYAxis(), NumericAxisBaseImplementation.class);
				if (yAxisImpl != null)
				{
					if (!yAxisImpl.updateRange())
					{
						this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
						this.renderSeries(false);
					}
				}
				break;
			case "TrendLineBrush":
				// Rebinds the trend line brush between the explicit TrendLineBrush and the series
				// brush.
				this.updateIndexedProperties();
				break;
			case "ErrorBarSettings":
				this.renderSeries(false);
				break;
			case "TrendLineType":
				this.notifyThumbnailAppearanceChanged();
				break;
		}
	}

	/**
	 * Reports 0 to count - 1 for the x axis (five values give 0..4) and the column's minimum and
	 * maximum for the y axis. It returns null for any other axis or for an empty or missing
	 * column.
	 */
	public AxisRange getRange(AxisImplementation axis)
	{
		AxisRange range = null;
		if (this.getValueColumn() != null && this.getValueColumn().getCount() != 0)
		{
			if (axis == this.fetchXAxis())
			{
				range = new AxisRange(0, (double)this.getValueColumn().getCount() - 1);
			}
			else if (axis == this.fetchYAxis())
			{
				range = new AxisRange((Double)this.getValueColumn().getMinimum(), (Double)this.getValueColumn().getMaximum());
			}
		}

		return range;
	}

	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int newStartIndex, int oldStartIndex, String propName)
	{
		// Only changes that alter the item count rebuild the buckets. Other actions keep the
		// current buckets, but the trend line manager is still told about them.
		switch (action)
		{
			case RESET:
			case INSERT:
			case REMOVE:
				this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
				break;
		}
		this.getAnchoredView().getTrendLineManager().dataUpdated(action, newStartIndex, oldStartIndex, propName);
	}

	protected double getTransitionFromZeroValue()
	{
		return this.getWorldZeroValue(this.getCategoryView());
	}

	/**
	 * Returns the pixel position of the y axis reference value, used as the baseline. It falls
	 * back to 0 when the window or viewport is empty or the y axis is not a
	 * NumericYAxisImplementation.
	 */
	public double getWorldZeroValue(CategorySeriesView view)
	{
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();
		NumericYAxisImplementation yAxis = (NumericYAxisImplementation)Caster.dynamicCast(this.fetchYAxis(), NumericYAxisImplementation.class);
		double invariantZeroValue = 0;

		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty() || yAxis == null)
		{
			invariantZeroValue = 0;
		}
		else
		{
			ScalerParams params = new ScalerParams(windowRect, viewportRect, yAxis.getIsInverted());
			invariantZeroValue = yAxis.getScaledValue(yAxis.getReferenceValue(), params);
		}

		return invariantZeroValue;
	}

	/**
	 * Closes the outline down to the zero line. Example: points (10,50),(20,40) with zero 100 get
	 * (20,100) and then (10,100) appended. An empty collection is left unchanged.
	 */
	public void terminatePolygon(PointCollection points, int pointCountBeforeClip, CategorySeriesView view)
	{
		double zeroVal = this.getWorldZeroValue(view);
		if (points.getCount() > 0)
		{
			points.add(new Point(Enumerable.last(new TypeInfo(Point.class), points).getX(), zeroVal));
			points.add(new Point(Enumerable.first(new TypeInfo(Point.class), points).getX(), zeroVal));
		}
	}

	/**
	 * pointsToPlot is used as an index into offsets, so it must point at the last plotted entry. A
	 * value of -1 or less, or an empty window or viewport, yields no clipper.
	 */
	public Clipper getLineClipper(List__1<float[]> offsets, int pointsToPlot, Rect windowRect, Rect viewportRect)
	{
		Clipper res;

		if (pointsToPlot <= -1 || viewportRect.getIsEmpty() || windowRect.getIsEmpty())
		{
			res = (Clipper)(null);
		}
		else
		{
			double noClipValue = Double.NaN;
			double acceptableOverageLeft = 2000;
			double acceptableOverageRight = 2000;
			// Clips on the left only when the first point lies more than 2000 left of the window,
			// and then 10 beyond the edge. Example: left 0 and first x -2500 give a left of -10;
			// otherwise NaN is passed.
			double left = (double)((double)offsets.inner[0][0] < ((windowRect._left - acceptableOverageLeft)) ? windowRect._left - 10 : noClipValue);
			// Top and bottom are always clipped 10 beyond the window.
			double bottom = windowRect._bottom + 10;

			double right = (double)((double)offsets.inner[pointsToPlot][0] > windowRect._right + acceptableOverageRight ? windowRect._right + 10 : noClipValue);

			double top = windowRect._top - 10;
			res = new Clipper(left, bottom, right, top, false);
		}
		return res;
	}

	public boolean validateSeries(Rect windowRect, Rect viewportRect, SeriesView view)
	{
		boolean isValid = super.validateSeries(windowRect, viewportRect, view);
		AnchoredCategorySeriesView categoryView = (AnchoredCategorySeriesView)view;

		// Besides the base checks, drawing needs a non-empty column and a bucket size of at least
		// 1.
		if (this.getValueColumn() == null || this.getValueColumn().getCount() == 0 || categoryView.getBucketCalculator().bucketSize < 1)
		{
			isValid = false;
		}

		return isValid;
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// Acts on the given view, which may be an alternate view, so the error bars and trend
		// points of that view are the ones cleared.
		super.clearRendering(wipeClean, view);
		AnchoredCategorySeriesView categoryView = (AnchoredCategorySeriesView)view;
		categoryView.hideErrorBars();
		categoryView.getTrendLineManager().clearPoints();
	}

	/**
	 * Does nothing here. renderFrame calls it last, so an override draws error bars after the
	 * markers.
	 */
	public void renderErrorBars(CategoryFrame frame, CategorySeriesView categoryView)
	{
	}

	@Override
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.prepareFrame(frame, view);
		// Uses the frame preparer for the given view, so an alternate view is prepared with its
		// own preparer.
		this.getFramePreparer(view).prepareFrame(frame, view);
	}

	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		AnchoredCategorySeriesView av = (AnchoredCategorySeriesView)Caster.dynamicCast(view, AnchoredCategorySeriesView.class);
		// Set before the markers are rasterized, so the marker appearance in this render counts as
		// handled.
		av.setMarkerAppearanceHandled(true);
		av.getTrendLineManager().rasterizeTrendLine(frame.trend);

		if (this.shouldDisplayMarkers())
		{
			CategoryMarkerManager.rasterizeMarkers(this, frame.markers, view.getMarkers(), this.getUseLightweightMarkers());
			this.colorizeMarkers(view, frame);
			// ensure right number of markers
			view.renderMarkers();
		}

		renderErrorBars(frame, view);
	}

	/**
	 * A single frame reused for each alternate-view render, created on first use.
	 */
	private CategoryFrame _alternateFrame;

	public CategoryFrame setAlternateFrame(CategoryFrame value)
	{
		_alternateFrame = value;
		return value;
	}

	public CategoryFrame getAlternateFrame()
	{
		return _alternateFrame;
	}

	public void renderAlternateView(Rect windowRect, Rect viewportRect, RenderSurface surface, String viewName)
	{
		super.renderAlternateView(windowRect, viewportRect, surface, viewName);
		SeriesView altView = (SeriesView)this.getAlternateViews().getItem(viewName);
		CategorySeriesView categoryView = (CategorySeriesView)(altView);
		// Buckets are recalculated for the alternate view itself before validation, which checks
		// its bucket size.
		categoryView.getBucketCalculator().calculateBuckets(this.getResolution());

		altView.prepAltSurface(surface);

		// An invalid view is cleared and rendering stops before the shared alternate frame is
		// touched.
		if (this.clearAndAbortIfInvalid(categoryView))
		{
			return;
		}

		if (this.getAlternateFrame() == null)
		{
			this.setAlternateFrame(new CategoryFrame(3));
		}

		// The reused frame is cleared so no data from an earlier alternate render remains.
		this.getAlternateFrame().clearFrame();
		this.prepareFrame(this.getAlternateFrame(), categoryView);
		this.renderFrame(this.getAlternateFrame(), categoryView);
	}

	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();

		// A negative index skips the trend brush rebinding, and only the base update runs.
		if (this.getIndex() < 0)
		{
			return;
		}

		// The brush is reset before binding so that exactly one source drives it: the explicit
		// TrendLineBrush or, when that is null, the series' actual brush.
		this.getAnchoredView().resetTrendlineBrush();

		if (this.getTrendLineBrush() != null)
		{
			this.getAnchoredView().bindTrendlineBrushToActualTrendlineBrush();
		}
		else
		{
			this.getAnchoredView().bindTrendlineBrushToActualBrush();
		}
	}

	public Object item(Object shape, Point windowPoint)
	{
		Object pointerItem;
		// A hit on the trend polyline maps to no data item.
		if (shape == this.getAnchoredView().getTrendLineManager().getTrendPolyline())
		{
			pointerItem = (Object)(null);
		}
		else
		{
			pointerItem = super.item(shape, windowPoint);
		}

		return pointerItem;
	}

	public IList__1<Double> getCategoryValueColumn()
	{
		// The column itself is returned as the list of category values.
		return this.getValueColumn();
	}

	public CategoryMode getCurrentCategoryMode()
	{
		// The cast yields null when the x axis is not a category axis, and preferredCategoryMode
		// is called with that.
		return this.preferredCategoryMode((CategoryAxisBaseImplementation)Caster.dynamicCast(this.fetchXAxis(), CategoryAxisBaseImplementation.class));
	}

	public ICategoryScaler getScaler()
	{
		// Returns null when the x axis does not implement ICategoryScaler. The same cast style is
		// used for the y scaler below.
		return (ICategoryScaler)Caster.dynamicCast(this.fetchXAxis(), ICategoryScaler.class);
	}

	public IScaler getYScaler()
	{
		return (IScaler)Caster.dynamicCast(this.fetchYAxis(), IScaler.class);
	}

	public IBucketizer getBucketizer()
	{
		return this.getAnchoredView().getBucketCalculator();
	}

	public int getCurrentMode2Index()
	{
		return this.getMode2Index();
	}

	public IDetectsCollisions provideCollisionDetector()
	{
		// A new avoider is returned on each call, so no collision state is shared between callers.
		return new CollisionAvoider();
	}

	public IPreparesCategoryTrendline getTrendlinePreparer()
	{
		return this.getAnchoredView().getTrendLineManager();
	}

	/**
	 * Updated only in the ValueMemberPath case of propertyUpdatedOverride.
	 */
	private String _cachedValueMemberPath;

	protected String setCachedValueMemberPath(String value)
	{
		_cachedValueMemberPath = value;
		return value;
	}

	protected String getCachedValueMemberPath()
	{
		return _cachedValueMemberPath;
	}

	protected void exportVisualDataOverride(SeriesVisualData data)
	{
		super.exportVisualDataOverride(data);
		// The exported trend shape is named "trendLine" and tagged "Trend" so it can be told apart
		// from the series shapes added by the base export.
		PolyLineVisualData trend = new PolyLineVisualData("trendLine", this.getAnchoredView().getTrendLineManager().getTrendPolyline());
		trend.getTags().add("Trend");
		data.getShapes().add(trend);
	}
}
