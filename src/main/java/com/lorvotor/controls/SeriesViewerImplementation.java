package com.lorvotor.controls;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.DoubleAnimator;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.MathUtil;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.AnnotationLayerImplementation;
import com.lorvotor.controls.charts.AxisImplementation;
import com.lorvotor.controls.charts.AxisTitlePosition;
import com.lorvotor.controls.charts.CategoryAxisBaseImplementation;
import com.lorvotor.controls.charts.ChartContentManager;
import com.lorvotor.controls.charts.ChartContentType;
import com.lorvotor.controls.charts.ChartCursorEventArgs;
import com.lorvotor.controls.charts.ChartMouseEventArgs;
import com.lorvotor.controls.charts.ContentInfo;
import com.lorvotor.controls.charts.DataChartCursorEventHandler;
import com.lorvotor.controls.charts.DataChartMouseButtonEventArgs;
import com.lorvotor.controls.charts.DataChartMouseButtonEventHandler;
import com.lorvotor.controls.charts.DataChartMouseEventHandler;
import com.lorvotor.controls.charts.HighlightingManager;
import com.lorvotor.controls.charts.PropertyUpdatedEventArgs;
import com.lorvotor.controls.charts.PropertyUpdatedEventHandler;
import com.lorvotor.controls.charts.SeriesCollection;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.SeriesViewerComponentsForView;
import com.lorvotor.controls.charts.SyncLink;
import com.lorvotor.controls.charts.SyncManager;
import com.lorvotor.controls.charts.SyncSettings;
import com.lorvotor.controls.charts.TileZoomManager;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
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
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

/**
 * Represents a common container of axes and series to be displayed.
 **/
public abstract class SeriesViewerImplementation extends Control implements INotifyPropertyChanged {

	public static Rect standardRect = new Rect(0,0,1,1);

	public static final String ActualPixelScalingRatioPropertyName = "ActualPixelScalingRatio";
	public static final String ActualPlotAreaBorderBrushPropertyName = "ActualPlotAreaBorderBrush";
	public static final String ActualWindowPositionHorizontalPropertyName = "ActualWindowPositionHorizontal";
	public static final String ActualWindowPositionVerticalPropertyName = "ActualWindowPositionVertical";
	public static final String AnimateSeriesWhenAxisRangeChangesPropertyName = "AnimateSeriesWhenAxisRangeChanges";
	public static final String CircleMarkerTemplatePropertyName = "CircleMarkerTemplate";
	private static final String ContentPresenterName = "ContentPresenter";
	public static final String CrosshairPointPropertyName = "CrosshairPoint";
	public static final String CrosshairVisibilityPropertyName = "CrosshairVisibility";
	/**
	 * Equal to the touch threshold the contact handlers use as a literal; DRAG_DISTANCE_NEAR
	 * matches the mouse threshold.
	 */
	public static final double DRAG_DISTANCE = 10.0;
	public static final double DRAG_DISTANCE_NEAR = 2.0;
	/**
	 * Same as the ZoomTileCacheSize default and the initial actual cache size.
	 */
	public static final int DefaultZoomCacheSize = 30;
	public static final String DiamondMarkerTemplatePropertyName = "DiamondMarkerTemplate";
	public static final String HexagonMarkerTemplatePropertyName = "HexagonMarkerTemplate";
	public static final String HexagramMarkerTemplatePropertyName = "HexagramMarkerTemplate";
	public static final String HighlightingTransitionDurationPropertyName = "HighlightingTransitionDuration";
	public static final String IsDragCrosshairEnabledPropertyName = "IsDragCrosshairEnabled";
	public static final String IsPagePanningAllowedPropertyName = "IsPagePanningAllowed";
	public static final String IsSurfaceInteractionDisabledPropertyName = "IsSurfaceInteractionDisabled";
	public static final String PentagonMarkerTemplatePropertyName = "PentagonMarkerTemplate";
	public static final String PentagramMarkerTemplatePropertyName = "PentagramMarkerTemplate";
	public static final String PixelScalingRatioPropertyName = "PixelScalingRatio";
	public static final String PlotAreaBackgroundPropertyName = "PlotAreaBackground";
	public static final String PlotAreaBorderBrushPropertyName = "PlotAreaBorderBrush";
	public static final String PlotAreaBorderThicknessPropertyName = "PlotAreaBorderThickness";
	public static final String PyramidMarkerTemplatePropertyName = "PyramidMarkerTemplate";
	public static final String SquareMarkerTemplatePropertyName = "SquareMarkerTemplate";
	public static final String SubtitleBottomMarginPropertyName = "SubtitleBottomMargin";
	public static final String SubtitleHorizontalAlignmentPropertyName = "SubtitleHorizontalAlignment";
	public static final String SubtitleLeftMarginPropertyName = "SubtitleLeftMargin";
	public static final String SubtitlePropertyName = "Subtitle";
	public static final String SubtitleRightMarginPropertyName = "SubtitleRightMargin";
	public static final String SubtitleTextColorPropertyName = "SubtitleTextColor";
	public static final String SubtitleTextStylePropertyName = "SubtitleTextStyle";
	public static final String SubtitleTopMarginPropertyName = "SubtitleTopMargin";
	public static final String TetragramMarkerTemplatePropertyName = "TetragramMarkerTemplate";
	public static final String TitleBottomMarginPropertyName = "TitleBottomMargin";
	public static final String TitleHorizontalAlignmentPropertyName = "TitleHorizontalAlignment";
	public static final String TitleLeftMarginPropertyName = "TitleLeftMargin";
	public static final String TitlePropertyName = "Title";
	public static final String TitleRightMarginPropertyName = "TitleRightMargin";
	public static final String TitleTextColorPropertyName = "TitleTextColor";
	public static final String TitleTextStylePropertyName = "TitleTextStyle";
	public static final String TitleTopMarginPropertyName = "TitleTopMargin";
	public static final String TriangleMarkerTemplatePropertyName = "TriangleMarkerTemplate";
	public static final String UseTiledZoomingPropertyName = "UseTiledZooming";
	public static final String WindowRectMinWidthPropertyName = "WindowRectMinWidth";
	public static final String WindowRectPropertyName = "WindowRect";
	private static final String WindowResponsePropertyName = "WindowResponse";
	public static final String ZoomTileCacheSizePropertyName = "ZoomTileCacheSize";

	/**
	 * The current crosshair point.
	 */
	private Point crosshairPoint = new Point(Double.NaN, Double.NaN);

	private SeriesCollection series = new SeriesCollection();

	private boolean _actualUseTiledZooming;
	private ChartContentManager _chartContentManager;
	private DoubleAnimator _highlightingAnimator;
	private HighlightingManager _highlightingManager;
	private SeriesViewerView _view;

	/**
	 * Sets the View of class SeriesViewerImplementation.
	 * @param view
	 * @return
	 */
	public SeriesViewerView setView(SeriesViewerView view) {
		_view = view;
		return view;
	}

	/**
	 * Gets the View of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'SeriesViewerView'.
	 */
	public SeriesViewerView getView() {
		return _view;
	}

