/*
 * Supplies the shared base behaviour for chart series: it builds and owns a SeriesView, plus an
 * optional thumbnail view and named alternate views, keeps styling and data settings as dependency
 * properties, and turns pointer positions into item indices, values and pixel positions. Each
 * dependency-property callback calls raisePropertyChanged, which fires PropertyChanged and the
 * PropertyUpdated delegate. The constructor subscribes propertyUpdatedOverride to that delegate,
 * so one switch reacts to each property by re-rendering, re-resolving brushes or moving event
 * subscriptions. Attaching a viewer subscribes to its events and to its content manager, whose
 * callback drives doRenderSeries. Mouse entry, movement and exit feed tooltips and start or end
 * highlights through the viewer's highlighting manager.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.DoubleAnimator;
import com.lorvotor.EasingFunctionHandler;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.data.Binding;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/** 
 Series is the base class for all series types in the <b>XamDataChart</b>.
 */
public abstract class SeriesImplementation extends Control implements INotifyPropertyChanged, IProvidesViewport
{
	/**
	 * These name constants are the strings the static property callbacks pass to
	 * raisePropertyChanged, and many of them are also case labels in propertyUpdatedOverride. A
	 * value changed here must stay in step with both places, or the matching case stops reacting.
	 */
	private static final String ActualAreaFillOpacityPropertyName = "ActualAreaFillOpacity";
	public static final String ActualBrushPropertyName = "ActualBrush";
	public static final String ActualOutlinePropertyName = "ActualOutline";
	private static final int AnimationTickMilliseconds = 10;
	private static final String AreaFillOpacityPropertyName = "AreaFillOpacity";
	public static final String BrushPropertyName = "Brush";
	private static final double CLOSENESS_FACTOR = 1e-07;
	public static final String DashArrayPropertyName = "DashArray";
	public static final String DashCapPropertyName = "DashCap";
	public static final String DiscreteLegendItemTemplatePropertyName = "DiscreteLegendItemTemplate";
	public static final String EndCapPropertyName = "EndCap";
	public static final String FastItemsSourcePropertyName = "FastItemsSource";
	public static final String IndexPropertyName = "Index";
	public static final String IsDropShadowEnabledPropertyName = "IsDropShadowEnabled";
	public static final String IsHighlightingEnabledPropertyName = "IsHighlightingEnabled";
	public static final String ItemsSourcePropertyName = "ItemsSource";
	public static final String LegendItemBadgeTemplatePropertyName = "LegendItemBadgeTemplate";
	public static final String LegendItemTemplatePropertyName = "LegendItemTemplate";
	public static final String LegendItemVisibilityPropertyName = "LegendItemVisibility";
	public static final String LineJoinPropertyName = "LineJoin";
	public static final String MiterLimitPropertyName = "MiterLimit";
	public static final String MouseOverVisualStateName = "MouseOver";
	public static final String NormalVisualStateName = "Normal";
	public static final String OutlinePropertyName = "Outline";
	public static final String ResolutionPropertyName = "Resolution";
	private static final String RootCanvasName = "RootCanvas";
	public static final String SeriesViewerPropertyName = "SeriesViewer";
	public static final String ShadowBlurPropertyName = "ShadowBlur";
	public static final String ShadowColorPropertyName = "ShadowColor";
	public static final String ShadowOffsetXPropertyName = "ShadowOffsetX";
	public static final String ShadowOffsetYPropertyName = "ShadowOffsetY";
	public static final String StartCapPropertyName = "StartCap";
	public static final String SyncLinkPropertyName = "SyncLink";
	public static final String ThicknessPropertyName = "Thickness";
	public static final String TitlePropertyName = "Title";
	public static final String ToolTipPropertyName = "ToolTip";
	public static final String TransitionDurationPropertyName = "TransitionDuration";
	public static final String TransitionEasingFunctionPropertyName = "TransitionEasingFunction";
	public static final String TransitionInDurationPropertyName = "TransitionInDuration";
	public static final String TransitionInEasingFunctionPropertyName = "TransitionInEasingFunction";
	public static final String TransitionInSpeedTypePropertyName = "TransitionInSpeedType";
	public static final String TransitionProgressPropertyName = "TransitionProgress";
	public static final String TrendLineActualBrushPropertyName = "ActualTrendLineBrush";
	public static final String TrendLineBrushPropertyName = "TrendLineBrush";
	public static final String TrendLineDashArrayPropertyName = "TrendLineDashArray";
	public static final String TrendLineDashCapPropertyName = "TrendLineDashCap";
	public static final String TrendLinePeriodPropertyName = "TrendLinePeriod";
	public static final String TrendLineThicknessPropertyName = "TrendLineThickness";
	public static final String TrendLineTypePropertyName = "TrendLineType";
	public static final String TrendLineZIndexPropertyName = "TrendLineZIndex";
	private static final boolean UseDispatcherTimer = false;
	public static final String UseSingleShadowPropertyName = "UseSingleShadow";

	/**
	 * Class-wide counter read and post-incremented by the uniqueIndex field initializer, so
	 * successive instances start with 0, 1, 2 and so on. Attaching to a viewer later overwrites
	 * uniqueIndex with the viewer's own counter.
	 */
	private static int _currentUniqueIndex;

	/**
	 * Main view, created once in the constructor through createView. Rendering, tooltip, legend
	 * and visual-state calls throughout the class dereference it without a null check.
	 */
	private SeriesView _view;
	public SeriesView setView(SeriesView value)
	{
		this._view = value;
		return value;
	}

	public SeriesView getView()
	{
		return this._view;
	}

	/**
	 * Starts as Rect.getEmpty() in the constructor; only the public accessors below touch it.
	 */
	private Rect _customClipRect;
	public Rect setCustomClipRect(Rect value)
	{
		this._customClipRect = value;
		return value;
	}

	public Rect getCustomClipRect()
	{
		return this._customClipRect;
	}

