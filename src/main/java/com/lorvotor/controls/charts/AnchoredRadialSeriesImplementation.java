package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

import java.util.Objects;

/**
 *  Represents the base class for all anchored radial series.
 */
public abstract class AnchoredRadialSeriesImplementation extends RadialBaseImplementation 
{
	/**
	 * Holds prepareFrame's working values as fields. The anonymous Func and Clipper objects
	 * capture them, and Java only allows effectively final locals to be captured.
	 */
	class PrepareFrameState 
	{
		public Rect frame_ViewportRect;
		public RadialFrame frame_Frame;
		public Rect frame_WindowRect;
		public double frame_Offset;
		public RadialBaseView frame_View;
		public int frame_LastBucket;
	}

	//region Constants
	public static final String ValueColumnPropertyName = "ValueColumn";
	public static final String ValueMemberPathPropertyName = "ValueMemberPath";

	
	public static DependencyProperty valueMemberPathProperty = 
		 DependencyProperty.register(ValueMemberPathPropertyName, String.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata((String)null, 
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged(ValueMemberPathPropertyName, e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	public static DependencyProperty trendLineTypeProperty = 
		 DependencyProperty.register("TrendLineType", TrendLineType.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata(TrendLineType.NONE, 
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	public static DependencyProperty trendLineBrushProperty = 
		 DependencyProperty.register("TrendLineBrush", Brush.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata((Brush)null, 
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	public static DependencyProperty actualTrendLineBrushProperty = 
		 DependencyProperty.register("ActualTrendLineBrush", Brush.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata((Brush)null, 
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	/**
	 * The default of 1.5 is converted to pixel units for the device.
	 */
	public static DependencyProperty trendLineThicknessProperty = 
		 DependencyProperty.register("TrendLineThickness", Double.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), 
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	public static DependencyProperty trendLineDashCapProperty = 
		 DependencyProperty.register("TrendLineDashCap", PenLineCap.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata(PenLineCap.FLAT, 
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	public static DependencyProperty trendLineDashArrayProperty = 
		 DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata(
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	public static DependencyProperty trendLinePeriodProperty = 
		 DependencyProperty.register("TrendLinePeriod", Integer.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata(7, 
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	public static DependencyProperty trendLineZIndexProperty = 
		 DependencyProperty.register("TrendLineZIndex", Integer.class, 
			 AnchoredRadialSeriesImplementation.class, new PropertyMetadata(1, 
				new PropertyChangedCallback()
				{
					public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
					{
						((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
					}
				}							 
			 ));
	
	// #endregion Constants

	protected Point terminationPoint = new Point(0,0);

	/**
	 *  Creates a new view for this series when hooked up to a new series viewer.
	 */
	@Override
	protected SeriesView createView() {
		return new AnchoredRadialSeriesView(this);
	}

	@Override
	public void onViewCreated(SeriesView view) {
		super.onViewCreated(view);
		// A typed reference to the view is kept, because the trend line manager, bucket calculator
		// and markers are reached through it.
		this.setAnchoredRadialView((AnchoredRadialSeriesView)view);
	}

	private AnchoredRadialSeriesView _anchoredRadialView;
	public AnchoredRadialSeriesView setAnchoredRadialView(AnchoredRadialSeriesView value)
	{
		return _anchoredRadialView = value;
	}
	public AnchoredRadialSeriesView getAnchoredRadialView()
	{
		return _anchoredRadialView;
	}

	private RadialFrame _thumbnailFrame;
	private RadialFrame _alternateFrame;
	private CategoryLineRasterizer _lineRasterizer;
	private IFastItemColumn__1<Double> _valueColumn;

	/**
	 *  Creates a new instance of the <see cref="AnchoredRadialSeriesImplementation"/> class.
	 */
	public AnchoredRadialSeriesImplementation()
	{
		this.setThumbnailFrame(new RadialFrame(3));
		this.setLineRasterizer(new CategoryLineRasterizer());
	}

	public CategoryLineRasterizer setLineRasterizer(CategoryLineRasterizer value)
	{
		return _lineRasterizer = value;
	}
	public CategoryLineRasterizer getLineRasterizer()
	{
		return _lineRasterizer;
	}

	/**
	 *  Returns the index of the data point that is found at or lower than the given time.
	 * @param timestamp The point to search for an index on the category axis.
	 * @param inclusive Whether to return the exact point if its found.
	 */
	@Override
	public int getPreviousOrExactIndex(Point timestamp, boolean inclusive)
	{
		return this.getPreviousOrExactIndexHelper(timestamp, inclusive, this.getAngleAxis(), null, this.getValueColumn());
	}

	/**
	 *  Returns the index of the data point that is found at or higher than the given time.
	 * @param timestamp The point to search for an index on the category axis.
	 * @param inclusive Whether to return the exact point if its found.
	 */
	@Override
	public int getNextOrExactIndex(Point timestamp, boolean inclusive)
	{
		return this.getNextOrExactIndexHelper(timestamp, inclusive, this.getAngleAxis(), null, this.getValueColumn());
	}

	@Override
	protected double getDistanceToIndex(Point point, int index, AxisImplementation axis, ScalerParams effectiveViewport, double offset)
	{
		if (this.getValueColumn() == null)
		{
			// With no values, every index is infinitely far away, so none is ever picked as
			// nearest.
			return Double.POSITIVE_INFINITY;
		}
		return this.getDistanceToIndexHelper(point, index, this.getAngleAxis(), effectiveViewport, offset, this.getValueColumn().getCount(), null);
	}

	/**
	 *  Returns the value along the axis at the given time.
	 * @param timestamp The point at which to return the data value.
	 */
	@Override
	public double getSeriesValue(Point timestamp, boolean noInterpolate, boolean inclusive)
	{
		double offset = this.getOffset(this.getAngleAxis(), this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams scalerParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getAngleAxis().getIsInverted());
		scalerParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
		return this.getSeriesValueHelper(this.getValueColumn(), timestamp, this.getAngleAxis(), scalerParams, offset, null, noInterpolate, inclusive);
	}

	/**
	 *  Returns the Point series value paired to an axis value.
	 * @param timestamp The point at which to return the data value.
	 */
	@Override
	public Point getSeriesValuePosition(Point timestamp, boolean noInterpolate, boolean inclusive)
	{
		// Without both axes and a non-empty window and viewport there is no position, and NaN
		// coordinates signal that.
		if (this.getValueAxis() == null || this.getAngleAxis() == null || this.getView() == null || this.getView().getWindowRect().getIsEmpty() || this.getView().getViewport().getIsEmpty())
		{
			return new Point(Double.NaN, Double.NaN);
		}

		ScalerParams valueScalerParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getValueAxis().getIsInverted());
		valueScalerParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());

		double value = this.getSeriesValue(timestamp, noInterpolate, inclusive);
		double valueScaledValue = this.getValueAxis().getScaledValue(value, valueScalerParams);

		double angle;

		angle = this._axes.getAngleTo(timestamp);
		if (!noInterpolate && this.getAngleAxis() != null) // we should really be checking that the angle is degenerate (associated with multiple indices) rather than that it's a category axis
		{
			// find surrounding angles
			int previous = this.getPreviousOrExactIndex(timestamp, inclusive);
			int next = this.getNextOrExactIndex(timestamp, inclusive);

			double offset = this.getOffset(this.getAngleAxis(), this.getView().getWindowRect(), this.getView().getViewport());
			ScalerParams angleScalerParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getAngleAxis().getIsInverted());
			angleScalerParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();

			double distanceToPrevious = this.getDistanceToIndex(timestamp, previous, this.getAngleAxis(), angleScalerParams, offset);
			double distanceToNext = this.getDistanceToIndex(timestamp, next, this.getAngleAxis(), angleScalerParams, offset);

			// select nearest point
			angle = (distanceToNext <= distanceToPrevious) ? this.getAngleAxis().getScaledValue(next, angleScalerParams) : this.getAngleAxis().getScaledValue(previous, angleScalerParams);

			// shift to offset
			angle += offset;
		}

		double x = this._axes.getXValue(angle, valueScaledValue, this.getView().getWindowRect(), this.getView().getViewport());
		double y = this._axes.getYValue(angle, valueScaledValue, this.getView().getWindowRect(), this.getView().getViewport());

		return new Point(x, y);
	}

	/**
	 *  Gets or sets the name of the column on the FastItemsSource from which to get the values.
	 */
	public String setValueMemberPath(String value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.valueMemberPathProperty, value);
		return value;
	}
	public String getValueMemberPath()
	{
		return (String)this.getValue(AnchoredRadialSeriesImplementation.valueMemberPathProperty);
	}
	private IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value)
	{
		// The change notification fires only when the column reference actually changes.
		if (this._valueColumn != value)
		{
			IFastItemColumn__1<Double> _oldValue = this._valueColumn;
			this._valueColumn = value;
			this.raisePropertyChanged("ValueColumn", _oldValue, value);
		}
		return value;
	}
	public IFastItemColumn__1<Double> getValueColumn()
	{
		return this._valueColumn;
	}

	/**
	 *  Gets or sets the trend line type that overlays the rest of the points in the series.
	 */
	public TrendLineType setTrendLineType(TrendLineType value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.trendLineTypeProperty, value);
		return value;
	}
	public TrendLineType getTrendLineType()
	{
		return (TrendLineType)this.getValue(AnchoredRadialSeriesImplementation.trendLineTypeProperty);
	}

	/**
	 *  Gets or sets the brush to use to fill the trend line. 
	 *  Setting this value overrides the series&#39; TrendLineBrush indexed property.
	 */
	public Brush setTrendLineBrush(Brush value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.trendLineBrushProperty, value);
		return value;
	}
	public Brush getTrendLineBrush()
	{
		return (Brush)this.getValue(AnchoredRadialSeriesImplementation.trendLineBrushProperty);
	}

	/**
	 *  Gets or sets the actual brush that will be used to fill the trend line.
	 */
	public Brush setActualTrendLineBrush(Brush value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.actualTrendLineBrushProperty, value);
		return value;
	}
	public Brush getActualTrendLineBrush()
	{
		return (Brush)this.getValue(AnchoredRadialSeriesImplementation.actualTrendLineBrushProperty);
	}

	/**
	 *  Gets or sets the scalar thickness of the trend line in pixels. The default value is 1.5.
	 */
	public double setTrendLineThickness(double value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.trendLineThicknessProperty, value);
		return value;
	}
	public double getTrendLineThickness()
	{
		return (double)this.getValue(AnchoredRadialSeriesImplementation.trendLineThicknessProperty);
	}

	/**
	 *  Gets or sets the way in which the ends of a dashed trend line will be stublified.
	 */
	public PenLineCap setTrendLineDashCap(PenLineCap value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.trendLineDashCapProperty, value);
		return value;
	}
	public PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)this.getValue(AnchoredRadialSeriesImplementation.trendLineDashCapProperty);
	}

	/**
	 *  Gets or sets an array of values that drives the drawing of the general trend line as a repeating dashed line.
	 */
	public DoubleCollection setTrendLineDashArray(DoubleCollection value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.trendLineDashArrayProperty, value);
		return value;
	}
	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)this.getValue(AnchoredRadialSeriesImplementation.trendLineDashArrayProperty);
	}

	/**
	 *  Gets or sets the number of points that will be used for moving average trend line calculations.
	 */
	public int setTrendLinePeriod(int value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.trendLinePeriodProperty, value);
		return value;
	}
	public int getTrendLinePeriod()
	{
		return (int)this.getValue(AnchoredRadialSeriesImplementation.trendLinePeriodProperty);
	}