	/**
	 * Creates a new instance of the <see cref="SeriesViewerImplementation"/> class.
	 */
	protected SeriesViewerImplementation() {
		setLastZoomTime(Calendar.getInstance());
		setIsDefaultCrosshairDisabled(false);
		setIsDefaultTooltipDisabled(false);
		setCanvasRenderScheduler(new CanvasRenderScheduler());
		setThumbnailCanvasRenderScheduler(new CanvasRenderScheduler());
		setAlternateViewRenderScheduler(new CanvasRenderScheduler());
		standardRect = new Rect(0, 0, 1, 1);
		SyncSettings syncSettings = new SyncSettings();
		syncSettings.setSynchronizeHorizontally(true);
		syncSettings.setSynchronizeVertically(true);
		setSyncSettings(syncSettings);
		// Anchor and drag start point start as empty rects, not null. The contact handlers call
		// getIsEmpty on them without a null check.
		setAnchor(Rect.getEmpty());
		setDragStartPoint(Rect.getEmpty());
		// createView and onViewCreated are called from this base constructor. A subclass override
		// therefore runs before the subclass's own field initializers and constructor body, and
		// must not rely on them.
		setView(createView());
		onViewCreated(getView());
		getView().onInit();
		// Set directly because the handler that keeps this in step with CrosshairVisibility is
		// attached only further down. Mobile mode turns crosshairs on whatever the visibility.
		this.setCrosshairsVisible(getCrosshairVisibility() == Visibility.VISIBLE || getMobileMode());
		// setActualSyncLink raises ActualSyncLink, but no PropertyUpdated handler is attached yet.
		// propertyUpdatedOverride never sees that change, so the link is wired up by hand on the
		// next line.
		this.setActualSyncLink(new SyncLink());
		// Adds this chart to the new link's chart list and points every series at the actual link.
		// The series collection is still empty at this point.
		updateSyncLink(null, this.getActualSyncLink());
		setChartContentManager(new ChartContentManager(this));
		// From here on, every raisePropertyChanged call also reaches propertyUpdatedOverride.
		// Properties changed earlier in this constructor did not go through it.
		setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>combine(getPropertyUpdated(), new PropertyUpdatedEventHandler() {
			public void invoke(Object sender, PropertyUpdatedEventArgs args) {
				propertyUpdatedOverride(sender, args.getPropertyName(), args.getOldValue(), args.getNewValue());
			}
		}));
		getSeries().setCollectionChanged(Delegate.<NotifyCollectionChangedEventHandler>combine(getSeries().getCollectionChanged(), new NotifyCollectionChangedEventHandler() {
			public void invoke(Object sender, NotifyCollectionChangedEventArgs args) {
				onSeriesCollectionChanged(sender, args);
			}
		}));
		getSeries().setCollectionResetting(Delegate.<EventHandler__1<EventArgs>>combine(getSeries().getCollectionResetting(), new EventHandler__1<EventArgs>() {
			public void invoke(Object sender, EventArgs args) {
				onSeriesCollectionResetting(sender, args);
			}
		}));
		// The manager must exist before the animator gets its listener, because every animator
		// tick calls updateHighlights, which reads the manager.
		setHighlightingManager(new HighlightingManager());
		// Animates a progress value from 0 to 1. The interval starts at
		// HighlightingTransitionDuration, 300 ms by default, and follows later changes to that
		// property.
		setHighlightingAnimator(new DoubleAnimator(0d, 1d, getHighlightingTransitionDuration()));
		getHighlightingAnimator().setPropertyChanged(Delegate.<PropertyChangedEventHandler>combine(getHighlightingAnimator().getPropertyChanged(), new PropertyChangedEventHandler() {
			public void invoke(Object sender, PropertyChangedEventArgs args) {
				onHighlightingAnimatorPropertyChanged(sender, args);
			}
		}));
		getView().createLayout();
		// Replaces the empty initial actual window with the clamped WindowRect, which is the unit
		// rect by default. Going from empty to a 1 by 1 rect also sets ZoomLongAgo.
		invalidateActualWindowRect();
	}

	/**
	 * Gets the Series of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'SeriesCollection'.
	 */
	public SeriesCollection getSeries() {
		return this.series;
	}

	/**
	 * handle when there are changes in series.
	 * @param sender
	 * @param e
	 */
	private void onSeriesCollectionChanged(Object sender, NotifyCollectionChangedEventArgs e) {
		// Old items are detached before new ones are attached, so in a replace the outgoing series
		// is gone before the incoming one joins.
		if (null != e.getOldItems()) {
			IEnumerator oldItems = e.getOldItems().getEnumeratorObject();
			while (oldItems.moveNext()) {
				SeriesImplementation seriesToRemove = (SeriesImplementation)oldItems.getCurrentObject();
				// Link and viewer are cleared before the data source is dropped and the view
				// removes the series.
				seriesToRemove.setSyncLink(null);
				seriesToRemove.setSeriesViewer(null);
				removeDataSource(seriesToRemove);
				getView().removeSeries(seriesToRemove);
			}
		}
		if (null != e.getNewItems()) {
			IEnumerator newitems = e.getNewItems().getEnumeratorObject();
			while (newitems.moveNext()) {
				SeriesImplementation seriesToAdd = (SeriesImplementation)newitems.getCurrentObject();
				// A series the view already holds is skipped, so adding it twice does not attach
				// it twice.
				if (!getView().seriesAttached(seriesToAdd)) {
					// The data source is assigned before the series joins the view. The sync link
					// and viewer follow, and indexed properties are computed last, once the viewer
					// is set.
					updateDataSourceFor(seriesToAdd);
					getView().attachSeries(seriesToAdd);
					seriesToAdd.setSyncLink(this.getActualSyncLink());
					seriesToAdd.setSeriesViewer(this);
					seriesToAdd.updateSeriesIndexedPropertiesInternal();
				}
			}
		}
		// Any change clears the tile zoom cache and recomputes the chart-wide hover flags from the
		// series that remain.
		notifyThumbnailAppearanceChanged();
		onHoverBehaviorOverridesChanged();
	}

	/**
	 * Clears the items source of the given series or category axis and drops its specific data source.
	 * @param item
	 */
	protected void removeDataSource(Object item) {
		// Only series and category axes have their items source cleared. Every item must still be
		// a FrameworkElement for the name lookup, and its name-keyed source is dropped without
		// reassigning the others.
		if (null != Caster.dynamicCast(item, SeriesImplementation.class)) {
			((SeriesImplementation)item).setItemsSource((IEnumerable)null);
		} else  if (null != Caster.dynamicCast(item, CategoryAxisBaseImplementation.class)) {
			((CategoryAxisBaseImplementation)item).setItemsSource((IEnumerable)null);
		}
		removeSpecificDataSource(((FrameworkElement)item).getName(), true);
	}

	/**
	 * Handle when the series are resetting.
	 * @param sender
	 * @param e
	 */
	private void onSeriesCollectionResetting(Object sender, EventArgs e) {
		// A reset carries no old items, so every current series is detached here while it is still
		// in the collection, in the same order as a removal.
		IEnumerator__1<SeriesImplementation> entry = getSeries().getEnumerator();
		while (entry.moveNext()) {
			SeriesImplementation seriesToRemove = entry.getCurrent();
			seriesToRemove.setSyncLink(null);
			seriesToRemove.setSeriesViewer(null);
			removeDataSource(seriesToRemove);
			getView().removeSeries(seriesToRemove);
		}
	}

	/**
	 * match ratio
	 * @param width
	 * @param height
	 * @param lockWidth
	 * @param lockHeight
	 */
	public void matchRatio(ByRefParam<Double> width, ByRefParam<Double> height, boolean lockWidth, boolean lockHeight) {
		// Adjusts a window width and height in place so their ratio matches the plot area, then
		// scales both down so neither exceeds 1. With an 800 by 400 plot (ratio 2), width 0.5,
		// height 0.5 and no lock, width becomes 1.0. With width 0.8 and height 0.6, width becomes
		// 1.2, and the final step scales it to 1 with height 0.5.
		Rect plotArea = getViewportRect();
		double plotRatio = plotArea.getWidth() / plotArea.getHeight();
		double rectRatio = (double) width.value / (double) height.value;
		// An undefined plot ratio, such as 0 / 0 for a zero-size viewport, leaves both values
		// untouched.
		if (Double.isNaN(plotRatio)) {
			return;
		}
		// Without locks, a ratio already within 0.0001 of the plot's ratio is kept as it is.
		if (!Double.isNaN(rectRatio) && !lockWidth && !lockHeight && (java.lang.Math.abs(plotRatio - rectRatio) <= 0.0001d)) {
		} else {
			// With both sides locked, the larger side is kept and the other derived. With one
			// lock, the locked side is kept. With none, height is kept and width derived.
			if (lockWidth && lockHeight) {
				if ((double) width.value > (double) height.value) {
					height.value = (double) width.value / plotRatio;
				} else {
					width.value = (double) height.value * plotRatio;
				}
			} else {
				if (lockWidth) {
					height.value = (double) width.value / plotRatio;
				} else {
					width.value = (double) height.value * plotRatio;
				}
			}
		}
		// Height is capped first with width scaled by the same factor, then width is capped; the
		// ratio survives both steps.
		if ((double) height.value > 1) {
			double factor = 1 / (double) height.value;
			height.value = 1d;
			width.value = (double) width.value * factor;
		}
		if ((double) width.value > 1) {
			double factor = 1 / (double) width.value;
			width.value = 1d;
			height.value = (double) height.value * factor;
		}
	}
	public HighlightingManager setHighlightingManager(HighlightingManager value) {
		_highlightingManager = value;
		return value;
	}

	/**
	 * Gets the HighlightingManager.
	 * @return
	 */
	public HighlightingManager getHighlightingManager() {
		return _highlightingManager;
	}
	public DoubleAnimator setHighlightingAnimator(DoubleAnimator value) {
		_highlightingAnimator = value;
		return value;
	}

	/**
	 * Gets the HighlightingAnimator.
	 * @return
	 */
	public DoubleAnimator getHighlightingAnimator() {
		return _highlightingAnimator;
	}

	/**
	 * Handles the PropertyChanged event.
	 * @param sender
	 * @param e
	 */
	void onHighlightingAnimatorPropertyChanged(Object sender, PropertyChangedEventArgs e) {
		double progress = getHighlightingAnimator().getTransitionProgress();
		updateHighlights(progress);
	}

	/**
	 * Updates the Highlights.
	 * @param amount
	 */
	public void updateHighlights(double amount) {
		// An amount of 1 ends one transition. If the manager still reports animation and the
		// interval is positive, the animator is restarted for another pass.
		boolean isAnimating = getHighlightingManager().tick(amount);

		if ((amount == 1) && isAnimating && (getHighlightingAnimator().getIntervalMilliseconds() > 0)) {
			getHighlightingAnimator().start();
		}

		// Dirty series are repainted on every tick.
		List__1 items = getHighlightingManager().getDirtySeries();
		for (int i = 0; i < items.getCount(); i++) {
			((SeriesImplementation[])items.inner)[i].onVisualPropertiesChangedImmediate();
		}
		// The animator stops as soon as nothing is animating, even in the middle of a transition.
		if (!isAnimating) {
			getHighlightingAnimator().stop();
		}

	}

	/**
	 * Hides the ToolTip.
	 */
	public void hideToolTip() {
		getView().hideTooltip();
	}
	public ChartContentManager setChartContentManager(ChartContentManager value) {
		_chartContentManager = value;
		return value;
	}

	/**
	 * Gets the ChartContentManager.
	 * @return
	 */
	public ChartContentManager getChartContentManager() {
		return _chartContentManager;
	}

	/**
	 * Sets the CrosshairPoint of class SeriesViewerImplementation.
	 */
	public Point setCrosshairPoint(Point value) {
		Point temp = this.crosshairPoint;
		// Compared by reference, so a new Point with the same coordinates still raises
		// CrosshairPoint and re-renders.
		if (this.crosshairPoint != value) {
			this.crosshairPoint = value;
			raisePropertyChanged("CrosshairPoint", temp, value);
		}
		return value;
	}

	/**
	 * Gets the CrosshairPoint of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Point'.
	 */
	public Point getCrosshairPoint() {
		return this.crosshairPoint;
	}

	/**
	 * Gets the IsInDragOperation of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getIsInDragOperation() {
		return (getState() == InteractionState.DRAGZOOM || getState() == InteractionState.DRAGPAN);
	}
	/**
	 * Dependency property for <see cref="AnimateSeriesWhenAxisRangeChanges"/>.
	 */
	public static DependencyProperty animateSeriesWhenAxisRangeChangesProperty = DependencyProperty.register("AnimateSeriesWhenAxisRangeChanges", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("AnimateSeriesWhenAxisRangeChanges", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the AnimateSeriesWhenAxisRangeChanges of class SeriesViewerImplementation.
	 */
	public boolean setAnimateSeriesWhenAxisRangeChanges(boolean value) {
		setValue(animateSeriesWhenAxisRangeChangesProperty, value);
		return value;
	}

	/**
	 * Gets the AnimateSeriesWhenAxisRangeChanges of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getAnimateSeriesWhenAxisRangeChanges() {
		return (Boolean)this.getValue(animateSeriesWhenAxisRangeChangesProperty);
	}
	public PropertyChangedEventHandler propertyChanged = null;

	/**
	 * Sets the PropertyChanged of class SeriesViewerImplementation.
	 * @param value
	 */
	public void setPropertyChanged(PropertyChangedEventHandler value) {
		this.propertyChanged = value;
	}

	/**
	 * Gets the PropertyChanged of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'PropertyChangedEventHandler'.
	 */
	public PropertyChangedEventHandler getPropertyChanged() {
		return this.propertyChanged;
	}
	public PropertyUpdatedEventHandler propertyUpdated = null;

	/**
	 * Sets the PropertyUpdated of class SeriesViewerImplementation.
	 * @param value
	 */
	public void setPropertyUpdated(PropertyUpdatedEventHandler value) {
		this.propertyUpdated = value;
	}

	/**
	 * Gets the PropertyUpdated of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'PropertyUpdatedEventHandler'.
	 */
	public PropertyUpdatedEventHandler getPropertyUpdated() {
		return this.propertyUpdated;
	}

	/**
	 * Helper method to raise the PropertyChanged and PropertyUpdated events for a property.
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue) {
		// PropertyChanged carries only the name and goes first. PropertyUpdated adds the old and
		// new values and is the event propertyUpdatedOverride listens to.
		if (null != getPropertyChanged()) {
			getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}
		if (null != getPropertyUpdated()) {
			getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
		}
	}

	/**
	 * When the legend sort method changes
	 */
	public void onLegendSortChanged() {
		onLegendSortChanged(getSeries());
	}

	/**
	 * On series mouse enter
	 * @param implementation
	 * @param object
	 * @param args
	 */
	public void onSeriesMouseEnter(SeriesImplementation implementation, Object object, Object args) {
		raiseSeriesMouseEnter(implementation, object, (MouseEventArgs)Caster.dynamicCast(args, MouseEventArgs.class));
	}

	/**
	 * On series mouse move
	 * @param implementation
	 * @param object
	 * @param args
	 */
	public void onSeriesMouseMove(SeriesImplementation implementation, Object object, Object args) {
		raiseSeriesMouseMove(implementation, object, (MouseEventArgs)Caster.dynamicCast(args, MouseEventArgs.class));
	}

	/**
	 * On series mouse leave.
	 * @param implementation
	 * @param object
	 * @param args
	 */
	public void onSeriesMouseLeave(SeriesImplementation implementation, Object object, Object args) {
		raiseSeriesMouseLeave(implementation, object, (MouseEventArgs)Caster.dynamicCast(args, MouseEventArgs.class));
	}

	/**
	 * On series mouse left button down
	 * @param implementation
	 * @param object
	 * @param args
	 */
	public void onSeriesMouseLeftButtonDown(SeriesImplementation implementation, Object object, Object args) {
		raiseSeriesMouseLeftButtonDown(implementation, object, (MouseButtonEventArgs)Caster.dynamicCast(args, MouseButtonEventArgs.class));
	}

	/**
	 * On series mouse left button up
	 * @param implementation
	 * @param object
	 * @param args
	 */
	public void onSeriesMouseLeftButtonUp(SeriesImplementation implementation, Object object, Object args) {
		// Raised only for button events. The other handlers pass a null argument through when the
		// cast fails.
		if (null != (MouseButtonEventArgs)Caster.dynamicCast(args, MouseButtonEventArgs.class)) {
			raiseSeriesMouseLeftButtonUp(implementation, object, (MouseButtonEventArgs)Caster.dynamicCast(args, MouseButtonEventArgs.class));
		}
	}

	/**
	 * On series mouse right button down
	 * @param implementation
	 * @param object
	 * @param args
	 */
	public void onSeriesMouseRightButtonDown(SeriesImplementation implementation, Object object, Object args) {}

	/**
	 * On series mouse right button up
	 * @param implementation
	 * @param object
	 * @param args
	 */
	public void onSeriesMouseRightButtonUp(SeriesImplementation implementation, Object object, Object args) {}
	public DataChartCursorEventHandler seriesCursorMouseMove = null;

	/**
	 * Sets the SeriesCursorMouseMove of class SeriesViewerImplementation.
	 * @param value
	 */
	public void setSeriesCursorMouseMove(DataChartCursorEventHandler value) {
		this.seriesCursorMouseMove = value;
	}

	/**
	 * Gets the SeriesCursorMouseMove of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataChartCursorEventHandler'.
	 */
	public DataChartCursorEventHandler getSeriesCursorMouseMove() {
		return this.seriesCursorMouseMove;
	}

	/**
	 * Occurs when the cursor moves over a series within a DataChart control.
	 * @param series
	 * @param mouseArgs
	 */
	public void raiseSeriesCursorMouseMove(SeriesImplementation series, Object mouseArgs) {
		// Raised only while crosshairs are visible.
		if (null != getSeriesCursorMouseMove() && getCrosshairsVisible()) {
			getSeriesCursorMouseMove().invoke(this, new ChartCursorEventArgs(this, series, mouseArgs));
		}
	}
	public DataChartMouseButtonEventHandler seriesMouseLeftButtonDown = null;

	/**
	 * Occurs when the left mouse button is pressed.
	 * @param value
	 */
	public void setSeriesMouseLeftButtonDown(DataChartMouseButtonEventHandler value) {
		this.seriesMouseLeftButtonDown = value;
	}

	/**
	 * Occurs when the left mouse button is pressed.
	 * @return A value of type 'DataChartMouseButtonEventHandler'.
	 */
	public DataChartMouseButtonEventHandler getSeriesMouseLeftButtonDown() {
		return this.seriesMouseLeftButtonDown;
	}

	/**
	 * Occurs when the left mouse button is pressed over a series within a DataChart control
	 * @param series
	 * @param mouseArgs
	 */
	public void raiseSeriesMouseLeftButtonDown(SeriesImplementation series, Object item, MouseButtonEventArgs mouseArgs) {
		if (null != getSeriesMouseLeftButtonDown()) {
			getSeriesMouseLeftButtonDown().invoke(this, new DataChartMouseButtonEventArgs(this, series, item, mouseArgs));
		}
	}
	public DataChartMouseButtonEventHandler seriesMouseLeftButtonUp = null;

	/**
	 * Occurs when the left mouse button is released.
	 * @param value
	 */
	public void setSeriesMouseLeftButtonUp(DataChartMouseButtonEventHandler value) {
		this.seriesMouseLeftButtonUp = value;
	}

	/**
	 * Occurs when the left mouse button is released.
	 * @return A value of type 'DataChartMouseButtonEventHandler'.
	 */
	public DataChartMouseButtonEventHandler getSeriesMouseLeftButtonUp() {
		return this.seriesMouseLeftButtonUp;
	}

	/**
	 * Occurs when the left mouse button is released over a series within a DataChart control
	 * @param series
	 * @param mouseArgs
	 */
	public void raiseSeriesMouseLeftButtonUp(SeriesImplementation series, Object item, MouseButtonEventArgs mouseArgs) {
		if (null != getSeriesMouseLeftButtonUp()) {
			getSeriesMouseLeftButtonUp().invoke(this, new DataChartMouseButtonEventArgs(this, series, item, mouseArgs));
		}
	}
	public DataChartMouseEventHandler seriesMouseMove = null;

	/**
	 * Sets the SeriesMouseMove of class SeriesViewerImplementation.
	 * @param value
	 */
	public void setSeriesMouseMove(DataChartMouseEventHandler value) {
		this.seriesMouseMove = value;
	}

	/**
	 * Gets the SeriesMouseMove of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataChartMouseEventHandler'.
	 */
	public DataChartMouseEventHandler getSeriesMouseMove() {
		return this.seriesMouseMove;
	}

	/**
	 * Occurs when the mouse moves over the series in the DataChart control.
	 * @param series
	 * @param mouseArgs
	 */
	public void raiseSeriesMouseMove(SeriesImplementation series, Object item, MouseEventArgs mouseArgs) {
		if (null != getSeriesMouseMove()) {
			getSeriesMouseMove().invoke(this, new ChartMouseEventArgs(this, series, item, mouseArgs));
		}
	}
	public DataChartMouseEventHandler seriesMouseEnter = null;

	/**
	 * Sets the SeriesMouseEnter of class SeriesViewerImplementation.
	 * @param value
	 */
	public void setSeriesMouseEnter(DataChartMouseEventHandler value) {
		this.seriesMouseEnter = value;
	}

	/**
	 * Gets the SeriesMouseEnter of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataChartMouseEventHandler'.
	 */
	public DataChartMouseEventHandler getSeriesMouseEnter() {
		return this.seriesMouseEnter;
	}

	/**
	 * Occurs when the mouse enters the series in the DataChart control.
	 * @param series
	 * @param mouseArgs
	 */
	public void raiseSeriesMouseEnter(SeriesImplementation series, Object item, MouseEventArgs mouseArgs) {
		if (null != getSeriesMouseEnter()) {
			getSeriesMouseEnter().invoke(this, new ChartMouseEventArgs(this, series, item, mouseArgs));
		}
	}
	public DataChartMouseEventHandler seriesMouseLeave = null;

	/**
	 * Sets the SeriesMouseLeave of class SeriesViewerImplementation.
	 * @param value
	 */
	public void setSeriesMouseLeave(DataChartMouseEventHandler value) {
		this.seriesMouseLeave = value;
	}

	/**
	 * Gets the SeriesMouseLeave of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataChartMouseEventHandler'.
	 */
	public DataChartMouseEventHandler getSeriesMouseLeave() {
		return this.seriesMouseLeave;
	}

	/**
	 * Occurs when the mouse leaves the series in the DataChart control.
	 * @param series
	 * @param mouseArgs
	 */
	public void raiseSeriesMouseLeave(SeriesImplementation series, Object item, MouseEventArgs mouseArgs) {
		if (null != getSeriesMouseLeave()) {
			getSeriesMouseLeave().invoke(this, new ChartMouseEventArgs(this, series, item, mouseArgs));
		}
	}
	private Rect _viewport = Rect.getEmpty();

	/**
	 * Gets the ViewportRect of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Rect'.
	 */
	public Rect getViewportRect() {
		return _viewport;
	}
	private Rect _effectiveViewport = Rect.getEmpty();

	/**
	 * Gets the EffectiveViewport of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Rect'.
	 */
	public Rect getEffectiveViewport() {
		return _effectiveViewport;
	}

	/**
	 * Computes the effective viewport.
	 * @param rect
	 */
	protected Rect computeEffectiveViewport(Rect rect) {
		// The base version returns an empty rect for any input.
		return Rect.getEmpty();
	}

	/**
	 * Updates the AxisViewport.
	 */
	protected void updateAxisViewport(AxisImplementation axis) {
		axis.setViewportRect(getViewportRect());
	}
	/**
	 * WindowRect DependencyProperty
	 */
	public static DependencyProperty windowRectProperty = DependencyProperty.register("WindowRect", Rect.class, SeriesViewerImplementation.class, new PropertyMetadata(new Rect(0, 0, 1, 1), new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("WindowRect", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the WindowRect of class SeriesViewerImplementation.
	 */
	public Rect setWindowRect(Rect value) {
		setValue(windowRectProperty, value);
		return value;
	}

	/**
	 * Gets the WindowRect of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Rect'.
	 */
	public Rect getWindowRect() {
		return (Rect)this.getValue(windowRectProperty);
	}
	/**
	 * UseTiledZooming DependencyProperty
	 */
	public static DependencyProperty useTiledZoomingProperty = DependencyProperty.register("UseTiledZooming", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("UseTiledZooming", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the UseTiledZooming of class SeriesViewerImplementation.
	 */
	public boolean setUseTiledZooming(boolean value) {
		setValue(useTiledZoomingProperty, value);
		return value;
	}

	/**
	 * Gets the UseTiledZooming of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getUseTiledZooming() {
		return (Boolean)this.getValue(useTiledZoomingProperty);
	}

	private boolean setActualUseTiledZooming(boolean value) {
		_actualUseTiledZooming = value;
		return value;
	}

	/**
	 * Gets whether tiled zooming is actually in use.
	 * @return
	 */
	protected boolean getActualUseTiledZooming() {
		return _actualUseTiledZooming;
	}
	/**
	 * ZoomTileCacheSize DependencyProperty
	 */
	public static DependencyProperty zoomTileCacheSizeProperty = DependencyProperty.register("ZoomTileCacheSize", Integer.class, SeriesViewerImplementation.class, new PropertyMetadata(30, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("ZoomTileCacheSize", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the ZoomTileCacheSize of class SeriesViewerImplementation.
	 */
	public int setZoomTileCacheSize(int value) {
		setValue(zoomTileCacheSizeProperty, value);
		return value;
	}

	/**
	 * Gets the ZoomTileCacheSize of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'int'.
	 */
	public int getZoomTileCacheSize() {
		return (Integer)this.getValue(zoomTileCacheSizeProperty);
	}
	/**
	 * Starts at the property default and changes only when ZoomTileCacheSize changes.
	 */
	private int _actualZoomTileCacheSize = 30;

	private int setActualZoomTileCacheSize(int value) {
		_actualZoomTileCacheSize = value;
		return value;
	}

	/**
	 * Gets the zoom tile cache size actually in use.
	 * @return
	 */
	protected int getActualZoomTileCacheSize() {
		return _actualZoomTileCacheSize;
	}
	/**
	 * HighlightingTransitionDuration DependencyProperty
	 */
	public static DependencyProperty highlightingTransitionDurationProperty = DependencyProperty.register("HighlightingTransitionDuration", Integer.class, SeriesViewerImplementation.class, new PropertyMetadata(300, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("HighlightingTransitionDuration", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the HighlightingTransitionDuration of class SeriesViewerImplementation.
	 */
	public int setHighlightingTransitionDuration(int value) {
		setValue(highlightingTransitionDurationProperty, value);
		return value;
	}

	/**
	 * Gets the HighlightingTransitionDuration of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'int'.
	 */
	public int getHighlightingTransitionDuration() {
		return (Integer)this.getValue(highlightingTransitionDurationProperty);
	}

	/**
	 * Stores the new viewport and notifies the view and listeners of the plot area size change.
	 * @param oldValue
	 * @param newValue
	 */
	public void processPlotAreaSizeChanged(Rect oldValue, Rect newValue) {
		// An empty new size keeps the previous viewport, but onPlotAreaSizeChanged is still called
		// with it.
		if (!newValue.getIsEmpty()) {
			_viewport = newValue;
			_effectiveViewport = computeEffectiveViewport(newValue);
			getView().viewportChanged(_viewport);
		}
		// Charts that report a square effective shape re-send their actual window through the link
		// on every resize.
		if (effectiveIsSquare() && getActualSyncLink() != null) {
			windowNotify(getActualWindowRect());
		}
		onPlotAreaSizeChanged(oldValue, newValue);
	}
	private SeriesViewerComponentsForView _componentsForView = new SeriesViewerComponentsForView();

	/**
	 * Gets the ComponentsForView of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'SeriesViewerComponentsForView'.
	 */
	public SeriesViewerComponentsForView getComponentsForView() {
		return _componentsForView;
	}
	/**
	 * IsPagePanningAllowed DependencyProperty
	 */
	public static DependencyProperty isPagePanningAllowedProperty = DependencyProperty.register("IsPagePanningAllowed", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("IsPagePanningAllowed", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the IsPagePanningAllowed of class SeriesViewerImplementation.
	 */
	public boolean setIsPagePanningAllowed(boolean value) {
		setValue(isPagePanningAllowedProperty, value);
		return value;
	}

	/**
	 * Gets the IsPagePanningAllowed of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getIsPagePanningAllowed() {
		return (Boolean)this.getValue(isPagePanningAllowedProperty);
	}
	/**
	 * IsSurfaceInteractionDisabled DependencyProperty
	 */
	public static DependencyProperty isSurfaceInteractionDisabledProperty = DependencyProperty.register("IsSurfaceInteractionDisabled", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("IsSurfaceInteractionDisabled", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the IsSurfaceInteractionDisabled of class SeriesViewerImplementation.
	 */
	public boolean setIsSurfaceInteractionDisabled(boolean value) {
		setValue(isSurfaceInteractionDisabledProperty, value);
		return value;
	}

	/**
	 * Gets the IsSurfaceInteractionDisabled of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getIsSurfaceInteractionDisabled() {
		return (Boolean)this.getValue(isSurfaceInteractionDisabledProperty);
	}
	/**
	 * Gets the IdleVisualStateName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String IdleVisualStateName = "Idle";
	/**
	 * Gets the DraggingVisualStateName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String DraggingVisualStateName = "Dragging";
	/**
	 * Gets the PanningVisualStateName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String PanningVisualStateName = "Panning";
	/**
	 * Gets the ErasingVisualStateName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String ErasingVisualStateName = "Erasing";
	/**
	 * Gets the InkingVisualStateName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String InkingVisualStateName = "Inking";
	/**
	 * Indicates whether the UI is currently in interaction hide state.
	 */
	private boolean _interactionHide = false;
	private InteractionState state = InteractionState.NONE;
	private boolean _pinching = false;
	private boolean _crossHairActivated = false;
	private TileZoomManager _tileManager = null;
	/**
	 * Returns the TileManager (if available).
	 * @return
	 */
	public TileZoomManager getTileManager() {
		return _tileManager;
	}
	private boolean _ignoreContactUp = false;
	private boolean _suppressCrosshairChange = false;

	/**
	 * Handle when the gesture is completed for the manipulation events
	 */
	public void onGestureCompleted(Point position) {
		_pinching = false;
		// Clearing the anchor makes the next touch move start a new window operation.
		setAnchor(Rect.getEmpty());
		hideDragCrosshairAndTooltip();
	}

	/**
	 * Handle InfoBoxSizeChanged event
	 */
	public void onInfoBoxSizeChanged(Size newSize) {
		getView().updateInfoBoxYTranslation(newSize.getHeight());
	}

	/**
	 * Hides tooltip/crosshair if currently shown.
	 */
	private void hideDragCrosshairAndTooltip() {
		// Only an activated crosshair is reset to NaN and has its infobox hidden.
		if (_crossHairActivated) {
			crosshairNotify(new Point(Double.NaN, Double.NaN));

			getView().hideInfoBox();
		}
		_crossHairActivated = false;

	}

	/**
	 * Zooms the window around its center by the inverse of the given ratio.
	 * @param ratio
	 */
	private void doDeltaZoom(double ratio) {
		// The pinch scale is inverted, so ratio 2 halves the window about its centre: (0.2, 0.2,
		// 0.4, 0.4) becomes (0.3, 0.3, 0.2, 0.2).
		double newScale = 1 / ratio;
		Point center = new Point(getWindowRect().getX() + getWindowRect().getWidth() / 2d,
				getWindowRect().getY() + getWindowRect().getHeight() / 2d);
		Point currentPosition = new Point(getWindowRect().getX() - center.getX(), getWindowRect().getY() - center.getY());
		Rect updated = new Rect(currentPosition.getX() * newScale + center.getX(), currentPosition.getY() * newScale
				+ center.getY(), getWindowRect().getWidth() * newScale, getWindowRect().getHeight() * newScale);
		windowNotify(updated);
	}

	/**
	 * Zooms in or out by a fixed step depending on the pinch direction.
	 * @param ratio
	 */
	private void doZoom(double ratio) {
		// Only the direction of the change matters. A growing pinch shrinks the window by 3
		// percent about its centre, a shrinking one enlarges it by 3 percent, and no change does
		// nothing.
		double newDistance = ratio - _lastDistanceRatio;
		if (newDistance != 0) {
			double newScale = 0.97d;
			if (newDistance < 0) {
				newScale = 1.03d;
			}
			Point center = new Point(getWindowRect().getX() + getWindowRect().getWidth() / 2d,
					getWindowRect().getY() + getWindowRect().getHeight() / 2d);
			Point currentPosition = new Point(getWindowRect().getX() - center.getX(), getWindowRect().getY() - center.getY());
			Rect updated = new Rect(currentPosition.getX() * newScale + center.getX(), currentPosition.getY() * newScale
					+ center.getY(), getWindowRect().getWidth() * newScale, getWindowRect().getHeight() * newScale);
			windowNotify(updated);
		}
	}
	private Rect previewRect = Rect.getEmpty();

	/**
	 * Sets the PreviewRect of class SeriesViewerImplementation.
	 */
	public Rect setPreviewRect(Rect value) {
		Rect old = previewRect;
		previewRect = value;

		// PropertyChanged is raised only for a non-empty preview; clearing it just hides the path.
		if (getPreviewRect().getIsEmpty()) {
			getView().hidePreviewPath();
		} else {
			// The preview is held in window coordinates and mapped to pixels for drawing.
			getView().updatePreviewPath(getViewportRect(), toGridArea(getPreviewRect()));
			getView().showPreviewPath();
			raisePropertyChanged("PreviewRect", old, previewRect);
		}
		return value;
	}

	/**
	 * Gets the PreviewRect of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Rect'.
	 */
	public Rect getPreviewRect() {
		return previewRect;
	}
	public RefreshCompletedEventHandler refreshCompleted = null;

	/**
	 * Occurs when a complete refresh has finished.
	 * @param value
	 */
	public void setRefreshCompleted(RefreshCompletedEventHandler value) {
		this.refreshCompleted = value;
	}

	/**
	 * Occurs when a complete refresh has finished.
	 * @return A value of type 'RefreshCompletedEventHandler'.
	 */
	public RefreshCompletedEventHandler getRefreshCompleted() {
		return this.refreshCompleted;
	}

	/**
	 * Called whenever a complete refresh has finished.
	 */
	public void raiseRefreshCompleted() {
		if (null != getRefreshCompleted()) {
			getRefreshCompleted().invoke(this, new EventArgs());
		}
	}
	private Calendar _lastZoomTime;
	/**
	 * Sets the LastZoomTime of class SeriesViewerImplementation.
	 */
	public Calendar setLastZoomTime(Calendar value) {
		_lastZoomTime = value;
		return value;
	}

	/**
	 * Gets the LastZoomTime of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Calendar'.
	 */
	public Calendar getLastZoomTime() {
		return _lastZoomTime;
	}
	private boolean _zoomLongAgo;
	/**
	 * Sets the ZoomLongAgo of class SeriesViewerImplementation.
	 */
	public boolean setZoomLongAgo(boolean value) {
		_zoomLongAgo = value;
		return value;
	}

	/**
	 * Gets the ZoomLongAgo of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getZoomLongAgo() {
		return _zoomLongAgo;
	}
	private boolean _crosshairsVisible;
	private Rect _windowRectAtStartOfWindowOperation;

	/**
	 * Gets the value indicating if crosshair is activated or drag crosshair is shown.
	 */
	public boolean getAreCrossHairsActivated() {
		return _crossHairActivated;
	}

	/**
	 * Shows or hides the drag tooltip depending on whether the position is inside the viewport.
	 * @param position
	 */
	public void onDragDelta(Point position) {
		// The position is relative to the plot area, and its edges count as inside.
		if (position.getX() >= 0 && position.getY() >= 0 && position.getX() <= getViewportRect().getWidth() && position.getY() <= getViewportRect().getHeight()) {
			showDragTooltip(position);
		} else {
			hideDragCrosshairAndTooltip();
		}
	}

	/**
	 * Shows tooltip for specific series.
	 * @param position
	 */
	private void showDragTooltip(Point position) {
		// Shows the drag tooltip built from every visible series at the given plot position.
		boolean isHeightBigger = getViewportRect().getHeight() > getViewportRect().getWidth();
		// Nothing is shown unless the drag crosshair is active, crosshairs are visible, and no
		// series has disabled the default tooltip or crosshair.
		if (getIsDefaultTooltipDisabled() || getIsDefaultCrosshairDisabled() || !_crossHairActivated || !getCrosshairsVisible()) {
			return;
		}
		// The infobox is cleared with the plot's orientation, taller than wide or not, before
		// series add their items.
		getView().clearInfoBox(isHeightBigger);
		IEnumerator__1<SeriesImplementation> entry = getSeries().getEnumerator();
		while (entry.moveNext()) {
			SeriesImplementation series = entry.getCurrent();
			// Only visible series contribute items.
			if (series.getVisibility() == Visibility.VISIBLE) {
				final SeriesViewerImplementation self = this;

				series.showTooltip(position, new Action__1<Object>() {
					public void invoke(Object item) {
						self.getView().addToInfoBox(item);
					}
				});
			}
		}
		getView().showInfoBox();
	}

	/**
	 * Shows drag crosshair if enabled.
	 * @param position
	 */
	private void showDragCrosshair(Point position) {
		// The state goes to NONE so the hold neither pans nor zooms. Anchor and drag state start
		// as a zero-size rect at the contact.
		if (getCrosshairsVisible() || getIsDragCrosshairEnabled() || getIsAnnotationLayerPresent()) {
			_crossHairActivated = true;
			setAnchor(new Rect(position.getX(), position.getY(), 0, 0));
			setDragState(new Rect(position.getX(), position.getY(), 0, 0));
			setState(InteractionState.NONE);
			this.crosshairNotify(toWorld(position));
		}
	}

	/**
	 * Handle when on touch hold.
	 */
	public void onPlotAreaHold(Point contact) {
		// The crosshair must be activated before the tooltip, which otherwise returns early.
		showDragCrosshair(contact);
		showDragTooltip(contact);
		this.renderCrosshairs();
	}

	/**
	 * Handle when the drag operation has started.
	 * @param contact
	 * @param isTouch
	 */
	public void onDragStarted(Point contact, boolean isTouch) {
		// While the drag crosshair is active, a drag moves it instead of starting a pan or zoom.
		if (!_crossHairActivated) {
			startWindowOperation(contact, isTouch);
		}
	}

	/**
	 * Handle when the drag operation has completed it's interaction
	 */
	public void onDragCompleted(Point contact) {
		setDragStartPoint(Rect.getEmpty());
		hideDragCrosshairAndTooltip();
	}
	private Rect _dragStartPoint;
	private double _lastDistanceRatio;

	/**
	 * Sets the DragStartPoint of class SeriesViewerImplementation.
	 */
	private Rect setDragStartPoint(Rect value) {
		_dragStartPoint = value;
		return value;
	}

	/**
	 * Gets the DragStartPoint of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Rect'.
	 */
	private Rect getDragStartPoint() {
		return _dragStartPoint;
	}

	/**
	 * Gets the Pinching of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getPinching() {
		return _pinching;
	}

	/**
	 * Handle when the pinching operation has started on the manipulation event.
	 * @param origin
	 */
	public void onPinchStarted(Point origin) {
		// The pinch baseline is 1, the unscaled distance.
		_lastDistanceRatio = 1;
		_crossHairActivated = false;
		getView().hidePreviewPath();
		getView().hideDragPath();
		getView().hideInfoBox();
		crosshairNotify(new Point(Double.NaN, Double.NaN));
		getView().hideHorizontalCrosshair();
		getView().hideVerticalCrosshair();
		getView().hideTooltip();
		setState(InteractionState.NONE);
		// Makes the contact-up that ends the pinch skip drag zoom and pan.
		_ignoreContactUp = true;
		_pinching = true;
		// Crosshair, infobox and tooltip are cleared before tiled zooming may start.
		startTiledZoomingIfNecessary();

	}

	/**
	 * Handle when pinch delta is scaled.
	 * @param scale
	 */
	public void onPinchDelta(double scale) {
		getView().hideHorizontalCrosshair();
		getView().hideVerticalCrosshair();
		if (getView().getUseDeltaZoom()) {
			doDeltaZoom(scale);
		} else {
			doZoom(scale);

			// Stored after zooming so the next delta is compared with this one; the delta-zoom
			// path does not use it.
			_lastDistanceRatio = scale;
		}
	}

	/**
	 * Handle when the Manipulation has start on the manipulation event.
	 * @param origin
	 */
	public void onManipulationStarted(Point origin) {
		setAnchor(new Rect(origin.getX(), origin.getY(), 0, 0));
		setDragState(new Rect(origin.getX(), origin.getY(), 0, 0));
	}

	/**
	 * Do scale/zoom on the selected rect.
	 * @param scale
	 * @param position
	 */
	private void doScale(double scale, Point position) {
		// Resizes the actual window about its centre by 1 / scale: (0, 0, 1, 1) with scale 2
		// becomes (0.25, 0.25, 0.5, 0.5).
		double width = getActualWindowRect().getWidth();
		double height = getActualWindowRect().getHeight();
		double left = getActualWindowRect().getLeft();
		double top = getActualWindowRect().getTop();
		double centerX = left + width / 2d;
		double centerY = top + height / 2d;
		double newWidth = (width) / scale;
		double newHeight = (height) / scale;
		Rect updated = new Rect(centerX - newWidth / 2d, centerY - newHeight / 2d, newWidth, newHeight);

		windowNotify(updated);
	}

	/**
	 * Handle when the pinch have completed and scales the smallest window.
	 * @param scale
	 */
	public void onPinchCompleted(double scale) {
		// The final scale gets one more zoom step. The anchor is then cleared, so the next touch
		// move starts a new window operation.
		if (getView().getUseDeltaZoom()) {
			doDeltaZoom(scale);
		} else {
			doZoom(scale);
		}

		setAnchor(Rect.getEmpty());
		_pinching = false;

	}

	/**
	 * Applies a completed zoom to the window.
	 * @param r
	 */
	public void onZoomChanged(Rect r) {
		// The preview is cleared before the window is applied.
		previewNotify(Rect.getEmpty());
		windowNotify(r);
	}

	/**
	 * Starts a window operation when a contact begins.
	 * @param contact
	 * @param isTouch
	 */
	public void onContactStarted(Point contact, boolean isTouch) {
		// During a pinch the flag stays set, so the contact-up from the pinch is still ignored.
		if (!_pinching) {
			_ignoreContactUp = false;
		}
		startWindowOperation(contact, isTouch);
	}
	private Rect _dragState;

	/**
	 * Sets the DragState of class SeriesViewerImplementation.
	 */
	public Rect setDragState(Rect value) {
		_dragState = value;
		return value;
	}

	/**
	 * Gets the DragState of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Rect'.
	 */
	public Rect getDragState() {
		return _dragState;
	}

	/**
	 * Handles the MouseEnter event of class SeriesViewerImplementation.
	 * @param position
	 */
	public void onMouseEnter(Point position) {
		crosshairNotify(toWorld(position));
	}

	/**
	 * Handles the MouseLeave event of class SeriesViewerImplementation.
	 * @param position
	 */
	public void onMouseLeave(Point position) {
		crosshairNotify(new Point(Double.NaN, Double.NaN));
	}

	/**
	 * Handles the MouseWheel event of class SeriesViewerImplementation.
	 * @param position
	 * @param deltaValue
	 */
	public boolean onMouseWheel(Point position, double deltaValue) {
		// Converts the pointer from plot pixels to window coordinates. The new edges are pulled
		// toward that point, so it stays fixed on screen.
		double x = getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * position.getX() / getViewportRect().getWidth();
		double y = getActualWindowRect().getTop() + getActualWindowRect().getHeight() * position.getY() / getViewportRect().getHeight();
		// A positive delta zooms in and a negative one zooms out, by at most half per event.
		// Window (0, 0, 1, 1), plot 1000 by 500, pointer (250, 250) and delta 0.2 give ratio 0.8
		// and the window (0.05, 0.1, 0.8, 0.8).
		double ratio = 1d - MathUtil.clamp(deltaValue, -0.5d, 0.5d);
		// Each edge is clamped to 0..1, so zooming out stops at the full range.
		double left = java.lang.Math.max(0d, x - (x - getActualWindowRect().getLeft()) * ratio);
		double bottom = java.lang.Math.min(1d, (getActualWindowRect().getBottom() - y) * ratio + y);
		double right = java.lang.Math.min(1d, x + (getActualWindowRect().getRight() - x) * ratio);
		double top = java.lang.Math.max(0d, y - ratio * (y - getActualWindowRect().getTop()));

		startTiledZoomingIfNecessary();
		// The view is asked to end the tiled zoom 1000 ms later.
		deferEndToTiledZoom(1000);

		windowNotify(new Rect(left, top, right - left, bottom - top));

		// Tells the caller whether any axis can zoom, though the window is notified either way.
		return isZoomingEnabled();
	}

	/**
	 * Sets a timeout
	 * @param msTimeout
	 */
	private void deferEndToTiledZoom(int msTimeout) {
		getView().deferEndToTiledZoom(msTimeout);
	}

	/**
	 * Handles the DoubleTap event of class SeriesViewerImplementation.
	 * @param position
	 */
	public void onDoubleTap(Point position) {
		double x = getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * position.getX() / getViewportRect().getWidth();
		double y = getActualWindowRect().getTop() + getActualWindowRect().getHeight() * position.getY() / getViewportRect().getHeight();
		// Double tap zooms in by 30 percent about the tapped point, with edges clamped to 0..1.
		double left = java.lang.Math.max(0d, x - (x - getActualWindowRect().getLeft()) * 0.7d);
		double bottom = java.lang.Math.min(1d, (getActualWindowRect().getBottom() - y) * 0.7d + y);
		double right = java.lang.Math.min(1d, x + (getActualWindowRect().getRight() - x) * 0.7d);
		double top = java.lang.Math.max(0d, y - (y - getActualWindowRect().getTop()) * 0.7d);
		windowNotify(new Rect(left, top, right - left, bottom - top));
	}

	/**
	 * Sets the WindowRectAtStartOfWindowOperation of class SeriesViewerImplementation.
	 */
	private Rect setWindowRectAtStartOfWindowOperation(Rect value) {
		_windowRectAtStartOfWindowOperation = value;
		return value;
	}

	/**
	 * Gets the WindowRectAtStartOfWindowOperation of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Rect'.
	 */
	private Rect getWindowRectAtStartOfWindowOperation() {
		return _windowRectAtStartOfWindowOperation;
	}

	/**
	 * Handles key presses: escape cancels drag operations, paging/arrow/home keys zoom or pan the window.
	 */
	public boolean onKeyDown(Key key) {
		// handle panning cancellation for key
		boolean handled = false;
		if (getState() == InteractionState.DRAGPAN && key == Key.ESCAPE) {
			getView().cancelMouseInteractions();
			setState(InteractionState.NONE);
			endTiledZoomingIfRunning();
			previewNotify(Rect.getEmpty());
			// In deferred mode the pan was only ever previewed, so there is nothing to undo. In
			// immediate mode each move already shifted the window, so it is put back where the
			// operation began.
			if (getWindowResponse() == WindowResponse.IMMEDIATE) {
				windowNotify(getWindowRectAtStartOfWindowOperation());
			}
			return true;
		}
		// handle drag zoom operation for key
		if (getState() == InteractionState.DRAGZOOM && key == Key.ESCAPE) {
			getView().cancelMouseInteractions();
			setState(InteractionState.NONE);
			endTiledZoomingIfRunning();
			getView().hideDragPath();
			previewNotify(Rect.getEmpty());
			return true;
		}

		// e is handled whenever one of these keys is pressed
		Rect newRect = Rect.getEmpty();
		// Any of these keys reports the event as handled, even when the computed window equals the
		// current one and nothing is applied.
		switch (key) {
		case PAGEUP:
			// Page Up zooms in 20 percent about the centre: (0, 0, 1, 1) becomes (0.1, 0.1, 0.8,
			// 0.8). Page Down grows the window by the same step with a factor of 1.2 and no
			// clamping here.
			newRect = new Rect(getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * 0.1d, getActualWindowRect().getTop() + getActualWindowRect().getHeight() * 0.1d, getActualWindowRect().getWidth() * 0.8d, getActualWindowRect().getHeight() * 0.8d);
			handled = true;
			break;
		case PAGEDOWN:
			newRect = new Rect(getActualWindowRect().getLeft() - getActualWindowRect().getWidth() * 0.1d, getActualWindowRect().getTop() - getActualWindowRect().getHeight() * 0.1d, getActualWindowRect().getWidth() * 1.2d, getActualWindowRect().getHeight() * 1.2d);
			handled = true;
			break;
		case HOME:
			// Home returns to the full data range.
			newRect = new Rect(0d, 0d, 1d, 1d);
			handled = true;
			break;
		case LEFT:
			newRect = new Rect(getActualWindowRect().getLeft() - getActualWindowRect().getWidth() * 0.1d, getActualWindowRect().getTop(), getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
			// Arrow keys pan by a tenth of the window size and stop at the edge. Left 0.03 with
			// width 0.5 would move to -0.02 and is shifted back to 0.
			newRect.setX(newRect.getX() - java.lang.Math.min(newRect.getLeft(), 0d));
			handled = true;
			break;
		case UP:
			newRect = new Rect(getActualWindowRect().getLeft(), getActualWindowRect().getTop() - getActualWindowRect().getHeight() * 0.1d, getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
			// Same rule on the vertical axis: the top is not allowed below 0.
			newRect.setY(newRect.getY() - java.lang.Math.min(newRect.getTop(), 0d));
			handled = true;
			break;
		case RIGHT:
			newRect = new Rect(getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * 0.1d, getActualWindowRect().getTop(), getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
			// The right edge is not allowed past 1. Left 0.58 with width 0.4 moves to 0.62, giving
			// a right edge of 1.02, and is shifted back to 0.6.
			newRect.setX(newRect.getX() - java.lang.Math.max(newRect.getRight() - 1d, 0d));
			handled = true;
			break;
		case DOWN:
			newRect = new Rect(getActualWindowRect().getLeft(), getActualWindowRect().getTop() + getActualWindowRect().getHeight() * 0.1d, getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
			// The bottom edge is not allowed past 1.
			newRect.setY(newRect.getY() - java.lang.Math.max(newRect.getBottom() - 1d, 0d));
			handled = true;
			break;
		}
		if (!newRect.getIsEmpty() && newRect != getActualWindowRect()) {
			windowNotify(newRect);
		}
		return handled;
	}

	/**
	 * Sets the CrosshairsVisible of class SeriesViewerImplementation.
	 */
	public boolean setCrosshairsVisible(boolean value) {
		_crosshairsVisible = value;
		return value;
	}

	/**
	 * Gets the CrosshairsVisible of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getCrosshairsVisible() {
		return _crosshairsVisible;
	}

	/**
	 * Gets whether the drag crosshair is activated.
	 * @return
	 */
	public boolean getDragCrosshairActivated() {
		return _crossHairActivated;
	}
	private String _tooltipStyle;

	/**
	 * Sets the TooltipStyle of class SeriesViewerImplementation.
	 * @param value
	 */
	public String setTooltipStyle(String value) {
		this._tooltipStyle = value;
		return value;
	}

	/**
	 * Gets the TooltipStyle of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public String getTooltipStyle() {
		return this._tooltipStyle;
	}
	private CompositeCustomContent _toolTipContainer;

	/**
	 * Sets the ToolTipContainer of class SeriesViewerImplementation.
	 */
	public CompositeCustomContent setToolTipContainer(CompositeCustomContent value) {
		_toolTipContainer = value;
		return value;
	}

	/**
	 * Gets the ToolTipContainer of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'CompositeCustomContent'.
	 */
	public CompositeCustomContent getToolTipContainer() {
		return _toolTipContainer;
	}
	private boolean _useOPD = false;

	/**
	 * Move drag crosshair / drag tooltip / PreviewPath
	 * @param contact
	 * @param isTouch
	 */
	public void onContactMoved(Point contact, boolean isTouch) {
		// A touch move with no anchor, for example after a gesture cleared it, starts the window
		// operation here.
		if (getAnchor().getIsEmpty() && isTouch) {
			startWindowOperation(contact, isTouch);
		}
		// Touch gets a 10 pixel tolerance and the mouse 2, the same values as DRAG_DISTANCE and
		// DRAG_DISTANCE_NEAR.
		double dragCancelLimit = 2d;
		if (isTouch) {
			dragCancelLimit = 10d;
		}
		Rect dragRectUnscaled = new Rect(new Point(getAnchor().getX(), getAnchor().getY()), contact);
		Rect draggedRect = new Rect(0, 0, 0, 0);

		if (!getDragStartPoint().getIsEmpty()) {
			draggedRect = new Rect(new Point(getDragStartPoint().getX(), getDragStartPoint().getY()), contact);
		}
		// True only once the drag from the recorded start point is larger than the limit on both
		// axes. With an empty start point the rect stays zero size and this is false.
		boolean dragCancel = draggedRect.getWidth() > dragCancelLimit && draggedRect.getHeight() > dragCancelLimit;
		if (!_pinching && dragCancel) {
			_ignoreContactUp = false;
		}

		// The mouse crosshair follows every move. On touch it follows only while the drag
		// crosshair is active, and never during a pinch.
		if (!_pinching && (_crossHairActivated || !isTouch)) {
			this.crosshairNotify(toWorld(contact));
		}

		if (shouldAllowDragZoom()) {
			if (dragCancel) {
				// The zoom preview appears only after the drag clears the threshold on both axes;
				// the drag path itself is always updated.
				previewNotify(toWorld(dragRectUnscaled));
			} else {
				previewNotify(Rect.getEmpty());
			}
			getView().updateDragPath(dragRectUnscaled);
		}
		if (shouldAllowPan()) {
			Rect plot = getViewportRect();
			// Pixel movement is converted to window units. Dragging right by 100 pixels on a 1000
			// pixel wide plot with window width 0.5 moves the window left by 0.05.
			Rect diff = new Rect(getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * (getAnchor().getX() - contact.getX()) / plot.getWidth(), getActualWindowRect().getTop() + getActualWindowRect().getHeight() * (getAnchor().getY() - contact.getY())
					/ plot.getHeight(), getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
			// Touch always pans immediately. Immediate panning moves the window and re-anchors at
			// the contact, so the next move adds only its own delta. Deferred panning keeps the
			// original anchor and previews the total offset.
			if (shouldImmediatePan(isTouch)) {
				startTiledZoomingIfNecessary();
				previewNotify(Rect.getEmpty());
				windowNotify(diff);
				// continue panning
				setAnchor(new Rect(contact, new Size(0, 0)));
				setDragState(new Rect(contact, new Size(0, 0)));
			} else {
				previewNotify(diff);
			}
		}
		// Drag state always follows the last contact, whatever the mode.
		setDragState(new Rect(contact, new Size(0, 0)));
		getView().checkInteractionCompleted(contact);
	}

	/**
	 * Rezoom the plot when drag completed
	 * @param contact
	 * @param isTouch
	 */
	public void onContactCompleted(Point contact, boolean isTouch) {
		double dragCancelLimit = 2d;
		if (isTouch) {
			dragCancelLimit = 10d;
		}
		// Set after a pinch so that lifting the fingers applies neither a drag zoom nor a pan. A
		// new contact or a large enough drag clears it again.
		if (!_ignoreContactUp) {
			Rect dragRectUnscaled = new Rect(new Point(getAnchor().getX(), getAnchor().getY()), contact);
			// Drag zoom is applied only when the dragged rect exceeds the limit on both axes;
			// smaller drags change nothing.
			boolean dragCancel = dragRectUnscaled.getWidth() > dragCancelLimit && dragRectUnscaled.getHeight() > dragCancelLimit;
			if (getState() == InteractionState.DRAGZOOM) {
				getView().hideDragPath();
				if (dragCancel) {
					windowNotify(toWorld(dragRectUnscaled));
				}
			}
			// In deferred mode this applies the whole pan at release. In immediate mode the anchor
			// moved with each contact, so only the last small offset remains.
			if (getState() == InteractionState.DRAGPAN) {
				Rect plot = getViewportRect();
				Rect diff = new Rect(getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * (getAnchor().getX() - contact.getX()) / plot.getWidth(), getActualWindowRect().getTop() + getActualWindowRect().getHeight() * (getAnchor().getY() - contact.getY())
						/ plot.getHeight(), getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
				windowNotify(diff);
			}
		}

		Rect dragRectUnscaled = new Rect(new Point(getDragStartPoint().getX(), getDragStartPoint().getY()), contact);
		// A movement beyond the limit on either axis keeps the crosshair hidden while the state
		// returns to NONE and capture ends. The flag is cleared straight afterwards.
		if ((dragRectUnscaled.getWidth() > dragCancelLimit) || (dragRectUnscaled.getHeight() > dragCancelLimit)) {
			_suppressCrosshairChange = true;
		}
		setState(InteractionState.NONE);
		previewNotify(Rect.getEmpty());
		getView().completeMouseCapture();
		_suppressCrosshairChange = false;
		getView().hideHorizontalCrosshair();
		getView().hideVerticalCrosshair();

		if (isTouch) {
			getView().hideTooltip();
			getView().hideHorizontalCrosshair();
			getView().hideVerticalCrosshair();
			getView().hideInfoBox();
		}
		// Tiled zooming started by panning or pinching ends when the contact completes.
		endTiledZoomingIfRunning();
	}

	/**
	 * Normalize current rect window points
	 */
	private Point toWorld(Point screen) {
		// Takes coordinates relative to the plot area origin. With window (0.2, 0, 0.5, 1) and
		// plot width 1000, pixel X 200 maps to 0.3.
		Rect plot = getViewportRect();
		return new Point(getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * screen.getX() / plot.getWidth(), getActualWindowRect().getTop() + getActualWindowRect().getHeight() * screen.getY() / plot.getHeight());
	}

	/**
	 * Normalize current rect window points
	 */
	private Rect toWorld(Rect screenRect) {
		// Applies the same mapping to both corners and rebuilds the rect from its edges.
		Rect plot = getViewportRect();
		double left = getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * screenRect.getLeft() / plot.getWidth();
		double bottom = getActualWindowRect().getTop() + getActualWindowRect().getHeight() * screenRect.getTop() / plot.getHeight();
		double right = getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * screenRect.getRight() / plot.getWidth();
		double top = getActualWindowRect().getTop() + getActualWindowRect().getHeight() * screenRect.getBottom() / plot.getHeight();
		return new Rect(left, bottom, right - left, top - bottom);
	}

	/**
	 * Indicates whether zooming horizontally is enabled.
	 * @return
	 */
	public abstract boolean isZoomingHorizontallyEnabled();

	/**
	 * Indicates whether zooming vertically is enabled.
	 * @return
	 */
	public abstract boolean isZoomingVerticallyEnabled();

	/**
	 * Indicates whether the chart supports zooming either horizontally or vertically.
	 * @return
	 */
	public boolean isZoomingEnabled() {
		return (isZoomingHorizontallyEnabled() || isZoomingVerticallyEnabled());
	}

	/**
	 * Handle when View is detached from UI
	 */
	public void onDetachedFromUI() {
		SyncManager.suspendSyncChannel(this);
	}

	/**
	 * Handle when View is attached to UI
	 */
	public void onAttachedToUI() {
		SyncManager.ensureSyncChannel(this);
	}

	/**
	 * Gets the State of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'InteractionState'.
	 */
	public InteractionState getState() {
		return this.state;
	}

	/**
	 * Sets the State of class SeriesViewerImplementation.
	 */
	private InteractionState setState(InteractionState value) {
		// Side effects run only when the state actually changes. AUTO has no case and changes
		// nothing beyond the field.
		if (getState() != value) {
			this.state = value;
			switch (this.state) {
			case NONE:
				getView().setDefaultCursor();
				// Each state re-renders the crosshairs, because renderCrosshairs shows them only
				// in NONE.
				renderCrosshairs();
				getView().goToIdleState();
				break;
			case DRAGZOOM:
				getView().setHandCursor();
				getView().hideTooltip();
				renderCrosshairs();
				getView().goToDraggingVisualState();
				break;
			case DRAGPAN:
				getView().setHandCursor();
				getView().hideTooltip();
				renderCrosshairs();
				getView().goToPanningVisualState();
				break;
			}
		}
		return value;
	}
	private Rect _anchor;

	/**
	 * Sets the Anchor of class SeriesViewerImplementation.
	 */
	public Rect setAnchor(Rect value) {
		_anchor = value;
		return value;
	}

	/**
	 * Gets the Anchor of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Rect'.
	 */
	public Rect getAnchor() {
		return _anchor;
	}

	/**
	 * Determines the best interaction state for the mouse controls.
	 * @param isTouch
	 * @return
	 */
	private InteractionState resolveDefaultInteraction(boolean isTouch) {
		if (getDefaultInteraction() != InteractionState.AUTO) {
			return getDefaultInteraction();
		}
		return getView().resolveDefaultInteraction(isTouch);
	}

	/**
	 * Starts the pan or Zoom window operation
	 * @param contact
	 * @param isTouch
	 */
	protected void startWindowOperation(Point contact, boolean isTouch) {
		InteractionState actualDefaultInteraction = resolveDefaultInteraction(isTouch);
		// With no modifier held, the resolved default is kept, except that drag zoom falls back to
		// NONE when neither axis can zoom. A held drag or pan modifier forces that mode even when
		// zooming is disabled, and any other combination starts nothing. DragModifier defaults to
		// NONE, which this first branch already matches, so it only takes effect once set to a
		// real key; PanModifier defaults to SHIFT.
		if (getView().getCurrentModifiers() == ModifierKeys.NONE) {
			if (actualDefaultInteraction == InteractionState.DRAGZOOM && !isZoomingEnabled()) {
				actualDefaultInteraction = InteractionState.NONE;
			}
		} else if (getView().getCurrentModifiers() == getDragModifier()) {
			actualDefaultInteraction = InteractionState.DRAGZOOM;
		} else if (getView().getCurrentModifiers() == getPanModifier()) {
			actualDefaultInteraction = InteractionState.DRAGPAN;
		} else {
			actualDefaultInteraction = InteractionState.NONE;
		}
		// Only the drag modes take focus and capture the mouse, so moves outside the plot area
		// keep arriving until the contact completes.
		if (actualDefaultInteraction == InteractionState.DRAGZOOM || actualDefaultInteraction == InteractionState.DRAGPAN) {
			getView().focusChart();
			getView().plotAreaCaptureMouse();
		}
		setState(actualDefaultInteraction);

		switch (getState()) {
		case DRAGZOOM:

			// Drag zoom hides the crosshair. Anchor, drag state and drag start all begin as a
			// zero-size rect at the contact.
			this.crosshairNotify(new Point(Double.NaN, Double.NaN));
			setAnchor(new Rect(contact.getX(), contact.getY(), 0, 0));
			setDragState(new Rect(contact.getX(), contact.getY(), 0, 0));
			setDragStartPoint(new Rect(contact.getX(), contact.getY(), 0, 0));
			getView().showDragPath();
			getView().updateDragPath(getAnchor());
			previewNotify(Rect.getEmpty());
			break;
		case DRAGPAN:
			setAnchor(new Rect(contact.getX(), contact.getY(), 0, 0));
			setDragStartPoint(new Rect(contact.getX(), contact.getY(), 0, 0));
			// Panning may start tiled zooming at once; drag zoom only shows a preview until
			// release.
			startTiledZoomingIfNecessary();
			break;
		default:

			break;
		}
		// Recorded for every mode, including NONE, so Escape can restore the window that was in
		// place when the drag began.
		setWindowRectAtStartOfWindowOperation(getActualWindowRect());
	}
	private boolean _isTileZoomRunning;

	/**
	 * Start the tiled zooming if necessary
	 */
	public void startTiledZoomingIfNecessary() {
		// Does nothing unless tiled zooming is on, and nothing while it is already running, so
		// repeated calls from moves and wheel events start it only once.
		if (!getActualUseTiledZooming()) {
			return;
		}
		if (getIsTileZoomRunning()) {
			return;
		}
		setIsTileZoomRunning(true);
		startTileZoom();
	}

	/**
	 * Sets the IsTileZoomRunning of class SeriesViewerImplementation.
	 */
	private boolean setIsTileZoomRunning(boolean value) {
		_isTileZoomRunning = value;
		return value;
	}

	/**
	 * Gets the IsTileZoomRunning of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	protected boolean getIsTileZoomRunning() {
		return _isTileZoomRunning;
	}

	/**
	 * End the tiled zoom and clear the cache
	 */
	public void endTiledZoomingIfRunning() {
		if (getIsTileZoomRunning()) {
			endTileZoom();
			// The running flag is cleared only after endTileZoom has run.
			setIsTileZoomRunning(false);
		}
	}

	/**
	 * Clears the tile zoom cache because the visuals changed.
	 */
	public void clearTileZoomCacheDueToVisualsChange() {
		clearTileZoomCache();
	}

	/**
	 * Clears the tile zoom cache
	 */
	public void clearTileZoomCache() {
		// With no manager yet, there is nothing cached to clear.
		if (_tileManager == null) {
			return;
		}
		getTileManager().clearTileCache();
	}

	/**
	 * Start tile zoom
	 */
	private void startTileZoom() {
		// The manager is created on first use with the cache size in effect at that moment.
		if (_tileManager == null) {
			_tileManager = new TileZoomManager(this, true, getActualZoomTileCacheSize());
		}
		// Window changes are ignored while the tiled zoom runs; endTileZoom turns this off again.
		setIgnoreWindowChanges(true);
		prepareAxesForTiledZoom();
		_tileManager.start();
		// Cancels any pending cache clear or scheduled end, so restarting soon after a zoom keeps
		// the cache.
		getView().cancelDeferredCacheClear();
		getView().cancelEndToTiledZoom();
	}

	/**
	 * prepare axes for tile zoom
	 */
	protected void prepareAxesForTiledZoom() {
	}

	/**
	 * Release axes from tile zoom
	 */
	protected void releaseAxesFromTiledZoom() {
	}

	/**
	 * EndTileZoom
	 */
	public void endTileZoom() {
		if (_tileManager == null) {
			return;
		}
		// Window changes are accepted again before the series are re-rendered for the final
		// window; the cache clear is handed to the view to run later.
		setIgnoreWindowChanges(false);
		_tileManager.end();
		refreshAllContentAfterTiledZoom();
		getView().deferCacheClear();
	}

	/**
	 * Clears the tile cache and releases the axes from tiled zoom.
	 */
	public void deferredClearOfTileZoomCache() {
		// Cached tiles are cleared before the axes are released.
		clearTileZoomCache();
		releaseAxesFromTiledZoom();
	}

	/**
	 * Refresh the contents after tile zoom end.
	 */
	protected void refreshAllContentAfterTiledZoom() {
		// Renders every series, then forces pending content and the main canvas without arranging
		// panels or flushing the overlay.
		for (int i = 0; i < getSeries().getCount(); i++) {
			getSeries().inner[i].renderSeries(false);
		}

		flushInternal(false, false);
	}

	/**
	 * Indicates whether a pan operation is in progress.
	 * @return
	 */
	private boolean shouldAllowPan() {
		return (getState() == InteractionState.DRAGPAN);
	}

	/**
	 * Indicates whether panning should update the window immediately.
	 * @param isTouch
	 * @return
	 */
	private boolean shouldImmediatePan(boolean isTouch) {
		// Touch always pans immediately, whatever WindowResponse says.
		return (getWindowResponse() == WindowResponse.IMMEDIATE || isTouch);
	}

	/**
	 * Indicates whether a drag zoom operation is in progress.
	 * @return
	 */
	private boolean shouldAllowDragZoom() {
		return (getState() == InteractionState.DRAGZOOM);
	}

	/**
	 * Updates the sync settings.
	 * @param sender
	 * @param e
	 */
	public void updateSyncSettings(Object sender, PropertyUpdatedEventArgs e) {
		// Only a SyncChannel change is handled, and its old and new values must be strings or
		// null.
		if ("SyncChannel".equals(e.getPropertyName())) {
			SyncManager.changeSyncChannel(this, (String)e.getOldValue(), (String)e.getNewValue());
		}
	}

	/**
	 * Called when Actual Sync Link is updated.
	 * @param oldValue
	 * @param newValue
	 */
	public void updateSyncLink(SyncLink oldValue, SyncLink newValue) {
		// Moves this chart's PropertyUpdated handler from the old link to the new one.
		if (null != oldValue) {
			oldValue.getChartsInternal().remove(this);
			oldValue.setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>remove(oldValue.getPropertyUpdated(), getPropertyUpdated()));
		}
		if (null != newValue) {
			newValue.getChartsInternal().add(this);
			newValue.setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>combine(newValue.getPropertyUpdated(), getPropertyUpdated()));
		}
		// reset the sync links for series
		IEnumerator__1<SeriesImplementation> entry = getSeries().getEnumerator();
		while (entry.moveNext()) {
			SeriesImplementation series = entry.getCurrent();
			// Series always get the current actual link, whichever link was passed in.
			series.setSyncLink(this.getActualSyncLink());
			series.setSeriesViewer(this);
		}
	}

	/**
	 * Pushes current crosshair pos to sync links
	 */
	public void crosshairNotify(Point p) {
		getActualSyncLink().crosshairNotify(this, p);
	}

	/**
	 * Pushes current window rect to sync links
	 */
	public void windowNotify(Rect r) {
		getActualSyncLink().windowNotify(this, r);
	}

	/**
	 * Pushes current preview rect to sync links
	 */
	public void previewNotify(Rect r) {
		getActualSyncLink().previewNotify(this, r);
	}

	/**
	 * Sets the new window while panning.
	 */
	public void onZoomChanging(Rect r) {
		// An immediate window clears the preview and applies the rect; a deferred one only
		// previews it.
		if (getWindowResponse() == WindowResponse.IMMEDIATE) {
			previewNotify(Rect.getEmpty());
			windowNotify(r);
		} else {
			previewNotify(r);
		}

	}

	/**
	 * Gets the IsSyncReady of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 ***/
	public boolean getIsSyncReady() {
		return (getActualSyncLink() != null);
	}

	/**
	 * Returns all charts for the given sync link.
	 */
	public IEnumerable__1<SeriesViewerImplementation> synchronizedCharts() {
		// Lazy: the link is read on the first moveNext, not when this method is called, and a null
		// link gives an empty sequence. Each enumerator has its own closure, so several can run at
		// once.
		return new EnumerableImpl__1<SeriesViewerImplementation>(new TypeInfo(SeriesViewerImplementation.class)) {
			@Override
			public IEnumerator getEnumeratorObject() {
				return getEnumerator();
			}

			@Override
			public IEnumerator__1<SeriesViewerImplementation> getEnumerator() {
				final SynchronizedChartsClosure closure1 = new SynchronizedChartsClosure();
				return new EnumeratorImpl__1<SeriesViewerImplementation>(new TypeInfo(SeriesViewerImplementation.class)) {
					private SeriesViewerImplementation current;
					// 0: not started, 1: enumerating charts, -2: finished
					private int stateMachineState = 0;

					@Override
					public Object getCurrentObject() {
						return current;
					}

					@Override
					public SeriesViewerImplementation getCurrent() {
						return current;
					}

					@Override
					public boolean moveNext() {
						switch (stateMachineState) {
						case 0:
							if (getActualSyncLink() == null) {
								stateMachineState = -2;
								return false;
							}
							closure1.enumerator = getActualSyncLink().getCharts().getEnumerator();
							stateMachineState = 1;
							// Re-enters in state 1 to return the first chart in the same call.
							return moveNext();

						case 1:
							if (closure1.enumerator.moveNext()) {
								closure1.chart = closure1.enumerator.getCurrent();
								current = closure1.chart;
								return true;
							}
							stateMachineState = -2;
							return false;

						default:
							return false;
						}
					}
				};
			}
		};
	}

	/**
	 * Sets the WindowRectChanged of class SeriesViewerImplementation.
	 */
	public void setWindowRectChanged(RectChangedEventHandler value) {
		windowRectChanged = value;
	}
	public RectChangedEventHandler windowRectChanged = null;

	/**
	 * Gets the WindowRectChanged of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'RectChangedEventHandler'.
	 */
	public RectChangedEventHandler getWindowRectChanged() {
		return windowRectChanged;
	}
	private void raiseWindowRectChanged(Rect oldValue, Rect newValue) {
		// Compares by reference, while raiseActualWindowRectChanged compares the four components.
		if (null != getWindowRectChanged() && oldValue != newValue) {
			getWindowRectChanged().invoke(this, new RectChangedEventArgs(oldValue, newValue));
		}
	}
	private boolean _ignoreWindowChanges;

	/**
	 * Called when window rect changed.
	 * @param oldValue
	 * @param newValue
	 */
	public void onWindowRectChanged(Rect oldValue, Rect newValue) {
		raiseWindowRectChanged(oldValue, newValue);
	}

	/**
	 * Sets the IgnoreWindowChanges of class SeriesViewerImplementation.
	 */
	public boolean setIgnoreWindowChanges(boolean value) {
		_ignoreWindowChanges = value;
		return value;
	}

	/**
	 * Gets the IgnoreWindowChanges of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getIgnoreWindowChanges() {
		return _ignoreWindowChanges;
	}

	/**
	 * Compares two Rects and tells whether they differ.
	 * @param rect1
	 * @param rect2
	 * @return
	 */
	public boolean rectChanged(Rect rect1, Rect rect2) {
		return (rect1.getWidth() != rect2.getWidth() || rect1.getHeight() != rect2.getHeight() || rect1.getX() != rect2.getX() || rect1.getY() != rect2.getY());
	}

	/**
	 * Sets the ActualWindowRectChanged of class SeriesViewerImplementation.
	 */
	public void setActualWindowRectChanged(RectChangedEventHandler value) {
		actualWindowRectChanged = value;
	}
	public RectChangedEventHandler actualWindowRectChanged = null;

	/**
	 * Gets the ActualWindowRectChanged of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'RectChangedEventHandler'.
	 */
	public RectChangedEventHandler getActualWindowRectChanged() {
		return actualWindowRectChanged;
	}
	private int _windowEventDepth = 0;
	private void raiseActualWindowRectChanged(Rect oldValue, Rect newValue) {
		// Fires only when a component differs, so an equal rect held in a new object is not
		// reported.
		if (null != getActualWindowRectChanged() && rectChanged(oldValue, newValue)) {
			getActualWindowRectChanged().invoke(this, new RectChangedEventArgs(oldValue, newValue));
		}
	}

	/**
	 * Resets the zoom/ pan to the entire range of data.
	 */
	public void resetZoom() {
		getView().resetWindowRect();
	}
	public RectChangedEventHandler gridAreaRectChanged = null;

	/**
	 * Sets the GridAreaRectChanged of class SeriesViewerImplementation.
	 * @param value
	 */
	public void setGridAreaRectChanged(RectChangedEventHandler value) {
		this.gridAreaRectChanged = value;
	}

	/**
	 * Gets the GridAreaRectChanged of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'RectChangedEventHandler'.
	 */
	public RectChangedEventHandler getGridAreaRectChanged() {
		return this.gridAreaRectChanged;
	}

	/**
	 * Occurs when PlotAreaRect is changed.
	 * @param oldValue
	 * @param newValue
	 */
	private void raiseGridAreaRectChanged(Rect oldValue, Rect newValue) {
		if (null != getGridAreaRectChanged() && oldValue != newValue) {
			getGridAreaRectChanged().invoke(this, new RectChangedEventArgs(oldValue, newValue));
		}
	}

	/**
	 * Called when PlotAreaSize is changed.
	 * @param oldValue
	 * @param newValue
	 */
	public void onPlotAreaSizeChanged(Rect oldValue, Rect newValue) {
		raiseGridAreaRectChanged(oldValue, newValue);
		// A map getting its first usable size (old value null, empty, or zero in either dimension)
		// pushes WindowRect through the sync link. Every other resize only recomputes the actual
		// window.
		boolean direct = getIsMap() && (null == oldValue || oldValue.getIsEmpty() || oldValue.getWidth() == 0 || oldValue.getHeight() == 0);
		if (direct) {
			windowNotify(getWindowRect());
		} else {
			invalidateActualWindowRect();
		}
	}
	/**
	 * WindowResponse DependencyProperty
	 */
	public static DependencyProperty windowResponseProperty = DependencyProperty.register("WindowResponse", WindowResponse.class, SeriesViewerImplementation.class, new PropertyMetadata(WindowResponse.DEFERRED, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("WindowResponse", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the WindowResponse of class SeriesViewerImplementation.
	 */
	public WindowResponse setWindowResponse(WindowResponse value) {
		setValue(windowResponseProperty, value);
		return value;
	}

	/**
	 * Gets a value indicating whether the response is immediate.
	 * 
	 * @return A value of type 'WindowResponse'.
	 */
	public WindowResponse getWindowResponse() {
		return (WindowResponse)this.getValue(windowResponseProperty);
	}
	private boolean _dontNotify;
	/**
	 * Sets the DontNotify of class SeriesViewerImplementation.
	 */
	public boolean setDontNotify(boolean value) {
		_dontNotify = value;
		return value;
	}

	/**
	 * Gets the DontNotify of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getDontNotify() {
		return _dontNotify;
	}
	/**
	 * WindowRectMinWidth DependencyProperty
	 */
	public static DependencyProperty windowRectMinWidthProperty = DependencyProperty.register("WindowRectMinWidth", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(0.0001d, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("WindowRectMinWidth", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the WindowRectMinWidth of class SeriesViewerImplementation.
	 */
	public double setWindowRectMinWidth(double value) {
		setValue(windowRectMinWidthProperty, value);
		return value;
	}

	/**
	 * Gets the WindowRectMinWidth of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getWindowRectMinWidth() {
		return (Double)this.getValue(windowRectMinWidthProperty);
	}
	private String _syncChannel;

	/**
	 * Sets the SyncChannel of class SeriesViewerImplementation.
	 * @param value
	 */
	public String setSyncChannel(String value) {
		this._syncChannel = value;
		return value;
	}

	/**
	 * Gets the SyncChannel of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public String getSyncChannel() {
		return this._syncChannel;
	}
	private SyncLink _actualSyncLink;
	/**
	 * Gets the ActualSyncLinkPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String ActualSyncLinkPropertyName = "ActualSyncLink";

	/**
	 * Sets the ActualSyncLink of class SeriesViewerImplementation.
	 */
	public SyncLink setActualSyncLink(SyncLink value) {
		SyncLink old = _actualSyncLink;
		_actualSyncLink = value;
		raisePropertyChanged("ActualSyncLink", old, value);
		return value;
	}

	/**
	 * Gets the ActualSyncLink of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'SyncLink'.
	 */
	public SyncLink getActualSyncLink() {
		return _actualSyncLink;
	}

	/**
	 * Recalculates the panels layout.
	 */
	public void invalidatePanels() {
		getView().resize();
	}
	/**
	 * Gets the OverviewPlusDetailPaneVisibilityPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String OverviewPlusDetailPaneVisibilityPropertyName = "OverviewPlusDetailPaneVisibility";
	/**
	 * OverviewPlusDetailPaneVisibility DependencyProperty
	 */
	public static DependencyProperty overviewPlusDetailPaneVisibilityProperty = DependencyProperty.register("OverviewPlusDetailPaneVisibility", Visibility.class, SeriesViewerImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("OverviewPlusDetailPaneVisibility", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the OverviewPlusDetailPaneVisibility of class SeriesViewerImplementation.
	 */
	public Visibility setOverviewPlusDetailPaneVisibility(Visibility value) {
		setValue(overviewPlusDetailPaneVisibilityProperty, value);
		return value;
	}

	/**
	 * Gets the OverviewPlusDetailPaneVisibility of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Visibility'.
	 */
	public Visibility getOverviewPlusDetailPaneVisibility() {
		return (Visibility)this.getValue(overviewPlusDetailPaneVisibilityProperty);
	}
	/**
	 * CrosshairVisibility DependencyProperty
	 */
	public static DependencyProperty crosshairVisibilityProperty = DependencyProperty.register("CrosshairVisibility", Visibility.class, SeriesViewerImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("CrosshairVisibility", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the CrosshairVisibility of class SeriesViewerImplementation.
	 */
	public Visibility setCrosshairVisibility(Visibility value) {
		setValue(crosshairVisibilityProperty, value);
		return value;
	}

	/**
	 * Gets the CrosshairVisibility of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Visibility'.
	 */
	public Visibility getCrosshairVisibility() {
		return (Visibility)this.getValue(crosshairVisibilityProperty);
	}
	/**
	 * IsDragCrosshairEnabled DependencyProperty
	 */
	public static DependencyProperty isDragCrosshairEnabledProperty = DependencyProperty.register("IsDragCrosshairEnabled", Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("IsDragCrosshairEnabled", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the IsDragCrosshairEnabled of class SeriesViewerImplementation.
	 */
	public boolean setIsDragCrosshairEnabled(boolean value) {
		setValue(isDragCrosshairEnabledProperty, value);
		return value;
	}

	/**
	 * Gets the IsDragCrosshairEnabled of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getIsDragCrosshairEnabled() {
		return (Boolean)this.getValue(isDragCrosshairEnabledProperty);
	}
	/**
	 * PlotAreaBorderBrush DependencyProperty
	 */
	public static DependencyProperty plotAreaBorderBrushProperty = DependencyProperty.register("PlotAreaBorderBrush", Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PlotAreaBorderBrush", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PlotAreaBorderBrush of class SeriesViewerImplementation.
	 */
	public Brush setPlotAreaBorderBrush(Brush value) {
		setValue(plotAreaBorderBrushProperty, value);
		return value;
	}

	/**
	 * Gets the PlotAreaBorderBrush of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Brush'.
	 */
	public Brush getPlotAreaBorderBrush() {
		return (Brush)this.getValue(plotAreaBorderBrushProperty);
	}
	/**
	 * ActualPlotAreaBorderBrush DependencyProperty
	 */
	public static DependencyProperty actualPlotAreaBorderBrushProperty = DependencyProperty.register("ActualPlotAreaBorderBrush", Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("ActualPlotAreaBorderBrush", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the ActualPlotAreaBorderBrush of class SeriesViewerImplementation.
	 */
	public Brush setActualPlotAreaBorderBrush(Brush value) {
		setValue(actualPlotAreaBorderBrushProperty, value);
		return value;
	}

	/**
	 * Gets the ActualPlotAreaBorderBrush of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Brush'.
	 */
	public Brush getActualPlotAreaBorderBrush() {
		return (Brush)this.getValue(actualPlotAreaBorderBrushProperty);
	}
	/**
	 * PlotAreaBackground DependencyProperty
	 */
	public static DependencyProperty plotAreaBackgroundProperty = DependencyProperty.register("PlotAreaBackground", Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PlotAreaBackground", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PlotAreaBackground of class SeriesViewerImplementation.
	 */
	public Brush setPlotAreaBackground(Brush value) {
		setValue(plotAreaBackgroundProperty, value);
		return value;
	}

	/**
	 * Gets the PlotAreaBackground of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Brush'.
	 */
	public Brush getPlotAreaBackground() {
		return (Brush)this.getValue(plotAreaBackgroundProperty);
	}
	/**
	 * Gets the PlotAreaMinWidthPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String PlotAreaMinWidthPropertyName = "PlotAreaMinWidth";
	/**
	 * PlotAreaMinWidth DependencyProperty
	 */
	public static DependencyProperty plotAreaMinWidthProperty = DependencyProperty.register("PlotAreaMinWidth", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(50d, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PlotAreaMinWidth", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PlotAreaMinWidth of class SeriesViewerImplementation.
	 */
	public double setPlotAreaMinWidth(double value) {
		setValue(plotAreaMinWidthProperty, value);
		return value;
	}

	/**
	 * Gets the PlotAreaMinWidth of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getPlotAreaMinWidth() {
		return (Double)this.getValue(plotAreaMinWidthProperty);
	}
	/**
	 * Gets the PlotAreaMinHeightPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String PlotAreaMinHeightPropertyName = "PlotAreaMinHeight";
	/**
	 * PlotAreaMinHeight DependencyProperty
	 */
	public static DependencyProperty plotAreaMinHeightProperty = DependencyProperty.register("PlotAreaMinHeight", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(50d, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PlotAreaMinHeight", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PlotAreaMinHeight of class SeriesViewerImplementation.
	 */
	public double setPlotAreaMinHeight(double value) {
		setValue(plotAreaMinHeightProperty, value);
		return value;
	}

	/**
	 * Gets the PlotAreaMinHeight of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getPlotAreaMinHeight() {
		return (Double)this.getValue(plotAreaMinHeightProperty);
	}
	/**
	 * Checks to see if the crosshair is allowed to display annotations.
	 * @return
	 */
	public boolean canDisplayAnnotations() {
		// False during drags, pinches and the release that follows a large enough drag.
		return getState() == InteractionState.NONE && !_pinching && !_suppressCrosshairChange;
	}

	/**
	 * Checks to see if the crosshair is allowed to display annotations for all linked sync charts.
	 * @return
	 */
	public boolean allCanDisplayAnnotations() {
		// Every chart on the link, which includes this one, must be idle. Without a link, or with
		// no linked charts, only this chart counts.
		if (getActualSyncLink() != null && getActualSyncLink().getCharts().getCount() > 0) {
			if (!canDisplayAnnotations()) {
				return false;
			}

			for (int i = 0; i < getActualSyncLink().getCharts().getCount(); i++) {
				if (!((SeriesViewerImplementation)getActualSyncLink().getCharts().getItem(i)).canDisplayAnnotations()) {
					return false;
				}
			}

			return true;
		}

		return canDisplayAnnotations();
	}

	/**
	 * Renders all crosshairs.
	 */
	private void renderCrosshairs() {
		Point crosshair = getCrosshairPoint();
		Point point = crosshair;
		// Annotation layers get a NaN point whenever any linked chart is busy, so their cursors
		// clear together. The lines below use the raw point and this chart's own state.
		if (!allCanDisplayAnnotations()) {
			point = new Point(Double.NaN, Double.NaN);
		}
		for (int i = 0; i < getSeries().getCount(); i++) {
			SeriesImplementation series = getSeries().inner[i];
			if (series.getIsAnnotationLayer()) {
				((AnnotationLayerImplementation)series).moveCursorPoint(point);
			}
		}
		// Lines show only when idle, not pinching, not right after a release, not disabled by a
		// series, and when crosshairs are visible or the drag crosshair is active.
		boolean visible = (getState() == InteractionState.NONE && !getIsDefaultCrosshairDisabled() && (getCrosshairsVisible() || this._crossHairActivated) && !_pinching && !_suppressCrosshairChange);
		Rect bounds = getViewportRect();
		// A NaN coordinate or an empty viewport hides the matching line.
		if (visible && !Double.isNaN(crosshair.getX()) && !bounds.getIsEmpty()) {
			// Maps the window X back to pixels. Viewport left 50 and width 800, window left 0.25
			// and width 0.5, and crosshair X 0.5 give an offset of 400, so the line is drawn at
			// 450.
			double toAdd = bounds.getWidth() * (crosshair.getX() - getActualWindowRect().getLeft()) / getActualWindowRect().getWidth();
			getView().updateVerticalCrosshair(bounds.getLeft() + toAdd, bounds.getTop(), bounds.getLeft() + toAdd, bounds.getBottom());
			getView().showVerticalCrosshair();
			getView().updateInfoBoxXTranslation(toAdd);
		} else {
			getView().hideVerticalCrosshair();
		}
		if (visible && !Double.isNaN(crosshair.getY()) && !bounds.getIsEmpty()) {
			double toAdd = bounds.getHeight() * (crosshair.getY() - getActualWindowRect().getTop()) / getActualWindowRect().getHeight();
			getView().updateHorizontalCrosshair(bounds.getLeft(), bounds.getTop() + toAdd, bounds.getRight(), bounds.getTop() + toAdd);
			getView().showHorizontalCrosshair();
		} else {
			getView().hideHorizontalCrosshair();
		}
	}

	/**
	 * Update the window rect based on width and height.
	 * @param width
	 * @param height
	 */
	protected void updateWindowRect(double width, double height) {
		// Width and height are both clamped between WindowRectMinWidth, 0.0001 by default, and 1.
		// The position comes from the actual window position.
		setWindowRect(new Rect(getActualWindowPositionHorizontal(), getActualWindowPositionVertical(), MathUtil.clamp(width, getWindowRectMinWidth(), 1d), MathUtil.clamp(height, getWindowRectMinWidth(), 1d)));
	}

	/**
	 * Event handler used for updating/translating properties in derived classes.
	 * @param sender
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
		// A null name is ignored, because a switch on a null string would throw
		// NullPointerException.
		if (propertyName == null) {
			return;
		}
		switch (propertyName) {
		case "Title":
			getView().onTitlesChanged();
			break;
		case "Subtitle":
			getView().onTitlesChanged();
			break;
		case "TitleHorizontalAlignment":
			getView().onTitleAlignmentChanged(oldValue, newValue);
			getView().onTitlesChanged();
			break;
		case "SubtitleHorizontalAlignment":
			getView().onSubtitleAlignmentChanged(oldValue, newValue);
			getView().onTitlesChanged();
			break;
		case "TitleTextStyle":
		case "TitleTextColor":
		case "SubtitleTextStyle":
		case "SubtitleTextColor":
		case "TitleTopMargin":
		case "TitleLeftMargin":
		case "TitleRightMargin":
		case "TitleBottomMargin":
		case "SubtitleTopMargin":
		case "SubtitleLeftMargin":
		case "SubtitleRightMargin":
		case "SubtitleBottomMargin":
			getView().onTitlesChanged();
			break;
		case PixelScalingRatioPropertyName:
			// NaN, zero or negative ratios fall back to 1.
			if ((Double.isNaN(getPixelScalingRatio()) || getPixelScalingRatio() <= 0)) {
				setActualPixelScalingRatio(1);
			} else {
				setActualPixelScalingRatio(getPixelScalingRatio());
			}
			break;
		case ActualPixelScalingRatioPropertyName:
			getView().pixelScalingRatioChanged();
			break;
		case IsPagePanningAllowedPropertyName:
			getView().isPagePanningAllowedChanged();
			break;
		case ActualSyncLinkPropertyName:
			updateSyncLink((SyncLink)Caster.dynamicCast(oldValue, SyncLink.class), (SyncLink)Caster.dynamicCast(newValue, SyncLink.class));
			break;
		case CrosshairVisibilityPropertyName:
			// With crosshairs collapsed, mobile mode still keeps them on.
			if (getCrosshairVisibility() != Visibility.COLLAPSED) {
				setCrosshairsVisible(true);
			} else {
				setCrosshairsVisible(getMobileMode());
			}

			renderCrosshairs();
			break;
		case CrosshairPointPropertyName:
			renderCrosshairs();
			notifyCrosshairUpdate();
			break;
		case WindowRectPropertyName:
			if (getActualSyncLink() != null) {
				// Pushing the new window through the sync link can set WindowRect on this chart
				// again. The depth counter keeps those nested updates from raising
				// WindowRectChanged, so listeners get a single event for the outer change.
				_windowEventDepth++;
				windowNotify(((Rect)newValue));
				_windowEventDepth--;
			}

			Rect window = getWindowRect();
			// Raised only at the outermost level, and only when the window differs from the old
			// value by equals.
			if (!window.equals(((Rect)oldValue)) && _windowEventDepth == 0) {
				onWindowRectChanged(((Rect)oldValue), getWindowRect());
			}

			// ActualWindowRect is recomputed after the event, so WindowRectChanged listeners still
			// see the previous actual window.
			invalidateActualWindowRect();
			break;
		case WindowPositionHorizontalPropertyName:
			setActualWindowPositionHorizontal(getWindowPositionHorizontal());
			break;
		case WindowPositionVerticalPropertyName:
			setActualWindowPositionVertical(getWindowPositionVertical());
			break;
		case ActualWindowPositionVerticalPropertyName:
		case ActualWindowPositionHorizontalPropertyName:
			// Skipped while actualWindowRectUpdated copies the window position in; otherwise that
			// copy would rewrite WindowRect.
			if (!getSuspendWindowRect()) {
				// In this base class both scales are 1, so the rebuilt WindowRect is full size at
				// the actual position, clamped by updateWindowRect.
				updateWindowRect(fetchActualWindowScaleHorizontal(), fetchActualWindowScaleVertical());
			}
			break;
		case IsSurfaceInteractionDisabledPropertyName:
			getView().onIsInteractionDisabledChanged();
			break;
		case HighlightingTransitionDurationPropertyName:
			// Keeps the animator interval equal to this property.
			getHighlightingAnimator().setIntervalMilliseconds(getHighlightingTransitionDuration());
			break;
		case OverviewPlusDetailPaneVisibilityPropertyName:
			// The flag is tracked in both modes and drives getIsThumbnailRequired. Only outside
			// mobile mode is the view's pane updated before the re-layout.
			if (!getMobileMode()) {
				_useOPD = getOverviewPlusDetailPaneVisibility() == Visibility.VISIBLE;
				getView().overviewPlusDetailPaneVisibilityChanged();
				getView().updateOverviewPlusDetailRects();
				invalidatePanels();
			} else {
				_useOPD = getOverviewPlusDetailPaneVisibility() == Visibility.VISIBLE;
				invalidatePanels();
			}
			break;
		case ActualWindowRectPropertyName:
			// Compares with equals, whereas setActualWindowRect compares references. An equal rect
			// in a new object reaches this case but does not count as an update.
			if (!newValue.equals(oldValue)) {
				actualWindowRectUpdated();
			}
			Rect actualWindow = (Rect)newValue;
			// The first move from the empty initial rect to the full range marks the zoom as long
			// ago.
			if (actualWindow.getWidth() == 1 && actualWindow.getHeight() == 1 && ((Rect)oldValue).getIsEmpty()) {
				setZoomLongAgo(true);
			}
			raiseActualWindowRectChanged(((Rect)oldValue), (Rect)newValue);
			break;
		case PlotAreaBackgroundPropertyName:
			getView().onPlotAreaBackgroundChanged((Brush)newValue);
			break;
		case UseTiledZoomingPropertyName:
			// Tiled zooming reads this copy, which changes only through this case.
			setActualUseTiledZooming(getUseTiledZooming());
			break;
		case ZoomTileCacheSizePropertyName:
			setActualZoomTileCacheSize(getZoomTileCacheSize());
			// The tile manager is dropped after clearing, so the next tiled zoom creates one with
			// the new cache size.
			if (getTileManager() != null) {
				getTileManager().clearVisible();
				getTileManager().clearTileCache();
				_tileManager = null;
			}
			break;
		}
	}
	private boolean _suspendWindowRect;

	/**
	 * Sets the SuspendWindowRect of class SeriesViewerImplementation.
	 */
	protected boolean setSuspendWindowRect(boolean value) {
		_suspendWindowRect = value;
		return value;
	}

	/**
	 * Gets the SuspendWindowRect of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	protected boolean getSuspendWindowRect() {
		return _suspendWindowRect;
	}
	/**
	 * Gets the DefaultInteractionPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String DefaultInteractionPropertyName = "DefaultInteraction";
	/**
	 * DefaultInteraction DependencyProperty
	 */
	public static DependencyProperty defaultInteractionProperty = DependencyProperty.register("DefaultInteraction", InteractionState.class, SeriesViewerImplementation.class, new PropertyMetadata(InteractionState.AUTO, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("DefaultInteraction", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the DefaultInteraction of class SeriesViewerImplementation.
	 */
	public InteractionState setDefaultInteraction(InteractionState value) {
		setValue(defaultInteractionProperty, value);
		return value;
	}

	/**
	 * Gets the DefaultInteraction of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'InteractionState'.
	 */
	public InteractionState getDefaultInteraction() {
		return (InteractionState)this.getValue(defaultInteractionProperty);
	}
	/**
	 * Gets the DragModifierPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String DragModifierPropertyName = "DragModifier";
	/**
	 * DragModifier DependencyProperty
	 */
	public static DependencyProperty dragModifierProperty = DependencyProperty.register("DragModifier", ModifierKeys.class, SeriesViewerImplementation.class, new PropertyMetadata(ModifierKeys.NONE, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("DragModifier", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the DragModifier of class SeriesViewerImplementation.
	 */
	public ModifierKeys setDragModifier(ModifierKeys value) {
		setValue(dragModifierProperty, value);
		return value;
	}

	/**
	 * Gets the DragModifier of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'ModifierKeys'.
	 */
	public ModifierKeys getDragModifier() {
		return (ModifierKeys)this.getValue(dragModifierProperty);
	}
	/**
	 * Gets the PanModifierPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String PanModifierPropertyName = "PanModifier";
	/**
	 * PanModifier DependencyProperty
	 */
	public static DependencyProperty panModifierProperty = DependencyProperty.register("PanModifier", ModifierKeys.class, SeriesViewerImplementation.class, new PropertyMetadata(ModifierKeys.SHIFT, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PanModifier", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PanModifier of class SeriesViewerImplementation.
	 */
	public ModifierKeys setPanModifier(ModifierKeys value) {
		setValue(panModifierProperty, value);
		return value;
	}

	/**
	 * Gets the PanModifier of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'ModifierKeys'.
	 */
	public ModifierKeys getPanModifier() {
		return (ModifierKeys)this.getValue(panModifierProperty);
	}

	/**
	 * Updates the actual window position properties from the actual window rect.
	 */
	protected void updateAcutalWindowProperties() {
		setActualWindowPositionHorizontal(getActualWindowRect().getX());
		setActualWindowPositionVertical(getActualWindowRect().getY());
	}

	/**
	 * Called when the actual window rect has been updated.
	 */
	public void actualWindowRectUpdated() {
		setZoomLongAgo(false);
		setLastZoomTime(Calendar.getInstance());
		getHighlightingManager().clear();
		if (getHighlightingAnimator().animationActive()) {
			getHighlightingAnimator().stop();
		}
		// Suspending stops the position updates below from feeding back through the
		// ActualWindowPosition cases into setWindowRect. The previous flag is restored rather than
		// cleared, so an outer suspension survives.
		boolean suspend = getSuspendWindowRect();
		setSuspendWindowRect(true);
		updateAcutalWindowProperties();
		setSuspendWindowRect(suspend);
		getView().hideTooltip();
		getView().updateZoombars(getActualWindowRect());
	}
	/**
	 * Gets the WindowPositionHorizontalPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String WindowPositionHorizontalPropertyName = "WindowPositionHorizontal";
	/**
	 * WindowPositionHorizontal DependencyProperty
	 */
	public static DependencyProperty windowPositionHorizontalProperty = DependencyProperty.register("WindowPositionHorizontal", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("WindowPositionHorizontal", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the WindowPositionHorizontal of class SeriesViewerImplementation.
	 */
	public double setWindowPositionHorizontal(double value) {
		setValue(windowPositionHorizontalProperty, value);
		return value;
	}

	/**
	 * Gets the WindowPositionHorizontal of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getWindowPositionHorizontal() {
		return (Double)this.getValue(windowPositionHorizontalProperty);
	}
	/**
	 * Gets the WindowPositionVerticalPropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String WindowPositionVerticalPropertyName = "WindowPositionVertical";
	/**
	 * WindowPositionVertical DependencyProperty
	 */
	public static DependencyProperty windowPositionVerticalProperty = DependencyProperty.register("WindowPositionVertical", Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("WindowPositionVertical", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the WindowPositionVertical of class SeriesViewerImplementation.
	 */
	public double setWindowPositionVertical(double value) {
		setValue(windowPositionVerticalProperty, value);
		return value;
	}

	/**
	 * Gets the WindowPositionVertical of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getWindowPositionVertical() {
		return (Double)this.getValue(windowPositionVerticalProperty);
	}

	/**
	 * Converts a rect in window coordinates to viewport coordinates.
	 * @param rect
	 * @return
	 */
	private Rect toGridArea(Rect rect) {
		// Maps window coordinates to pixels and adds the viewport offset. With viewport (50, 0,
		// 800, 400) and window (0.25, 0, 0.5, 1), window X 0.5 maps to pixel 450. An empty
		// viewport gives an empty rect.
		if (getViewportRect().getIsEmpty()) {
			return Rect.getEmpty();
		}
		Rect plot = getViewportRect();
		double left = plot.getLeft() + plot.getWidth() * (rect.getLeft() - getActualWindowRect().getLeft()) / getActualWindowRect().getWidth();
		double top = plot.getTop() + plot.getHeight() * (rect.getTop() - getActualWindowRect().getTop()) / getActualWindowRect().getHeight();
		double right = plot.getLeft() + plot.getWidth() * (rect.getRight() - getActualWindowRect().getLeft()) / getActualWindowRect().getWidth();
		double bottom = plot.getTop() + plot.getHeight() * (rect.getBottom() - getActualWindowRect().getTop()) / getActualWindowRect().getHeight();
		return new Rect(left, top, right - left, bottom - top);
	}

	/**
	 * Called once the view has been created.
	 * @param view
	 */
	protected void onViewCreated(SeriesViewerView view) {
		updateOverviewPlusDetailPaneControlPanelVisibility();
	}
	/**
	 * Gets the CrosshairLineStylePropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String CrosshairLineStylePropertyName = "CrosshairLineStyle";
	/**
	 * CrosshairLineStyle DependencyProperty
	 */
	public static DependencyProperty crosshairLineStyleProperty = DependencyProperty.register("CrosshairLineStyle", Style.class, SeriesViewerImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("CrosshairLineStyle", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the CrosshairLineStyle of class SeriesViewerImplementation.
	 */
	public Style setCrosshairLineStyle(Style value) {
		setValue(crosshairLineStyleProperty, value);
		return value;
	}

	/**
	 * Gets the CrosshairLineStyle of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Style'.
	 */
	public Style getCrosshairLineStyle() {
		return (Style)this.getValue(crosshairLineStyleProperty);
	}
	/**
	 * Gets the PreviewPathStylePropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String PreviewPathStylePropertyName = "PreviewPathStyle";
	/**
	 * PreviewPathStyle DependencyProperty
	 */
	public static DependencyProperty previewPathStyleProperty = DependencyProperty.register("PreviewPathStyle", Style.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PreviewPathStyle", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PreviewPathStyle of class SeriesViewerImplementation.
	 */
	public Style setPreviewPathStyle(Style value) {
		setValue(previewPathStyleProperty, value);
		return value;
	}

	/**
	 * Gets the PreviewPathStyle of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Style'.
	 */
	public Style getPreviewPathStyle() {
		return (Style)this.getValue(previewPathStyleProperty);
	}
	/**
	 * Gets the ZoombarStylePropertyName of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public static final String ZoombarStylePropertyName = "ZoombarStyle";
	static {
		standardRect = Rect.getEmpty();
	}
	/**
	 * ZoombarStyle DependencyProperty
	 */
	public static DependencyProperty zoombarStyleProperty = DependencyProperty.register("ZoombarStyle", Style.class, SeriesViewerImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("ZoombarStyle", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the ZoombarStyle of class SeriesViewerImplementation.
	 */
	public Style setZoombarStyle(Style value) {
		setValue(zoombarStyleProperty, value);
		return value;
	}

	/**
	 * Gets the ZoombarStyle of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Style'.
	 */
	public Style getZoombarStyle() {
		return (Style)this.getValue(zoombarStyleProperty);
	}
	/**
	 * CircleMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty circleMarkerTemplateProperty = DependencyProperty.register("CircleMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("CircleMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the CircleMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setCircleMarkerTemplate(DataTemplate value) {
		setValue(circleMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the CircleMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getCircleMarkerTemplate() {
		return (DataTemplate)this.getValue(circleMarkerTemplateProperty);
	}
	/**
	 * TriangleMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty triangleMarkerTemplateProperty = DependencyProperty.register("TriangleMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("TriangleMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the TriangleMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setTriangleMarkerTemplate(DataTemplate value) {
		setValue(triangleMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the TriangleMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getTriangleMarkerTemplate() {
		return (DataTemplate)this.getValue(triangleMarkerTemplateProperty);
	}
	/**
	 * PyramidMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty pyramidMarkerTemplateProperty = DependencyProperty.register("PyramidMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PyramidMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PyramidMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setPyramidMarkerTemplate(DataTemplate value) {
		setValue(pyramidMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the PyramidMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getPyramidMarkerTemplate() {
		return (DataTemplate)this.getValue(pyramidMarkerTemplateProperty);
	}
	/**
	 * SquareMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty squareMarkerTemplateProperty = DependencyProperty.register("SquareMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("SquareMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the SquareMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setSquareMarkerTemplate(DataTemplate value) {
		setValue(squareMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the SquareMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getSquareMarkerTemplate() {
		return (DataTemplate)this.getValue(squareMarkerTemplateProperty);
	}
	/**
	 * DiamondMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty diamondMarkerTemplateProperty = DependencyProperty.register("DiamondMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("DiamondMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the DiamondMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setDiamondMarkerTemplate(DataTemplate value) {
		setValue(diamondMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the DiamondMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getDiamondMarkerTemplate() {
		return (DataTemplate)this.getValue(diamondMarkerTemplateProperty);
	}
	/**
	 * PentagonMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty pentagonMarkerTemplateProperty = DependencyProperty.register("PentagonMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PentagonMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PentagonMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setPentagonMarkerTemplate(DataTemplate value) {
		setValue(pentagonMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the PentagonMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getPentagonMarkerTemplate() {
		return (DataTemplate)this.getValue(pentagonMarkerTemplateProperty);
	}
	/**
	 * HexagonMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty hexagonMarkerTemplateProperty = DependencyProperty.register("HexagonMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("HexagonMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the HexagonMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setHexagonMarkerTemplate(DataTemplate value) {
		setValue(hexagonMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the HexagonMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getHexagonMarkerTemplate() {
		return (DataTemplate)this.getValue(hexagonMarkerTemplateProperty);
	}
	/**
	 * TetragramMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty tetragramMarkerTemplateProperty = DependencyProperty.register("TetragramMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("TetragramMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the TetragramMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setTetragramMarkerTemplate(DataTemplate value) {
		setValue(tetragramMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the TetragramMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getTetragramMarkerTemplate() {
		return (DataTemplate)this.getValue(tetragramMarkerTemplateProperty);
	}
	/**
	 * PentagramMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty pentagramMarkerTemplateProperty = DependencyProperty.register("PentagramMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("PentagramMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the PentagramMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setPentagramMarkerTemplate(DataTemplate value) {
		setValue(pentagramMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the PentagramMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getPentagramMarkerTemplate() {
		return (DataTemplate)this.getValue(pentagramMarkerTemplateProperty);
	}
	/**
	 * HexagramMarkerTemplate DependencyProperty
	 */
	public static DependencyProperty hexagramMarkerTemplateProperty = DependencyProperty.register("HexagramMarkerTemplate", DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("HexagramMarkerTemplate", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the HexagramMarkerTemplate of class SeriesViewerImplementation.
	 */
	public DataTemplate setHexagramMarkerTemplate(DataTemplate value) {
		setValue(hexagramMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * Gets the HexagramMarkerTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'DataTemplate'.
	 */
	public DataTemplate getHexagramMarkerTemplate() {
		return (DataTemplate)this.getValue(hexagramMarkerTemplateProperty);
	}
	/**
	 * Title DependencyProperty
	 */
	public static DependencyProperty titleProperty = DependencyProperty.register("Title", String.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("Title", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the Title of class SeriesViewerImplementation.
	 */
	public String setTitle(String value) {
		setValue(titleProperty, value);
		return value;
	}

	/**
	 * Gets the Title of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public String getTitle() {
		return (String)this.getValue(titleProperty);
	}
	/**
	 * TitleHorizontalAlignment DependencyProperty
	 */
	public static DependencyProperty titleHorizontalAlignmentProperty = DependencyProperty.register("TitleHorizontalAlignment", HorizontalAlignment.class, SeriesViewerImplementation.class, new PropertyMetadata(HorizontalAlignment.CENTER, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("TitleHorizontalAlignment", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the TitleHorizontalAlignment of class SeriesViewerImplementation.
	 */
	public HorizontalAlignment setTitleHorizontalAlignment(HorizontalAlignment value) {
		setValue(titleHorizontalAlignmentProperty, value);
		return value;
	}

	/**
	 * Gets the TitleHorizontalAlignment of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'HorizontalAlignment'.
	 */
	public HorizontalAlignment getTitleHorizontalAlignment() {
		return (HorizontalAlignment)this.getValue(titleHorizontalAlignmentProperty);
	}
	/**
	 * SubtitleHorizontalAlignment DependencyProperty
	 */
	public static DependencyProperty subtitleHorizontalAlignmentProperty = DependencyProperty.register("SubtitleHorizontalAlignment", HorizontalAlignment.class, SeriesViewerImplementation.class, new PropertyMetadata(HorizontalAlignment.CENTER, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("SubtitleHorizontalAlignment", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the SubtitleHorizontalAlignment of class SeriesViewerImplementation.
	 */
	public HorizontalAlignment setSubtitleHorizontalAlignment(HorizontalAlignment value) {
		setValue(subtitleHorizontalAlignmentProperty, value);
		return value;
	}

	/**
	 * Gets the SubtitleHorizontalAlignment of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'HorizontalAlignment'.
	 */
	public HorizontalAlignment getSubtitleHorizontalAlignment() {
		return (HorizontalAlignment)this.getValue(subtitleHorizontalAlignmentProperty);
	}
	private String _titleTextStyle;

	/**
	 * Sets the TitleTextStyle of class SeriesViewerImplementation.
	 * @param value
	 */
	public String setTitleTextStyle(String value) {
		String clone = (_titleTextStyle == null || _titleTextStyle.length() >= 0) ? _titleTextStyle : null;
		this._titleTextStyle = value;
		raisePropertyChanged("TitleTextStyle", clone, value);
		return value;
	}

	/**
	 * Gets the TitleTextStyle of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public String getTitleTextStyle() {
		return this._titleTextStyle;
	}
	private String _subtitleTextStyle;

	/**
	 * Sets the SubtitleTextStyle of class SeriesViewerImplementation.
	 * @param value
	 */
	public String setSubtitleTextStyle(String value) {
		String clone = (_subtitleTextStyle == null || _subtitleTextStyle.length() >= 0) ? _subtitleTextStyle : null;
		this._subtitleTextStyle = value;
		raisePropertyChanged("SubtitleTextStyle", clone, value);
		return value;
	}

	/**
	 * Gets the SubtitleTextStyle of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public String getSubtitleTextStyle() {
		return this._subtitleTextStyle;
	}
	private Brush _titleTextColor = null;

	/**
	 * Sets the TitleTextColor of class SeriesViewerImplementation.
	 * @param value
	 */
	public Brush setTitleTextColor(Brush value) {
		Brush clone = _titleTextColor;
		this._titleTextColor = value;
		raisePropertyChanged("TitleTextColor", clone, value);
		return value;

	}

	/**
	 * Gets the TitleTextColor of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Brush'.
	 */
	public Brush getTitleTextColor() {
		return this._titleTextColor;
	}
	private Brush _subtitleTextColor = null;

	/**
	 * Sets the SubtitleTextColor of class SeriesViewerImplementation.
	 * @param value
	 */
	public Brush setSubtitleTextColor(Brush value) {
		Brush clone = _subtitleTextColor;
		this._subtitleTextColor = value;
		raisePropertyChanged("SubtitleTextColor", clone, value);
		return value;
	}

	/**
	 * Gets the SubtitleTextColor of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Brush'.
	 */
	public Brush getSubtitleTextColor() {
		return this._subtitleTextColor;
	}
	private double _titleTopMargin = Double.NaN;

	/**
	 * Sets the TitleTopMargin of class SeriesViewerImplementation.
	 */
	public double setTitleTopMargin(double value) {
		double orig = _titleTopMargin;
		this._titleTopMargin = value;
		raisePropertyChanged("TitleTopMargin", orig, value);
		return value;
	}

	/**
	 * Gets the TitleTopMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getTitleTopMargin() {
		return this._titleTopMargin;
	}
	private double _titleLeftMargin = Double.NaN;

	/**
	 * Sets the TitleLeftMargin of class SeriesViewerImplementation.
	 */
	public double setTitleLeftMargin(double value) {
		double orig = _titleLeftMargin;
		this._titleLeftMargin = value;
		raisePropertyChanged("TitleLeftMargin", orig, value);
		return value;
	}

	/**
	 * Gets the TitleLeftMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getTitleLeftMargin() {
		return this._titleLeftMargin;
	}
	private double _titleRightMargin = Double.NaN;

	/**
	 * Sets the TitleRightMargin of class SeriesViewerImplementation.
	 */
	public double setTitleRightMargin(double value) {
		double orig = _titleRightMargin;
		this._titleRightMargin = value;
		raisePropertyChanged("TitleRightMargin", orig, value);
		return value;
	}

	/**
	 * Gets the TitleRightMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getTitleRightMargin() {
		return this._titleRightMargin;
	}
	private double _titleBottomMargin = Double.NaN;

	/**
	 * Sets the TitleBottomMargin of class SeriesViewerImplementation.
	 */
	public double setTitleBottomMargin(double value) {
		double orig = _titleBottomMargin;
		this._titleBottomMargin = value;
		raisePropertyChanged("TitleBottomMargin", orig, value);
		return value;
	}

	/**
	 * Gets the TitleBottomMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getTitleBottomMargin() {
		return this._titleBottomMargin;
	}
	private double _subtitleTopMargin = Double.NaN;

	/**
	 * Sets the SubtitleTopMargin of class SeriesViewerImplementation.
	 */
	public double setSubtitleTopMargin(double value) {
		double orig = _subtitleTopMargin;
		this._subtitleTopMargin = value;
		raisePropertyChanged("SubtitleTopMargin", orig, value);
		return value;
	}

	/**
	 * Gets the SubtitleTopMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getSubtitleTopMargin() {
		return this._subtitleTopMargin;
	}
	private double _subtitleLeftMargin = Double.NaN;

	/**
	 * Sets the SubtitleLeftMargin of class SeriesViewerImplementation.
	 */
	public double setSubtitleLeftMargin(double value) {
		double orig = _subtitleLeftMargin;
		this._subtitleLeftMargin = value;
		raisePropertyChanged("SubtitleLeftMargin", orig, value);
		return value;
	}

	/**
	 * Gets the SubtitleLeftMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getSubtitleLeftMargin() {
		return this._subtitleLeftMargin;
	}
	private double _subtitleRightMargin = Double.NaN;

	/**
	 * Sets the SubtitleRightMargin of class SeriesViewerImplementation.
	 */
	public double setSubtitleRightMargin(double value) {
		double orig = _subtitleRightMargin;
		this._subtitleRightMargin = value;
		raisePropertyChanged("SubtitleRightMargin", orig, value);
		return value;
	}

	/**
	 * Gets the SubtitleRightMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getSubtitleRightMargin() {
		return this._subtitleRightMargin;
	}
	private double _subtitleBottomMargin = Double.NaN;

	/**
	 * Sets the SubtitleBottomMargin of class SeriesViewerImplementation.
	 */
	public double setSubtitleBottomMargin(double value) {
		double orig = _subtitleBottomMargin;
		this._subtitleBottomMargin = value;
		raisePropertyChanged("SubtitleBottomMargin", orig, value);
		return value;
	}

	/**
	 * Gets the SubtitleBottomMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getSubtitleBottomMargin() {
		return this._subtitleBottomMargin;
	}
	/**
	 * Subtitle DependencyProperty
	 */
	public static DependencyProperty subtitleProperty = DependencyProperty.register("Subtitle", String.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {SeriesViewerImplementation sender = (SeriesViewerImplementation)d;sender.raisePropertyChanged("Subtitle", e.getOldValue(), e.getNewValue());}}));

	/**
	 * Sets the Subtitle of class SeriesViewerImplementation.
	 */
	public String setSubtitle(String value) {
		setValue(subtitleProperty, value);
		return value;
	}

	/**
	 * Gets the Subtitle of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'String'.
	 */
	public String getSubtitle() {
		return (String)this.getValue(subtitleProperty);
	}

	/**
	 * Gets the default margins for horizontal axis titles.
	 * @return
	 */
	public Thickness getDefaultHorizontalAxisTitleMargin() {
		return this.getView().getDefaultHorizontalAxisTitleMargin();
	}

	/***
	 * Gets the Default Vertical Axis Title margins
	 * 
	 * @return
	 */
	public Thickness getDefaultVerticalAxisTitleMargin() {
		return this.getView().getDefaultVerticalAxisTitleMargin();
	}

	/***
	 * Gets the default position of the horizontal axis title.
	 * @param axis
	 * @return
	 */
	public AxisTitlePosition getDefaultHorizontalAxisTitlePosition(AxisImplementation axis) {
		return this.getView().getDefaultHorizontalAxisTitlePosition(axis);
	}

	/***
	 * Gets the default position of the vertical axis title.
	 * @param axis
	 * @return
	 */
	public AxisTitlePosition getDefaultVerticalAxisTitlePosition(AxisImplementation axis) {
		return this.getView().getDefaultVerticalAxisTitlePosition(axis);
	}
	private Object _tooltipTemplate;

	/**
	 * Sets the TooltipTemplate of class SeriesViewerImplementation.
	 */
	public Object setTooltipTemplate(Object value) {
		_tooltipTemplate = value;
		return value;
	}

	/**
	 * Gets the TooltipTemplate of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'Object'.
	 */
	public Object getTooltipTemplate() {
		return _tooltipTemplate;
	}

	/**
	 * Sets container on which SeriesViewerImplementation will add components on.
	 * @param container
	 */
	public void provideContainer(Object container) {
		getView().onContainerProvided(container);
	}

	/**
	 * Resizes container.
	 * @param width - new width of container
	 * @param height - new height of container
	 */
	public void onContainerResized(double width, double height) {
		getView().onContainerResized(width, height);
	}

	/**
	 * Informs the view that the container has been resized.
	 */
	public void notifyContainerResized() {
		getView().notifyContainerResized();
	}

	/**
	 * Returns a Rect which occupies available space in SeriesViewerImplementation container.
	 * @return A value of type 'Rect'.
	 */
	public Rect getContainerRect() {
		return getView().getContainerRect();
	}

	/**
	 * Ensures the view has the correct size.
	 */
	public void ensureCorrectSize() {
		getView().ensureCorrectSize();
	}

	/**
	 * Returns width and height difference which is occupied by container
	 * @return A value of type 'Size'.
	 */
	public Size getContainerOffsets() {
		return getView().getContainerOffsets();
	}

	/**
	 * Returns default vertical axis font of attached container.
	 * @return A value of type 'String'.
	 */
	public String getDefaultVerticalAxisFont() {
		return getView().getDefaultVerticalAxisFont();
	}

	/**
	 * Returns default horizontal axis font of attached container.
	 * @return A value of type 'String'.
	 */
	public String getDefaultHorizontalAxisFont() {
		return getView().getDefaultHorizontalAxisFont();
	}

	/**
	 * Returns default axis line color of attached container.
	 * @return A value of type 'Brush'.
	 */
	public Brush getDefaultHorizontalAxisColor() {
		return getView().getDefaultHorizontalAxisColor();
	}

	/**
	 * Returns default axis line color of attached container.
	 * @return A value of type 'Brush'.
	 */
	public Brush getDefaultverticalAxisColor() {
		return getView().getDefaultVerticalAxisColor();
	}

	/**
	 * Requests platform series to add itself to chart container.
	 * @param series
	 */
	public void attachSeries(SeriesImplementation series) {
		getView().attachSeries(series);
	}

	/**
	 * Removes the series from the chart container.
	 * @param series
	 */
	public void removeSeries(SeriesImplementation series) {
		getView().removeSeries(series);
	}
	private CanvasRenderScheduler _canvasRenderScheduler;
	private CanvasRenderScheduler _thumbnailCanvasRenderScheduler;
	private boolean _isThumbnailRequired = false;
	/**
	 * Sets the CanvasRenderScheduler of class SeriesViewerImplementation.
	 */
	public CanvasRenderScheduler setCanvasRenderScheduler(CanvasRenderScheduler value) {
		_canvasRenderScheduler = value;
		return value;
	}

	/**
	 * Gets the CanvasRenderScheduler of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'CanvasRenderScheduler'.
	 */
	public CanvasRenderScheduler getCanvasRenderScheduler() {
		return _canvasRenderScheduler;
	}

	/**
	 * Sets the ThumbnailCanvasRenderScheduler of class SeriesViewerImplementation.
	 */
	public CanvasRenderScheduler setThumbnailCanvasRenderScheduler(CanvasRenderScheduler value) {
		_thumbnailCanvasRenderScheduler = value;
		return value;
	}

	/**
	 * Gets the ThumbnailCanvasRenderScheduler of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'CanvasRenderScheduler'.
	 */
	public CanvasRenderScheduler getThumbnailCanvasRenderScheduler() {
		return _thumbnailCanvasRenderScheduler;
	}
	private CanvasRenderScheduler _alternateViewRenderScheduler;

	/**
	 * Sets the AlternateViewRenderScheduler of class SeriesViewerImplementation.
	 */
	public CanvasRenderScheduler setAlternateViewRenderScheduler(CanvasRenderScheduler value) {
		_alternateViewRenderScheduler = value;
		return value;
	}

	/**
	 * Gets the AlternateViewRenderScheduler of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'CanvasRenderScheduler'.
	 */
	public CanvasRenderScheduler getAlternateViewRenderScheduler() {
		return _alternateViewRenderScheduler;
	}
	private boolean _mobile = false;

	/**
	 * Sets the MobileMode of class SeriesViewerImplementation.
	 */
	public boolean setMobileMode(boolean value) {
		boolean temp = _mobile;
		_mobile = value;
		// The view is told only about real changes.
		if (temp != value) {
			getView().mobileModeChanged(_mobile);
		}
		return value;
	}

	/**
	 * Gets the MobileMode of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getMobileMode() {
		return _mobile;
	}

	/**
	 * When the legend sort method changes
	 * @param collection
	 */
	public void onLegendSortChanged(IEnumerable collection) {
	}
	private SyncSettings _syncSettings;

	/**
	 * Sets the SyncSettings of class SeriesViewerImplementation.
	 */
	public SyncSettings setSyncSettings(SyncSettings value) {
		_syncSettings = value;
		return value;
	}

	/**
	 * Gets the SyncSettings of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'SyncSettings'.
	 */
	public SyncSettings getSyncSettings() {
		return _syncSettings;
	}

	/**
	 * Adds tooltip to chart.
	 * @param tooltip
	 */
	public void addTooltipToView(Object tooltip) {
		getView().addTooltipToView(tooltip);
	}

	/**
	 * Removes tooltip from chart.
	 * @param tooltip
	 */
	public void removeTooltipFromView(Object tooltip) {
		getView().removeTooltipFromView(tooltip);
	}

	/**
	 * Replaces an item in the synchronize link for the given data source.
	 * @param dataSource
	 * @param newStartingIndex
	 * @param oldItem
	 * @param newItem
	 */
	public void notifySetItem(Object dataSource, int newStartingIndex, Object oldItem, Object newItem) {
		// Requires an actual sync link, and a data source the link does not hold is ignored. The
		// clear, insert and remove notifications below follow the same rule.
		IFastItemsSource source = getActualSyncLink().peekItemsSource((IEnumerable)dataSource);
		if (null == source) {
			return;
		}
		source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, newStartingIndex));
	}

	/**
	 * Clears items from the synchronize link for the given data source.
	 * @param dataSource
	 */
	public void notifyClearItems(Object dataSource) {
		IFastItemsSource source = getActualSyncLink().peekItemsSource((IEnumerable)dataSource);
		if (null == source) {
			return;
		}
		source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
	}

	/**
	 * Inserts item into synchronize link for the given data source.
	 * @param dataSource
	 * @param newStartingIndex
	 * @param newItem
	 */
	public void notifyInsertItem(Object dataSource, int newStartingIndex, Object newItem) {
		IFastItemsSource source = getActualSyncLink().peekItemsSource((IEnumerable)dataSource);
		if (null == source) {
			return;
		}
		source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, newStartingIndex));
	}

	/**
	 * Removes item from sync link for the given data source.
	 * @param dataSource
	 * @param oldStartingIndex
	 * @param oldItem
	 */
	public void notifyRemoveItem(Object dataSource, int oldStartingIndex, Object oldItem) {
		IFastItemsSource source = getActualSyncLink().peekItemsSource((IEnumerable)dataSource);
		if (null == source) {
			return;
		}
		source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldItem, oldStartingIndex));
	}
	/**
	 * Whether the chart assigns data sources to its series and axes.
	 */
	private boolean _manageDataSources;

	/**
	 * Sets the ManageDataSources of class SeriesViewerImplementation.
	 */
	public boolean setManageDataSources(boolean value) {
		_manageDataSources = value;
		return value;
	}

	/**
	 * Gets the ManageDataSources of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getManageDataSources() {
		return _manageDataSources;
	}

	/**
	 * performs necessary operations to detach and release object.
	 */
	public void destroy() {
		// The series are copied first because removing them from the collection while indexing
		// into it would shift the indices.
		List__1 seriesList = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
		for (int i = 0; i < getSeries().getCount(); i++) {
			seriesList.add(getSeries().inner[i]);
		}
		for (int i = 0; i < seriesList.getCount(); i++) {
			// Each series view is destroyed before the series leaves the collection. Its
			// name-keyed source, items source and context are cleared afterwards.
			if (((SeriesImplementation[])seriesList.inner)[i].getView() != null) {
				((SeriesImplementation[])seriesList.inner)[i].getView().destroy();
			}

			getSeries().remove(((SeriesImplementation[])seriesList.inner)[i]);
			removeSpecificDataSource(((SeriesImplementation[])seriesList.inner)[i].getName(), true);
			((SeriesImplementation[])seriesList.inner)[i].setItemsSource((IEnumerable)null);

			((SeriesImplementation[])seriesList.inner)[i].provideContext(null, null);
		}
		destroyOverride();
		// The widget-level source is cleared after the series are gone, so no series is handed it
		// again.
		removeWidgetLevelDataSource();

		// The container is released last.
		this.getView().onContainerProvided(null);
	}

	/**
	 * Used to override the destroy method in derived classes.
	 */
	protected void destroyOverride() {
	}
	protected Object _widgetLevelSource = null;
	protected Dictionary__2<String, Object> _specificSources = new Dictionary__2<String, Object>(new TypeInfo(String.class), new TypeInfo(Object.class));

	/**
	 * Sets widget-level data.
	 * @param value
	 */
	public void setWidgetLevelDataSource(Object value) {
		_widgetLevelSource = value;
		updateDataSources();
	}

	/**
	 * Removes the Widget-Level source.
	 */
	public void removeWidgetLevelDataSource() {
		_widgetLevelSource = null;
		updateDataSources();
	}

	/**
	 * Sets specific data instead of widget-level data.
	 * @param name
	 * @param value
	 */
	public void setSpecificDataSource(String name, Object value) {
		// Adds or replaces the source for this name, then reassigns sources for all series.
		if (!_specificSources.containsKey(name)) {
			_specificSources.add(name, value);
		} else {
			_specificSources.setItem(name, value);
		}
		updateDataSources();
	}

	/**
	 * Removes specific data source
	 * @param name
	 * @param skipUpdate
	 */
	public void removeSpecificDataSource(String name, boolean skipUpdate) {
		// Unknown names are ignored. With skipUpdate true, no series is reassigned.
		if (_specificSources.containsKey(name)) {
			_specificSources.removeKey(name);
		}
		if (!skipUpdate) {
			updateDataSources();
		}
	}

	/**
	 * Sets data source for the given SeriesImplementation.
	 * @param series
	 * @param value
	 */
	protected void setDataSourceForSeries(SeriesImplementation series, Object value) {
		// The same source object is never set twice.
		if (series.getItemsSource() != value) {
			series.setItemsSource((IEnumerable)value);
		}
	}

	/**
	 * Updates data source for the given data.
	 * @param data
	 */
	protected void updateDataSourceFor(Object data) {
		// Runs only when ManageDataSources is on. A source registered under the item's name wins
		// over the widget-level source, and a source the item already has is not set again.
		if (!getManageDataSources()) {
			return;
		}
		if (null != Caster.dynamicCast(data, SeriesImplementation.class)) {
			SeriesImplementation series = (SeriesImplementation)data;
			if (_specificSources.containsKey(series.getName())) {
				setDataSourceForSeries(series, _specificSources.getItem(series.getName()));
			} else {
				setDataSourceForSeries(series, _widgetLevelSource);
			}
		}

		if (null != Caster.dynamicCast(data, CategoryAxisBaseImplementation.class)) {
			CategoryAxisBaseImplementation axis = (CategoryAxisBaseImplementation)data;
			if (_specificSources.containsKey(axis.getName())) {
				Object value = _specificSources.getItem(axis.getName());
				if (axis.getItemsSource() != value) {
					axis.setItemsSource((IEnumerable)value);
				}
			} else {
				if (axis.getItemsSource() != _widgetLevelSource) {
					axis.setItemsSource((IEnumerable)_widgetLevelSource);
				}
			}
		}
	}

	/**
	 * Updates data sources for the chart.
	 */
	protected void updateDataSources() {
		if (!getManageDataSources()) {
			return;
		}

		// Only series are revisited here; category axes get sources only when passed to
		// updateDataSourceFor directly.
		IEnumerator__1<SeriesImplementation> entry = getSeries().getEnumerator();
		while (entry.moveNext()) {
			updateDataSourceFor(entry.getCurrent());
		}
	}

	private double _topMargin = Double.NaN;

	/**
	 * Sets the TopMargin of class SeriesViewerImplementation.
	 */
	public double setTopMargin(double value) {
		_topMargin = value;
		// Any margin change re-lays out the panels at once.
		invalidatePanels();
		return value;
	}

	/**
	 * Gets the Top Margin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getTopMargin() {
		return _topMargin;
	}
	private double _leftMargin = Double.NaN;

	/**
	 * Sets the LeftMargin of class SeriesViewerImplementation.
	 */
	public double setLeftMargin(double value) {
		_leftMargin = value;
		invalidatePanels();
		return value;
	}

	/**
	 * Gets the LeftMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getLeftMargin() {
		return _leftMargin;
	}
	private double _rightMargin = Double.NaN;

	/**
	 * Sets the RightMargin of class SeriesViewerImplementation.
	 */
	public double setRightMargin(double value) {
		_rightMargin = value;
		invalidatePanels();
		return value;
	}

	/**
	 * Gets the RightMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getRightMargin() {
		return _rightMargin;
	}
	private double _bottomMargin = Double.NaN;

	/**
	 * Sets the BottomMargin of class SeriesViewerImplementation.
	 */
	public double setBottomMargin(double value) {
		_bottomMargin = value;
		invalidatePanels();
		return value;
	}

	/**
	 * Gets the BottomMargin of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getBottomMargin() {
		return _bottomMargin;
	}
	/**
	 * Determines whether auto-margins should be added around the chart content.
	 * @return
	 */
	public boolean shouldAddAutoMargins() {
		return false;
	}
	private double _autoMarginWidth = DeviceUtils.toPixelUnits(20);

	/**
	 * Sets the AutoMarginWidth of class SeriesViewerImplementation.
	 */
	public double setAutoMarginWidth(double value) {
		_autoMarginWidth = value;
		invalidatePanels();
		return value;
	}

	/**
	 * Gets the AutoMarginWidth of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getAutoMarginWidth() {
		return _autoMarginWidth;
	}
	private double _autoMarginHeight = Double.NaN;

	/**
	 * Sets the AutoMarginHeight of class SeriesViewerImplementation.
	 */
	public double setAutoMarginHeight(double value) {
		_autoMarginHeight = value;
		invalidatePanels();
		return value;
	}

	/**
	 * Gets the AutoMarginHeight of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getAutoMarginHeight() {
		return _autoMarginHeight;
	}
	private double _pixelScalingRatio = Double.NaN;

	/**
	 * Sets the PixelScalingRatio of class SeriesViewerImplementation.
	 */
	public double setPixelScalingRatio(double value) {
		double temp = _pixelScalingRatio;
		_pixelScalingRatio = value;
		raisePropertyChanged("PixelScalingRatio", temp, _pixelScalingRatio);
		return value;
	}

	/**
	 * Gets the PixelScalingRatio of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 **/
	public double getPixelScalingRatio() {
		return _pixelScalingRatio;
	}
	private double _actualPixelScalingRatio = 1;

	/**
	 * Sets the ActualPixelScalingRatio of class SeriesViewerImplementation.
	 */
	public double setActualPixelScalingRatio(double value) {
		double temp = _actualPixelScalingRatio;
		_actualPixelScalingRatio = value;
		raisePropertyChanged("ActualPixelScalingRatio", temp, _actualPixelScalingRatio);
		return value;
	}

	/**
	 * Gets the ActualPixelScalingRatio of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getActualPixelScalingRatio() {
		return _actualPixelScalingRatio;
	}

	/**
	 * Parses a member path property.
	 * @param property
	 * @return
	 */
	public static Tuple__2<String,String> parseMemberPath(String property) {
		// "Orders!Total" gives ("Orders", "Total"). Without exactly one '!', the whole string is
		// the first item and the second is null, so "a!b!c" comes back unsplit.
		String[] parts = StringHelper.split(property, '!');
		if (parts.length == 2) {
			return new Tuple__2<String,String>(new TypeInfo(String.class), new TypeInfo(String.class), parts[0], parts[1]);
		}
		return new Tuple__2<String,String>(new TypeInfo(String.class), new TypeInfo(String.class), property, null);
	}
	protected static final String ActualWindowRectPropertyName = "ActualWindowRect";
	private Rect _actualWindowRect = Rect.getEmpty();

	/**
	 * Sets the ActualWindowRect of class SeriesViewerImplementation.
	 */
	protected Rect setActualWindowRect(Rect value) {
		Rect temp = _actualWindowRect;
		// Compared by reference, so an equal rect in a new object still raises ActualWindowRect.
		if (_actualWindowRect != value) {
			_actualWindowRect = value;
			raisePropertyChanged("ActualWindowRect", temp, value);
		}
		return value;
	}

	/**
	 * Gets the ActualWindowRect of class SeriesViewerImplementation.
	 * @return A value of type 'Rect'.
	 */
	public Rect getActualWindowRect() {
		return _actualWindowRect;
	}

	/**
	 * Sets ActualWindowRect property.
	 */
	private void invalidateActualWindowRect() {
		setActualWindowRect(calculateActualWindowRect());
	}

	/**
	 * Calculates the Actual Window rect property.
	 */
	protected Rect calculateActualWindowRect() {
		// Each component is clamped to 0..1 on its own: WindowRect (-0.1, 0.2, 1.2, 0.5) gives (0,
		// 0.2, 1, 0.5).
		return new Rect(java.lang.Math.min(1d, java.lang.Math.max(0d, getWindowRect().getLeft())), java.lang.Math.min(1d, java.lang.Math.max(0d, getWindowRect().getTop())), java.lang.Math.min(1d, java.lang.Math.max(0d, getWindowRect().getWidth())), java.lang.Math.min(1d, java.lang.Math.max(0d, getWindowRect().getHeight())));
	}

	/**
	 * Fetches the drawn size for the horizontal scale
	 * @return
	 */
	public double fetchActualWindowScaleHorizontal() {
		return 1d;
	}

	/**
	 * Fetches the drawn size for the vertical scale
	 * @return
	 */
	public double fetchActualWindowScaleVertical() {
		return 1d;
	}
	private double _actualWindowPositionHorizontal = 0d;
	/**
	 * Sets the ActualWindowPositionHorizontal of class SeriesViewerImplementation.
	 */
	private double setActualWindowPositionHorizontal(double value) {
		double temp = _actualWindowPositionHorizontal;
		_actualWindowPositionHorizontal = value;
		raisePropertyChanged("ActualWindowPositionHorizontal", temp, _actualWindowPositionHorizontal);
		return value;
	}

	/**
	 * Gets the ActualWindowPositionHorizontal of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getActualWindowPositionHorizontal() {
		return _actualWindowPositionHorizontal;
	}
	private double _actualWindowPositionVertical = 0d;

	/**
	 * Sets the ActualWindowPositionVertical of class SeriesViewerImplementation.
	 */
	private double setActualWindowPositionVertical(double value) {
		double temp = _actualWindowPositionVertical;
		_actualWindowPositionVertical = value;
		raisePropertyChanged("ActualWindowPositionVertical", temp, _actualWindowPositionVertical);
		return value;
	}

	/**
	 * Gets the ActualWindowPositionVertical of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'double'.
	 */
	public double getActualWindowPositionVertical() {
		return _actualWindowPositionVertical;
	}

	/**
	 * Handles when the thumbnail data changed, to clear the tile zoom cache.
	 */
	public void notifyThumbnailDataChanged() {
		this.clearTileZoomCacheDueToVisualsChange();
	}

	/**
	 * Handles when the thumbnail appearance changed, to clear the tile zoom cache.
	 */
	public void notifyThumbnailAppearanceChanged() {
		clearTileZoomCacheDueToVisualsChange();
	}
	private int _uniqueIndex = 0;

	/**
	 * Gets the next unique index.
	 * @return
	 */
	public int getNextUniqueIndex() {
		// Post-increment, so the first call returns 0.
		return _uniqueIndex++;
	}
	/**
	 * Gets the IsMap of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean getIsMap() {
		return false;
	}

	/**
	 * Flushes out all pending canvas rendering operations in chart.
	 */
	public void flush() {
		flushInternal(true, true);
	}

	/**
	 * Forces pending content and canvas rendering, optionally arranging panels and flushing the overlay.
	 * @param arrangePanels
	 * @param flushOverlay
	 */
	public void flushInternal(boolean arrangePanels, boolean flushOverlay) {
		// Content is forced before arranging panels and again after, so anything the arrangement
		// queued is drawn too.
		this.getChartContentManager().force();
		if (arrangePanels) {
			this.getView().ensurePanelsArranged();
			this.getChartContentManager().force();
		}
		this.getCanvasRenderScheduler().flush();
		if (flushOverlay) {
			this.getView().getOverlayScheduler().flush();
		}
		// A flush marks the last zoom as long ago.
		this.setZoomLongAgo(true);
	}
	private ContentInfo _backgroundContentInfo;
	private DependencyObject _background;

	/**
	 * registerBackgroundContent
	 * @param contentHost
	 * @param callback
	 */
	protected void registerBackgroundContent(DependencyObject contentHost, Action__1<Boolean> callback) {
		// Only one background stays subscribed; the previous one is unsubscribed first.
		if (null != _background) {
			unRegisterBackgroundContent(_background);
			_background = (DependencyObject)null;
			_backgroundContentInfo = (ContentInfo)null;
		}
		_background = contentHost;
		_backgroundContentInfo = (ContentInfo)getChartContentManager().subscribe(ChartContentType.BACKGROUND, contentHost, callback);
	}

	/**
	 * unRegisterBackgroundContent
	 * @param content
	 */
	protected void unRegisterBackgroundContent(DependencyObject content) {
		getChartContentManager().unsubscribe(ChartContentType.BACKGROUND, content);
		_background = (DependencyObject)null;
		_backgroundContentInfo = (ContentInfo)null;
	}

	/**
	 * deferBackgroundRefresh
	 */
	public void deferBackgroundRefresh() {
		getChartContentManager().refresh(ChartContentType.BACKGROUND, _background, _backgroundContentInfo, false);
	}
	private boolean _isDefaultCrosshairDisabled;
	private boolean _isDefaultTooltipDisabled;

	/**
	 * Sets IsDefaultCrosshairDisabled.
	 * @param value
	 * @return
	 */
	public boolean setIsDefaultCrosshairDisabled(boolean value) {
		_isDefaultCrosshairDisabled = value;
		return value;
	}

	/**
	 * Gets IsDefaultCrosshairDisabled
	 * @return
	 */
	public boolean getIsDefaultCrosshairDisabled() {
		return _isDefaultCrosshairDisabled;
	}

	/**
	 * Sets IsDefaultTooltipDisabled.
	 * @param value
	 * @return
	 */
	public boolean setIsDefaultTooltipDisabled(boolean value) {
		_isDefaultTooltipDisabled = value;
		return value;
	}

	/**
	 * Gets IsDefaultTooltipDisabled
	 * @return
	 */
	public boolean getIsDefaultTooltipDisabled() {
		return _isDefaultTooltipDisabled;
	}
	private boolean _isAnnotationLayerPresent;

	/**
	 * setIsAnnotationLayerPresent
	 * @param value
	 * @return
	 */
	public boolean setIsAnnotationLayerPresent(boolean value) {
		_isAnnotationLayerPresent = value;
		return value;
	}

	/**
	 * getIsAnnotationLayerPresent
	 * @return
	 */
	public boolean getIsAnnotationLayerPresent() {
		return _isAnnotationLayerPresent;
	}

	/**
	 * onHoverBehaviorOverridesChanged
	 */
	public void onHoverBehaviorOverridesChanged() {
		// Each flag is true if any series sets it. Recomputing from scratch means removing that
		// series clears the flag.
		boolean isCrosshairDisabled = false;
		boolean isTooltipDisabled = false;
		boolean isAnnotationLayerPresent = false;
		for (int i = 0; i < getSeries().getCount(); i++) {
			SeriesImplementation series = getSeries().inner[i];
			if (series.getIsDefaultCrosshairBehaviorDisabled()) {
				isCrosshairDisabled = true;
			}
			if (series.getIsDefaultTooltipBehaviorDisabled()) {
				isTooltipDisabled = true;
			}
			if (series.getIsAnnotationLayer()) {
				isAnnotationLayerPresent = true;
			}
		}
		setIsDefaultCrosshairDisabled(isCrosshairDisabled);
		setIsDefaultTooltipDisabled(isTooltipDisabled);
		setIsAnnotationLayerPresent(isAnnotationLayerPresent);
	}

	/**
	 * Exports the title visual data.
	 * @param theData
	 */
	protected void exportTitleData(ChartVisualData theData) {
		getView().exportTitleData(theData);
	}
	/**
	 * Determines whether the Thumbnail is required.
	 * @return
	 */
	public boolean getIsThumbnailRequired() {
		// Follows the overview pane visibility as last handled by propertyUpdatedOverride.
		return _useOPD;
	}

	/**
	 * beforeContentRefresh
	 */
	public void beforeContentRefresh() {
		getView().beforeContentRefresh();
	}

	/**
	 * justZoomed
	 * @return
	 */
	public boolean justZoomed() {
		return getView().justZoomed();
	}

	private void notifyCrosshairUpdate() {
	}

	protected abstract SeriesViewerView createView();

	/**
	 * Gets the brush used for axis lines.
	 */
	public abstract Brush getAxisLineBrush();

	/**
	 * Gets the brush for the given index; none by default.
	 */
	public Brush getBrushByIndex(int index) {
		return null;
	}

	/**
	 * Gets the default font.
	 * @return
	 */
	public abstract String getFont();

	/**
	 * Gets the default font brush.
	 * @return
	 */
	public abstract Brush getFontBrush();

	/**
	 * Gets the marker brush for the given index; none by default.
	 * @param index
	 * @return
	 */
	public Brush getMarkerBrushByIndex(int index) {
		return null;
	}

	/**
	 * Gets the marker outline for the given index; none by default.
	 * @param index
	 * @return
	 */
	public Brush getMarkerOutlineByIndex(int index) {
		return null;
	}

	/**
	 * Gets the outline for the given index; none by default.
	 */
	public Brush getOutlineByIndex(int index) {
		return null;
	}

	/**
	 * Gets the EffectiveIsSquare of class SeriesViewerImplementation.
	 * 
	 * @return A value of type 'boolean'.
	 */
	public boolean effectiveIsSquare() {
		return false;
	}

	/**
	 * Whether zooming keeps a fixed aspect ratio.
	 */
	public boolean useFixedAspectZoom() {
		return false;
	}

	/**
	 * Updates the visibility of the overview plus detail pane control panel.
	 */
	public void updateOverviewPlusDetailPaneControlPanelVisibility() {
	}
	class SynchronizedChartsClosure {
		public IEnumerator__1<SeriesViewerImplementation> enumerator;
		public SeriesViewerImplementation chart;
	}
}
