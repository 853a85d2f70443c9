/*
 * Abstract base for chart annotation layers, which draw on top of the other series rather than
 * plotting data of their own. Attaching the layer to a viewer subscribes it to every other series
 * and, for XamDataChartImplementation viewers, every axis, including ones added later through
 * collection-changed events. Those series and axes then forward their render requests to the empty
 * onDependentSeriesRender and onDependentAxisRender hooks. Cursor moves and property changes lead
 * to renderSeriesOverride, which either redraws the current frame directly or swaps the previous,
 * current and transition frame buffers and starts an animation whose progress drives renderFrame.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;

/** @hidden
*/
public abstract class AnnotationLayerImplementation extends SeriesImplementation
{
	/**
	 * These names are both the dependency property registration names and the case labels in
	 * propertyUpdatedOverride, so changing one string changes both.
	 */
	public static final String CursorPositionPropertyName = "CursorPosition";
	public static final String IsDefaultCrosshairDisabledPropertyName = "IsDefaultCrosshairDisabled";
	public static final String UseIndexPropertyName = "UseIndex";
	public static final String UseLegendPropertyName = "UseLegend";
	/**
	 * Starts with a user cursor of (NaN,NaN), meaning none has been set; onCursorPointMoved
	 * dereferences this field and reads both-NaN as "follow the pointer".
	 */
	public AnnotationLayerImplementation()
	{
		setUserCursorPosition(new Point(Double.NaN,Double.NaN));
	}
	@Override
	protected SeriesView createView ( )
	{
		return new AnnotationLayerView(this);
	}
	@Override
	public void onViewCreated (SeriesView  view )
	{
		super.onViewCreated(view);
		// The cast relies on the view being the one createView built; renderFrame and
		// onCursorPointMoved dereference this field, so they depend on this having run.
		setAnnotationView((AnnotationLayerView)view);
	}
	/**
	 * Rejects null, any annotation layer and this layer itself, and otherwise asks the series to
	 * validate itself against its own view's viewport and window rect.
	 */
	protected boolean isSeriesValid (SeriesImplementation  series )
	{
		if (series == null)
			return false;
		if (series.getIsAnnotationLayer())
			return false;
		if (series == this)
			return false;
		return series.validateSeries(series.getView().getViewport(), series.getView().getWindowRect(), series.getView());
	}
	private AnnotationLayerView _annotationView;
	protected AnnotationLayerView  setAnnotationView(AnnotationLayerView  value)
	{
		_annotationView = value;
		return value;
	}
	protected AnnotationLayerView  getAnnotationView()
	{
		return _annotationView;
	}
	/**
	 * Each callback re-raises the change under its registered name, the same string the switch in
	 * propertyUpdatedOverride matches on.
	 */
	public static DependencyProperty useIndexProperty = DependencyProperty.register(UseIndexPropertyName, Boolean.class,(AnnotationLayerImplementation.class), new PropertyMetadata((Boolean)(false), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs propArgs) { ((AnnotationLayerImplementation)o).raisePropertyChanged(UseIndexPropertyName, propArgs.getOldValue(), propArgs.getNewValue()); } }));
	public boolean  setUseIndex(boolean  value)
	{
		setValue(AnnotationLayerImplementation.useIndexProperty, value);
		return value;
	}
	public boolean  getUseIndex()
	{
		return (Boolean)(boolean)getValue(AnnotationLayerImplementation.useIndexProperty);
	}
	public static DependencyProperty useLegendProperty = DependencyProperty.register(UseLegendPropertyName, Boolean.class,(AnnotationLayerImplementation.class), new PropertyMetadata((Boolean)(false), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs propArgs) { ((AnnotationLayerImplementation)o).raisePropertyChanged(UseLegendPropertyName, propArgs.getOldValue(), propArgs.getNewValue()); } }));
	public boolean  setUseLegend(boolean  value)
	{
		setValue(AnnotationLayerImplementation.useLegendProperty, value);
		return value;
	}
	public boolean  getUseLegend()
	{
		return (Boolean)(boolean)getValue(AnnotationLayerImplementation.useLegendProperty);
	}
	/**
	 * Defaults to (NaN,NaN), which the cursor logic treats as no user-set position.
	 */
	public static DependencyProperty cursorPositionProperty = DependencyProperty.register(CursorPositionPropertyName, Point.class,(AnnotationLayerImplementation.class), new PropertyMetadata(new Point(Double.NaN,Double.NaN), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs propArgs) { ((AnnotationLayerImplementation)o).raisePropertyChanged(CursorPositionPropertyName, propArgs.getOldValue(), propArgs.getNewValue()); } }));
	public Point  setCursorPosition(Point  value)
	{
		setValue(AnnotationLayerImplementation.cursorPositionProperty, value);
		return value;
	}
	public Point  getCursorPosition()
	{
		return (Point)(Point)getValue(AnnotationLayerImplementation.cursorPositionProperty);
	}
	/**
	 * Defaults to true, unlike UseIndex and UseLegend, which default to false.
	 */
	public static DependencyProperty isDefaultCrosshairDisabledProperty = DependencyProperty.register(IsDefaultCrosshairDisabledPropertyName, Boolean.class,(AnnotationLayerImplementation.class), new PropertyMetadata((Boolean)(true), new PropertyChangedCallback() { public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs propArgs) { ((AnnotationLayerImplementation)o).raisePropertyChanged(IsDefaultCrosshairDisabledPropertyName, propArgs.getOldValue(), propArgs.getNewValue()); } }));
	public boolean  setIsDefaultCrosshairDisabled(boolean  value)
	{
		setValue(AnnotationLayerImplementation.isDefaultCrosshairDisabledProperty, value);
		return value;
	}
	public boolean  getIsDefaultCrosshairDisabled()
	{
		return (Boolean)(boolean)getValue(AnnotationLayerImplementation.isDefaultCrosshairDisabledProperty);
	}
	public boolean  getIsDefaultCrosshairBehaviorDisabled()
	{
		return getIsDefaultCrosshairDisabled();
	}
	/**
	 * Either flag makes the layer indexed, which is what gives it a series index in
	 * propertyUpdatedOverride.
	 */
	public boolean  getIsIndexed()
	{
		return getUseIndex() || getUseLegend();
	}
	public boolean  getIsUsableInLegend()
	{
		return getUseLegend();
	}
	protected void propertyUpdatedOverride (Object  sender, String  propertyName, Object  oldValue, Object  newValue )
	{
		// The base class handles the change first, then the layer reacts to the names it cares
		// about.
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// a null property name matches no case
		if (propertyName == null)
			return;
		switch (propertyName)
		{
			// Moves all subscriptions from the old viewer to the new one. The old viewer's series,
			// and its axes if it is a chart, are handed to the unregister methods. The new
			// viewer's series and axes are registered, and collection-changed handlers are added
			// so later additions and removals are tracked too.
			case "SeriesViewer":
			{
				SeriesViewerImplementation oldViewer = (SeriesViewerImplementation)oldValue;
				SeriesViewerImplementation newViewer = (SeriesViewerImplementation)newValue;
				if (oldViewer != null)
				{
					unregisterSeries(oldViewer.getSeries());
					oldViewer.getSeries().setCollectionChanged(Delegate.remove(oldViewer.getSeries().getCollectionChanged(), new NotifyCollectionChangedEventHandler()
					{
						public void invoke(Object s, NotifyCollectionChangedEventArgs ev) {
							series_CollectionChanged(s, ev);
						}
					}));
					// Only XamDataChartImplementation viewers contribute axes; any other viewer
					// supplies just its series.
					if (Caster.dynamicCast(oldViewer,(XamDataChartImplementation.class)) != null)
					{
						XamDataChartImplementation oldChart = (XamDataChartImplementation)oldViewer;
						unregisterAxes(oldChart.getAxes());
						oldChart.getAxes().setCollectionChanged(Delegate.remove(oldChart.getAxes().getCollectionChanged(), new NotifyCollectionChangedEventHandler()
						{
							public void invoke(Object s, NotifyCollectionChangedEventArgs ev) {
								axes_CollectionChanged(s, ev);
							}
						}));
					}
				}
				if (newViewer != null)
				{
					registerSeries(newViewer.getSeries());
					newViewer.getSeries().setCollectionChanged(Delegate.combine(newViewer.getSeries().getCollectionChanged(), new NotifyCollectionChangedEventHandler()
					{
						public void invoke(Object s, NotifyCollectionChangedEventArgs ev) {
							series_CollectionChanged(s, ev);
						}
					}));
					if (Caster.dynamicCast(newViewer,(XamDataChartImplementation.class)) != null)
					{
						XamDataChartImplementation newChart = (XamDataChartImplementation)newViewer;
						registerAxes(newChart.getAxes());
						newChart.getAxes().setCollectionChanged(Delegate.combine(newChart.getAxes().getCollectionChanged(), new NotifyCollectionChangedEventHandler()
						{
							public void invoke(Object s, NotifyCollectionChangedEventArgs ev) {
								axes_CollectionChanged(s, ev);
							}
						}));
					}
				}
				break;
			}
			case UseLegendPropertyName:
			case UseIndexPropertyName:
			{
				// An existing index is kept, so findSeriesIndex runs only while the index is -1
				// (unassigned). Turning both flags off resets the index to -1 and clears the
				// actual brush and outline, so getCurrentBrush and getCurrentOutline fall back to
				// Brush and Outline.
				if (getIsIndexed())
				{
					if (getIndex() == -1)
						setIndex(XamDataChartImplementation.findSeriesIndex(this));
				}
				else
				{
					setIndex(-1);
					setActualBrush(null);
					setActualOutline(null);
				}
				if (getSeriesViewer() != null)
				{
					// Legend membership or index may have changed, so the viewer re-sorts its
					// legend before the layer redraws.
					getSeriesViewer().onLegendSortChanged();
				}
				renderSeries(true);
				break;
			}
			case "TransitionProgress":
			{
				// The transition frame is blended from the previous to the current frame before
				// the validity check, so it stays in step even when drawing is skipped. At
				// progress 0.5 the midway frame is drawn; at exactly 1 the current frame is drawn
				// as is.
				getTransitionFrame().interpolate((float)getTransitionProgress(), getPreviousFrame(), getCurrentFrame());
				if (clearAndAbortIfInvalid(getView()))
					return;
				if (getTransitionProgress() == 1d)
					renderFrame(getCurrentFrame(), getView());
				else renderFrame(getTransitionFrame(), getView());
				break;
			}
			case IsDefaultCrosshairDisabledPropertyName:
			{
				if (getSeriesViewer() != null)
				{
					getSeriesViewer().onHoverBehaviorOverridesChanged();
				}
				break;
			}
			case CursorPositionPropertyName:
			{
				// The value is stored as the user cursor first, so onCursorPointMoved uses it
				// instead of the pointer unless both coordinates are NaN.
				setUserCursorPosition(getCursorPosition());
				onCursorPointMoved(getCursorPosition());
				break;
			}
			case "ShouldRenderAsOverlay":
			{
				if (getSeriesViewer() != null)
				{
					// Detaching before attaching makes the viewer take up the view again under the
					// new overlay setting.
					getView().detachFromChart(getSeriesViewer());
					getView().attachToChart(getSeriesViewer());
				}
				break;
			}
		}
	}
	private Point _userCursorPosition;
	protected Point  setUserCursorPosition(Point  value)
	{
		_userCursorPosition = value;
		return value;
	}
	protected Point  getUserCursorPosition()
	{
		return _userCursorPosition;
	}
	private void unregisterSeries (SeriesCollection  series )
	{
		// This layer is skipped, so it is not subscribed to its own render requests.
		IEnumerator__1<SeriesImplementation> __enum = series.getEnumerator();
		while (__enum.moveNext())
		{
			SeriesImplementation s = __enum.getCurrent();
			if (s != this)
			{
				s.setRenderRequested(Delegate.remove(s.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object s, RenderRequestedEventArgs ev) {
						series_RenderRequested(s, ev);
					}
				}
				));
			}
		}
		// Each register and unregister method ends with an animated redraw, because the set of
		// dependencies has changed.
		renderSeries(true);
	}
	private void unregisterAxes (AxisCollection  axes )
	{
		IEnumerator__1<AxisImplementation> __enum = axes.getEnumerator();
		while (__enum.moveNext())
		{
			AxisImplementation a = __enum.getCurrent();
			a.setRenderRequested(Delegate.remove(a.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
			{
				public void invoke(Object s, RenderRequestedEventArgs ev) {
					axis_RenderRequested(s, ev);
				}
			}
			));
		}
		renderSeries(true);
	}
	private void registerSeries (SeriesCollection  series )
	{
		IEnumerator__1<SeriesImplementation> __enum = series.getEnumerator();
		while (__enum.moveNext())
		{
			SeriesImplementation s = __enum.getCurrent();
			if (s != this)
			{
				s.setRenderRequested(Delegate.combine(s.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object s, RenderRequestedEventArgs ev) {
						series_RenderRequested(s, ev);
					}
				}
				));
			}
		}
		renderSeries(true);
	}
	private void registerAxes (AxisCollection  axes )
	{
		IEnumerator__1<AxisImplementation> __enum = axes.getEnumerator();
		while (__enum.moveNext())
		{
			AxisImplementation a = __enum.getCurrent();
			a.setRenderRequested(Delegate.combine(a.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
			{
				public void invoke(Object s, RenderRequestedEventArgs ev) {
					axis_RenderRequested(s, ev);
				}
			}
			));
		}
		renderSeries(true);
	}
	/**
	 * Both handlers only unpack the sender and animate flag and pass them to the overridable
	 * hooks.
	 */
	private void axis_RenderRequested (Object  sender, RenderRequestedEventArgs  e )
	{
		onDependentAxisRender((AxisImplementation)sender, e.getAnimate());
	}
	private void series_RenderRequested (Object  sender, RenderRequestedEventArgs  e )
	{
		onDependentSeriesRender((SeriesImplementation)sender, e.getAnimate());
	}
	private void series_CollectionChanged (Object  sender, NotifyCollectionChangedEventArgs  e )
	{
		onSeriesCollectionChanged(e);
	}
	private void axes_CollectionChanged (Object  sender, NotifyCollectionChangedEventArgs  e )
	{
		onAxisCollectionChanged(e);
	}
	/* protected virtual*/ protected void onDependentSeriesRender (SeriesImplementation  sender, boolean  animate )
	{
	}
	/* protected virtual*/ protected void onDependentAxisRender (AxisImplementation  sender, boolean  animate )
	{
	}
	/**
	 * A non-null actual brush wins; once un-indexing clears it, the user-set Brush is returned.
	 * getCurrentOutline follows the same rule.
	 */
	protected Brush  getCurrentBrush()
	{
		if (getActualBrush() != null)
			return getActualBrush();
		else return getBrush();
	}
	protected Brush  getCurrentOutline()
	{
		if (getActualOutline() != null)
			return getActualOutline();
		else return getOutline();
	}
	/**
	 * Old items are processed before new ones. For a replace event that lists the same axis in
	 * both, the combine in the second loop runs last.
	 */
	protected void onAxisCollectionChanged (NotifyCollectionChangedEventArgs  e )
	{
		if (e.getOldItems() != null)
		{
			IEnumerator enumerator = e.getOldItems().getEnumeratorObject();
			while (enumerator.moveNext())
			{
				AxisImplementation a = (AxisImplementation)enumerator.getCurrentObject();
				a.setRenderRequested(Delegate.remove(a.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object s, RenderRequestedEventArgs ev) {
						axis_RenderRequested(s, ev);
					}
				}
				));
			}
		}
		if (e.getNewItems() != null)
		{
			IEnumerator enumerator = e.getNewItems().getEnumeratorObject();
			while (enumerator.moveNext())
			{
				AxisImplementation a = (AxisImplementation)enumerator.getCurrentObject();
				a.setRenderRequested(Delegate.combine(a.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object s, RenderRequestedEventArgs ev) {
						axis_RenderRequested(s, ev);
					}
				}
				));
			}
		}
		renderSeries(true);
	}
	/**
	 * Same old-then-new order as onAxisCollectionChanged. Unlike registerSeries, there is no check
	 * for this layer here.
	 */
	protected void onSeriesCollectionChanged (NotifyCollectionChangedEventArgs  e )
	{
		if (e.getOldItems() != null)
		{
			IEnumerator enumerator = e.getOldItems().getEnumeratorObject();
			while (enumerator.moveNext())
			{
				SeriesImplementation a = (SeriesImplementation)enumerator.getCurrentObject();
				a.setRenderRequested(Delegate.remove(a.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object s, RenderRequestedEventArgs ev) {
						series_RenderRequested(s, ev);
					}
				}
				));
			}
		}
		if (e.getNewItems() != null)
		{
			IEnumerator enumerator = e.getNewItems().getEnumeratorObject();
			while (enumerator.moveNext())
			{
				SeriesImplementation a = (SeriesImplementation)enumerator.getCurrentObject();
				a.setRenderRequested(Delegate.combine(a.getRenderRequested(), new EventHandler__1<RenderRequestedEventArgs>()
				{
					public void invoke(Object s, RenderRequestedEventArgs ev) {
						series_RenderRequested(s, ev);
					}
				}
				));
			}
		}
		renderSeries(true);
	}
	/**
	 * Three frame buffers rotate in renderSeriesOverride instead of being reallocated on each
	 * render.
	 */
	private Frame _previousFrame;
	protected Frame  setPreviousFrame(Frame  value)
	{
		_previousFrame = value;
		return value;
	}
	protected Frame  getPreviousFrame()
	{
		return _previousFrame;
	}
	private Frame _currentFrame;
	protected Frame  setCurrentFrame(Frame  value)
	{
		_currentFrame = value;
		return value;
	}
	protected Frame  getCurrentFrame()
	{
		return _currentFrame;
	}
	private Frame _transitionFrame;
	protected Frame  setTransitionFrame(Frame  value)
	{
		_transitionFrame = value;
		return value;
	}
	protected Frame  getTransitionFrame()
	{
		return _transitionFrame;
	}
	/* protected virtual*/ protected void prepareFrame (Frame  frame, SeriesView  view )
	{
	}
	/**
	 * Window rect changes (pan and zoom) redraw without animation, while viewport changes animate.
	 */
	protected void windowRectChangedOverride (Rect  oldRect, Rect  newRect )
	{
		renderSeries(false);
	}
	protected void viewportRectChangedOverride (Rect  oldRect, Rect  newRect )
	{
		renderSeries(true);
	}
	@Override
	public void renderSeriesOverride (boolean  animate )
	{
		super.renderSeriesOverride(animate);
		// Stops here when the view is invalid.
		if (clearAndAbortIfInvalid(getView()))
			return;
		// Animated path. If an animation is running, pending work is flushed, the frame on screen
		// (the transition frame) becomes previous, and the old previous buffer is reused as the
		// transition frame. If not, current becomes previous and the old previous buffer becomes
		// current. For example, with previous A, current B and no animation, previous becomes B
		// and current becomes A. A is then refilled by prepareFrame, and the animation runs from B
		// to A.
		if (shouldAnimate(animate) && !getSkipPrepare())
		{
			Frame temp = getPreviousFrame();
			if (animationActive())
			{
				if (getAnimator().getNeedsFlush())
				{
					getAnimator().flush();
				}
				setPreviousFrame(getTransitionFrame());
				setTransitionFrame(temp);
			}
			else
			{
				setPreviousFrame(getCurrentFrame());
				setCurrentFrame(temp);
			}
			prepareFrame(getCurrentFrame(), getView());
			startAnimation();
		}
		else
		{
			// Non-animated path: the current frame is refilled unless preparation is skipped, then
			// drawn directly.
			if (!getSkipPrepare())
			{
				prepareFrame(getCurrentFrame(), getView());
			}
			renderFrame(getCurrentFrame(), getView());
		}
	}
	/* protected virtual*/ protected void renderFrame (Frame  frame, SeriesView  view )
	{
		// The base implementation only notifies the view; subclasses override this to draw.
		getAnnotationView().onRenderingFrame();
	}
	/**
	 * _previousPoint holds the last point given to moveCursorPoint. currentPosition is the
	 * resolved position that getCategoryPosition reads.
	 */
	Point _previousPoint = new Point(Double.NaN, Double.NaN);
	public Point currentPosition = new Point(Double.NaN, Double.NaN);
	public void moveCursorPoint (Point  point )
	{
		// Because NaN != NaN is true, a (NaN,NaN) point always passes this check, so repeated
		// pointer-leave calls are never suppressed.
		if (_previousPoint.getX() != point.getX() || _previousPoint.getY() != point.getY())
		{
			_previousPoint = point;
			onCursorPointMoved(point);
		}
	}
	/* protected virtual*/ protected Tuple__2<Boolean, Point> getCategoryPosition (SeriesImplementation  is )
	{
		// The result is a copy of currentPosition. For vertical series Y is required and a missing
		// X becomes 0; horizontal series are the reverse. For example, a horizontal series at
		// (120,NaN) gets (true,(120,0)), and at (NaN,40) gets false.
		Point position = new Point(currentPosition.getX(), currentPosition.getY());
		if (is.getIsVertical())
		{
			if (Double.isNaN(currentPosition.getY()))
				return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), false, position);
			if (Double.isNaN(currentPosition.getX()))
			{
				position.setX(0);
				return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), true, position);
			}
		}
		else
		{
			if (Double.isNaN(currentPosition.getX()))
				return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), false, position);
			if (Double.isNaN(currentPosition.getY()))
			{
				position.setY(0);
				return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), true, position);
			}
		}
		return new Tuple__2<Boolean, Point>(new TypeInfo(Boolean.class), new TypeInfo(Point.class), true, position);
	}
	/* protected virtual*/ protected void onCursorPointMoved (Point  point )
	{
		// A user cursor with any non-NaN coordinate overrides the pointer. Otherwise, a both-NaN
		// pointer defers clearing the position and returns without rendering. Any other pointer
		// cancels a pending clear and becomes currentPosition before the redraw.
		if (Double.isNaN(getUserCursorPosition().getX()) && Double.isNaN(getUserCursorPosition().getY()))
		{
			if (Double.isNaN(point.getX()) && Double.isNaN(point.getY()))
			{
				getAnnotationView().deferPositionClear();
				return;
			}
			else
			{
				getAnnotationView().resetDeferredClear();
				currentPosition = point;
			}
		}
		else currentPosition = getUserCursorPosition();
		renderSeries(true);
	}
	public boolean validateSeries (Rect  viewport, Rect  windowRect, SeriesView  view )
	{
		// The base check still runs, but the result is forced to false while the view is not
		// ready.
		boolean valid = super.validateSeries(viewport, windowRect, view);
		return !getView().ready() ? false : valid;
	}
	@Override
	public boolean getUseOverlaySchdeduler()
	{
		// The overlay scheduler is used exactly when the layer renders as an overlay.
		return getShouldRenderAsOverlay();
	}
	/**
	 * Unlike the other flags, this is a plain field. Its setter raises the change under the name
	 * that propertyUpdatedOverride matches to re-attach the view.
	 */
	private boolean _shouldRenderAsOverlay = false;
	public boolean  setShouldRenderAsOverlay(boolean  value)
	{
		boolean oldValue = _shouldRenderAsOverlay;
		_shouldRenderAsOverlay = value;
		raisePropertyChanged("ShouldRenderAsOverlay", oldValue, _shouldRenderAsOverlay);
		return value;
	}
	public boolean  getShouldRenderAsOverlay()
	{
		return _shouldRenderAsOverlay;
	}
	@Override
	public boolean getIsAnnotationLayer()
	{
		// Returning true is what makes isSeriesValid reject annotation layers as dependencies.
		return true;
	}
}