	/** 
	 Initializes a new instance of the Series class.
	 */
	public SeriesImplementation()
	{
		// The thumbnail starts dirty, before any view exists, so the first thumbnail pass treats
		// it as out of date.
		this.setThumbnailDirty(true);
		this.setCustomClipRect(Rect.getEmpty());

		// createView and onViewCreated are overridable, so a subclass's versions run here during
		// base construction, before that subclass's own field initializers have run.
		this.setView(this.createView());
		// The viewport starts empty. getSeriesValuePositionHelper and
		// getExactUnsortedItemIndexHelper return NaN or -1 while it stays empty.
		this.getView().setViewport(Rect.getEmpty());
		this.onViewCreated(this.getView());
		// The DuringInit flag is true only for the duration of the view's onInit call and is
		// cleared straight after it.
		this.getView().setDuringInit(true);
		this.getView().onInit();
		this.getView().setDuringInit(false);

		this.setDefaultStyleKey(SeriesImplementation.class);

		// Handler stored in a field so the same instance can later be removed from a viewer with
		// Delegate.remove. When the viewer reports that window changes are ignored, the event is
		// dropped; otherwise both rects go to windowRectChangedOverride.
		this.seriesViewer_WindowRectChanged = new RectChangedEventHandler()
		{
			@Override
			public void invoke(Object sender, RectChangedEventArgs e)
			{
				if (SeriesImplementation.this.getSeriesViewer() != null && SeriesImplementation.this.getSeriesViewer().getIgnoreWindowChanges())
				{
					return;
				}
				SeriesImplementation.this.windowRectChangedOverride(e.getOldRect(), e.getNewRect());
			}
		};

		// Viewer and sync-link property events are routed into propertyUpdatedOverride, the same
		// switch that handles this series' own property updates. The sender argument is the viewer
		// or link, not this series.
		this.seriesViewer_PropertyUpdated = new PropertyUpdatedEventHandler()
		{
			@Override
			public void invoke(Object viewer, PropertyUpdatedEventArgs args)
			{
				SeriesImplementation.this.propertyUpdatedOverride(viewer, args.getPropertyName(), args.getOldValue(), args.getNewValue());
			}
		};

		// With a viewer attached, a data event first marks the thumbnail dirty and tells the
		// viewer its thumbnail data changed. Without one, only dataUpdatedOverride runs, and it
		// receives the event's action, position, count and property name.
		this.fastItemsSource_Event = new EventHandler__1<FastItemsSourceEventArgs>()
		{
			@Override
			public void invoke(Object sender, FastItemsSourceEventArgs args)
			{
				if (SeriesImplementation.this.getSeriesViewer() != null)
				{
					SeriesImplementation.this.setThumbnailDirty(true);
					SeriesImplementation.this.getSeriesViewer().notifyThumbnailDataChanged();
				}

				SeriesImplementation.this.dataUpdatedOverride(args.getAction(), args.getPosition(), args.getCount(), args.getPropertyName());
			}
		};

		// Combining with the current delegate keeps any handler already present, and makes
		// propertyUpdatedOverride run for every raisePropertyChanged on this series. Replacing the
		// delegate later with setPropertyUpdated would drop this self-subscription.
		this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler()
		{
			@Override
			public void invoke(Object sender, PropertyUpdatedEventArgs args)
			{
				SeriesImplementation.this.propertyUpdatedOverride(sender, args.getPropertyName(), args.getOldValue(), args.getNewValue());
			}
		}));
		{
			this.setRootCanvas(new Canvas());
			// The animator runs from 0.0 to 1.0 over getTransitionDuration milliseconds, read once
			// here. Later changes reach it only through the TransitionDuration and
			// TransitionEasingFunction case in propertyUpdatedOverride.
			this.setAnimator(new DoubleAnimator(0.0, 1.0, this.getTransitionDuration()));
			this.getAnimator().setPropertyChanged(Delegate.combine(this.getAnimator().getPropertyChanged(), new PropertyChangedEventHandler()
			{
				@Override
				public void invoke(Object sender, PropertyChangedEventArgs args)
				{
					SeriesImplementation.this.animator_PropertyChanged(sender, args);
				}
			}));
		}

		{
			// Binding VisibilityProxy to this control's own Visibility makes each Visibility
			// change run the proxy's static callback. That callback raises a VisibilityProxy
			// update, which propertyUpdatedOverride handles by re-rendering and refreshing the
			// thumbnail.
			Binding binding = new Binding("Visibility");
			{
				binding.setSource(this);
			}
			this.setBinding(SeriesImplementation.visibilityProxyProperty, binding);
		}
	}

	/**
	 * Ignores which animator property changed; every notification copies the animator's current
	 * progress into TransitionProgress, which raises its own property event in turn.
	 */
	protected void animator_PropertyChanged(Object sender, PropertyChangedEventArgs args)
	{
		this.setTransitionProgress(this.getAnimator().getTransitionProgress());
	}

	private DoubleAnimator _animator;
	public DoubleAnimator setAnimator(DoubleAnimator value)
	{
		this._animator = value;
		return value;
	}

	public DoubleAnimator getAnimator()
	{
		return this._animator;
	}

	/** 
	 Override to provide functionality that occurs when a series is attached to the viewer.
	 */
	public void onSeriesAttached()
	{
		// A fast items source is requested from the sync link only when none is set yet and both
		// the link and ItemsSource exist; an existing source is kept. The view is told about the
		// attach after the source is in place.
		if (this.getFastItemsSource() == null && this.getSyncLink() != null && this.getItemsSource() != null)
		{
			this.setFastItemsSource(((IFastItemsSourceProvider)Caster.dynamicCast(this.getSyncLink(), IFastItemsSourceProvider.class)).getFastItemsSource(this.getItemsSource()));
		}
		this.getView().onSeriesAttached();
	}

	/** 
	 Override to provide functionality that occurs when a series is detached from the viewer.
	 */
	public void onSeriesDetached()
	{
		// clearLegendItems is empty in this class.
		this.clearLegendItems();
		if (this.getFastItemsSource() != null)
		{
			// The sync link releases the source for the current ItemsSource, and whatever it
			// returns replaces FastItemsSource. That raises a FastItemsSource update, which moves
			// the data-event handler off the old source.
			if (this.getSyncLink() != null && this.getItemsSource() != null)
			{
				this.setFastItemsSource(((IFastItemsSourceProvider)Caster.dynamicCast(this.getSyncLink(), IFastItemsSourceProvider.class)).releaseFastItemsSource(this.getItemsSource()));
			}
		}
		this.getView().onSeriesDetached();
	}

	/**
	 * Each call builds a new view. The constructor, renderThumbnail and ensureAlternateView all
	 * call it, so the main, thumbnail and alternate views are separate objects of whatever type an
	 * override returns.
	 */
	protected SeriesView createView()
	{
		return new SeriesView(this);
	}

	/**
	 * Built in the constructor; the setter is private, so the canvas is fixed for the life of the
	 * series.
	 */
	private Canvas _rootCanvas;
	private Canvas setRootCanvas(Canvas value)
	{
		this._rootCanvas = value;
		return value;
	}

	public Canvas getRootCanvas()
	{
		return this._rootCanvas;
	}

	/**
	 * Empty hook that checkTransitionInterrupted calls after it resets the animator interval.
	 */
	protected void clearSpeedModifiers()
	{
	}

	/**
	 * The default -1 means no index. getSeriesValuePositionHelper calls this and
	 * getPreviousOrExactIndex when it is given no index functions.
	 */
	public int getNextOrExactIndex(Point point, boolean forTooltip)
	{
		return -1;
	}

	public int getPreviousOrExactIndex(Point point, boolean forTooltip)
	{
		return -1;
	}

	/**
	 * Positive infinity for both neighbours makes the tie test in getSeriesValuePositionHelper
	 * pick the high index, because infinity <= infinity is true. In getSeriesValueHelper the
	 * fraction becomes infinity over infinity, which is NaN.
	 */
	protected double getDistanceToIndex(Point point, int index, AxisImplementation axis, ScalerParams yParams, double offset)
	{
		return java.lang.Double.POSITIVE_INFINITY;
	}

	/**
	 * Asks the given series, not necessarily this one, for its item at the point.
	 */
	protected Object getSeriesItem(SeriesImplementation series, Point point)
	{
		return series.getItem(point);
	}

	/** 
	 A class-specific utility for better accuracy when locating a point's index to a point on the series.
	 */
	public double getExactItemIndex(Point point)
	{
		// The base widens the integer getItemIndex result, -1 by default. Floor and ceil of it are
		// equal, so the interpolating helpers see a zero fraction unless an override returns
		// fractional indices.
		return this.getItemIndex(point);
	}

	/** 
	 Measures how far the axis position of the given index lies from the interpolated position of the point.
	 */
	protected double getDistanceToIndexHelper(Point point, int index, AxisImplementation axis, ScalerParams yParams, double offset, int valueCount, Func__2<Point, Double> indexLookup)
	{
		// A missing axis or an index outside 0 to valueCount - 1 gives infinite distance, so that
		// neighbour loses any nearest-index comparison.
		if (axis == null)
		{
			return java.lang.Double.POSITIVE_INFINITY;
		}

		if (index < 0 || index > valueCount - 1)
		{
			return java.lang.Double.POSITIVE_INFINITY;
		}

		// A sorting axis places items by their sorted rank, so the neighbours are looked up
		// through its sorted indices. Otherwise the axis scales the item index itself.
		boolean isSorting = axis.getIsSorting();

		int lowIndex;
		int highIndex;

		double value = java.lang.Double.NaN;
		double value2;
		double lowValue;

		double fraction;
		if (isSorting)
		{
			ISortingAxis sortAxis = (ISortingAxis)axis;
			// indexLookup returns a fractional rank. For 3.25, lowIndex is 3, highIndex is 4 and
			// fraction is 0.25. A NaN rank casts to 0, which leaves a NaN fraction and so a NaN
			// distance.
			double correctedIndex = indexLookup.invoke(point).doubleValue();

			fraction = correctedIndex;

			lowIndex = (int)Math.floor(fraction);
			highIndex = (int)Math.ceil(fraction);
			fraction -= lowIndex;

			if (lowIndex < 0 || lowIndex >= valueCount)
			{
				lowValue = java.lang.Double.NaN;
			}
			else
			{
				// The sorted rank is mapped through getSortedIndices to the item's original
				// position, and that item's unscaled value is scaled for yParams before the
				// category offset is added.
				lowValue = axis.getScaledValue(sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[lowIndex]), yParams) + offset;
			}

			if (highIndex < 0 || highIndex >= valueCount)
			{
				value2 = java.lang.Double.NaN;
			}
			else
			{
				value2 = axis.getScaledValue(sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[highIndex]), yParams) + offset;
			}

			// When only one neighbour is out of range, it borrows the other's value, so the
			// interpolation collapses to that single position instead of producing NaN.
			if (Double.isNaN(lowValue) && !java.lang.Double.isNaN(value2))
			{
				lowValue = value2;
			}
			if (Double.isNaN(value2) && !java.lang.Double.isNaN(lowValue))
			{
				value2 = lowValue;
			}

			// The requested index was range-checked at the top, so this always fills value with
			// the scaled position of that index.
			if (index >= 0 && index < valueCount)
			{
				value = axis.getScaledValue(sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[index]), yParams) + offset;
			}
		}
		else
		{
			// Without sorting, the fractional index comes from getExactItemIndex, and axis
			// positions are computed from the index numbers directly.
			double correctedIndex = this.getExactItemIndex(point);

			fraction = correctedIndex;

			lowIndex = (int)Math.floor(fraction);
			highIndex = (int)Math.ceil(fraction);
			fraction -= lowIndex;

			if (lowIndex < 0 || lowIndex >= valueCount)
			{
				lowValue = java.lang.Double.NaN;
			}
			else
			{
				lowValue = axis.getScaledValue(lowIndex, yParams) + offset;
			}

			if (highIndex < 0 || highIndex >= valueCount)
			{
				value2 = java.lang.Double.NaN;
			}
			else
			{
				value2 = axis.getScaledValue(highIndex, yParams) + offset;
			}

			if (Double.isNaN(lowValue) && !java.lang.Double.isNaN(value2))
			{
				lowValue = value2;
			}
			if (Double.isNaN(value2) && !java.lang.Double.isNaN(lowValue))
			{
				value2 = lowValue;
			}

			if (index >= 0 && index < valueCount)
			{
				value = axis.getScaledValue(index, yParams) + offset;
			}
		}

		// Linear interpolation between the neighbours: lowValue 100, value2 140 and fraction 0.25
		// give 110. If the index itself sits at 120, the returned distance is 10.
		double interpolated = lowValue + fraction * (value2 - lowValue);

		return Math.abs(value - interpolated);
	}

	/** 
	 A class-specific utility for accessing series values within a series.
	 */
	protected double getSeriesValueHelper(IList__1<Double> valueColumn, Point point, AxisImplementation axis, ScalerParams yParams, double offset, Func__2<Point, Double> indexLookup, boolean interpolate, boolean forTooltip)
	{
		// Without a value column there is nothing to read, so the value is NaN regardless of
		// position.
		if (valueColumn == null)
		{
			return java.lang.Double.NaN;
		}
		boolean usesPresortedValueColumn = this.getUsesPresortedValueColumn();
		int lowIndex;
		int highIndex;

		// The neighbour helpers use floor and ceil of the fractional index. With forTooltip they
		// also skip past NaN values, so a tooltip lands on the nearest real data.
		lowIndex = this.getPreviousOrExactIndexHelper(point, forTooltip, axis, indexLookup, valueColumn);
		highIndex = this.getNextOrExactIndexHelper(point, forTooltip, axis, indexLookup, valueColumn);

		// Distances come from the overridable getDistanceToIndex, which returns infinity in this
		// class, so the weighting below depends on a subclass supplying real distances.
		double lowDistance = this.getDistanceToIndex(point, lowIndex, axis, yParams, offset);
		double highDistance = this.getDistanceToIndex(point, highIndex, axis, yParams, offset);

		int lowSortedIndex;
		int highSortedIndex;

		boolean isSorting = axis.getIsSorting();
		// A sorting axis yields positions in sorted order. Unless the column is already stored in
		// that order, each position is translated to its column index. Out-of-range positions such
		// as -1 pass through unchanged and fail the bounds checks further on.
		if (isSorting && !usesPresortedValueColumn)
		{
			ISortingAxis sortAxis = (ISortingAxis)axis;

			if (lowIndex >= 0 && lowIndex < sortAxis.getSortedIndices().getCount())
			{
				lowSortedIndex = sortAxis.getSortedIndices().inner[lowIndex];
			}
			else
			{
				lowSortedIndex = lowIndex;
			}

			if (highIndex >= 0 && highIndex < sortAxis.getSortedIndices().getCount())
			{
				highSortedIndex = sortAxis.getSortedIndices().inner[highIndex];
			}
			else
			{
				highSortedIndex = highIndex;
			}
		}
		else
		{
			lowSortedIndex = lowIndex;
			highSortedIndex = highIndex;
		}

		// The fraction is the low neighbour's share of the total distance. Low 10 and high 30 give
		// 0.25, which weights the blend toward the low value. The two zero checks below override
		// it; when both distances are zero, the second check wins and the fraction is 1.
		double fraction = lowDistance / (highDistance + lowDistance);

		if (lowDistance == 0.0D)
		{
			fraction = 0.0D;
		}
		if (highDistance == 0.0D)
		{
			fraction = 1.0D;
		}

		// Without interpolation the nearer neighbour wins, and a tie goes to the high one. If the
		// chosen index is outside the column, the result is NaN; it does not fall back to the
		// other neighbour.
		if (!interpolate)
		{
			if (highDistance <= lowDistance)
			{
				if (highSortedIndex >= 0 && highSortedIndex < valueColumn.getCount())
				{
					return valueColumn.getItem(highSortedIndex).doubleValue();
				}
			}
			else
			{
				if (lowSortedIndex >= 0 && lowSortedIndex < valueColumn.getCount())
				{
					return valueColumn.getItem(lowSortedIndex).doubleValue();
				}
			}
			return java.lang.Double.NaN;
		}
		else
		{
			return this.getInterpolatedSeriesValue(fraction, valueColumn, lowSortedIndex, highSortedIndex, lowIndex, highIndex, offset, isSorting);
		}
	}

	/**
	 * Blends two column values by fraction. The sorted indices address the column, while the raw
	 * indices decide the edge cases at the first and last position.
	 */
	protected double getInterpolatedSeriesValue(double fraction, IList__1<Double> valueColumn, int lowSortedIndex, int highSortedIndex, int lowIndex, int highIndex, double offset, boolean isSorting)
	{
		// highValue stays NaN unless its index is in range; lowValue is given NaN explicitly in
		// the else branch.
		double lowValue, highValue = java.lang.Double.NaN;

		if (lowSortedIndex >= 0 && lowSortedIndex < valueColumn.getCount())
		{
			lowValue = valueColumn.getItem(lowSortedIndex).doubleValue();
		}
		else
		{
			lowValue = java.lang.Double.NaN;
		}

		if (highSortedIndex >= 0 && highSortedIndex < valueColumn.getCount())
		{
			highValue = valueColumn.getItem(highSortedIndex).doubleValue();
		}

		// A high neighbour at position 0 means the point lies at or before the first item, so the
		// first value is returned without blending.
		if (highIndex == 0)
		{
			return highValue;
		}

		// A low neighbour at the last position means the point is at or past the end, so the last
		// value is returned as is.
		if (lowIndex == valueColumn.getCount() - 1)
		{
			return lowValue;
		}

		// With a non-zero offset on an unsorted axis, a missing high value does not poison the
		// result while the point is within half the gap of the low side. Fraction 0.3 with high
		// NaN returns lowValue.
		if (Double.isNaN(highValue) && offset != 0.0D && fraction <= 0.5D && !isSorting)
		{
			return lowValue;
		}

		// Mirror case: a missing low value returns highValue once the point is at least halfway
		// toward the high side.
		if (Double.isNaN(lowValue) && offset != 0.0D && fraction >= 0.5D && !isSorting)
		{
			return highValue;
		}

		// Weighted blend: low 10, high 20 and fraction 0.25 give 12.5. NaN in either value that
		// the checks above did not catch makes the result NaN.
		return lowValue * (1 - fraction) + highValue * fraction;
	}

	protected int getPreviousOrExactIndexHelper(Point point, boolean forTooltip, AxisImplementation axis, Func__2<Point, Double> indexLookup, IList__1<Double> valueColumn)
	{
		// No axis means no index scale, so -1 signals no previous index.
		if (axis == null)
		{
			return -1;
		}

		int lowIndex;
		boolean isSorting = axis.getIsSorting();
		boolean usesPresortedValueColumn = this.getUsesPresortedValueColumn();

		ISortingAxis sortAxis = null;
		if (isSorting)
		{
			sortAxis = (ISortingAxis)axis;
		}

		if (isSorting)
		{
			// The lookup function supplies a fractional sorted rank. NaN becomes -1; otherwise
			// floor picks the position at or before the point.
			double correctedIndex = indexLookup.invoke(point).doubleValue();
			if (Double.isNaN(correctedIndex))
			{
				return -1;
			}

			lowIndex = (int)Math.floor(correctedIndex);
		}
		else
		{
			double correctedIndex = this.getExactItemIndex(point);

			if (Double.isNaN(correctedIndex))
			{
				return -1;
			}

			lowIndex = (int)Math.floor(correctedIndex);
		}

		double value;
		// The column null check comes after the index is computed, so indexLookup or
		// getExactItemIndex still runs even when the result is -1.
		if (valueColumn == null)
		{
			return -1;
		}

		if (lowIndex < 0 || lowIndex > valueColumn.getCount() - 1)
		{
			return -1;
		}

		// Outside tooltips the floor index is returned even if its value is NaN.
		if (!forTooltip)
		{
			return lowIndex;
		}
		else
		{
			if (isSorting && !usesPresortedValueColumn)
			{
				// When the sorted rank or its mapped position is outside the lists, the value is
				// treated as NaN, which sends the loop below further back.
				value = lowIndex < sortAxis.getSortedIndices().getCount() && sortAxis.getSortedIndices().inner[lowIndex] < valueColumn.getCount() ? valueColumn.getItem(sortAxis.getSortedIndices().inner[lowIndex]).doubleValue() : java.lang.Double.NaN;
			}
			else
			{
				value = valueColumn.getItem(lowIndex).doubleValue();
			}

			// Walks backward past NaN values. With values [5, NaN, NaN, 8] and floor 2, it steps
			// to 1 and then 0, and returns 0. Running below 0 returns -1.
			while (java.lang.Double.isNaN(value))
			{
				--lowIndex;

				if (lowIndex < 0 || lowIndex > valueColumn.getCount() - 1)
				{
					return -1;
				}

				if (isSorting && !usesPresortedValueColumn)
				{
					value = valueColumn.getItem(sortAxis.getSortedIndices().inner[lowIndex]).doubleValue();
				}
				else
				{
					value = valueColumn.getItem(lowIndex).doubleValue();
				}
			}

			return lowIndex;
		}
	}

	/**
	 * Mirror of getPreviousOrExactIndexHelper, using ceil and walking forward. For an exact
	 * whole-number index, ceil equals floor, so both helpers return the same item.
	 */
	protected int getNextOrExactIndexHelper(Point point, boolean forTooltip, AxisImplementation axis, Func__2<Point, Double> indexLookup, IList__1<Double> valueColumn)
	{
		boolean usesPresortedValueColumn = this.getUsesPresortedValueColumn();
		// Unlike the previous-index helper, there is no null-axis guard before this call.
		boolean isSorting = axis.getIsSorting();
		ISortingAxis sortAxis = null;
		if (isSorting)
		{
			sortAxis = (ISortingAxis)axis;
		}

		int highIndex;

		if (isSorting)
		{
			double correctedIndex = indexLookup.invoke(point).doubleValue();
			if (Double.isNaN(correctedIndex))
			{
				return -1;
			}

			highIndex = (int)Math.ceil(correctedIndex);
		}
		else
		{
			double correctedIndex = this.getExactItemIndex(point);
			if (Double.isNaN(correctedIndex))
			{
				return -1;
			}

			highIndex = (int)Math.ceil(correctedIndex);
		}

		double value;
		if (valueColumn == null)
		{
			return -1;
		}
		if (highIndex < 0 || highIndex > valueColumn.getCount() - 1)
		{
			return -1;
		}

		if (!forTooltip)
		{
			return highIndex;
		}
		else
		{
			if (isSorting && !usesPresortedValueColumn)
			{
				value = highIndex < sortAxis.getSortedIndices().getCount() && sortAxis.getSortedIndices().inner[highIndex] < valueColumn.getCount() ? valueColumn.getItem(sortAxis.getSortedIndices().inner[highIndex]).doubleValue() : java.lang.Double.NaN;
			}
			else
			{
				value = valueColumn.getItem(highIndex).doubleValue();
			}

			// Walks forward past NaN values. With [5, NaN, 8] and ceil 1, it returns 2. Running
			// past the last item returns -1.
			while (java.lang.Double.isNaN(value))
			{
				++highIndex;

				if (highIndex < 0 || highIndex > valueColumn.getCount() - 1)
				{
					return -1;
				}

				if (isSorting && !usesPresortedValueColumn)
				{
					value = valueColumn.getItem(sortAxis.getSortedIndices().inner[highIndex]).doubleValue();
				}
				else
				{
					value = valueColumn.getItem(highIndex).doubleValue();
				}
			}

			return highIndex;
		}
	}

	/**
	 * False means value columns are in data order and must be mapped through an axis's sorted
	 * indices. An override returning true makes the helpers index the column directly by sorted
	 * rank.
	 */
	protected boolean getUsesPresortedValueColumn()
	{
		return false;
	}

	/**
	 * Converts a window-space point into an unscaled axis value by interpolating between the
	 * values at the viewport's two edges, then asks the sorting axis for the closest exact
	 * unsorted index.
	 */
	public double getExactUnsortedItemIndexHelper(Point point, AxisImplementation yAxis)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();

		// With an empty window or viewport, no mapping exists, so -1 is returned; the same applies
		// below when no viewer is attached.
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			return -1;
		}

		// The final lookup goes through sortAxis, so this helper needs yAxis to be a sorting axis.
		ISortingAxis sortAxis = yAxis.getIsSorting() ? (ISortingAxis)yAxis : null;
		ScalerParams yParams = new ScalerParams(windowRect, viewportRect, yAxis.getIsInverted());

		if (this.getSeriesViewer() == null)
		{
			return -1;
		}

		// The effective viewport is set before any unscaling, so getUnscaledValue sees the same
		// viewport the series renders into.
		yParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());
		double worldPt;
		double worldMin;
		double worldMax;
		double worldSize;
		if (yAxis.getIsVertical())
		{
			worldMin = yAxis.getUnscaledValue(viewportRect._top, yParams);
			worldMax = yAxis.getUnscaledValue(viewportRect._bottom, yParams);
			worldPt = point.getY() - windowRect._top;
			worldSize = windowRect._height;
		}
		else
		{
			worldMin = yAxis.getUnscaledValue(viewportRect._left, yParams);
			worldMax = yAxis.getUnscaledValue(viewportRect._right, yParams);
			worldPt = point.getX() - windowRect._left;
			worldSize = windowRect._width;
		}

		// Fraction of the window times the value span. A window top of 0 and height of 1, with
		// point y 0.25 and edge values 100 and 0, gives 75.
		double worldPosition = worldMin + (worldMax - worldMin) * (worldPt / worldSize);

		double value = worldPosition;
		if (yAxis.getIsDateTime())
		{
			value = worldPosition;
		}

		return sortAxis.getExactUnsortedIndexClosestToUnscaledValue(value);
	}

	/** 
	 Returns the series value at the given position.
	 */
	public double getSeriesValue(Point position, boolean interpolate, boolean forTooltip)
	{
		// The base has no values, so every position gives NaN; the high, low and pixel variants
		// below pass that NaN through.
		return java.lang.Double.NaN;
	}

	/** 
	 Returns the position of the series value at the given position.
	 */
	public Point getSeriesValuePosition(Point position, boolean interpolate, boolean forTooltip)
	{
		return new Point(java.lang.Double.NaN, java.lang.Double.NaN);
	}

	protected Point getSeriesValuePositionHelper(Point position, boolean interpolate, boolean forTooltip, double categoryOffset, AxisImplementation axis, AxisImplementation yAxis, Func__4<Point, Boolean, Boolean, Double> seriesValueFunc, Func__3<Point, Boolean, Integer> previousIndexFunc, Func__3<Point, Boolean, Integer> nextIndexFunc)
	{
		// Missing axes, an absent view or an empty window or viewport all give a NaN point, so
		// callers can test the result with isNaN.
		if (axis == null || yAxis == null || this.getView() == null || this.getView().getWindowRect().getIsEmpty() || this.getView().getViewport().getIsEmpty())
		{
			return new Point(java.lang.Double.NaN, java.lang.Double.NaN);
		}

		double yValue;
		// yParams uses the value axis's inversion and is only used at the end to scale the series
		// value.
		ScalerParams yParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), axis.getIsInverted());

		yParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());

		if (yAxis.getIsVertical())
		{
			yValue = position.getY();

			// Maps a window coordinate to a viewport pixel. A window top of 0 and height of 0.5,
			// with viewport top 0 and height 400, turn y 0.25 into 200.
			yValue = this.getView().getViewport()._top + this.getView().getViewport()._height * (yValue - this.getView().getWindowRect()._top) / this.getView().getWindowRect()._height;
		}
		else
		{
			yValue = position.getX();

			yValue = this.getView().getViewport()._left + this.getView().getViewport()._width * (yValue - this.getView().getWindowRect()._left) / this.getView().getWindowRect()._width;
		}

		if (!interpolate && yAxis != null)
		{
			// Supplied index functions take precedence over this series' own
			// getPreviousOrExactIndex and getNextOrExactIndex.
			int lowIndex = (previousIndexFunc != null ? (int)previousIndexFunc.invoke(position, forTooltip) : this.getPreviousOrExactIndex(position, forTooltip));
			int highIndex = (nextIndexFunc != null ? (int)nextIndexFunc.invoke(position, forTooltip) : this.getNextOrExactIndex(position, forTooltip));

			ScalerParams yParams2 = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), yAxis.getIsInverted());
			// yParams2 takes the viewer's viewport rect as its effective viewport, while yParams
			// above uses getEffectiveViewport.
			yParams2.effectiveViewportRect = this.getSeriesViewer().getViewportRect();

			double lowDistance = this.getDistanceToIndex(position, lowIndex, yAxis, yParams2, categoryOffset);
			double highDistance = this.getDistanceToIndex(position, highIndex, yAxis, yParams2, categoryOffset);

			// Index numbers double as axis values for a category axis. On a sorting axis they are
			// replaced by the unscaled values of the items at those sorted ranks.
			double lowValue = lowIndex;
			double highValue = highIndex;

			if (yAxis.getIsSorting())
			{
				ISortingAxis sortAxis = (ISortingAxis)yAxis;

				if (highValue >= 0 && highValue < sortAxis.getSortedIndices().getCount())
				{
					highValue = sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[(int)highValue]);
				}

				if (lowValue >= 0 && lowValue < sortAxis.getSortedIndices().getCount())
				{
					lowValue = sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[(int)lowValue]);
				}
			}
			// Tolerance for treating the distance ratio as exactly 0.5.
			double categoryEpsilon = 1.0D / 10000000.0D;
			// Skipping the ratio when both distances are zero avoids dividing zero by zero.
			if (highDistance + lowDistance != 0)
			{
				// Treat a point halfway between two indices as closest to the high index.
				if (Math.abs(highDistance / (highDistance + lowDistance) - 0.5D) < categoryEpsilon)
				{
					highDistance = lowDistance;
				}
			}
			// Snaps to the nearer index's scaled position plus the offset; ties go to the high
			// index.
			if (highDistance <= lowDistance)
			{
				yValue = yAxis.getScaledValue(highValue, yParams2) + categoryOffset;
			}
			else
			{
				yValue = yAxis.getScaledValue(lowValue, yParams2) + categoryOffset;
			}
		}
		else if (yAxis.getIsCategory() && !yAxis.getIsDateTime())
		{
			// In interpolating mode, a category axis not in MODE0 has yValue shifted by half a
			// category. Size 40 subtracts 20; a vertical series flips the sign to add 20, and an
			// inverted axis flips it again. The offset is added only in this branch.
			CategoryAxisBaseImplementation cAxis = (CategoryAxisBaseImplementation)yAxis;

			if (cAxis.getCategoryMode() != CategoryMode.MODE0)
			{
				double size = cAxis.getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
				size *= 0.5D;
				if (this.getIsVertical())
				{
					size *= -1.0D;
				}
				if (yAxis.getIsInverted())
				{
					size *= -1.0D;
				}
				yValue = yValue - size;
				yValue = yValue + categoryOffset;
			}
		}

		// The series value comes from the supplied function when given, otherwise from
		// getSeriesValue, and is scaled on the value axis with yParams.
		double xValue = seriesValueFunc != null ? seriesValueFunc.invoke(position, interpolate, forTooltip).doubleValue() : this.getSeriesValue(position, interpolate, forTooltip);
		double scaledX = axis.getScaledValue(xValue, yParams);

		// A vertical category axis puts the value on x and the category on y; otherwise the
		// coordinates are swapped.
		if (yAxis.getIsVertical())
		{
			return new Point(scaledX, yValue);
		}
		else
		{
			return new Point(yValue, scaledX);
		}
	}

	/** 
	 Returns the high value of the series at the given position.
	 */
	public double getSeriesHighValue(Point position, boolean interpolate, boolean forTooltip)
	{
		// In this class the high and low variants give the same answer as the single-value
		// methods.
		return this.getSeriesValue(position, interpolate, forTooltip);
	}

	/** 
	 Returns the position of the high value of the series at the given position.
	 */
	public Point getSeriesHighValuePosition(Point position, boolean interpolate, boolean forTooltip)
	{
		return this.getSeriesValuePosition(position, interpolate, forTooltip);
	}

	/** 
	 Returns the low value of the series at the given position.
	 */
	public double getSeriesLowValue(Point position, boolean interpolate, boolean forTooltip)
	{
		return this.getSeriesValue(position, interpolate, forTooltip);
	}

	/** 
	 Returns the position of the low value of the series at the given position.
	 */
	public Point getSeriesLowValuePosition(Point position, boolean interpolate, boolean forTooltip)
	{
		return this.getSeriesValuePosition(position, interpolate, forTooltip);
	}

	public Point getSeriesValuePositionFromSeriesPixel(Point position, boolean interpolate, boolean forTooltip)
	{
		// Each FromSeriesPixel variant first turns the pixel into window coordinates with
		// toWorldPosition and then calls the window-space method.
		return this.getSeriesValuePosition(this.toWorldPosition(position), interpolate, forTooltip);
	}

	public double getSeriesValueFromSeriesPixel(Point position, boolean interpolate, boolean forTooltip)
	{
		return this.getSeriesValue(this.toWorldPosition(position), interpolate, forTooltip);
	}

	public Point getSeriesHighValuePositionFromSeriesPixel(Point position, boolean interpolate, boolean forTooltip)
	{
		return this.getSeriesHighValuePosition(this.toWorldPosition(position), interpolate, forTooltip);
	}

	public double getSeriesHighValueFromSeriesPixel(Point position, boolean interpolate, boolean forTooltip)
	{
		return this.getSeriesHighValue(this.toWorldPosition(position), interpolate, forTooltip);
	}

	public Point getSeriesLowValuePositionFromSeriesPixel(Point position, boolean interpolate, boolean forTooltip)
	{
		return this.getSeriesLowValuePosition(this.toWorldPosition(position), interpolate, forTooltip);
	}

	public double getSeriesLowValueFromSeriesPixel(Point position, boolean interpolate, boolean forTooltip)
	{
		return this.getSeriesLowValue(this.toWorldPosition(position), interpolate, forTooltip);
	}

	/** 
	 Returns an index to a series given the current scopes.
		 *param position
		 A position to query.
	 *returns
	 An index.
	 */
	public int getItemIndex(Point position)
	{
		// The default -1 means no item is at the position.
		return -1;
	}

	/** 
	 Returns an index to a series given the current scopes.
		 *param position
		 A position to query.
	 *returns
	 An index.
	 */
	public int getItemIndexFromSeriesPixel(Point position)
	{
		return this.getItemIndex(this.toWorldPosition(position));
	}

	/** 
	 Returns an exact index to a series given the current scopes.
		 *param position
		 A position to query.
	 *returns
	 An index.
	 */
	public double getExactItemIndexFromSeriesPixel(Point position)
	{
		return this.getExactItemIndex(this.toWorldPosition(position));
	}

	/** 
	 Returns a data-item for a series given the current scopes.
		 *param position
		 A position to query.
	 *returns
	 A data-item, or null.
	 */
	public Object getItem(Point position)
	{
		// The default null means no item. item() then has nothing to fall back on when the sender
		// carries no data context.
		return null;
	}

	/** 
	 Returns a data-item for a series given the current scopes.
		 *param position
		 A position to query.
	 *returns
	 A data-item, or null.
	 */
	public Object getItemFromSeriesPixel(Point position)
	{
		return this.getItem(this.toWorldPosition(position));
	}

	/** 
	 Occurs when a property value changes.
	 */
	public PropertyChangedEventHandler propertyChanged = null;

	public void setPropertyChanged(PropertyChangedEventHandler value)
	{
		this.propertyChanged = value;
	}

	public PropertyChangedEventHandler getPropertyChanged()
	{
		return this.propertyChanged;
	}

	/** 
	 Occurs when a property value changes in the series.
	 */
	public PropertyUpdatedEventHandler propertyUpdated = null;

	public void setPropertyUpdated(PropertyUpdatedEventHandler value)
	{
		this.propertyUpdated = value;
	}

	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return this.propertyUpdated;
	}

	/** 
	 Fires the PropertyChanged and PropertyUpdated events.
		 *param propertyName
		 The name of the updated property.
	 *param oldValue
	 The old value.
	 *param newValue
	 The new value.
	 */
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		// PropertyChanged listeners run before PropertyUpdated ones, so they see the new value
		// before propertyUpdatedOverride reacts to it.
		if (this.getPropertyChanged() != null)
		{
			this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}
		if (this.getPropertyUpdated() != null)
		{
			this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
		}
	}

	/** 
	 Gets a position in the coordinates corresponding to the current scopes that corresponds to the user pixel position.
		 *param position
		 The user pixel position to translate into in scopes coordinate space.
	 *returns
	 Scopes coordinates.
	 */
	public Point toWorldPosition(Point position)
	{
		Rect vpr = this.getView().getViewport();
		Rect rect = this.getView().getWindowRect();

		// Inverse of fromWorldPosition: x = window.left + window.width * (x - viewport.left) /
		// viewport.width. A viewport left 0 and width 400 with a window left 0.25 and width 0.5
		// turn x 200 into 0.5. A zero-width viewport gives a non-finite result.
		return new Point(rect._left + rect._width * (position.getX() - vpr._left) / vpr._width, rect._top + rect._height * (position.getY() - vpr._top) / vpr._height);
	}

	/** 
	 Gets a user pixel position that corresponds to the provided coordinates corresponding to the current scopes.
		 *param position
		 The position to translate into in user pixel coordinate space.
	 *returns
	 User pixel coordinates.
	 */
	public Point fromWorldPosition(Point position)
	{
		Rect vpr = this.getView().getViewport();
		Rect rect = this.getView().getWindowRect();

		// Maps window coordinates back to viewport pixels. With the numbers above, x 0.5 becomes 0
		// + (0.5 - 0.25) / 0.5 * 400 = 200.
		double x = vpr._left + (position.getX() - rect._left) / rect._width * vpr._width;
		double y = vpr._top + (position.getY() - rect._top) / rect._height * vpr._height;

		return new Point(x, y);
	}

	/** 
	 A convenience method for getting a data-item from a named part of the series visual tree.
		 *param frameworkElement
		 The visual element clicked.
	 *returns
	 A data-item, or null.
	 */
	public Object item(Object frameworkElement, Point point)
	{
		// The data context attached to the visual element wins. Only when it is missing or carries
		// no item is the item looked up by position.
		DataContext dc = this.getView().getDataContextFromSender(frameworkElement);
		Object result = dc != null ? dc.getItem() : null;
		if (result == null)
		{
			this.getView().getViewport();
			this.getView().getWindowRect();
			result = this.getItem(this.toWorldPosition(point));
		}
		return result;
	}

	/** 
	 Returns the absolute axis min and max of this series along the axis specified.
		 *param axis
		 The axis to retrieve the range of.
	 *returns
	 A range of axis values.
	 */
	public AxisRange getRange(AxisImplementation axis)
	{
		// A NaN range tells axis code this series contributes no extent on the given axis.
		return new AxisRange(java.lang.Double.NaN, java.lang.Double.NaN);
	}

	protected void forceIndexUpdate(SeriesImplementation series)
	{
		// Re-resolves the indexed brush and outline of the given series, which may be a different
		// series than this one.
		series.doUpdateIndexedProperties();
	}

	/** 
	 Asynchronously allows a series to render its data to the current cache.
	 */
	public void renderSeries(boolean animate)
	{
		// Clearing skipPrepare means the next render prepares afresh. Without a viewer, nothing is
		// refreshed and no RenderRequested event fires.
		this.setSkipPrepare(false);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().getChartContentManager().refresh(ChartContentType.SERIES, this, this.getContentInfo(), animate);
			if (this.getRenderRequested() != null)
			{
				// RenderRequested handlers receive the animate flag after the content manager has
				// been asked to refresh, and may set a new value on the args.
				RenderRequestedEventArgs args = new RenderRequestedEventArgs();
				args.setAnimate(animate);
				this.getRenderRequested().invoke(this, args);
				animate = args.getAnimate();
			}
		}
	}

	public EventHandler__1<RenderRequestedEventArgs> renderRequested = null;

	public void setRenderRequested(EventHandler__1<RenderRequestedEventArgs> value)
	{
		this.renderRequested = value;
	}

	public EventHandler__1<RenderRequestedEventArgs> getRenderRequested()
	{
		return this.renderRequested;
	}

	/**
	 * Callback target registered with the content manager when a viewer is attached. skipPrepare
	 * is cleared after the override runs, so the skip applies to one render only.
	 */
	private void doRenderSeries(boolean animate)
	{
		this.renderSeriesOverride(animate);
		this.setSkipPrepare(false);
	}

	/** 
	 Overridable sub-routine for use by subclass implementations as the bulk of RenderSurface.
	 */
	public void renderSeriesOverride(boolean animate)
	{
		// In the base class shouldTransitionIn is always false, so the first render after a new
		// FastItemsSource or replayTransitionIn clears the viable flag.
		if (this.getTransitionInViable() && this.shouldTransitionIn() == false)
		{
			this.setTransitionInViable(false);
		}
	}

	/**
	 * Read by checkTransitionInterrupted; this class only provides the accessors.
	 */
	private boolean _transitionInIsInProgress;
	protected boolean setTransitionInIsInProgress(boolean value)
	{
		this._transitionInIsInProgress = value;
		return value;
	}

	protected boolean getTransitionInIsInProgress()
	{
		return this._transitionInIsInProgress;
	}

	protected boolean shouldTransitionIn()
	{
		return false;
	}

	protected void checkTransitionInterrupted()
	{
		// A transition-in marked in progress but no longer viable is switched to the longer of the
		// two durations. TransitionDuration 0 and TransitionInDuration 1000 give a 1000 ms
		// interval, after which speed modifiers are cleared.
		if (this.getTransitionInIsInProgress() && !this.getTransitionInViable())
		{
			int interval = (int)Math.max(this.getTotalMilliseconds(), this.getTotalTransitionInMilliseconds());
			this.getAnimator().setIntervalMilliseconds(interval);
			this.clearSpeedModifiers();
		}
	}

	/**
	 * Created lazily by renderThumbnail and then reused.
	 */
	private SeriesView _thumbnailView;
	private SeriesView setThumbnailView(SeriesView value)
	{
		this._thumbnailView = value;
		return value;
	}

	public SeriesView getThumbnailView()
	{
		return this._thumbnailView;
	}

	/** 
	 Creates the thumbnail view if needed and sets its viewport.
	 */
	public void renderThumbnail(Rect viewport, RenderSurface surface)
	{
		// The first call creates the view, flags it as a thumbnail, hooks it to the viewer's
		// thumbnail scheduler when a viewer exists and initializes it. Later calls only update the
		// viewport.
		if (this.getThumbnailView() == null)
		{
			this.setThumbnailView(this.createView());
			this.getThumbnailView().setIsThumbnailView(true);

			if (this.getSeriesViewer() != null)
			{
				this.getSeriesViewer().getThumbnailCanvasRenderScheduler().register(this.getThumbnailView());
				this.getThumbnailView().setCurrentScheduler(this.getSeriesViewer().getThumbnailCanvasRenderScheduler());
			}
			this.getThumbnailView().onInit();
		}
		this.getThumbnailView().setViewport(viewport);
	}

	/**
	 * Alternate views keyed by identifier; ensureAlternateView adds entries and
	 * removeAlternateView deletes them.
	 */
	private Dictionary__2<String, SeriesView> _alternateViews = new Dictionary__2<>(new TypeInfo(String.class), new TypeInfo(SeriesView.class));
	public Dictionary__2<String, SeriesView> getAlternateViews()
	{
		return this._alternateViews;
	}

	/** 
	 Ensures the named alternate view exists and sets its viewport and window.
	 */
	public void renderAlternateView(Rect viewport, Rect window, RenderSurface surface, String alternateViewIdentifier)
	{
		// Delegates to ensureAlternateView.
		ensureAlternateView(viewport, window, alternateViewIdentifier);
	}

	protected void ensureAlternateView(Rect viewport, Rect window, String alternateViewIdentifier)
	{
		ByRefParam<SeriesView> viewRef = new ByRefParam<>(null);
		// tryGetValue writes the found view into viewRef; on a miss, view stays null until one is
		// created below.
		boolean found = this._alternateViews.tryGetValue(alternateViewIdentifier, viewRef);
		SeriesView view = viewRef.value;
		if (!found)
		{
			// A new alternate view is also flagged as a thumbnail. The scheduler is attached and
			// registered before onInit, and the view is stored under its identifier after init.
			view = this.createView();
			view.setIsThumbnailView(true);
			view.setIsAlternateView(true);

			if (this.getSeriesViewer() != null)
			{
				view.setCurrentScheduler(this.getSeriesViewer().getAlternateViewRenderScheduler());
				this.getSeriesViewer().getAlternateViewRenderScheduler().register(view);
			}
			view.onInit();
			view.setAlternateViewIdentifier(alternateViewIdentifier);
			this._alternateViews.setItem(alternateViewIdentifier, view);
		}

		// Viewport and alternate window are refreshed on every call, for new and existing views
		// alike.
		view.setViewport(viewport);
		view.setAlternateWindow(window);
	}

	public Rect getEffectiveViewport(SeriesView view)
	{
		// Main and thumbnail views follow the viewer's effective viewport when a viewer exists.
		// Alternate views, or any view without a viewer, use their own viewport.
		return !view.getIsAlternateView() && this.getSeriesViewer() != null ? this.getSeriesViewer().getEffectiveViewport() : view.getViewport();
	}

	public void removeAllAlternateViews()
	{
		this.removeAllAlternateViews(null);
	}

	private void removeAllAlternateViews(SeriesViewerImplementation replacedViewer)
	{
		// Keys are copied into a list first so the dictionary is not modified while its key
		// enumerator is in use.
		List__1<String> keys = new List__1<>(new TypeInfo(String.class));
		IEnumerator__1<String> keyEnumerator = this._alternateViews.getKeys().getEnumerator();
		while (keyEnumerator.moveNext())
		{
			keys.add(keyEnumerator.getCurrent());
		}
		for (int i = 0; i < keys.getCount(); i++)
		{
			// The replaced viewer is passed through so views are unregistered from the scheduler
			// they were registered with. Null makes removeAlternateView use the current viewer.
			this.removeAlternateView(((String[])keys.inner)[i], replacedViewer);
		}
	}

	public void removeAlternateView(String identifier)
	{
		this.removeAlternateView(identifier, this.getSeriesViewer());
	}

	private void removeAlternateView(String identifier, SeriesViewerImplementation seriesViewer)
	{
		// With no explicit viewer the current one is used. If both are null, the view is removed
		// from the dictionary without touching any scheduler; an unknown identifier does nothing.
		if (seriesViewer == null)
		{
			seriesViewer = this.getSeriesViewer();
		}
		ByRefParam<SeriesView> viewRef = new ByRefParam<>(null);
		if (this._alternateViews.tryGetValue(identifier, viewRef))
		{
			SeriesView view = viewRef.value;
			if (seriesViewer != null)
			{
				view.setCurrentScheduler(null);
				seriesViewer.getAlternateViewRenderScheduler().unRegister(view);
			}
			this._alternateViews.removeKey(identifier);
		}
	}

	public void getViewInfo(ByRefParam<Rect> viewport, ByRefParam<Rect> window)
	{
		// Reports the main view's viewport and window rect, never those of the thumbnail or
		// alternate views.
		viewport.value = this.getView().getViewport();
		window.value = this.getView().getWindowRect();
	}

	public boolean validateSeries(Rect viewport, Rect window, SeriesView view)
	{
		// The base only requires the series to be visible.
		return this.getVisibility() == Visibility.VISIBLE;
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// Only a wipe-clean request marks the thumbnail dirty; partial clears leave it alone.
		if (wipeClean)
		{
			this.setThumbnailDirty(true);
		}
	}

	protected boolean clearAndAbortIfInvalid()
	{
		return this.clearAndAbortIfInvalid(this.getView());
	}

	protected boolean clearAndAbortIfInvalid(SeriesView view)
	{
		// Returns true after wiping the rendering, telling the caller to stop. False means the
		// series is valid and rendering can go on.
		if (!this.validateSeries(view.getViewport(), view.getWindowRect(), view))
		{
			this.clearRendering(true, view);
			return true;
		}
		return false;
	}

	/** 
	 Updates series to a new position.
		 *param oldViewport
		 The old viewable data area.
	 *param newViewport
	 The new viewable data area.
	 */
	public void onViewportChanged(Rect oldViewport, Rect newViewport)
	{
		// The view takes the new viewport first, so the override and the content manager see it
		// already applied. The content manager is informed only when a viewer is attached.
		this.getView().setViewport(newViewport);
		this.viewportRectChangedOverride(oldViewport, newViewport);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().getChartContentManager().viewportChanged(ChartContentType.SERIES, this, this.getContentInfo(), newViewport);
		}
	}

	protected void viewportRectChangedOverride(Rect oldViewport, Rect newViewport)
	{
	}

	/**
	 * Reached from the viewer's window-rect handler set up in the constructor, unless the viewer
	 * is ignoring window changes.
	 */
	protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect)
	{
	}

	/**
	 * Returned by the content manager's subscribe call when a viewer is attached; null before
	 * that. onVisualPropertiesChangedOverride returns early while it is null.
	 */
	private ContentInfo _contentInfo;
	public ContentInfo setContentInfo(ContentInfo value)
	{
		this._contentInfo = value;
		return value;
	}

	public ContentInfo getContentInfo()
	{
		return this._contentInfo;
	}

	/**
	 * Starts true, and the constructor sets it again; notify and clear methods set it, and
	 * onVisualPropertiesChangedOverride only refreshes the thumbnail while it is false.
	 */
	private boolean _thumbnailDirty = true;
	public boolean setThumbnailDirty(boolean value)
	{
		this._thumbnailDirty = value;
		return value;
	}

	public boolean getThumbnailDirty()
	{
		return this._thumbnailDirty;
	}

	/** 
	 Notifies listeners that the data from the series has changed and the thumbnail should update appropriately.  Does not refresh the series scopes.
	 */
	protected void notifyThumbnailDataChanged()
	{
		// Clearing the skip flag and marking the thumbnail dirty happen even without a viewer;
		// only the forward to the viewer needs one.
		this.setSkipThumbnailPrepare(false);
		this.setThumbnailDirty(true);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().notifyThumbnailDataChanged();
		}
	}

	/** 
	 Notifies listeners that the appearance of the series has changed and the thumbnail should update appropriately.  Does not refresh the series scopes.
	 */
	public void notifyThumbnailAppearanceChanged()
	{
		this.setSkipThumbnailPrepare(false);
		this.setThumbnailDirty(true);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().notifyThumbnailAppearanceChanged();
		}
	}

	protected TransitionInSpeedType getDefaultTransitionInSpeedType()
	{
		return TransitionInSpeedType.NORMAL;
	}

	/**
	 * Forwards to the view, which adjusts its shadow handling; the IsDropShadowEnabled case then
	 * calls onVisualPropertiesChanged as well.
	 */
	protected void onIsDropShadowEnabledChanged()
	{
		this.getView().handleIsDropShadowEnabledChanged();
	}

	public void notifyVisualPropertiesChanged()
	{
		this.onVisualPropertiesChanged();
	}

	protected void onVisualPropertiesChanged()
	{
		// The view refreshes its visuals before the series decides whether to re-render; this path
		// requests a render rather than running one directly.
		this.getView().onVisualPropertiesChanged();
		this.onVisualPropertiesChangedOverride(false);
	}

	public void onVisualPropertiesChangedImmediate()
	{
		// Same as onVisualPropertiesChanged, but the override renders synchronously through
		// doRenderSeries.
		this.getView().onVisualPropertiesChanged();
		this.onVisualPropertiesChangedOverride(true);
	}

	/**
	 * Set after a visual-only re-render and cleared by renderSeries and doRenderSeries; subclasses
	 * read it through getSkipPrepare.
	 */
	private boolean _skipPrepare;
	protected boolean setSkipPrepare(boolean value)
	{
		this._skipPrepare = value;
		return value;
	}

	protected boolean getSkipPrepare()
	{
		return this._skipPrepare;
	}

	private boolean _skipThumbnailPrepare;
	protected boolean setSkipThumbnailPrepare(boolean value)
	{
		this._skipThumbnailPrepare = value;
		return value;
	}

	protected boolean getSkipThumbnailPrepare()
	{
		return this._skipThumbnailPrepare;
	}

	/** 
	 Re-renders the series and refreshes the thumbnail after a visual property change.
	 */
	protected void onVisualPropertiesChangedOverride(boolean immediate)
	{
		// Before the series is subscribed to a viewer's content manager, visual changes trigger no
		// rendering.
		if (this.getContentInfo() == null)
		{
			return;
		}

		// While the content info is marked dirty, a visual change adds no render of its own.
		if (this.getContentInfo().getIsDirty())
		{
			return;
		}

		boolean validMainSeries = this.validateSeries(this.getView().getViewport(), this.getView().getWindowRect(), this.getView());
		// The thumbnail counts only when the viewer requires one, the thumbnail view exists and it
		// validates.
		boolean validThumbnailSeries = this.getSeriesViewer() != null && this.getSeriesViewer().getIsThumbnailRequired() && this.getThumbnailView() != null && this.validateSeries(this.getThumbnailView().getViewport(), this.getThumbnailView().getWindowRect(), this.getThumbnailView());

		if (validMainSeries)
		{
			// Immediate mode sets skipPrepare before rendering, so the synchronous render sees it;
			// doRenderSeries clears it afterwards. Deferred mode sets it after requesting, so a
			// render that runs later sees it set.
			if (immediate)
			{
				this.setSkipPrepare(true);
				this.doRenderSeries(false);
			}
			else
			{
				this.renderSeries(false);
				this.setSkipPrepare(true);
			}
		}

		// A thumbnail already dirty will be redone anyway, so only a clean one is notified. The
		// skip flag is set after the notify call, which clears it.
		if (validThumbnailSeries && !this.getThumbnailDirty())
		{
			this.notifyThumbnailAppearanceChanged();
			this.setSkipThumbnailPrepare(true);
		}
	}

	/**
	 * Set on a new non-null FastItemsSource and by replayTransitionIn; renderSeriesOverride clears
	 * it when shouldTransitionIn is false.
	 */
	private boolean _transitionInViable = false;
	protected boolean setTransitionInViable(boolean value)
	{
		this._transitionInViable = value;
		return value;
	}

	protected boolean getTransitionInViable()
	{
		return this._transitionInViable;
	}

	/** 
	 Allows the series to react to PropertyUpdated events.
		 *param oldValue
	 *param newValue
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// Senders may be this series, its viewer or its sync link. A null name is ignored, and
		// unmatched names fall through to the default.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case SyncLinkPropertyName:
				// The property handler and the fast items source move from the old link to the new
				// one; the release uses the current ItemsSource.
				if (Caster.dynamicCast(oldValue, SyncLink.class) != null)
				{
					((SyncLink)Caster.dynamicCast(oldValue, SyncLink.class)).setPropertyUpdated(Delegate.remove(((SyncLink)Caster.dynamicCast(oldValue, SyncLink.class)).getPropertyUpdated(), this.seriesViewer_PropertyUpdated));
					this.releaseItemsSource((IFastItemsSourceProvider)Caster.dynamicCast(oldValue, IFastItemsSourceProvider.class));
				}

				if (Caster.dynamicCast(newValue, SyncLink.class) != null)
				{
					((SyncLink)Caster.dynamicCast(newValue, SyncLink.class)).setPropertyUpdated(Delegate.combine(((SyncLink)Caster.dynamicCast(newValue, SyncLink.class)).getPropertyUpdated(), this.seriesViewer_PropertyUpdated));
					this.registerItemsSource((IFastItemsSourceProvider)Caster.dynamicCast(newValue, IFastItemsSourceProvider.class));
				}

				// -1 is the registered default for Index, so an unset index is filled from the
				// static findSeriesIndex lookup.
				if (this.getIndex() == -1)
				{
					this.setIndex(XamDataChartImplementation.findSeriesIndex(this));
				}
				break;
			// These names are not raised by this class's own properties; they re-resolve the
			// actual brush and outline by index.
			case "Brushes":
			case "MarkerOutlines":
			case "MarkerBrushes":
			case "Outlines":
				this.doUpdateIndexedProperties();
				break;
			case SeriesViewerPropertyName:
				// The window, series-collection and property handlers and the content-manager
				// subscription are all removed from the old viewer.
				if (Caster.dynamicCast(oldValue, SeriesViewerImplementation.class) != null)
				{
					((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).setWindowRectChanged(Delegate.remove(((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getWindowRectChanged(), this.seriesViewer_WindowRectChanged));
					((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getSeries().setCollectionChanged(Delegate.remove(((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getSeries().getCollectionChanged(), this.seriesViewer_SeriesCollectionChanged));
					((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).setPropertyUpdated(Delegate.remove(((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getPropertyUpdated(), this.seriesViewer_PropertyUpdated));

					((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getChartContentManager().unsubscribe(ChartContentType.SERIES, this);

					// The old viewer is passed explicitly because setSeriesViewer stores the new
					// viewer before raising this update, so getSeriesViewer already returns the
					// new one here.
					SeriesViewerImplementation replacedViewer = (SeriesViewerImplementation)oldValue;
					this.removeAllAlternateViews(replacedViewer);

					this.getView().detachFromChart(replacedViewer);
				}
				if (Caster.dynamicCast(newValue, SeriesViewerImplementation.class) != null)
				{
					((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).setWindowRectChanged(Delegate.combine(((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getWindowRectChanged(), this.seriesViewer_WindowRectChanged));
					((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getSeries().setCollectionChanged(Delegate.combine(((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getSeries().getCollectionChanged(), this.seriesViewer_SeriesCollectionChanged));
					((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).setPropertyUpdated(Delegate.combine(((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getPropertyUpdated(), this.seriesViewer_PropertyUpdated));

					// The subscription returns the content info, and its callback runs
					// doRenderSeries with the animate flag the manager supplies.
					this.setContentInfo(((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getChartContentManager().subscribe(ChartContentType.SERIES, this, new Action__1<Boolean>()
					{
						@Override
						public void invoke(Boolean bool)
						{
							SeriesImplementation.this.doRenderSeries(bool);
						}
					}));

					this.getView().attachToChart((SeriesViewerImplementation)newValue);
					// Actual area fill opacity is recomputed after attaching, because a NaN user
					// value needs the new chart's default.
					this.updateActualAreaFillOpacity();

					// The instance counter value is replaced by the viewer's own sequence.
					this.uniqueIndex = this.getSeriesViewer().getNextUniqueIndex();
				}
				// Removing the viewer (null) also recomputes the index, not only an unset index.
				if (this.getIndex() == -1 || newValue == null)
				{
					this.setIndex(XamDataChartImplementation.findSeriesIndex(this));
				}
				break;
			case TitlePropertyName:
				if (this.getView() != null)
				{
					this.getView().onTitlePropertyChanged();
				}
				break;
			case LegendItemBadgeTemplatePropertyName:
			case LegendItemTemplatePropertyName:
				this.getView().updateLegendItemVisual();
				break;
			case BrushPropertyName:
			case OutlinePropertyName:
			case DashArrayPropertyName:
			case DashCapPropertyName:
				this.doUpdateIndexedProperties();
				this.onVisualPropertiesChanged();
				break;
			// An index change re-resolves the palette brush and outline, then redraws.
			case IndexPropertyName:
			{
				Integer oldIndex = (Integer)oldValue;
				Integer newIndex = (Integer)newValue;
				if (oldIndex != newIndex)
				{
					this.doUpdateIndexedProperties();
					this.onVisualPropertiesChanged();
				}
			}
			break;
			case "RadiusX":
			case "RadiusY":
			case "RoundedCornersLocation":
				this.onVisualPropertiesChanged();
				break;
			// The actual opacity must be updated before redrawing, so the render uses it.
			case AreaFillOpacityPropertyName:
				this.updateActualAreaFillOpacity();
				this.onVisualPropertiesChanged();
				break;
			case StartCapPropertyName:
			case EndCapPropertyName:
			case MiterLimitPropertyName:
				this.onVisualPropertiesChanged();
				break;
			case IsDropShadowEnabledPropertyName:
				this.onIsDropShadowEnabledChanged();
				this.onVisualPropertiesChanged();
				break;
			case UseSingleShadowPropertyName:
			case ShadowColorPropertyName:
			case ShadowBlurPropertyName:
			case ShadowOffsetXPropertyName:
			case ShadowOffsetYPropertyName:
				this.onVisualPropertiesChanged();
				break;
			// Besides redrawing, the legend visual and any tooltip pick up the new brush, outline
			// or thickness.
			case ActualBrushPropertyName:
			case ActualOutlinePropertyName:
			case ThicknessPropertyName:
				this.onVisualPropertiesChanged();
				this.getView().updateLegendItemVisual();
				if (this.getToolTip() != null)
				{
					this.getView().updateToolTipValue(this.getToolTip());
				}
				break;
			case "Visibility":
				this.getView().visibilityChanged();
				break;
			case ItemsSourcePropertyName:
				if (this.getSyncLink() != null)
				{
					this.registerItemsSource(this.getSyncLink());
				}
				break;
			case FastItemsSourcePropertyName:
				// A new non-null source makes transition-in viable. The thumbnail is always
				// notified, and the data-event handler moves from the old source to the new one.
				if (oldValue != newValue && newValue != null)
				{
					this.setTransitionInViable(true);
				}

				this.notifyThumbnailDataChanged();
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).setEvent(Delegate.remove(((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).getEvent(), this.fastItemsSource_Event));
				}
				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class)).setEvent(Delegate.combine(((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class)).getEvent(), this.fastItemsSource_Event));
				}

				break;
			case LegendItemVisibilityPropertyName:
				this.getView().onLegendItemVisibilityChanged();
				break;
			case ToolTipPropertyName:
				this.getView().updateToolTipValue(this.getToolTip());
				break;
			case "CrosshairPoint":
				// Raised from the viewer's CrosshairPoint update. The item under the crosshair is
				// reported unless cursor events are disabled for this series.
				if (this.getSeriesViewer() != null && this.getDisableCursorEvents() == false)
				{
					this.getSeriesViewer().raiseSeriesCursorMouseMove(this, this.getItem(this.getSeriesViewer().getCrosshairPoint()));
				}
				break;
			case ResolutionPropertyName:
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			case TransitionDurationPropertyName:
			case TransitionEasingFunctionPropertyName:
				// The animator is stopped before its interval and easing are replaced, then the
				// series re-renders with the new settings.
				this.getAnimator().stop();
				this.getAnimator().setIntervalMilliseconds(this.getTransitionDuration());
				this.getAnimator().setEasingFunction(this.getTransitionEasingFunction());
				this.renderSeries(false);
				break;
			case DiscreteLegendItemTemplatePropertyName:
				this.renderSeries(false);
				break;
			case VisibilityProxyPropertyName:
				// Rendering happens only when the proxy value actually changed, but the thumbnail
				// and view are notified either way.
				if (oldValue != newValue)
				{
					this.renderSeries(false);
				}
				this.notifyThumbnailAppearanceChanged();
				this.getView().visibilityChanged();
				break;
			case IsHighlightingEnabledPropertyName:
				// The actual flag combines the user setting with getIsHighlightingSupported before
				// re-rendering.
				this.setActualIsHighlightingEnabled(this.fetchIsHighlightingEnabled());
				this.renderSeries(false);
				break;
			default:
				break;
		}
	}

	protected boolean fetchIsHighlightingEnabled()
	{
		// The base class reports no highlighting support, so the actual flag stays false and
		// modifyHighlights returns early.
		return this.getIsHighlightingEnabled() && this.getIsHighlightingSupported();
	}

	protected boolean getIsHighlightingSupported()
	{
		return false;
	}

	/**
	 * When true, CrosshairPoint updates raise no cursor events for this series;
	 * disableCursorEventsForSeries sets it on any series.
	 */
	private boolean _disableCursorEvents;
	public boolean setDisableCursorEvents(boolean value)
	{
		this._disableCursorEvents = value;
		return value;
	}

	public boolean getDisableCursorEvents()
	{
		return this._disableCursorEvents;
	}

	protected void disableCursorEventsForSeries(SeriesImplementation series)
	{
		series.setDisableCursorEvents(true);
	}

	private SyncLink syncLink;

	public SyncLink setSyncLink(SyncLink value)
	{
		// Reference comparison: setting the same link raises nothing, while a different one
		// triggers the SyncLink case in propertyUpdatedOverride.
		if (this.getSyncLink() != value)
		{
			SyncLink oldValue = this.getSyncLink();
			this.syncLink = value;
			this.raisePropertyChanged(SyncLinkPropertyName, oldValue, this.getSyncLink());
		}
		return value;
	}

	public SyncLink getSyncLink()
	{
		return this.syncLink;
	}

	private SeriesViewerImplementation _seriesViewer;
	public SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value)
	{
		if (this.getSeriesViewer() != value)
		{
			SeriesViewerImplementation oldValue = this.getSeriesViewer();
			// The field is stored before raising, so handlers read the new viewer through
			// getSeriesViewer while receiving the old one as oldValue.
			this._seriesViewer = value;
			this.raisePropertyChanged(SeriesViewerPropertyName, oldValue, value);
		}
		return value;
	}

	public SeriesViewerImplementation getSeriesViewer()
	{
		return this._seriesViewer;
	}

	public XamDataChartImplementation setChart(XamDataChartImplementation value)
	{
		// Goes through setSeriesViewer, so attaching as a chart runs the same subscription path;
		// getChart returns null when the viewer is not that type.
		this.setSeriesViewer(value);
		return value;
	}

	public XamDataChartImplementation getChart()
	{
		return (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
	}

	public DataContext getHitDataContext(Point position)
	{
		return null;
	}

	/** 
	 Bound to Visibility so that visibility changes are raised as property updates.
	 */
	private static DependencyProperty visibilityProxyProperty;
	/** 
	 Internal use only. The name of the Visibility proxy property.
	 */
	protected static final String VisibilityProxyPropertyName = "VisibilityProxy";

	public static DependencyProperty itemsSourceProperty;
	/** 
	 Gets or sets the source of the data to populate the series with.
	 */
	public IEnumerable setItemsSource(IEnumerable value)
	{
		this.setValue(itemsSourceProperty, value);
		return value;
	}

	public IEnumerable getItemsSource()
	{
		return (IEnumerable)this.getValue(itemsSourceProperty);
	}

	public static DependencyProperty fastItemsSourceProperty;
	/** 
	 Gets or sets the source of the data to populate the series with.
	 */
	public IFastItemsSource setFastItemsSource(IFastItemsSource value)
	{
		this.setValue(fastItemsSourceProperty, value);
		return value;
	}

	public IFastItemsSource getFastItemsSource()
	{
		return (IFastItemsSource)this.getValue(fastItemsSourceProperty);
	}

	public static DependencyProperty legendItemVisibilityProperty;
	/** 
	 Gets or sets whether the LegendItems associated with this chart are visible.
	 */
	public Visibility setLegendItemVisibility(Visibility value)
	{
		this.setValue(legendItemVisibilityProperty, value);
		return value;
	}

	public Visibility getLegendItemVisibility()
	{
		return (Visibility)this.getValue(legendItemVisibilityProperty);
	}

	public static DependencyProperty legendItemBadgeTemplateProperty;
	/** 
	 Gets or sets the template for the series legend item badge.
	 */
	public DataTemplate setLegendItemBadgeTemplate(DataTemplate value)
	{
		this.setValue(legendItemBadgeTemplateProperty, value);
		return value;
	}

	public DataTemplate getLegendItemBadgeTemplate()
	{
		return (DataTemplate)this.getValue(legendItemBadgeTemplateProperty);
	}

	public static DependencyProperty legendItemTemplateProperty;
	/** 
	 Gets or sets the template for the series legend item.
	 */
	public DataTemplate setLegendItemTemplate(DataTemplate value)
	{
		this.setValue(legendItemTemplateProperty, value);
		return value;
	}

	public DataTemplate getLegendItemTemplate()
	{
		return (DataTemplate)this.getValue(legendItemTemplateProperty);
	}

	public static DependencyProperty discreteLegendItemTemplateProperty;
	/** 
	 Gets or sets the discrete legend item template.
	 */
	public DataTemplate setDiscreteLegendItemTemplate(DataTemplate value)
	{
		this.setValue(discreteLegendItemTemplateProperty, value);
		return value;
	}

	public DataTemplate getDiscreteLegendItemTemplate()
	{
		return (DataTemplate)this.getValue(discreteLegendItemTemplateProperty);
	}

	public static DependencyProperty indexProperty;
	/** 
	 Gets or sets the index of the series within the ChartViewer's series collection. -1 means that the series will not be indexed-sequentially colored.
	 */
	public int setIndex(int value)
	{
		this.setValue(indexProperty, value);
		return value;
	}

	public int getIndex()
	{
		// Unboxes the stored Integer; the registered default is -1.
		return (int)this.getValue(indexProperty);
	}

	public void updateSeriesIndexedPropertiesInternal()
	{
		this.updateIndexedProperties();
	}

	public void doUpdateIndexedProperties()
	{
		// Public entry that lets code outside the class trigger the protected
		// updateIndexedProperties.
		this.updateIndexedProperties();
	}

	/** 
	 Applies the user brush and outline, or the viewer's brush and outline for this series index.
	 */
	protected void updateIndexedProperties()
	{
		// The thumbnail is notified even when the index is negative and nothing else changes.
		this.notifyThumbnailAppearanceChanged();
		if (this.getIndex() < 0)
		{
			return;
		}
		Brush brush = this.getBrush();
		Brush noBrush = null;
		// A user brush is bound as the actual brush through the view. Otherwise the viewer's brush
		// for this index is used, or null when no viewer is attached.
		if (brush != null)
		{
			this.getView().resetActualBrush();
			this.getView().bindActualToUserBrush();
		}
		else
		{
			this.setActualBrush(this.getSeriesViewer() == null ? null : this.getSeriesViewer().getBrushByIndex(this.getIndex()));
		}
		// Same rule for the outline; noBrush is simply a typed null for the no-viewer branch.
		if (this.getOutline() != null)
		{
			this.getView().resetActualOutlineBrush();
			this.getView().bindActualToUserOutline();
		}
		else
		{
			this.setActualOutline(this.getSeriesViewer() != null ? this.getSeriesViewer().getOutlineByIndex(this.getIndex()) : noBrush);
		}
	}

	public static DependencyProperty transitionEasingFunctionProperty;
	/** 
	 Gets or sets the EasingFunction used when the series animates between transition states.
	 */
	public EasingFunctionHandler setTransitionEasingFunction(EasingFunctionHandler value)
	{
		this.setValue(transitionEasingFunctionProperty, value);
		return value;
	}

	public EasingFunctionHandler getTransitionEasingFunction()
	{
		return (EasingFunctionHandler)this.getValue(transitionEasingFunctionProperty);
	}

	public static DependencyProperty transitionInEasingFunctionProperty;
	/** 
	 Gets or sets the EasingFunction used when the series animates onto the view.
	 */
	public EasingFunctionHandler setTransitionInEasingFunction(EasingFunctionHandler value)
	{
		this.setValue(transitionInEasingFunctionProperty, value);
		return value;
	}

	public EasingFunctionHandler getTransitionInEasingFunction()
	{
		return (EasingFunctionHandler)this.getValue(transitionInEasingFunctionProperty);
	}

	private boolean _functionOrDurationUpdated;
	public boolean setFunctionOrDurationUpdated(boolean value)
	{
		this._functionOrDurationUpdated = value;
		return value;
	}

	public boolean getFunctionOrDurationUpdated()
	{
		return this._functionOrDurationUpdated;
	}

	public static DependencyProperty transitionDurationProperty;
	/** 
	 Gets or sets the amount of time (in milliseconds) that should pass when changing a series' data before animating to the next transition state.
	 */
	public int setTransitionDuration(int value)
	{
		this.setValue(transitionDurationProperty, value);
		return value;
	}

	public int getTransitionDuration()
	{
		return (int)this.getValue(transitionDurationProperty);
	}

	public static DependencyProperty transitionProgressProperty;
	/** 
	 Gets or sets the progress of the current transition animation.
	 */
	public double setTransitionProgress(double value)
	{
		// Written by animator_PropertyChanged as the animator advances; the registered default is
		// 0.0.
		this.setValue(transitionProgressProperty, value);
		return value;
	}

	public double getTransitionProgress()
	{
		return (double)this.getValue(transitionProgressProperty);
	}

	public boolean animationActive()
	{
		// Shares the animator state with shouldAnimate, which treats a running animator as a
		// reason to animate.
		return this.getAnimator().animationActive();
	}

	public void startAnimation()
	{
		this.getAnimator().start();
	}

	/**
	 * Registered default 1.0; a change re-renders the series and refreshes the thumbnail
	 * appearance.
	 */
	public static DependencyProperty resolutionProperty;
	/** 
	 Gets or sets the resolution of the series from 0 to 1.  The closer to zero, the higher the resolution.
	 */
	public double setResolution(double value)
	{
		this.setValue(resolutionProperty, value);
		return value;
	}

	public double getResolution()
	{
		return (double)this.getValue(resolutionProperty);
	}

	/**
	 * Registered default is the string "Series Title"; changes reach the view through the Title
	 * case.
	 */
	public static DependencyProperty titleProperty;
	/** 
	 Gets or sets the title of the series.
	 */
	public Object setTitle(Object value)
	{
		this.setValue(titleProperty, value);
		return value;
	}

	public Object getTitle()
	{
		return this.getValue(titleProperty);
	}

	public static DependencyProperty brushProperty;
	/** 
	 Gets or sets the Brush this series uses.
	 */
	public Brush setBrush(Brush value)
	{
		this.setValue(brushProperty, value);
		return value;
	}

	public Brush getBrush()
	{
		return (Brush)this.getValue(brushProperty);
	}

	public static DependencyProperty actualBrushProperty;
	/** 
	 Gets or sets the Brush this series actually uses.
	 */
	public Brush setActualBrush(Brush value)
	{
		this.setValue(actualBrushProperty, value);
		return value;
	}

	public Brush getActualBrush()
	{
		return (Brush)this.getValue(actualBrushProperty);
	}

	public static DependencyProperty outlineProperty;
	/** 
	 Gets or sets the outline brush for this series.
	 */
	public Brush setOutline(Brush value)
	{
		this.setValue(outlineProperty, value);
		return value;
	}

	public Brush getOutline()
	{
		return (Brush)this.getValue(outlineProperty);
	}

	public static DependencyProperty actualOutlineProperty;
	/** 
	 Gets or sets the outline brush this series actually uses.
	 */
	public Brush setActualOutline(Brush value)
	{
		this.setValue(actualOutlineProperty, value);
		return value;
	}

	public Brush getActualOutline()
	{
		return (Brush)this.getValue(actualOutlineProperty);
	}

	public static DependencyProperty miterLimitProperty;
	/** 
	 Gets or sets the limit of a mitered join.
	 */
	public double setMiterLimit(double value)
	{
		this.setValue(miterLimitProperty, value);
		return value;
	}

	public double getMiterLimit()
	{
		return (double)this.getValue(miterLimitProperty);
	}

	public static DependencyProperty thicknessProperty;
	/** 
	 Gets or sets the thickness of the series.
	 */
	public double setThickness(double value)
	{
		this.setValue(thicknessProperty, value);
		return value;
	}

	public double getThickness()
	{
		return (double)this.getValue(thicknessProperty);
	}

	public static DependencyProperty dashCapProperty;
	/** 
	 Gets or sets a value that specifies the shape that is used at both ends of each dash in a dashed line.
	 */
	public PenLineCap setDashCap(PenLineCap value)
	{
		this.setValue(dashCapProperty, value);
		return value;
	}

	public PenLineCap getDashCap()
	{
		return (PenLineCap)this.getValue(dashCapProperty);
	}

	public static DependencyProperty dashArrayProperty;
	/** 
	 Gets or sets a collection of values that specifies the pattern of dashes and gaps that is used to outline shapes.
	 */
	public DoubleCollection setDashArray(DoubleCollection value)
	{
		this.setValue(dashArrayProperty, value);
		return value;
	}

	public DoubleCollection getDashArray()
	{
		return (DoubleCollection)this.getValue(dashArrayProperty);
	}

	public static DependencyProperty toolTipProperty;
	/** 
	 Gets or sets the ToolTip content to be displayed for a series when hovered over.
	 */
	public Object setToolTip(Object value)
	{
		this.setValue(toolTipProperty, value);
		return value;
	}

	public Object getToolTip()
	{
		return this.getValue(toolTipProperty);
	}

	public static DependencyProperty isHighlightingEnabledProperty;
	/** 
	 Gets or sets whether items should be highlighted when hovered over.
	 */
	public boolean setIsHighlightingEnabled(boolean value)
	{
		this.setValue(isHighlightingEnabledProperty, value);
		return value;
	}

	public boolean getIsHighlightingEnabled()
	{
		return (boolean)this.getValue(isHighlightingEnabledProperty);
	}

	public static DependencyProperty isDropShadowEnabledProperty;
	/** 
	 Gets or sets whether a drop-shadow should be shown on the series.
	 */
	public boolean setIsDropShadowEnabled(boolean value)
	{
		this.setValue(isDropShadowEnabledProperty, value);
		return value;
	}

	public boolean getIsDropShadowEnabled()
	{
		return (boolean)this.getValue(isDropShadowEnabledProperty);
	}

	public static DependencyProperty shadowBlurProperty;
	/** 
	 Gets or sets the blur of the drop shadow.
		 *remarks
		 The default is NaN.
	 */
	public double setShadowBlur(double value)
	{
		this.setValue(shadowBlurProperty, value);
		return value;
	}

	public double getShadowBlur()
	{
		return (double)this.getValue(shadowBlurProperty);
	}

	public static DependencyProperty shadowColorProperty;
	/** 
	 Gets or sets the color of the drop shadow.
	 */
	public Color setShadowColor(Color value)
	{
		this.setValue(shadowColorProperty, value);
		return value;
	}

	public Color getShadowColor()
	{
		return (Color)this.getValue(shadowColorProperty);
	}

	public static DependencyProperty useSingleShadowProperty;
	/** 
	 Gets or sets a value indicating whether to use single shadow for multiple overlapping elements.
	 */
	public boolean setUseSingleShadow(boolean value)
	{
		this.setValue(useSingleShadowProperty, value);
		return value;
	}

	public boolean getUseSingleShadow()
	{
		return (boolean)this.getValue(useSingleShadowProperty);
	}

	public static DependencyProperty shadowOffsetXProperty;
	/** 
	 Gets or sets the x-direction offset of the drop shadow.
	 */
	public double setShadowOffsetX(double value)
	{
		this.setValue(shadowOffsetXProperty, value);
		return value;
	}

	public double getShadowOffsetX()
	{
		return (double)this.getValue(shadowOffsetXProperty);
	}

	public static DependencyProperty shadowOffsetYProperty;
	/** 
	 Gets or sets the y-direction offset of the drop shadow.
	 */
	public double setShadowOffsetY(double value)
	{
		this.setValue(shadowOffsetYProperty, value);
		return value;
	}

	public double getShadowOffsetY()
	{
		return (double)this.getValue(shadowOffsetYProperty);
	}

	private boolean _actualIsHighlightingEnabled;
	protected boolean setActualIsHighlightingEnabled(boolean value)
	{
		this._actualIsHighlightingEnabled = value;
		return value;
	}

	protected boolean getActualIsHighlightingEnabled()
	{
		return this._actualIsHighlightingEnabled;
	}

	public static DependencyProperty areaFillOpacityProperty;
	/** 
	 Gets or sets the opacity of the area that the series fills.
	 */
	public double setAreaFillOpacity(double value)
	{
		this.setValue(areaFillOpacityProperty, value);
		return value;
	}

	public double getAreaFillOpacity()
	{
		return (double)this.getValue(areaFillOpacityProperty);
	}

	public static DependencyProperty actualAreaFillOpacityProperty;
	/** 
	 Gets or sets the opacity actually used for the area that the series fills.
	 */
	public double setActualAreaFillOpacity(double value)
	{
		this.setValue(actualAreaFillOpacityProperty, value);
		return value;
	}

	public double getActualAreaFillOpacity()
	{
		return (double)this.getValue(actualAreaFillOpacityProperty);
	}

	protected void updateActualAreaFillOpacity()
	{
		// Only a viewer of the chart implementation type supplies a default; with any other viewer
		// the actual value is left unchanged.
		XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
		if (chart != null)
		{
			// NaN, the registered default, falls back to the chart view's default opacity; a user
			// value such as 0.4 is used as is.
			this.setActualAreaFillOpacity(Double.isNaN(this.getAreaFillOpacity()) ? chart.getChartView().getDefaultAreaFillOpacity() : this.getAreaFillOpacity());
		}
	}

	private boolean _isDefaultToolTipSelected = false;
	public boolean setIsDefaultToolTipSelected(boolean value)
	{
		this._isDefaultToolTipSelected = value;
		return value;
	}

	public boolean getIsDefaultToolTipSelected()
	{
		return this._isDefaultToolTipSelected;
	}

	public boolean getIsDefaultTooltipBehaviorDisabled()
	{
		return false;
	}

	public boolean getIsDefaultCrosshairBehaviorDisabled()
	{
		return false;
	}

	public DataContext getTooltipContext(Object item)
	{
		// Each call builds a new context carrying this series and the item.
		DataContext result = new DataContext();
		result.setSeries(this);
		result.setItem(item);
		return result;
	}

	public static DependencyProperty transitionInDurationProperty;
	/** 
	 Gets or sets the amount of time (in milliseconds) the transition-in animation takes.
	 */
	public int setTransitionInDuration(int value)
	{
		this.setValue(transitionInDurationProperty, value);
		return value;
	}

	public int getTransitionInDuration()
	{
		return (int)this.getValue(transitionInDurationProperty);
	}

	public static DependencyProperty transitionInSpeedTypeProperty;
	/** 
	 Gets or sets the speed adjustment applied to the transition-in animation.
	 */
	public TransitionInSpeedType setTransitionInSpeedType(TransitionInSpeedType value)
	{
		this.setValue(transitionInSpeedTypeProperty, value);
		return value;
	}

	public TransitionInSpeedType getTransitionInSpeedType()
	{
		return (TransitionInSpeedType)this.getValue(transitionInSpeedTypeProperty);
	}

	private Object _currentToolTipParent;
	public Object setCurrentToolTipParent(Object value)
	{
		this._currentToolTipParent = value;
		return value;
	}

	public Object getCurrentToolTipParent()
	{
		return this._currentToolTipParent;
	}

	public void removeToolTipFromCurrentParent()
	{
		this.getView().removeToolTipFromCurrentParent();
	}

	public void replayTransitionIn()
	{
		// Marks transition-in viable, then requests an animated render.
		this.setTransitionInViable(true);
		this.renderSeries(true);
	}

	public double getTotalMilliseconds()
	{
		// TransitionDuration widened to double; shouldAnimate and checkTransitionInterrupted both
		// read it.
		return this.getTransitionDuration();
	}

	public double getTotalTransitionInMilliseconds()
	{
		return this.getTransitionInDuration();
	}

	private Object _lastHoverItem;
	public Object setLastHoverItem(Object value)
	{
		this._lastHoverItem = value;
		return value;
	}

	public Object getLastHoverItem()
	{
		return this._lastHoverItem;
	}

	private boolean _mouseIsOver;
	public boolean setMouseIsOver(boolean value)
	{
		this._mouseIsOver = value;
		return value;
	}

	public boolean getMouseIsOver()
	{
		return this._mouseIsOver;
	}

	private boolean _pressed;
	private boolean setPressed(boolean value)
	{
		this._pressed = value;
		return value;
	}

	private boolean getPressed()
	{
		return this._pressed;
	}

	/**
	 * Only a private setter exists, so it stays false unless getShouldDeferEnterAndLeave is
	 * overridden to return something else.
	 */
	private boolean _useDeferredMouseEnterAndLeave = false;
	private boolean setUseDeferredMouseEnterAndLeave(boolean value)
	{
		this._useDeferredMouseEnterAndLeave = value;
		return value;
	}

	protected boolean getUseDeferredMouseEnterAndLeave()
	{
		return this._useDeferredMouseEnterAndLeave;
	}

	public boolean getUseOverlaySchdeduler()
	{
		return false;
	}

	public boolean useParentMarkerCanvas()
	{
		return false;
	}

	public boolean getHasMarkers()
	{
		return false;
	}

	public Brush getActualMarkerBrush()
	{
		return null;
	}

	public Brush getActualMarkerOutlineBrush()
	{
		return null;
	}

	public DataTemplate getActualMarkerTemplate()
	{
		return null;
	}

	protected boolean getShouldDeferEnterAndLeave()
	{
		return this.getUseDeferredMouseEnterAndLeave();
	}

	/**
	 * A deferred enter is postponed until a mouse move finds an item. The leave flag records that
	 * an enter was reported, so onMouseLeave knows to report a matching leave.
	 */
	private boolean _isMouseEnterDeferred;
	public boolean setIsMouseEnterDeferred(boolean value)
	{
		this._isMouseEnterDeferred = value;
		return value;
	}

	public boolean getIsMouseEnterDeferred()
	{
		return this._isMouseEnterDeferred;
	}

	private boolean _isMouseLeaveDeferred;
	public boolean setIsMouseLeaveDeferred(boolean value)
	{
		this._isMouseLeaveDeferred = value;
		return value;
	}

	public boolean getIsMouseLeaveDeferred()
	{
		return this._isMouseLeaveDeferred;
	}

	private void clearLegendItems()
	{
	}

	private HighlightingInfo _lastHighlightingInfo;
	private HighlightingInfo setLastHighlightingInfo(HighlightingInfo value)
	{
		this._lastHighlightingInfo = value;
		return value;
	}

	private HighlightingInfo getLastHighlightingInfo()
	{
		return this._lastHighlightingInfo;
	}

	private HighlightingInfo _lastMarkerHighlightingInfo;
	private HighlightingInfo setLastMarkerHighlightingInfo(HighlightingInfo value)
	{
		this._lastMarkerHighlightingInfo = value;
		return value;
	}

	private HighlightingInfo getLastMarkerHighlightingInfo()
	{
		return this._lastMarkerHighlightingInfo;
	}

	protected HighlightingInfo getHighlightingInfo(Object sender, Point position)
	{
		return null;
	}

	protected HighlightingInfo getMarkerHighlightingInfo(Object sender, Point position)
	{
		return null;
	}

	protected void modifyHighlights(Object sender, Point position, boolean adding, boolean removing)
	{
		// No viewer, a viewer that has just zoomed or highlighting that is not enabled all leave
		// highlights untouched.
		if (this.getSeriesViewer() == null)
		{
			return;
		}
		if (this.getSeriesViewer().justZoomed())
		{
			return;
		}
		if (this.getActualIsHighlightingEnabled() == false)
		{
			return;
		}
		HighlightingManager manager = this.getSeriesViewer().getHighlightingManager();
		DoubleAnimator anim = this.getSeriesViewer().getHighlightingAnimator();
		HighlightingInfo highlightingInfo;
		// When removing, the last info is reused, so the end call matches exactly what was
		// started.
		if (removing && this.getLastHighlightingInfo() != null)
		{
			highlightingInfo = this.getLastHighlightingInfo();
		}
		else
		{
			highlightingInfo = this.getHighlightingInfo(sender, position);

			// A new info object that differs by reference from the last one ends the old highlight
			// before it is tracked.
			if (this.getLastHighlightingInfo() != null && this.getLastHighlightingInfo() != highlightingInfo && this.getSeriesViewer() != null)
			{
				manager.endHighlight(this.getLastHighlightingInfo());
			}
			this.setLastHighlightingInfo(highlightingInfo);
		}

		HighlightingInfo markerHighlightingInfo = null;
		// Marker highlights are tracked separately, and only when the series reports markers.
		if (this.getHasMarkers())
		{
			if (removing && this.getLastMarkerHighlightingInfo() != null)
			{
				markerHighlightingInfo = this.getLastMarkerHighlightingInfo();
			}
			else
			{
				markerHighlightingInfo = this.getMarkerHighlightingInfo(sender, position);

				if (this.getLastMarkerHighlightingInfo() != null && this.getLastMarkerHighlightingInfo() != markerHighlightingInfo)
				{
					manager.endHighlight(this.getLastMarkerHighlightingInfo());
				}
				this.setLastMarkerHighlightingInfo(markerHighlightingInfo);
			}
		}

		// Removing ends the highlights and adding starts them; with neither flag set, only the
		// tracked infos are updated.
		if (removing)
		{
			manager.endHighlight(highlightingInfo);
			if (markerHighlightingInfo != null)
			{
				manager.endHighlight(markerHighlightingInfo);
			}
		}
		else if (adding)
		{
			manager.startHighlight(highlightingInfo);
			if (markerHighlightingInfo != null)
			{
				manager.startHighlight(markerHighlightingInfo);
			}
		}

		// Start the shared highlighting animation unless it is already running.
		if (!anim.animationActive() && anim.getIntervalMilliseconds() > 0)
		{
			anim.start();
		}

		// A zero interval applies highlights at full progress 1.0 immediately instead of
		// animating.
		if (anim.getIntervalMilliseconds() == 0)
		{
			this.getSeriesViewer().updateHighlights(1.0D);
		}
	}

	public void onMouseEnter(Point position, Object sender, Object eventArgs)
	{
		this.getView().goToMouseOverState();
		this.setMouseIsOver(true);
		Object item = this.item(sender, position);
		this.setLastHoverItem(item);
		// The tooltip is updated only once the content manager reports the content clean.
		if (this.getSeriesViewer() != null && !this.getContentInfo().getIsDirty())
		{
			this.getView().updateToolTip(position, item, eventArgs);
		}

		this._isMouseEnterDeferred = false;
		// In deferring mode a missing item postpones the enter, leaving onMouseMove to complete it
		// once an item appears.
		if (this.getShouldDeferEnterAndLeave() && item == null)
		{
			this._isMouseEnterDeferred = true;
		}

		if (this.getSeriesViewer() != null && this._isMouseEnterDeferred == false)
		{
			if (this.getShouldDeferEnterAndLeave())
			{
				// Marking a pending leave means onMouseLeave reports the exit that matches this
				// enter.
				this._isMouseLeaveDeferred = true;
			}

			this.modifyHighlights(item, this.toWorldPosition(position), true, false);
			this.getSeriesViewer().onSeriesMouseEnter(this, item, eventArgs);
		}
	}

	public void simulateHover(Point position)
	{
		DataContext dc = null;
		ByRefParam<DataContext> dcRef = new ByRefParam<>(dc);
		// Asks the viewer's view which series is hit at the position; the data context comes back
		// through dcRef. A viewer must be attached.
		SeriesImplementation hit = this.getSeriesViewer().getView().getHitSeries(position, false, dcRef);
		dc = dcRef.value;

		// If another series is hit, this one sends itself a leave when it thought the mouse was
		// over it, and stops.
		if (hit != this)
		{
			if (this.getMouseIsOver())
			{
				this.onMouseLeave(position, null, null);
			}

			return;
		}

		if (!this.getMouseIsOver())
		{
			// Enter fires once, then every call moves, using the hit data context as sender.
			this.onMouseEnter(position, dc, null);
		}
		this.onMouseMove(position, dc, null);
	}

	public void onMouseMove(Point position, Object sender, Object eventArgs)
	{
		this.setMouseIsOver(true);
		Object item = this.item(sender, position);
		this.getView().updateToolTip(position, item, eventArgs);

		if (item != null)
		{
			this.setLastHoverItem(item);
		}

		// The first move that finds an item completes a deferred enter. Because the flag is
		// cleared here, the regular move branch below also runs in the same call.
		if (this.getSeriesViewer() != null && item != null && this._isMouseEnterDeferred)
		{
			this._isMouseEnterDeferred = false;
			this._isMouseLeaveDeferred = true;

			this.modifyHighlights(item, this.toWorldPosition(position), true, false);
			this.getSeriesViewer().onSeriesMouseEnter(this, item, eventArgs);
		}
		// Regular move: it reports whenever deferral is off, or when an item is present while
		// deferral is on.
		if (this.getSeriesViewer() != null && (!this.getShouldDeferEnterAndLeave() || item != null) && this._isMouseEnterDeferred == false)
		{
			this.modifyHighlights(item, this.toWorldPosition(position), true, false);
			this.getSeriesViewer().onSeriesMouseMove(this, item, eventArgs);
		}
		// In deferring mode, losing the item acts as a leave for the last hover item and re-arms
		// the deferred enter.
		if (item == null && this._isMouseEnterDeferred == false && this.getShouldDeferEnterAndLeave())
		{
			this.modifyHighlights(item, this.toWorldPosition(position), false, true);
			this.getSeriesViewer().onSeriesMouseLeave(this, this.getLastHoverItem(), eventArgs);
			this._isMouseLeaveDeferred = false;
			this._isMouseEnterDeferred = true;
		}
	}

	public void onMouseLeave(Point position, Object sender, Object eventArgs)
	{
		this.getView().goToNormalState();
		this.setMouseIsOver(false);
		Object item = this.getLastHoverItem();
		this.getView().hideTooltip();
		// A leave is reported only when an enter was reported before, or when deferral is off; it
		// names the last hover item rather than the current one.
		if (this.getSeriesViewer() != null && (this._isMouseLeaveDeferred || !this.getShouldDeferEnterAndLeave()))
		{
			this._isMouseLeaveDeferred = false;
			this._isMouseEnterDeferred = false;

			this.modifyHighlights(item, this.toWorldPosition(position), false, true);
			this.getSeriesViewer().onSeriesMouseLeave(this, item, eventArgs);
		}
	}

	public void onLeftButtonDown(Point position, Object sender, Object eventArgs)
	{
		this.setPressed(true);
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().onSeriesMouseLeftButtonDown(this, this.item(sender, position), eventArgs);
		}
	}

	public void onMouseLeftButtonUp(Point position, Object sender, Object eventArgs)
	{
		this.setPressed(false);
		// Button-up is forwarded only while the mouse is still over the series.
		if (this.getSeriesViewer() != null && this.getMouseIsOver())
		{
			this.getSeriesViewer().onSeriesMouseLeftButtonUp(this, this.item(sender, position), eventArgs);
		}
	}

	public void onLostMouseCapture(Point position, Object sender, Object eventArgs)
	{
		// Losing capture synthesizes the missing button-up and leave, so the pressed and hover
		// states do not stay set.
		if (this.getPressed())
		{
			this.onMouseLeftButtonUp(position, sender, eventArgs);
		}
		if (this.getMouseIsOver())
		{
			this.onMouseLeave(position, sender, eventArgs);
		}
	}

	public void onRightButtonDown(Point position, Object sender, Object eventArgs)
	{
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().onSeriesMouseRightButtonDown(this, this.item(sender, position), eventArgs);
		}
	}

	public void onRightButtonUp(Point position, Object sender, Object eventArgs)
	{
		if (this.getSeriesViewer() != null)
		{
			this.getSeriesViewer().onSeriesMouseRightButtonUp(this, this.item(sender, position), eventArgs);
		}
	}

	public void releaseItemsSource(IFastItemsSourceProvider syncLink)
	{
		// The provider's return value replaces FastItemsSource, which triggers the FastItemsSource
		// case and moves the data-event handler.
		this.setFastItemsSource(syncLink.releaseFastItemsSource(this.getItemsSource()));
	}

	public void registerItemsSource(IFastItemsSourceProvider syncLink)
	{
		this.setFastItemsSource(syncLink.getFastItemsSource(this.getItemsSource()));
	}

	public boolean shouldAnimate(boolean animate)
	{
		// && binds tighter than ||. It is true for animate with a positive duration, a running
		// animator, or a viable transition-in that is wanted and has a positive duration. With the
		// default duration 0, an idle animator and the base shouldTransitionIn, it is false.
		return animate && this.getTotalMilliseconds() > 0 || this.animationActive() || (this.getTransitionInViable() && this.shouldTransitionIn() && this.getTotalTransitionInMilliseconds() > 0);
	}

	/**
	 * Empty hook that receives data events from the fast items source handler.
	 */
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
	}

	/** 
	 Overridable method for exporting series-type-restricted visual data.
		 *param visualData
	 */
	protected void exportVisualDataOverride(SeriesVisualData visualData)
	{
	}

	protected void deregisterForAxis(AxisImplementation axis)
	{
		// Null axes are ignored, so callers can pass a possibly unset axis.
		if (axis != null)
		{
			axis.deregisterSeries(this);
		}
	}

	protected void registerForAxis(AxisImplementation axis)
	{
		if (axis != null)
		{
			axis.registerSeries(this);
		}
	}

	public SeriesComponentsFromView getSeriesComponentsFromView()
	{
		return this.getView().getSeriesComponentsFromView();
	}

	public void updateMarkerCanvas(Canvas canvas)
	{
		this.getView().setMarkerCanvas(canvas);
	}

	public void showTooltip(Point position, Action__1<Object> callback)
	{
		this.getView().showToolTip(position, callback);
	}

	public void provideContext(RenderingContext context, RenderingContext overlayContext)
	{
		this.getView().onContextProvided(context, overlayContext);
	}

	public void provideViewport(Rect viewport)
	{
		// The view's current viewport is passed as the old value before onViewportChanged replaces
		// it.
		this.onViewportChanged(this.getViewport(), viewport);
	}

	public void handleCollectionChanged(NotifyCollectionChangedEventArgs args)
	{
		// Collection changes go nowhere when no fast items source is set.
		if (this.getFastItemsSource() != null)
		{
			this.getFastItemsSource().handleCollectionChanged(args);
		}
	}

	public void notifySetItem(int index, Object oldItem, Object newItem)
	{
		// The event args take the new item before the old one, then the index.
		this.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
	}

	public void notifyClearItems()
	{
		this.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
	}

	public void notifyInsertItem(int index, Object newItem)
	{
		this.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, index));
	}

	public void notifyRemoveItem(int index, Object oldItem)
	{
		this.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldItem, index));
	}

	public void styleUpdated()
	{
		this.renderSeries(false);
	}

	private Object _tooltipTemplate;
	public Object setTooltipTemplate(Object value)
	{
		this._tooltipTemplate = value;
		return value;
	}

	public Object getTooltipTemplate()
	{
		return this._tooltipTemplate;
	}

	protected Rect getViewport()
	{
		return this.getView() != null ? this.getView().getViewport() : Rect.getEmpty();
	}

	/** 
	 Strips "Implementation" from a type name.
		 *param fullName
	 *returns
	 A sanitized name.
	 */
	private String sanitizeTypeName(String fullName)
	{
		// Replaces every occurrence of the text, so "LineSeriesImplementation" becomes
		// "LineSeries".
		return fullName.replace("Implementation", "");
	}

	/** 
	 Exports a series visual data for serialization purposes.
	 */
	public SeriesVisualData exportVisualData()
	{
		// Base fields are filled first, then the override adds type-specific data, then the view
		// adds its shapes.
		SeriesVisualData sv = new SeriesVisualData();
		sv.setViewport(this.getViewport());
		sv.setType(sanitizeTypeName(this.getClass().getSimpleName()));
		sv.setName(this.getName());
		sv.setOpacity(this.getOpacity());
		this.exportVisualDataOverride(sv);
		this.getView().exportViewShapes(sv);
		return sv;
	}

	private Object _externalObject;
	public Object setExternalObject(Object value)
	{
		this._externalObject = value;
		return value;
	}

	public Object getExternalObject()
	{
		return this._externalObject;
	}

	public boolean getIsIndexed()
	{
		// Capability flags with base defaults: indexed, drop-shadow-capable and usable in a legend
		// are true, and all the others are false.
		return true;
	}

	public boolean getIsVertical()
	{
		return false;
	}

	public boolean getIsScatter()
	{
		return false;
	}

	public boolean getIsRange()
	{
		return false;
	}

	public boolean getIsCategory()
	{
		return false;
	}

	public boolean getIsDropShadowSupported()
	{
		return true;
	}

	public boolean getIsFinancial()
	{
		return false;
	}

	public boolean getIsStacked()
	{
		return false;
	}

	public boolean getIsPolar()
	{
		return false;
	}

	public boolean getIsRadial()
	{
		return false;
	}

	public boolean getIsUsableInLegend()
	{
		return true;
	}

	public boolean getIsAnnotationLayer()
	{
		return false;
	}

	public static IEnumerable__1<Double> wMA(IEnumerable__1<Double> source, int period)
	{
		// These static helpers delegate unchanged to the TrendCalculators methods of the same
		// name.
		return TrendCalculators.wMA(source, period);
	}

	public static IEnumerable__1<Double> eMA(IEnumerable__1<Double> source, int period)
	{
		return TrendCalculators.eMA(source, period);
	}

	public static IEnumerable__1<Double> mMA(IEnumerable__1<Double> source, int period)
	{
		return TrendCalculators.mMA(source, period);
	}

	public static IEnumerable__1<Double> cMA(IEnumerable__1<Double> source)
	{
		return TrendCalculators.cMA(source);
	}

	public static IEnumerable__1<Double> sMA(IEnumerable__1<Double> source, int period)
	{
		return TrendCalculators.sMA(source, period);
	}

	public static IEnumerable__1<Double> movingSum(IEnumerable__1<Double> source, int period)
	{
		return TrendCalculators.movingSum(source, period);
	}

	public static IEnumerable__1<Double> sTDEV(IEnumerable__1<Double> source, int period)
	{
		return TrendCalculators.sTDEV(source, period);
	}

	/** 
	 Evaluates the expression for each index from start on, length times.
	 */
	public static IEnumerable__1<Double> toEnumerableRange(Func__2<Integer, Double> expression, int start, int length)
	{
		List__1<Double> values = new List__1<>(new TypeInfo(Double.class));
		// start 2 with length 3 evaluates indices 2, 3 and 4. A length of zero or less returns an
		// empty list, and so does a start + length that overflows to a negative int.
		for (int index = start; index < start + length; index++)
		{
			values.add(expression.invoke(index));
		}
		return values;
	}

	public static IEnumerable__1<Double> toEnumerable(Func__2<Integer, Double> expression, int length)
	{
		// Same as toEnumerableRange starting at index 0.
		return toEnumerableRange(expression, 0, length);
	}

	private Func__2<Object, Object> _flattenEventArgs;
	public Func__2<Object, Object> setFlattenEventArgs(Func__2<Object, Object> value)
	{
		this._flattenEventArgs = value;
		return value;
	}

	public Func__2<Object, Object> getFlattenEventArgs()
	{
		return this._flattenEventArgs;
	}

	protected Object _coercionMethods;
	public Object setCoercionMethods(Object value)
	{
		this._coercionMethods = value;
		return value;
	}

	public Object getCoercionMethods()
	{
		return this._coercionMethods;
	}

	private boolean _expectFunctions = false;
	public boolean setExpectFunctions(boolean value)
	{
		this._expectFunctions = value;
		return value;
	}

	public boolean getExpectFunctions()
	{
		return this._expectFunctions;
	}

	protected IFastItemColumn__1<Double> registerDoubleColumn(String name)
	{
		// These helpers dereference the fast items source, so one must be set before columns are
		// registered.
		return this.getFastItemsSource().registerColumn(name);
	}

	protected IFastItemColumn__1<Integer> registerIntColumn(String name)
	{
		return this.getFastItemsSource().registerColumnInt(name);
	}

	protected IFastItemColumn__1<Object> registerObjectColumn(String name)
	{
		return this.getFastItemsSource().registerColumnObject(name);
	}

	public static DependencyProperty startCapProperty;
	/** 
	 Gets or sets the cap at the start of the line.
	 */
	public PenLineCap setStartCap(PenLineCap value)
	{
		this.setValue(startCapProperty, value);
		return value;
	}

	public PenLineCap getStartCap()
	{
		return (PenLineCap)this.getValue(startCapProperty);
	}

	public static DependencyProperty endCapProperty;
	/** 
	 Gets or sets the cap at the end of the line.
	 */
	public PenLineCap setEndCap(PenLineCap value)
	{
		this.setValue(endCapProperty, value);
		return value;
	}

	public PenLineCap getEndCap()
	{
		return (PenLineCap)this.getValue(endCapProperty);
	}

	@Override
	public void getViewportViewInfo(ByRefParam<Rect> viewport, ByRefParam<Rect> window)
	{
		// Copies into temporaries and writes them back; the net effect is the same as getViewInfo.
		ByRefParam<Rect> tempRef_viewport = new ByRefParam<>(viewport.value);
		ByRefParam<Rect> tempRef_window = new ByRefParam<>(window.value);
		this.getViewInfo(tempRef_viewport, tempRef_window);
		viewport.value = tempRef_viewport.value;
		window.value = tempRef_window.value;
	}

	public void invalidateAxes()
	{
	}

	private SeriesComponentsForView _seriesComponentsForView = new SeriesComponentsForView();
	public SeriesComponentsForView getSeriesComponentsForView()
	{
		return this._seriesComponentsForView;
	}

	public void setMarkerCanvas(Canvas canvas)
	{
		// Forwards through updateMarkerCanvas to the view.
		this.updateMarkerCanvas(canvas);
	}

	/**
	 * Empty hook called from the constructor right after the main view is created and before its
	 * onInit.
	 */
	public void onViewCreated(SeriesView view)
	{
	}

	/**
	 * Added to and removed from the viewer's series collection in the SeriesViewer case.
	 * Delegate.remove needs the same instance, so whatever the field holds at subscribe time must
	 * still be here at removal.
	 */
	public NotifyCollectionChangedEventHandler seriesViewer_SeriesCollectionChanged;

	public boolean scrollIntoView(Object item)
	{
		return false;
	}

	/**
	 * Assigned from the class-wide counter when the instance is created, then replaced from the
	 * viewer when one is attached.
	 */
	public int uniqueIndex = SeriesImplementation._currentUniqueIndex++;
	public RectChangedEventHandler seriesViewer_WindowRectChanged;
	public PropertyUpdatedEventHandler seriesViewer_PropertyUpdated;
	public EventHandler__1<FastItemsSourceEventArgs> fastItemsSource_Event;

	static
	{
		// Default VISIBLE. The callback only raises a VisibilityProxy update, and
		// propertyUpdatedOverride does the rendering work.
		DependencyProperty tempVar = DependencyProperty.register("VisibilityProxy", Visibility.class, SeriesImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs args)
			{
				((SeriesImplementation)s).raisePropertyChanged(VisibilityProxyPropertyName, args.getOldValue(), args.getNewValue());
			}
		}));
		SeriesImplementation.visibilityProxyProperty = tempVar;
	}
	static
	{
		DependencyProperty tempVar2 = DependencyProperty.register("ItemsSource", IEnumerable.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				// The old items source is released from the sync link before the update is raised,
				// so the ItemsSource case can then register the new one through the same link.
				SeriesImplementation series = (SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class);
				if (series.getSyncLink() != null)
				{
					((IFastItemsSourceProvider)Caster.dynamicCast(series.getSyncLink(), IFastItemsSourceProvider.class)).releaseFastItemsSource((IEnumerable)e.getOldValue());
				}
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.itemsSourceProperty = tempVar2;
	}
	static
	{
		// No default is supplied, so the source starts unset; each change raises a FastItemsSource
		// update.
		DependencyProperty tempVar3 = DependencyProperty.register("FastItemsSource", IFastItemsSource.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(FastItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.fastItemsSourceProperty = tempVar3;
	}
	static
	{
		DependencyProperty tempVar4 = DependencyProperty.register("LegendItemVisibility", Visibility.class, SeriesImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(LegendItemVisibilityPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.legendItemVisibilityProperty = tempVar4;
	}
	static
	{
		DependencyProperty tempVar5 = DependencyProperty.register("LegendItemBadgeTemplate", DataTemplate.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(LegendItemBadgeTemplatePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.legendItemBadgeTemplateProperty = tempVar5;
	}
	static
	{
		DependencyProperty tempVar6 = DependencyProperty.register("LegendItemTemplate", DataTemplate.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(LegendItemTemplatePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.legendItemTemplateProperty = tempVar6;
	}
	static
	{
		DependencyProperty tempVar7 = DependencyProperty.register("DiscreteLegendItemTemplate", DataTemplate.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(DiscreteLegendItemTemplatePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.discreteLegendItemTemplateProperty = tempVar7;
	}
	static
	{
		// Default -1 marks an unindexed series; updateIndexedProperties skips palette brushes
		// while the index is negative.
		DependencyProperty tempVar8 = DependencyProperty.register("Index", Integer.class, SeriesImplementation.class, new PropertyMetadata((Integer)(-1), new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(IndexPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.indexProperty = tempVar8;
	}
	static
	{
		DependencyProperty tempVar9 = DependencyProperty.register("TransitionEasingFunction", EasingFunctionHandler.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(TransitionEasingFunctionPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.transitionEasingFunctionProperty = tempVar9;
	}
	static
	{
		DependencyProperty tempVar10 = DependencyProperty.register("TransitionInEasingFunction", EasingFunctionHandler.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(TransitionInEasingFunctionPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.transitionInEasingFunctionProperty = tempVar10;
	}
	static
	{
		// Default 0 ms, so shouldAnimate is false for ordinary renders until a duration is set.
		DependencyProperty tempVar11 = DependencyProperty.register("TransitionDuration", Integer.class, SeriesImplementation.class, new PropertyMetadata((Integer)0, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(TransitionDurationPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.transitionDurationProperty = tempVar11;
	}
	static
	{
		DependencyProperty tempVar12 = DependencyProperty.register("TransitionProgress", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)0.0D, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(TransitionProgressPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.transitionProgressProperty = tempVar12;
	}
	static
	{
		// Default 1.0.
		DependencyProperty tempVar13 = DependencyProperty.register("Resolution", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)1.0D, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ResolutionPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.resolutionProperty = tempVar13;
	}
	static
	{
		DependencyProperty tempVar14 = DependencyProperty.register("Title", Object.class, SeriesImplementation.class, new PropertyMetadata("Series Title", new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(TitlePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.titleProperty = tempVar14;
	}
	static
	{
		DependencyProperty tempVar15 = DependencyProperty.register("Brush", Brush.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(BrushPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.brushProperty = tempVar15;
	}
	static
	{
		DependencyProperty tempVar16 = DependencyProperty.register("ActualBrush", Brush.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ActualBrushPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.actualBrushProperty = tempVar16;
	}
	static
	{
		DependencyProperty tempVar17 = DependencyProperty.register("Outline", Brush.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(OutlinePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.outlineProperty = tempVar17;
	}
	static
	{
		DependencyProperty tempVar18 = DependencyProperty.register("ActualOutline", Brush.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ActualOutlinePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.actualOutlineProperty = tempVar18;
	}
	static
	{
		DependencyProperty tempVar19 = DependencyProperty.register("MiterLimit", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)0.0D, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(MiterLimitPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.miterLimitProperty = tempVar19;
	}
	static
	{
		// The default thickness is 1.5 converted to pixel units by DeviceUtils.
		DependencyProperty tempVar20 = DependencyProperty.register("Thickness", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)DeviceUtils.toPixelUnits(1.5D), new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ThicknessPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.thicknessProperty = tempVar20;
	}
	static
	{
		// Default FLAT for dash ends.
		DependencyProperty tempVar21 = DependencyProperty.register("DashCap", PenLineCap.class, SeriesImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(DashCapPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.dashCapProperty = tempVar21;
	}
	static
	{
		DependencyProperty tempVar22 = DependencyProperty.register("DashArray", DoubleCollection.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(DashArrayPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.dashArrayProperty = tempVar22;
	}
	static
	{
		DependencyProperty tempVar23 = DependencyProperty.register("ToolTip", Object.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ToolTipPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.toolTipProperty = tempVar23;
	}
	static
	{
		// Off by default; even when turned on, the base class reports no support.
		DependencyProperty tempVar24 = DependencyProperty.register("IsHighlightingEnabled", Boolean.class, SeriesImplementation.class, new PropertyMetadata((Boolean)false, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(IsHighlightingEnabledPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.isHighlightingEnabledProperty = tempVar24;
	}
	static
	{
		DependencyProperty tempVar25 = DependencyProperty.register("IsDropShadowEnabled", Boolean.class, SeriesImplementation.class, new PropertyMetadata((Boolean)false, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(IsDropShadowEnabledPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.isDropShadowEnabledProperty = tempVar25;
	}
	static
	{
		// NaN defaults for the blur and both offsets.
		DependencyProperty tempVar26 = DependencyProperty.register("ShadowBlur", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)Double.NaN, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ShadowBlurPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.shadowBlurProperty = tempVar26;
	}
	static
	{
		DependencyProperty tempVar27 = DependencyProperty.register("ShadowColor", Color.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ShadowColorPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.shadowColorProperty = tempVar27;
	}
	static
	{
		// Default true.
		DependencyProperty tempVar28 = DependencyProperty.register("UseSingleShadow", Boolean.class, SeriesImplementation.class, new PropertyMetadata((Boolean)true, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(UseSingleShadowPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.useSingleShadowProperty = tempVar28;
	}
	static
	{
		DependencyProperty tempVar29 = DependencyProperty.register("ShadowOffsetX", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)Double.NaN, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ShadowOffsetXPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.shadowOffsetXProperty = tempVar29;
	}
	static
	{
		DependencyProperty tempVar30 = DependencyProperty.register("ShadowOffsetY", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)Double.NaN, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ShadowOffsetYPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.shadowOffsetYProperty = tempVar30;
	}
	static
	{
		// NaN by default, which updateActualAreaFillOpacity replaces with the chart's default.
		DependencyProperty tempVar31 = DependencyProperty.register("AreaFillOpacity", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)Double.NaN, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(AreaFillOpacityPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.areaFillOpacityProperty = tempVar31;
	}
	static
	{
		// 1.0 until a chart is attached and updateActualAreaFillOpacity runs.
		DependencyProperty tempVar32 = DependencyProperty.register("ActualAreaFillOpacity", Double.class, SeriesImplementation.class, new PropertyMetadata((Double)1.0D, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(ActualAreaFillOpacityPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.actualAreaFillOpacityProperty = tempVar32;
	}
	static
	{
		// Default 1000 ms for the transition-in.
		DependencyProperty tempVar33 = DependencyProperty.register("TransitionInDuration", Integer.class, SeriesImplementation.class, new PropertyMetadata((Integer)1000, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(TransitionInDurationPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.transitionInDurationProperty = tempVar33;
	}
	static
	{
		// Default AUTO, while getDefaultTransitionInSpeedType returns NORMAL.
		DependencyProperty tempVar34 = DependencyProperty.register("TransitionInSpeedType", TransitionInSpeedType.class, SeriesImplementation.class, new PropertyMetadata(TransitionInSpeedType.AUTO, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(TransitionInSpeedTypePropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.transitionInSpeedTypeProperty = tempVar34;
	}
	static
	{
		// Both line ends default to ROUND caps.
		DependencyProperty tempVar35 = DependencyProperty.register("StartCap", PenLineCap.class, SeriesImplementation.class, new PropertyMetadata(PenLineCap.ROUND, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(StartCapPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.startCapProperty = tempVar35;
	}
	static
	{
		DependencyProperty tempVar36 = DependencyProperty.register("EndCap", PenLineCap.class, SeriesImplementation.class, new PropertyMetadata(PenLineCap.ROUND, new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
			{
				((SeriesImplementation)Caster.dynamicCast(d, SeriesImplementation.class)).raisePropertyChanged(EndCapPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		SeriesImplementation.endCapProperty = tempVar36;
	}
}