	/**
	 *  Gets or sets the specified ZIndex for the trend line on the chart.
	 */
	public int setTrendLineZIndex(int value)
	{
		this.setValue(AnchoredRadialSeriesImplementation.trendLineZIndexProperty, value);
		return value;
	}
	public int getTrendLineZIndex()
	{
		return (int)this.getValue(AnchoredRadialSeriesImplementation.trendLineZIndexProperty);
	}

	/**
	 *  Gets the range of values the series occupies along the specified axis.
	 * @param axis The axis for which to find the series range:
	 *             observing the minimum and maximum values along that value.
	 */
	@Override
	public AxisRange getRange(AxisImplementation axis)
	{
		// Along the angle axis the series covers item indices 0 to count - 1. Along the value axis
		// it covers the column's minimum and maximum. Any other axis, or a missing or empty
		// column, gives null.
		if (axis != null && axis == this.getAngleAxis() && this.getValueColumn() != null && this.getValueColumn().getCount() > 0)
		{
			return new AxisRange(0, this.getValueColumn().getCount() - 1);
		}
		else if (axis != null && axis == this.getValueAxis() && this.getValueColumn() != null && this.getValueColumn().getCount() > 0)
		{
			return new AxisRange(this.getValueColumn().getMinimum(), this.getValueColumn().getMaximum());
		}
		return null;
	}

	/**
	 *  Overridable notification of a property change.
	 * @param oSender The series that has sent the message.
	 * @param propertyName The name of the property that has been updated.
	 * @param propertyOldVal The previous value of the property that has been updated.
	 * @param propertyNewVal The new value of the property that has been updated.
	 */
	@Override
	protected void propertyUpdatedOverride(Object oSender, String propertyName, Object propertyOldVal, Object propertyNewVal)
	{
		super.propertyUpdatedOverride(oSender, propertyName, propertyOldVal, propertyNewVal);

		// The trend line manager sees every property change first. If it consumes one, the series
		// re-renders and the thumbnail is marked for redraw, and the cases below still run.
		if (this.getAnchoredRadialView().getTrendLineManager().propertyUpdated(oSender, propertyName, propertyOldVal, propertyNewVal))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}

		NumericAxisBaseImplementation numericAxisBase = (NumericAxisBaseImplementation)Caster.dynamicCast(this.getValueAxis(), NumericAxisBaseImplementation.class);

		// Java's switch on a null String throws, so a null name is mapped to "" and matches no
		// case.
		switch (propertyName == null ? "" : propertyName)
		{
			case "FastItemsSource":
				// The old column is deregistered from the source it came from before the reference
				// is dropped.
				if (Caster.dynamicCast(propertyOldVal, IFastItemsSource.class) != null)
				{
					((IFastItemsSource)Caster.dynamicCast(propertyOldVal, IFastItemsSource.class)).deregisterColumn(this.getValueColumn());
					this.setValueColumn(null);
				}

				if (Caster.dynamicCast(propertyNewVal, IFastItemsSource.class) != null)
				{
					// Registering a new column resizes the data, so buckets are recalculated right
					// away.
					this.setValueColumn(this.registerDoubleColumn(this.getValueMemberPath()));
					this.getAnchoredRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
				}

				// When the value axis reports no range update, this path recalculates buckets and
				// renders itself.
				if (numericAxisBase != null && !numericAxisBase.updateRange())
				{
					this.getAnchoredRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
					this.renderSeries(false);
				}

				break;
			case ValueMemberPathPropertyName:
				// Without a data source there is nothing to register, and the member path is only
				// stored.
				if (this.getFastItemsSource() != null)
				{
					this.getFastItemsSource().deregisterColumn(this.getValueColumn());
					this.setValueColumn(this.registerDoubleColumn(this.getValueMemberPath()));
				}

				break;
			case "ValueColumn":
				if (numericAxisBase != null && !numericAxisBase.updateRange())
				{
					this.getAnchoredRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
					this.renderSeries(false);
				}

				break;
			case "TrendLineBrush":
				this.updateIndexedProperties();
				break;
			case "TrendLineType":
				this.notifyThumbnailAppearanceChanged();
				break;
		}
	}

	/**
	 *  Overridable handler for alerting a series to a change in its underlying data.
	 * @param action The type of change.
	 * @param startIndex Where in the data set the change took place.
	 * @param itemCount The number of items affected by the change.
	 * @param propertyName The name the property that had its data changed.
	 */
	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int startIndex, int itemCount, String propertyName)
	{
		// Structural changes alter the item count, so buckets are rebuilt before the trend line
		// manager processes the change.
		if (action == FastItemsSourceEventAction.REMOVE || action == FastItemsSourceEventAction.INSERT || action == FastItemsSourceEventAction.RESET)
		{
			this.getAnchoredRadialView().getBucketCalculator().calculateBuckets(this.getResolution());
		}

		this.getAnchoredRadialView().getTrendLineManager().dataUpdated(action, startIndex, itemCount, propertyName);

		switch (action)
		{
			case REMOVE:
			case INSERT:
				if (this.getValueAxis() != null && !this.getValueAxis().updateRange())
				{
					this.renderSeries(true);
				}

				break;
			case REPLACE:
				// A replaced item re-renders only when a member path is set and the buckets are
				// already sized.
				if (this.getValueMemberPath() != null && this.getAnchoredRadialView().getBucketCalculator().getBucketSize() > 0 && this.getValueAxis() != null && !this.getValueAxis().updateRange())
				{
					this.renderSeries(true);
				}

				break;
			case CHANGE:
				// A change to some other property of the item leaves this series alone.
				// Objects.equals tolerates a null member path.
				if (Objects.equals(propertyName, this.getValueMemberPath()) && this.getValueAxis() != null && !this.getValueAxis().updateRange())
				{
					this.renderSeries(true);
				}


				break;
			case RESET:
				if (this.getValueAxis() != null && !this.getValueAxis().updateRange())
				{
					this.renderSeries(true);
				}

				break;
		}
	}

	/**
	 * Open by default. A closed series changes repeat handling, center termination and the bucket
	 * range in prepareFrame.
	 */
	protected boolean getIsClosed()
	{
		return false;
	}

	/**
	 *  Checks if current rendering data is appropriate for rendering using the specified viewport.
	 * @param windowRect The window to use for the conversion,
	 *                   expressed as an ordered pair of minimum &amp; maximum values along each axis.
	 * @param viewport The sub-section of the window to actually draw into,
	 *                 expressed as a percentage of the control's total size.
	 * @param view The series view that contains additional rendering information.
	 * @return <c>true</c> if the current rendering data is valid for use with the viewport given; otherwise, <c>false</c>.
	 */
	@Override
	public boolean validateSeries(Rect windowRect, Rect viewport, SeriesView view)
	{
		// The base check runs first and on its own, so it is never skipped by the short-circuit
		// chain below.
		boolean baseValid = super.validateSeries(windowRect, viewport, view);
		AnchoredRadialSeriesView anchoredSeriesView = (AnchoredRadialSeriesView)view;

		// Rendering needs items, a value column, a non-empty angle axis, a finite value axis
		// range, and at least one item per bucket.
		return this.getFastItemsSource() != null
			&& this.getFastItemsSource().getCount() != 0
			&& this.getAngleAxis() != null
			&& this.getValueColumn() != null
			&& this.getAngleAxis().cachedItemsCount != 0
			&& this.getValueAxis() != null
			&& !(Double.isInfinite(this.getValueAxis().getActualMinimumValue()))
			&& !(Double.isInfinite(this.getValueAxis().getActualMaximumValue()))
			&& anchoredSeriesView.getBucketCalculator().getBucketSize() >= 1
			&& baseValid;
	}

	public double getOffsetValue()
	{
		return this.getOffset(this.getAngleAxis(), this.getView().getWindowRect(), this.getView().getViewport());
	}

	public double getCategoryWidth()
	{
		return this.getAngleAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}

	protected double getOffset(CategoryAngleAxisImplementation ca, Rect windowRect, Rect viewport)
	{
		double offset = 0;

		CategoryMode m = preferredCategoryMode(ca);

			// do not allow mode 0 unless it was explicit
		m = ((m == CategoryMode.MODE0) && (ca.getCategoryMode() != CategoryMode.MODE0)) ? CategoryMode.MODE1 : m;

		switch (m)
		{
			case MODE0:
				offset = 0.0d;
				break;
			case MODE1:
				// MODE1 puts points half a category in. For example, a category size of 0.2 gives
				// an offset of 0.1.
				offset = ca.getCategorySize(windowRect, viewport) * 0.5d;
				break;
			case MODE2:
				offset = ca.getGroupCenter(this.getMode2Index(), windowRect, viewport);
				break;
		}


		// account for inverted axes
		return ca.getIsInverted() ? -offset : offset;
	}

	/**
	 *  Prepares a frame of rendering information for this series based on the template ScalerParams used to render it.
	 * @param frame The frame to render.
	 * @param view The view containing state information about the UI thread.
	 */
	@Override
	public void prepareFrame(RadialFrame frame, RadialBaseView view)
	{
		PrepareFrameState state = new PrepareFrameState();
		state.frame_Frame = frame;
		state.frame_View = view;
//#region Set up locals
		state.frame_WindowRect = state.frame_View.getWindowRect();
		state.frame_ViewportRect = state.frame_View.getViewport();

		CategoryAngleAxisImplementation ca = this.getAngleAxis();
		NumericRadiusAxisImplementation va = this.getValueAxis();
		double axisMin = va.getActualMinimumValue();
		double axisMax = va.getActualMaximumValue();
//#endregion

		state.frame_Frame.buckets.clear();
		state.frame_Frame.markers.clear();
		state.frame_Frame.trend.clear();

		boolean includeMarkers = this.shouldDisplayMarkers();
		AnchoredRadialSeriesView radialView = (AnchoredRadialSeriesView)(Object)state.frame_View;
		CollisionAvoider collisionAvoider = new CollisionAvoider();

//#region Adjust offset based on category location

		state.frame_Offset = 0.0;

//#endregion
//#region Last bucket - includes one for final repeat if needed

		state.frame_LastBucket = state.frame_View.getBucketCalculator().getLastBucket();
		state.frame_Offset = this.getOffset(ca, state.frame_WindowRect, state.frame_ViewportRect);

//#endregion
//#region Initialize TrendLine manager, clipper, and params

		radialView.getTrendLineManager().setRadiusExtentScale(this.getValueAxis().getActualRadiusExtentScale());
		radialView.getTrendLineManager().setInnerRadiusExtentScale(this.getValueAxis().getActualInnerRadiusExtentScale());
		radialView.getTrendLineManager().setProjectX(new Func__3<Double, Double, Double>()
			{
				@Override
				public Double invoke(Double angle, Double value)
				{
				return projectX(angle.doubleValue(), value.doubleValue(), state.frame_WindowRect, state.frame_ViewportRect);
				}
			});
		radialView.getTrendLineManager().setProjectY(new Func__3<Double, Double, Double>()
			{
				@Override
				public Double invoke(Double angle, Double value)
				{
				return projectY(angle.doubleValue(), value.doubleValue(), state.frame_WindowRect, state.frame_ViewportRect);
				}
			});

		Clipper trendClipper = 
			new Object()
			{
				public Clipper invoke()
				{
					Clipper local1 = new Clipper(state.frame_ViewportRect, false);
					local1.setTarget(state.frame_Frame.trend);
					return local1;
				}
			}.invoke();

		TrendResolutionParams trendResolutionParams = 
			new Object()
			{
				public TrendResolutionParams invoke()
				{
					TrendResolutionParams local2 = new TrendResolutionParams();
					local2.setBucketSize(state.frame_View.getBucketCalculator().getBucketSize());
					local2.setFirstBucket(state.frame_View.getBucketCalculator().getFirstBucket());
					// This is read before any repeat or closed-series adjustment to
					// frame_LastBucket, so the trend line always covers the unadjusted bucket
					// range.
					local2.setLastBucket(state.frame_LastBucket);
					local2.setOffset(state.frame_Offset);
					local2.setResolution(AnchoredRadialSeriesImplementation.this.getResolution());
					local2.setViewport(state.frame_ViewportRect);
					local2.setWindow(state.frame_WindowRect);
					return local2;
				}
			}.invoke();

		radialView.getTrendLineManager().prepareLine(state.frame_Frame.trend, this.getTrendLineType(), this.getValueColumn(), this.getTrendLinePeriod(), new Func__2<Double, Double>()
			{
			@Override
			public Double invoke(Double i)
				{
			return AnchoredRadialSeriesImplementation.this.getAngleAxis().getScaledAngle(i.doubleValue());
				}
			}, new Func__2<Double, Double>()
			{
				@Override
				public Double invoke(Double i)
				{
			return AnchoredRadialSeriesImplementation.this.getValueAxis().getScaledValue(i.doubleValue());
				}
			}, trendResolutionParams, trendClipper);
//#endregion
//#region Determine whether repeat stroke is needed, and adjust maximum bucket accordingly

		if (this.repeatExists(state.frame_View))
		{
			state.frame_LastBucket--;
		}

//#endregion
//#region Create bucket information

		int lastNonEmptyBucketId;
		boolean noDataSeen = true;
		int markerId = 0;
		for (int bucketId = state.frame_View.getBucketCalculator().getFirstBucket(); bucketId <= state.frame_LastBucket; bucketId++)
		{
			lastNonEmptyBucketId = bucketId;

			// if bucket ID is beyond item count, then we're double-drawing buckets due to offset,
			// from the end of the data set at the start of the chart, or from the start at the end
			// so we'll wind it back to zero
			if (state.frame_View.getBucketCalculator().getBucketSize() * bucketId >= this.getAngleAxis().cachedItemsCount)
			{
				lastNonEmptyBucketId -= this.getAngleAxis().cachedItemsCount / state.frame_View.getBucketCalculator().getBucketSize();
			}

			float[] bucket = state.frame_View.getBucketCalculator().getBucketizerBucket(lastNonEmptyBucketId);
			if (Float.isNaN(bucket[0]))
			{
				// For a closed series with the center in view, an empty bucket after real data
				// extends the loop by one bucket. The main pass then still reaches the point drawn
				// from the center.
				if (!noDataSeen
					&& this.getIsClosed()
					&& this.centerVisible())
				{
					// reached end of data, but closed series should draw from center
					// so increase bucket count by one for main draw pass
					state.frame_LastBucket++;
				}
				continue;
			}

			// bucket[0] arrives as a category position and leaves as a scaled angle shifted by the
			// category offset. bucket[1] and bucket[2] stay values on the radius axis.
			bucket[0] = (float)(ca.getScaledAngle(bucket[0]) + state.frame_Offset);

			// Buckets whose value falls outside the axis's actual range are skipped entirely: no
			// point and no marker.
			if (bucket[1] < axisMin || bucket[1] > axisMax)
			{
				continue;
			}
			else
			{
				bucket[1] = (float)va.getScaledValue(bucket[1]);
			}

			// derive second point of bucket
			if (state.frame_View.getBucketCalculator().getBucketSize() > 1)
			{
				if (bucket[2] < axisMin || bucket[2] > axisMax)
				{
					continue;
				}
				else
				{
					bucket[2] = (float)va.getScaledValue(bucket[2]);
				}
			}
			else
			{
				// no range for this plot if bucket size is 1
				bucket[2] = bucket[1];
			}

			// A bucket counts as the start of data unless the series is closed, the center is
			// visible, nothing has been seen yet and the bucket is empty. Such a leading empty
			// bucket instead extends the range by one, so the loop still ends on real data.
			if ((!Float.isNaN(bucket[1]) && !Float.isNaN(bucket[2]))
				|| !noDataSeen
				|| (!this.getIsClosed())
				|| !this.centerVisible())
			{
				// bucket has data, so we've hit data for this series
				noDataSeen = false;
			}
			else
			{
				// no data for bucket and empty bucket was first thing seen
				// and center is displayed. Add to LastBucket for later
				state.frame_LastBucket++;
			}

			state.frame_Frame.buckets.add(bucket);

			if (includeMarkers)
			{
				// The marker's data item index is clamped to the last item, because the last
				// bucket can begin past the end of the data. Example: bucket 25 of size 4 over 98
				// items gives min(100, 97) = 97.
				int trueIndex = Math.min(lastNonEmptyBucketId * state.frame_View.getBucketCalculator().getBucketSize(), this.getFastItemsSource().getCount() - 1);
				double x = this._axes.getXValue(bucket[0], bucket[1], state.frame_WindowRect, state.frame_ViewportRect);
				double y = this._axes.getYValue(bucket[0], bucket[1], state.frame_WindowRect, state.frame_ViewportRect);
				// An 11 x 11 box starting 5 px up and to the left of the point. CollisionAvoider
				// uses it to drop markers that would overlap ones already placed.
				Rect markerRect = new Rect(x - 5, y - 5, 11, 11);

				// markerId advances only for markers actually kept. The marker views therefore
				// line up one-to-one with frame.markers, and the final setCount trims the rest.
				if (Double.isNaN(x) || Double.isNaN(y) || Double.isInfinite(x) || Double.isInfinite(y) || !collisionAvoider.tryAdd(markerRect))
				{
					continue;
				}

				state.frame_Frame.markers.add(new Point(x, y));
				((DataContext)Caster.dynamicCast(((Marker)state.frame_View.getMarkers().getItem(markerId))
						.getContent(),
						DataContext.class))
					.setItem(this.getFastItemsSource().getItem(trueIndex));
				markerId++;
			}
		}
		// finalize count
		state.frame_View.getMarkers().setCount(markerId);

//#endregion
	}

	private double projectX(double i, double v, Rect windowRect, Rect viewport)
	{
		return _axes.getXValue(i, v, windowRect, viewport);
	}

	private double projectY(double i, double v, Rect windowRect, Rect viewport)
	{
		return _axes.getYValue(i, v, windowRect, viewport);
	}

	private boolean repeatExists(RadialBaseView view)
	{
		AnchoredRadialSeriesView radialview = (AnchoredRadialSeriesView)(Object)view;

		// A repeat happens only for an open series whose buckets start at 0 and end exactly at the
		// item count.
		return !this.getIsClosed()
			&& radialview.getBucketCalculator().getFirstBucket() == 0
			&& radialview.getBucketCalculator().getLastBucket() == this.getAngleAxis().cachedItemsCount;
	}

	public Clipper getLineClipper(List__1<float[]> slicedData, int firstVisibleIndex, SeriesView view)
	{
		Clipper lineClipper;
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		if (firstVisibleIndex <= -1 || windowRect.getIsEmpty() || viewport.getIsEmpty())
		{
			lineClipper = null;
		}
			else
		{
			// only clip horizontally when the data lies more than 2000 px outside the viewport,
			// and keep a 10 px margin around the clip rect
			double x;
			double x1 = slicedData.inner[0][0];
			double x2 = viewport._left - 2000;
			if (x1 < x2)
			{
				x = viewport._left - 10;
			}
			else
			{
				x = Double.NaN;
			}
			// Vertically the clip box is always the viewport grown by 10 px on each side.
			double y = viewport._bottom + 10;
			double left = x;
			double right;
			double x3 = slicedData.inner[firstVisibleIndex][0];
			double x4 = viewport._right + 2000;
			if (x3 > x4)
			{
				right = viewport._right + 10;
			}
			else
			{
				right = Double.NaN;
			}
			double right1 = right;
			double top = viewport._top - 10;
			lineClipper = new Clipper(left, y, right1, top, false);
		}
		return lineClipper;
	}

	public void terminatePolygon(PointCollection terminatedPoints, PointCollection lineExtrusions, PointCollection fillExtrusions, PointCollection positiveLineExtrusions, boolean testIfCenterIsHidden)
	{
		// Both collections must be non-empty because their first point is read to close the shape.
		// The polygon closes through the termination point and back to its start. If
		// testIfCenterIsHidden is false, this happens whether or not the center is visible.
		if (terminatedPoints.getCount() > 0
			&& positiveLineExtrusions.getCount() > 0
			&& (!testIfCenterIsHidden || this.centerNotVisible()))
		{
			terminatedPoints.add(this.terminationPoint);
			terminatedPoints.add(terminatedPoints.inner[0]);
			positiveLineExtrusions.add(this.terminationPoint);
			positiveLineExtrusions.add(positiveLineExtrusions.inner[0]);
		}
	}

	private boolean centerVisible()
	{
		return !this.centerNotVisible();
	}

	private boolean centerNotVisible()
	{
		// The window rect is in unit coordinates, where (0.5, 0.5) is the center of the radial
		// plot.
		return !this.getView().getWindowRect().containsPoint(new Point(.5d, .5d));
	}

	/**
	 *  Overridable method called when the chart needs to remove all trace of the series from the UI.
	 * @param removeMarkers Whether the markers should be removed as well.
	 * @param view The view to operate on.
	 */
	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		AnchoredRadialSeriesView anchoredRadialView = (AnchoredRadialSeriesView)(Object)view;
		if (wipeClean)
		{
			anchoredRadialView.getMarkers().clear();
		}

		anchoredRadialView.getTrendLineManager().clearPoints();
	}

	/**
	 *  Renders the frame of rendering information for this series for the given view.
	 * @param frame The frame to render.
	 * @param view The view to use for display information.
	 */
	@Override
	public void renderFrame(RadialFrame frame, RadialBaseView view)
	{
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();

		AnchoredRadialSeriesView anchoredRadialView = (AnchoredRadialSeriesView)(Object)view;

		// Rasterize the trend line.
		anchoredRadialView.getTrendLineManager().rasterizeTrendLine(frame.trend);

		// Markers are rasterized after the trend line so they come from the same prepared frame.
		CategoryMarkerManager.rasterizeMarkers(this, frame.markers, anchoredRadialView.getMarkers(), this.getUseLightweightMarkers());

		// render the markers.
		anchoredRadialView.renderMarkers();

		this.applyClipping(viewport, windowRect, anchoredRadialView);
	}

	private void applyClipping(Rect viewport, Rect windowRect, AnchoredRadialSeriesView anchoredView)
	{
		anchoredView.applyClipping(viewport, windowRect);
	}

	@Override
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();

		// Trend brush updates are skipped while the series index is negative.
		if (this.getIndex() < 0)
		{
			return;
		}

		this.getAnchoredRadialView().updateTrendlineBrush();
	}

	/**
	 *  Returns a data item for a given underlying element, and relative point within that element.
	 * @param element The target
	 * @param relativePoint The point position along the target.
	 */
	@Override
	public Object item(Object element, Point relativePoint)
	{
		// the trend line has no data item
		if (element == this.getAnchoredRadialView().getTrendLineManager().getTrendPolyline())
		{
			return null;
		}

		return super.item(element, relativePoint);
	}

	/**
	 *  Attempts to scroll the window so that a given data item is shown,
	 *  moving the window the minimum required to ensure the value is displayed.
	 * @param dataItem The data item to display.
	 * @return <c>true</c> if the item was found and has been scrolled into view; otherwise,<c>false</c>.
	 */
	@Override
	public boolean scrollIntoView(Object dataItem)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		int itemIndex;

//#region Check for unavailable resources

		if (windowRect.getIsEmpty() || viewport.getIsEmpty() || this.getFastItemsSource() == null)
		{
			// With no usable window, viewport or data source the index is -1, and the range check
			// below returns false.
			itemIndex = -1;
		}
		else
		{
			itemIndex = this.getFastItemsSource().indexOf(dataItem);
		}

		if (this.getAngleAxis() == null || this.getValueColumn() == null || this.getValueAxis() == null)
		{
			return false;
		}

//#endregion
//#region Check that item is in range for index axis

		if (itemIndex < 0 || itemIndex > this.getValueColumn().getCount() - 1)
		{
			return false;
		}

//#endregion
//#region Locate item data and exit cleanly if NaN, otherwise move dataview window to show it

		double indexProj = this.getAngleAxis().getScaledAngle(itemIndex);
		double value = this.getValueAxis().getScaledValue(this.getValueColumn().getItem(itemIndex).doubleValue());
		// A NaN value still scrolls to the item's angle, at a radius halfway between the inner and
		// outer extents. Example: extents 0.1 and 0.9 give 0.5.
		value = (Double.isNaN(value)) ? (this.getValueAxis().getActualInnerRadiusExtentScale() + this.getValueAxis().getActualRadiusExtentScale()) / 2 : value;
		// The polar position is mapped into unit window coordinates centered on (0.5, 0.5).
		double targetX = java.lang.Math.cos(indexProj) * value + .5;
		double targetY = java.lang.Math.sin(indexProj) * value + .5;
		if (!Double.isNaN(targetX))
		{
			// The window only moves when the target lies within 10% of an edge. The target is then
			// shifted 40% of the window size inward before the window is recentered on it.
			if (targetX < windowRect._left + (windowRect._width * .1))
			{
				targetX += windowRect._width * .4;
				windowRect.setX(targetX - (windowRect._width * 0.5));
			}
			if (targetX > windowRect._right - (windowRect._width * .1))
			{
				windowRect.setX((targetX - (windowRect._width * .4)) - (windowRect._width * 0.5));
			}
		}
		if (!Double.isNaN(targetY))
		{
			if (targetY < windowRect._top + (windowRect._height * 0.1))
			{
				targetY += windowRect._height * 0.4;
				windowRect.setY(targetY - (windowRect._height * 0.5));
			}
			if (targetY > windowRect._bottom - (windowRect._height * 0.1))
			{
				windowRect.setY((targetY - (windowRect._height * 0.4)) - (windowRect._height * 0.5));
			}
		}
		if (this.getSyncLink() != null)
		{
			this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
		}
		return itemIndex >= 0;
	}

	public RadialFrame setThumbnailFrame(RadialFrame value)
	{
		return _thumbnailFrame = value;
	}
	public RadialFrame getThumbnailFrame()
	{
		return _thumbnailFrame;
	}


	/**
	 *  Prepares and renders the current data into the small preview image for this series.
	 * @param windowRect The window expressed as an ordered pair of minimum &amp; maximum values along each axis
	 * @param renderSurface The render surface managing the scene graph.
	 */
	@Override
	public void renderThumbnail(Rect windowRect, RenderSurface renderSurface)
	{
		super.renderThumbnail(windowRect, renderSurface);

		// The surface is prepared on both paths. A clean thumbnail just reuses what was drawn
		// before.
		if (!this.getThumbnailDirty())
		{
			this.getView().prepSurface(renderSurface);
			return;
		}
		this.getView().prepSurface(renderSurface);

		AnchoredRadialSeriesView thumbnailView = (AnchoredRadialSeriesView)Caster.dynamicCast(this.getThumbnailView(), AnchoredRadialSeriesView.class);
		// Thumbnail buckets are sized for the thumbnail view before the validity check, which
		// depends on the bucket size.
		thumbnailView.getBucketCalculator().calculateBuckets(this.getResolution());

		if (this.clearAndAbortIfInvalid(this.getThumbnailView()))
		{
			return;

		}

		// A skipped prepare reuses the existing thumbnail frame once. The flag is then reset, so
		// the next dirty render prepares again.
		if (!this.getSkipThumbnailPrepare())
		{
			this.setThumbnailFrame(new RadialFrame(3));
			this.prepareFrame(this.getThumbnailFrame(), thumbnailView);
		}
		this.setSkipThumbnailPrepare(false);
		this.renderFrame(this.getThumbnailFrame(), thumbnailView);
		this.setThumbnailDirty(false);
	}

	private RadialFrame setAlternateFrame(RadialFrame value)
	{
		return _alternateFrame = value;
	}
	private RadialFrame getAlternateFrame()
	{
		return _alternateFrame;
	}

	/**
	 *  Overridable handler for rendering the series to a secondary view.
	 * @param windowRect The window expressed as an ordered pair of minimum &amp; maximum values along each axis
	 * @param viewport The sub-section of the window to actually draw into, expressed as a percentage of the control&#39;s total size
	 * @param renderSurface The render surface managing the scene graph.
	 * @param viewName The name of the view to render to.
	 */
	@Override
	public void renderAlternateView(Rect windowRect, Rect viewport, RenderSurface renderSurface, String viewName)
	{
		super.renderAlternateView(windowRect, viewport, renderSurface, viewName);

		SeriesView alternateView = (SeriesView)this.getAlternateViews().getItem(viewName);
		AnchoredRadialSeriesView alternateRadialView = (AnchoredRadialSeriesView)alternateView;
		alternateRadialView.getBucketCalculator().calculateBuckets(this.getResolution());

		alternateView.prepAltSurface(renderSurface);

		if (this.clearAndAbortIfInvalid(alternateRadialView))
		{
			return;
		}

		// The alternate frame is created once, then cleared and refilled on every render.
		if (this.getAlternateFrame() == null)
		{
			this.setAlternateFrame(new RadialFrame(3));
		}
		this.getAlternateFrame().clearFrame();
		this.prepareFrame(this.getAlternateFrame(), alternateRadialView);
		this.renderFrame(this.getAlternateFrame(), alternateRadialView);
	}

	/**
	 *  Allows a series to export additional values for the VisualData representation of the rendering.
	 * @param visualData The visual data representation of the series being exported.
	 */
	@Override
	protected void exportVisualDataOverride(SeriesVisualData visualData)
	{
		super.exportVisualDataOverride(visualData);

		PolyLineVisualData trendData = new PolyLineVisualData("trendLine", this.getAnchoredRadialView().getTrendLineManager().getTrendPolyline());
		trendData.getTags().add("Trend");
		visualData.getShapes().add(trendData);
	}

}
