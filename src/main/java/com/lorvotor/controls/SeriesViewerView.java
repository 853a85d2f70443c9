/*
 * Connects a chart model to its drawing surfaces, pointer input and layout. The model is stored at
 * construction; onInit then builds the overlay shapes, marker templates and overlay scheduler, and
 * onContainerProvided obtains the background, overlay, main and hit rendering contexts and wires
 * input callbacks from the event proxy into the model and into per-series mouse handling. Layout
 * is deferred: resize only marks panels dirty, and beforeContentRefresh later runs
 * determinePlotAreaSize, which works out margins, title space and axis label panels and pushes the
 * resulting plot rectangle to every attached axis and series. Overlay changes (crosshairs, drag
 * rectangle, preview path, titles, zoom tiles) call makeDirty, which schedules one overlay pass;
 * the scheduler then calls undirty, which draws the overlay through render and renderOverride. Hit
 * testing reads a pixel from the hit context and maps its color back to an attached series by
 * uniqueIndex.
 */
package com.lorvotor.controls;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.FontInfo;
import com.lorvotor.FontUtil;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.AxisCollection;
import com.lorvotor.controls.charts.AxisImplementation;
import com.lorvotor.controls.charts.AxisLabelPanelBase;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.AxisTitlePosition;
import com.lorvotor.controls.charts.DataContext;
import com.lorvotor.controls.charts.LabelPanelArranger;
import com.lorvotor.controls.charts.LabelPanelsArrangeState;
import com.lorvotor.controls.charts.MarkerTemplates;
import com.lorvotor.controls.charts.RenderSurface;
import com.lorvotor.controls.charts.SeriesCollection;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.SeriesViewerComponentsFromView;
import com.lorvotor.controls.charts.SeriesViewerViewManager;
import com.lorvotor.controls.charts.TileZoomTile;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.controls.charts.XamDataChartImplementation;
import com.lorvotor.controls.charts.visualdata.ChartTitleVisualData;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.controls.charts.visualdata.VisualExportHelper;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

/**
 * Serves as the overlay scheduler's render target through ISchedulableRender: the scheduler calls
 * preRender and undirty, and getIndex gives it a fixed value. The empty public and protected
 * methods are hooks that keep the default behavior when not overridden.
 */
public abstract class SeriesViewerView implements ISchedulableRender
{
	/**
	 * Model this view draws and forwards input to; almost every method reads it, so it must be set
	 * before any other call.
	 */
	private SeriesViewerImplementation _model;
	
	public SeriesViewerView(SeriesViewerImplementation implementation)
	{
		// A zero container size makes determinePlotAreaSize return early, so no layout runs until
		// onContainerResized reports a real size.
		this.setContainerWidth(0);
		this.setContainerHeight(0);
		this.setModel(implementation);
		// NaN coordinates mark the crosshair point as not set yet.
		this.getModel().setCrosshairPoint(new Point(Double.NaN, Double.NaN));
		this.getModel().setWindowResponse(WindowResponse.IMMEDIATE);
		this.setViewManager(new SeriesViewerViewManager(this));
		// Both crosshair lines exist from construction but start collapsed; the show methods make
		// them visible, and renderOverride draws them on each overlay pass.
		Line horizontalLine = new Line();
		horizontalLine.setVisibility(Visibility.COLLAPSED);
		this.setHorizontalCrosshairLine(horizontalLine);
		Line verticalLine = new Line();
		verticalLine.setVisibility(Visibility.COLLAPSED);
		this.setVerticalCrosshairLine(verticalLine);
	}
	
	public SeriesViewerImplementation setModel(SeriesViewerImplementation value)
	{
		_model = value;
		return value;
	}
	public SeriesViewerImplementation getModel()
	{
		return _model;
	}
	
	/**
	 * Must run after the constructor and before any drag, preview or crosshair update, because the
	 * preview path, drag rectangle and overlay scheduler are created here and those methods use
	 * them without null checks.
	 */
	public void onInit()
	{
		// the crosshair is hidden by default
		getModel().setCrosshairVisibility(Visibility.COLLAPSED);
		// The preview path starts with no geometry; updatePreviewPath later gives it its data.
		setPreviewPath(new Path());
		setDragPathRect(new Rectangle());
		getDragPathRect().setVisibility(Visibility.COLLAPSED);
		// Installs the ten default marker templates on the model before any series asks for them.
		this.setDefaultMarkerTemplates();
		this.setAttachedSeries(new SeriesCollection());
		this.setAttachedAxes(new AxisCollection());
		// Delegate.combine appends this view's handlers to any already on the model; both
		// rectangle changes lead to the same overview-plus-detail update.
		this.getModel().setWindowRectChanged(Delegate.combine(this.getModel().getWindowRectChanged(), new RectChangedEventHandler() { public void invoke(Object data, RectChangedEventArgs args) { model_WindowRectChanged(data, args); } }));
		this.getModel().setGridAreaRectChanged(Delegate.combine(this.getModel().getGridAreaRectChanged(), new RectChangedEventHandler() { public void invoke(Object sender, RectChangedEventArgs args) { model_GridAreaRectChanged(sender, args); } }));
		// The overlay scheduler draws into the view manager's container and registers this view as
		// its render target, so makeDirty leads back to undirty here.
		this.setOverlayScheduler(new CanvasRenderScheduler());
		this.getOverlayScheduler().setContainer(this.getViewManager().getContainer());
		this.getOverlayScheduler().register(this);
		// Makes the overlay pass depend on the model's thumbnail scheduler.
		this.getOverlayScheduler().getDependsOn().add(this.getModel().getThumbnailCanvasRenderScheduler());
		
		// Runs the overview-plus-detail hook once so subclasses can set up their initial pane
		// state.
		this.overviewPlusDetailPaneVisibilityChanged();
	}
	
	/**
	 * Visual-state and layout hooks with no default behavior.
	 */
	public void goToIdleState()
	{
	}
	
	public void goToPanningVisualState()
	{
	}
	
	public void onTemplateProvided()
	{
	}
	
	public void createLayout()
	{
	}
	
	// Schedules rendering of the overlay content
	private CanvasRenderScheduler _overlayScheduler;
	
	public CanvasRenderScheduler setOverlayScheduler(CanvasRenderScheduler value)
	{
		_overlayScheduler = value;
		return value;
	}
	public CanvasRenderScheduler getOverlayScheduler()
	{
		return _overlayScheduler;
	}
	
	/**
	 * Both the window rectangle and the grid area rectangle affect the overview-plus-detail
	 * rectangles, so both handlers lead to the same update.
	 */
	private void model_WindowRectChanged(Object sender, RectChangedEventArgs args)
	{
		this.updateOverviewPlusDetailRects();
	}
	
	private void model_GridAreaRectChanged(Object sender, RectChangedEventArgs args)
	{
		this.updateOverviewPlusDetailRects();
	}
	
	/**
	 * Draws every series of the model into a thumbnail surface of the given size. The surface is
	 * cleared at most once: just before the first series whose thumbnail is dirty renders. If no
	 * series is dirty, nothing is cleared. The first flag makes sure a later dirty series cannot
	 * wipe what earlier series already drew.
	 */
	public void getThumbnail(double width, double height, RenderSurface surface)
	{
		boolean first = true;
		IEnumerator__1<SeriesImplementation> en = this.getModel().getSeries().getEnumerator();
		while (en.moveNext())
		{
			SeriesImplementation ser = en.getCurrent();
	
			// clear the surface before the first dirty series renders,
			// series do not render the background themselves
			if (first && ser.getThumbnailDirty())
			{
				surface.getSurface().clearRectangle(0, 0, width, height);
				first = false;
			}
	
			// Runs for every series, dirty or not, and each series gets the whole width-by-height
			// rectangle.
			ser.renderThumbnail(new Rect(0, 0, width, height), surface);
		}
	}
	
	
	public void setDefaultCursor()
	{
		this.getViewManager().setDefaultCursor();
	}
	
	public void setHandCursor()
	{
		this.getViewManager().setHandCursor();
	}
	
	
	
	// Hides tooltips on all series
	public void hideTooltip()
	{
		// Goes over the model's series collection rather than the series attached to this view.
		for (int i = 0; i < this.getModel().getSeries().getCount(); i++)
		{
			this.getModel().getSeries().inner[i].getView().hideTooltip();
		}
	}
	/**
	 * Detaches a series from this view. The collection removal is skipped when the series was
	 * never attached, but the contexts are still cleared and onSeriesRemoved still runs, so
	 * calling this twice is harmless.
	 */
	public void removeSeries(SeriesImplementation s)
	{
		int index = this.getAttachedSeries().indexOf(s);
		if (index >= 0)
		{
			this.getAttachedSeries().removeAt(index);
		}
	
		// Null contexts stop the series from drawing into or hit-testing against this view's
		// canvases.
		s.provideContext(null, null);
		this.onSeriesRemoved();
	}
	
	/**
	 * When the last attached series goes, its pixels would stay on the main canvas because nothing
	 * else redraws that area, so the viewport area is cleared here. With no main context yet there
	 * is nothing to clear.
	 */
	public void onSeriesRemoved()
	{
		// clear the canvas if there are no more series in the viewer
		if (this.getAttachedSeries().getCount() == 0 && this.getMainContext() != null)
		{
			// Only clears when the viewport rectangle exists and is not empty, so the clear gets
			// real bounds.
			if (this.getModel().getViewportRect() != null && !(this.getModel().getViewportRect().getIsEmpty()))
			{
				this.getMainContext().clearRectangle(this.getModel().getViewportRect()._left, this.getModel().getViewportRect()._top, this.getModel().getViewportRect()._width, this.getModel().getViewportRect()._height);
			}
		}
	
		// Runs whether or not the canvas was cleared, so the remaining content is redrawn.
		this.getModel().getCanvasRenderScheduler().schedule();
	}
	
	/**
	 * Pushes the current plot area into the series through onViewportChanged before reporting
	 * membership; that push happens even when the series is not attached.
	 */
	public boolean seriesAttached(SeriesImplementation s)
	{
		s.onViewportChanged(s.getView().getViewport(), this._currentPlotArea);
		return this.getAttachedSeries().contains(s);
	}
	
	protected SeriesCollection setAttachedSeries(SeriesCollection value)
	{
		// Replaces the whole collection; onInit sets an empty one before any attachSeries or
		// removeSeries call.
		this._attachedSeries = value;
		return value;
	}
	protected SeriesCollection getAttachedSeries()
	{
		return this._attachedSeries;
	}
	protected AxisCollection setAttachedAxes(AxisCollection value)
	{
		this._attachedAxes = value;
		return value;
	}
	protected AxisCollection getAttachedAxes()
	{
		return this._attachedAxes;
	}
	// series attached to this view
	private SeriesCollection _attachedSeries;
	
	// axes attached to this view
	private AxisCollection _attachedAxes;
	
	/**
	 * Attaches a series at most once, then gives it the current main and hit contexts. Those are
	 * null until onContainerProvided has received a container. Invalidating the panels lets the
	 * new series affect axis labels and layout.
	 */
	public void attachSeries(SeriesImplementation series)
	{
		// add the series if it wasn't added already
		if (!this.getAttachedSeries().contains(series))
		{
			this.getAttachedSeries().add(series);
		}
	
		series.provideContext(this.getMainContext(), this.getHitContext());
		this.getModel().invalidatePanels();
	
	}
	
	/**
	 * Ends all pointer feedback: hides the drag rectangle and every series tooltip.
	 */
	public void cancelMouseInteractions()
	{
		hideDragPath();
		hideTooltip();
	}
	// Hides the path which is used for mouse drag
	public void hideDragPath()
	{
		// Unlike the crosshair hide methods, this marks the overlay dirty even when the rectangle
		// is already collapsed.
		this.getDragPathRect().setVisibility(Visibility.COLLAPSED);
		this.makeDirty();
	}
	protected Rectangle setDragPathRect(Rectangle value)
	{
		this._dragPathRect = value;
		return value;
	}
	protected Rectangle getDragPathRect()
	{
		return this._dragPathRect;
	}
	protected Path setPreviewPath(Path value)
	{
		this._previewPath = value;
		return value;
	}
	protected Path getPreviewPath()
	{
		return this._previewPath;
	}
	private Path _previewPath;
	private Rectangle _dragPathRect;
	
	// Shows the path which is used for mouse drag
	public void showDragPath()
	{
		this.getDragPathRect().setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	}
	
	// Updates the rectangle used for drag on the plotting area
	public void updateDragPath(Rect plotRect)
	{
		// plotRect is relative to the viewport, so the viewport's top-left is added to get canvas
		// coordinates; for example plotRect (10, 20, 100, 50) in a viewport at (60, 40) puts the
		// rectangle at left 70, top 60.
		this.getDragPathRect().setCanvasTop(plotRect._top + this.getModel().getViewportRect()._top);
		this.getDragPathRect().setCanvasLeft(plotRect._left + this.getModel().getViewportRect()._left);
		this.getDragPathRect().setWidth(plotRect._width);
		this.getDragPathRect().setHeight(plotRect._height);
		// Stroke, empty fill and 0.5 thickness are reapplied on every update, so the rectangle
		// always draws as a thin black outline.
		this.getDragPathRect().setStroke(this.getViewManager().getBlackBrush());
		this.getDragPathRect().setFill(null);
		this.getDragPathRect().setStrokeThickness(0.5);
		this.makeDirty();
	}
	protected Line setVerticalCrosshairLine(Line value)
	{
		this._verticalCrosshairLine = value;
		return value;
	}
	protected Line getVerticalCrosshairLine()
	{
		return this._verticalCrosshairLine;
	}
	protected Line setHorizontalCrosshairLine(Line value)
	{
		this._horizontalCrosshairLine = value;
		return value;
	}
	protected Line getHorizontalCrosshairLine()
	{
		return this._horizontalCrosshairLine;
	}
	
	private Line _verticalCrosshairLine;
	private Line _horizontalCrosshairLine;
	// Updates the vertical crosshair
	public void updateVerticalCrosshair(double x1, double y1, double x2, double y2)
	{
		// Only stores the end points; the line is drawn on the next overlay pass that makeDirty
		// schedules.
		this.getVerticalCrosshairLine().setX1(x1);
		this.getVerticalCrosshairLine().setY1(y1);
		this.getVerticalCrosshairLine().setX2(x2);
		this.getVerticalCrosshairLine().setY2(y2);
		this.makeDirty();
	}
	
	// Shows the vertical crosshair
	public void showVerticalCrosshair()
	{
		this.getVerticalCrosshairLine().setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	}
	
	// Hides the vertical crosshair
	public void hideVerticalCrosshair()
	{
		// Skips makeDirty when the line is already hidden, so repeated hide calls during mouse
		// moves do not schedule extra overlay passes.
		if (this.getVerticalCrosshairLine().getVisibility() == Visibility.VISIBLE)
		{
			this.getVerticalCrosshairLine().setVisibility(Visibility.COLLAPSED);
			this.makeDirty();
		}
	}
	
	// Updates the horizontal crosshair
	public void updateHorizontalCrosshair(double x1, double y1, double x2, double y2)
	{
		this.getHorizontalCrosshairLine().setX1(x1);
		this.getHorizontalCrosshairLine().setY1(y1);
		this.getHorizontalCrosshairLine().setX2(x2);
		this.getHorizontalCrosshairLine().setY2(y2);
		this.makeDirty();
	}
	
	// Shows the horizontal crosshair
	public void showHorizontalCrosshair()
	{
		this.getHorizontalCrosshairLine().setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	}
	
	// Hides the horizontal crosshair
	public void hideHorizontalCrosshair()
	{
		// Same guard as the vertical line: no overlay pass when nothing changes.
		if (this.getHorizontalCrosshairLine().getVisibility() == Visibility.VISIBLE)
		{
			this.getHorizontalCrosshairLine().setVisibility(Visibility.COLLAPSED);
			this.makeDirty();
		}
	}
	
	/**
	 * Collapses the overview preview shading; the geometry is kept for the next showPreviewPath.
	 */
	public void hidePreviewPath()
	{
		this.getPreviewPath().setVisibility(Visibility.COLLAPSED);
		this.makeDirty();
	
	}
	
	/**
	 * Builds one closed figure that traces rect left-top, left-bottom, right-bottom, right-top and
	 * back, the reverse direction of toClockwisePath.
	 */
	private PathFigureCollection toAntiClockwisePath(Rect rect)
	{
		PathFigureCollection figs = new PathFigureCollection();
		PathFigure figure = new PathFigure();
		figure.setIsClosed(true);
		//make anti-clockwise
		figure.setStartPoint(new Point(rect._left, rect._top));
		figure.getSegments().add(new LineSegment(new Point(rect._left, rect._bottom)));
		figure.getSegments().add(new LineSegment(new Point(rect._right, rect._bottom)));
		figure.getSegments().add(new LineSegment(new Point(rect._right, rect._top)));
		figure.getSegments().add(new LineSegment(new Point(rect._left, rect._top)));
		figs.add(figure);
	
		return figs;
	}
	
	/**
	 * Builds one closed figure that traces rect left-top, right-top, right-bottom, left-bottom and
	 * back.
	 */
	private PathFigureCollection toClockwisePath(Rect rect)
	{
		PathFigureCollection figs = new PathFigureCollection();
		PathFigure figure = new PathFigure();
		figure.setIsClosed(true);
		//make clockwise
		figure.setStartPoint(new Point(rect._left, rect._top));
		figure.getSegments().add(new LineSegment(new Point(rect._right, rect._top)));
		figure.getSegments().add(new LineSegment(new Point(rect._right, rect._bottom)));
		figure.getSegments().add(new LineSegment(new Point(rect._left, rect._bottom)));
		figure.getSegments().add(new LineSegment(new Point(rect._left, rect._top)));
		figs.add(figure);
	
		return figs;
	}
	
	// Updates the path used as preview on the overview chart
	public void updatePreviewPath(Rect paddedPreviewRect, Rect previewRect)
	{
		// the preview rect is cut out of the padded rect
		previewRect.intersect(paddedPreviewRect);
	
		// The outer figure is the padded rectangle, traced clockwise.
		PathGeometry clipGeometry = new PathGeometry();
		clipGeometry.setFigures(this.toClockwisePath(paddedPreviewRect));
	
		PathGeometry innerPathGeometry = new PathGeometry();
		// The inner figure is the preview rectangle after it has been cut to the padded one,
		// traced the other way.
		innerPathGeometry.setFigures(this.toAntiClockwisePath(previewRect));
	
		GeometryGroup figureGroup = new GeometryGroup();
		// should be clockwise
		figureGroup.getChildren().add(clipGeometry);
		//should be anti-clockwise
		figureGroup.getChildren().add(innerPathGeometry);
	
		this.getPreviewPath().setData(figureGroup);
		this.getPreviewPath().setFill(this.getViewManager().getBlackBrush());
		// Low opacity dims the area outside the preview without hiding the chart beneath.
		this.getPreviewPath().setOpacity(0.1);
	
		this.makeDirty();
	}
	
	public void showPreviewPath()
	{
		this.getPreviewPath().setVisibility(Visibility.VISIBLE);
		this.makeDirty();
	
	}
	
	
	
	/**
	 * Detaches an axis: clears its contexts, schedules a new layout without it, and asks the model
	 * to remove the data source registered under the axis name.
	 */
	public void removeAxis(AxisImplementation axis)
	{
		int index = this.getAttachedAxes().indexOf(axis);
	
		this.getAttachedAxes().removeAt(index);
	
		axis.provideContext(null, null);
	
		// Axes take up margin space, so removing one needs a new layout through resize.
		this.resize();
	
		// The axis name is the key the model uses for the data source being removed.
		this.getModel().removeSpecificDataSource(axis.getName(), true);
	
	}
	
	/**
	 * Adds the axis at most once, gives it the current main and hit contexts, and calls resize so
	 * the next layout makes room for its labels.
	 */
	public void attachAxis(AxisImplementation axis)
	{
	
		if (!this.getAttachedAxes().contains(axis))
		{
			this.getAttachedAxes().add(axis);
		}
	
	
		axis.provideContext(this.getMainContext(), this.getHitContext());
		this.resize();
	}
	/**
	 * Created once with the view and handed out through its getter.
	 */
	private SeriesViewerComponentsFromView _componentsFromView = new SeriesViewerComponentsFromView();
	public SeriesViewerComponentsFromView getComponentsFromView()
	{
		return this._componentsFromView;
	}
	
	/**
	 * Copies the series of the given series' viewer into a new list, so callers can hold the
	 * result while the viewer's collection changes. The collection comes from
	 * series.getSeriesViewer(), not from this view.
	 */
	public static IEnumerable__1<SeriesImplementation> getAllSeries(SeriesImplementation series)
	{
		SeriesCollection seriesList = series.getSeriesViewer().getSeries();
		List__1<SeriesImplementation> ret = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
		for (int i = 0; i < seriesList.getCount(); i++)
		{
			ret.add(seriesList.inner[i]);
		}
		return ret;
	}
	
	/**
	 * Sets the model's window to the unit rectangle (0, 0, 1, 1), the full extent;
	 * shouldInteractForDirection treats that same 0 to 1 range as its edges.
	 */
	public void resetWindowRect()
	{
		getModel().setWindowRect(new Rect(0, 0, 1, 1));
	}
	public SeriesViewerViewManager setViewManager(SeriesViewerViewManager value)
	{
		_viewManager = value;
		return value;
	}
	public SeriesViewerViewManager getViewManager()
	{
		return _viewManager;
	}
	private SeriesViewerViewManager _viewManager;
	protected RenderingContext setBackgroundContext(RenderingContext value)
	{
		this._backgroundContext = value;
		return value;
	}
	protected RenderingContext getBackgroundContext()
	{
		return this._backgroundContext;
	}
	public RenderingContext setOverlayContext(RenderingContext value)
	{
		this._overlayContext = value;
		return value;
	}
	public RenderingContext getOverlayContext()
	{
		return this._overlayContext;
	}
	public RenderingContext setMainContext(RenderingContext value)
	{
		this._mainContext = value;
		return value;
	}
	public RenderingContext getMainContext()
	{
		return this._mainContext;
	}
	protected RenderingContext setHitContext(RenderingContext value)
	{
		this._hitContext = value;
		return value;
	}
	protected RenderingContext getHitContext()
	{
		return this._hitContext;
	}
	/**
	 * The four contexts come from the view manager in onContainerProvided and are all set back to
	 * null when the container goes away.
	 */
	private RenderingContext _backgroundContext;
	private RenderingContext _overlayContext;
	private RenderingContext _mainContext;
	private RenderingContext _hitContext;
	//Value of flag indicating whether to enable MS Pointer style events
	public boolean setMSPointerEnabled(boolean value)
	{
		_mSPointerEnabled = value;
		return value;
	}
	public boolean getMSPointerEnabled()
	{
		return this._mSPointerEnabled;
	}
	private boolean _mSPointerEnabled;
	
	/**
	 * Attaches the view to a host container or, when given null, detaches it. Detaching destroys
	 * the existing event proxy and drops all four contexts. Attaching takes the contexts and a new
	 * event proxy from the view manager, tells the proxy the current viewport, and registers one
	 * callback per input event. Most callbacks go straight to the model; contact, mouse and hold
	 * events go through this view's own methods first.
	 */
	public void onContainerProvided(Object container)
	{

		if (container == null)
		{
			// The proxy may be null when no container was ever provided, so destroy is guarded.
			if (this.getEventProxy() != null)
			{
				this.getEventProxy().destroy();
			}
			this.getViewManager().onContainerProvided(null);
			this.setBackgroundContext(null);
			this.setOverlayContext(null);
			this.setMainContext(null);
			this.setHitContext(null);
			this.setEventProxy(null);
	
			return;
		}
	
		// The view manager must see the container first, because the contexts and the proxy read
		// just below come from it.
		this.getViewManager().onContainerProvided(container);
	
		this.setBackgroundContext(this.getViewManager().getBackgroundContext());
		this.setOverlayContext(this.getViewManager().getOverlayContext());
		this.setMainContext(this.getViewManager().getMainContext());
		this.setHitContext(this.getViewManager().getHitContext());
		this.setEventProxy(this.getViewManager().getEventProxy());
	
		// The proxy needs the viewport so it can relate pointer positions to the plot area.
		this.getEventProxy().setViewport(this.getModel().getViewportRect());
	
		// setShouldInteract replaces any earlier test, while the event callbacks below are added
		// to existing ones with Delegate.combine.
		this.getEventProxy().setShouldInteract(new Func__2<Point, Boolean>() { public Boolean invoke(Point param0) { return shouldInteract(param0); } });
		this.getEventProxy().setOnContactCompleted(Delegate.combine(this.getEventProxy().getOnContactCompleted(), new ContactHandler() { public void invoke(Point param0, boolean param1) { onContactCompleted(param0, param1); } }));
		this.getEventProxy().setOnContactMoved(Delegate.combine(this.getEventProxy().getOnContactMoved(), new ContactHandler() { public void invoke(Point param0, boolean param1) { onContactMoved(param0, param1); } }));
		this.getEventProxy().setOnContactStarted(Delegate.combine(this.getEventProxy().getOnContactStarted(), new ContactHandler() { public void invoke(Point param0, boolean param1) { onContactStarted(param0, param1); } }));
		// Drag callbacks go straight to the model; a drag start is always passed with true as its
		// second argument.
		this.getEventProxy().setOnDragCompleted(Delegate.combine(this.getEventProxy().getOnDragCompleted(), new TouchHandler() { public void invoke(Point param0) { getModel().onDragCompleted(param0); } }));
		this.getEventProxy().setOnDragDelta(Delegate.combine(this.getEventProxy().getOnDragDelta(), new TouchHandler() { public void invoke(Point param0) { getModel().onDragDelta(param0); } }));
		this.getEventProxy().setOnDragStarted(Delegate.combine(this.getEventProxy().getOnDragStarted(), new TouchHandler() { public void invoke(Point param0) { getModel().onDragStarted(param0, true); } }));
	
		// The gesture-completed callback ignores the gesture's numeric argument and passes only
		// the point.
		this.getEventProxy().setOnGestureCompleted(Delegate.combine(this.getEventProxy().getOnGestureCompleted(), new GestureHandler() { public void invoke(Point param0, double param1) { getModel().onGestureCompleted(param0); } }));
		this.getEventProxy().setOnKeyDown(Delegate.combine(this.getEventProxy().getOnKeyDown(), new KeyHandler() { public boolean invoke(Key param0) { return getModel().onKeyDown(param0); } }));
		this.getEventProxy().setOnMouseDown(Delegate.combine(this.getEventProxy().getOnMouseDown(), new MouseHandler() { public void invoke(Point param0) { onMouseDown(param0); } }));
		this.getEventProxy().setOnMouseLeave(Delegate.combine(this.getEventProxy().getOnMouseLeave(), new TouchHandler() { public void invoke(Point param0) { onMouseLeave(param0); } }));
		this.getEventProxy().setOnMouseOver(Delegate.combine(this.getEventProxy().getOnMouseOver(), new MouseOverHandler() { public void invoke(Point param0, boolean param1, boolean param2) { onMouseOver(param0, param1, param2); } }));
		this.getEventProxy().setOnMouseUp(Delegate.combine(this.getEventProxy().getOnMouseUp(), new MouseHandler() { public void invoke(Point param0) { onMouseUp(param0); } }));
		this.getEventProxy().setOnMouseWheel(Delegate.combine(this.getEventProxy().getOnMouseWheel(), new MouseWheelHandler() { public boolean invoke(Point param0, double param1) { return getModel().onMouseWheel(param0, param1); } }));
		// Pinch delta sends only the numeric value, while pinch start sends only the point.
		this.getEventProxy().setOnPinchDelta(Delegate.combine(this.getEventProxy().getOnPinchDelta(), new GestureHandler() { public void invoke(Point param0, double param1) { getModel().onPinchDelta(param1); } }));
		this.getEventProxy().setOnPinchStarted(Delegate.combine(this.getEventProxy().getOnPinchStarted(), new GestureHandler() { public void invoke(Point param0, double param1) { getModel().onPinchStarted(param0); } }));
	
		this.getEventProxy().setOnDoubleTap(Delegate.combine(this.getEventProxy().getOnDoubleTap(), new TouchHandler() { public void invoke(Point param0) { getModel().onDoubleTap(param0); } }));
		this.getEventProxy().setOnHold(Delegate.combine(this.getEventProxy().getOnHold(), new TouchHandler() { public void invoke(Point param0) { onHold(param0); } }));
	
	}
	
	protected void onContactMoved(Point point, boolean isTouch)
	{
		getModel().onContactMoved(point, isTouch);
	}
	
	/**
	 * Switches the model's mobile mode to match the input kind before the model handles the
	 * contact: a touch contact turns it on and a non-touch contact turns it off. When the mode
	 * already matches, neither setter runs.
	 */
	protected void onContactStarted(Point point, boolean isTrue)
	{

		if (isTrue == false && getModel().getMobileMode())
		{
			getModel().setMobileMode(false);
		}
	
		if (isTrue == true && getModel().getMobileMode() == false)
		{
			getModel().setMobileMode(true);
		}
	
		getModel().onContactStarted(point, isTrue);
	}
	
	protected void onHold(Point point)
	{
	
		getModel().onPlotAreaHold(point);
	}
	
	protected void onContactCompleted(Point point, boolean isTouch)
	{
		getModel().onContactCompleted(point, isTouch);
	}
	
	public EventProxy setEventProxy(EventProxy value)
	{
		this._eventProxy = value;
		return value;
	}
	public EventProxy getEventProxy()
	{
		return this._eventProxy;
	}
	private EventProxy _eventProxy;
	
	public void updateCurrentFontHeight()
	{
		this.setFontHeight(FontUtil.getCurrentFontHeight(getModel().getFont()));
	}
	public double setFontHeight(double value)
	{
		_fontHeight = value;
		return value;
	}
	public double getFontHeight()
	{
		return _fontHeight;
	}
	private double _fontHeight;
	
	/**
	 * Finds the attached series under a point by reading one pixel of the hit canvas.
	 * context.value is set to null first, so callers see null whenever nothing is hit. The point
	 * is rounded to whole pixels, and with a pixel scaling ratio other than 1 it is also scaled to
	 * hit-canvas pixels. For example with ratio 2 and point (10.4, 20.6) the series gets (10, 21)
	 * and the pixel read is (21, 41). Only a fully opaque pixel with at least one non-zero color
	 * channel counts as a hit.
	 */
	public SeriesImplementation getHitSeries(Point point, boolean skipTooltip, ByRefParam<DataContext> context)
	{
		int x = (int)Math.round(point.getX());
		int y = (int)Math.round(point.getY());
		SeriesImplementation hitSeries = null;
		context.value = null;
		int scaledX;
		int scaledY;
		// The hit canvas is sized in scaled pixels, so the lookup uses scaled coordinates, while
		// the series data lookup below keeps the unscaled ones.
		if (this.getModel().getActualPixelScalingRatio() != 1)
		{
			scaledX = (int)Math.round(point.getX() * this.getModel().getActualPixelScalingRatio());
			scaledY = (int)Math.round(point.getY() * this.getModel().getActualPixelScalingRatio());
		}
		else
		{
			scaledX = x;
			scaledY = y;
		}
	
		// A null or empty pixel array means the point could not be read, so it counts as no hit.
		int[] pixel = this.getHitContext().getPixelAt(scaledX, scaledY);
		if (pixel == null || pixel.length == 0)
		{
			context.value = null;
			return null;
		}
	
		// Black or partly transparent pixels are treated as background.
		if ((pixel[0] > 0 || pixel[1] > 0 || pixel[2] > 0) && pixel[3] == 255)
		{
			// the hit color encodes the series index; each channel is rounded up to a multiple of 4
			int red = pixel[0];
			int green = pixel[1];
			int blue = pixel[2];
			// Example: a channel of 158 has remainder 2 and becomes 160, while 160 stays as it is.
			if (blue % 4 != 0)
			{
				blue = blue + (4 - blue % 4);
			}
			if (green % 4 != 0)
			{
				green = green + (4 - green % 4);
			}
			if (red % 4 != 0)
			{
				red = red + (4 - red % 4);
			}
			// Each rounded channel divided by four gives six bits: red is the low six, green the
			// next six and blue the six above. Example: red 160, green 60, blue 0 gives 40 | (15
			// << 6) = 1000.
			int encoded = (((green >> 2) | ((blue >> 2) << 6)) << 6) | (red >> 2);
			// Every block of 1000 encoded values maps to one index, offset by one; 1000 to 1999
			// give index 0, and values below 1000 give -1, which no series matches.
			int seriesIndex = (int)Math.floor(encoded / 1000.0) - 1;
	
			// Searches only the attached series and stops at the first whose uniqueIndex equals
			// the decoded index.
			IEnumerator__1<SeriesImplementation> en = this.getAttachedSeries().getEnumerator();
			while (en.moveNext())
			{
				SeriesImplementation current = en.getCurrent();
				if (current.uniqueIndex == seriesIndex)
				{
					hitSeries = current;
					break;
				}
			}
	
			if (hitSeries != null)
			{
				// The data lookup uses the rounded but unscaled point, matching the series' own
				// coordinate space.
				DataContext hitDataContext = hitSeries.getHitDataContext(new Point(x, y));
				if (hitDataContext != null)
				{
					context.value = hitDataContext;
					return hitSeries;
				}
			}
			// A matched series is returned even when it finds no data item; context.value then
			// stays null.
			return hitSeries;
		}
		return hitSeries;
	}
	
	/**
	 * Host container size, set by onContainerResized; it bounds layout, title placement, overlay
	 * clearing and export.
	 */
	protected double setContainerWidth(double value)
	{
		this._containerWidth = value;
		return value;
	}
	protected double getContainerWidth()
	{
		return this._containerWidth;
	}
	protected double setContainerHeight(double value)
	{
		this._containerHeight = value;
		return value;
	}
	protected double getContainerHeight()
	{
		return this._containerHeight;
	}
	private double _containerWidth;
	private double _containerHeight;
	
	public void notifyContainerResized()
	{
		getViewManager().notifyContainerResized();
	}
	
	/**
	 * Records the new container size, flags titles for re-layout against the new width, and
	 * schedules a new layout. The real arrangement waits for beforeContentRefresh.
	 */
	public void onContainerResized(double actualWidth, double actualHeight)
	{
		if (this.getContainerWidth() != actualWidth)
		{
			this._sizeChanged = true;
		}
		this.setContainerWidth(actualWidth);
		if (this.getContainerHeight() != actualHeight)
		{
			this._sizeChanged = true;
		}
		this.setContainerHeight(actualHeight);
		// onTitlesChanged already calls resize and makeDirty; the resize below repeats the
		// request, which only sets the same flags again.
		this.onTitlesChanged();
	
		this.resize();
	}
	
	/**
	 * Only marks the panels dirty and makes the model's content manager pending; the layout itself
	 * happens in beforeContentRefresh, so several calls before a refresh lead to one layout.
	 */
	public void resize()
	{
		_panelsDirty = true;
		getModel().getChartContentManager().makePending();
	}
	
	/**
	 * Computes the plot area from the container size, margins, titles and axis label panels, then
	 * pushes it to the model, every attached axis and every attached series. NaN margins mean
	 * automatic: when labels sit outside the plot on some sides, the free perpendicular sides get
	 * an automatic margin so edge labels are not clipped, and any margin still NaN becomes 0. Also
	 * sets _fromEmpty when any axis or series had no viewport before this pass.
	 */
	private void determinePlotAreaSize()
	{
		if (this.getContainerWidth() == 0 || this.getContainerHeight() == 0)
		{
			// do not attempt to arrange anything if there is not enough space.
			return;
		}
	
		// Clearing the flag here, after the size check, means a zero-sized container leaves the
		// layout pending for a later refresh.
		_panelsDirty = false;
		_fromEmpty = false;
		// Title text blocks are rebuilt only when marked dirty, so their positions and widths
		// match the current container width before the margins use them.
		if (_titlesDirty)
		{
			this.onTitleChanged();
			this.onSubtitleChanged();
			_titlesDirty = false;
		}
		double containerWidth = this.getContainerWidth();
		double containerHeight = this.getContainerHeight();
		double actualLeftMargin = this.getModel().getLeftMargin();
		double actualRightMargin = this.getModel().getRightMargin();
		double actualBottomMargin = this.getModel().getBottomMargin();
		double actualTopMargin = this.getModel().getTopMargin();
		double autoMarginHeight = this.getModel().getAutoMarginHeight();
		double autoMarginWidth = this.getModel().getAutoMarginWidth();
		// With no set automatic height, half the font height is used; for a 14 px font that is 7.
		if (Double.isNaN(autoMarginHeight))
		{
			autoMarginHeight = this.getFontHeight() / 2;
		}
		// With no set automatic width, no horizontal margin is added for labels.
		if (Double.isNaN(autoMarginWidth))
		{
			autoMarginWidth = 0;
		}
	
		// Calculate the auto margins for respecting potential label overlapping
		boolean shouldAddAutoMargins = this.getModel().shouldAddAutoMargins();
	
		// Only axes that have a label panel take part in the arranging below.
		List__1<AxisLabelPanelBase> panels = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));
		IEnumerator__1<AxisImplementation> axes = this.getAttachedAxes().getEnumerator();
		while (axes.moveNext())
		{
			AxisImplementation axis = axes.getCurrent();
	
			if (axis.getLabelPanel() != null)
			{
				panels.add(axis.getLabelPanel());
			}
		}
	
		// For each side, the flag records whether a panel puts labels outside the plot on that
		// side while its labels are visible; a panel whose axis has no label settings counts as
		// visible.
		if (shouldAddAutoMargins)
		{
			// Check on which sides visible labels are placed outside the plot area
	
			boolean leftLabels = false;
			boolean rightLabels = false;
			boolean topLabels = false;
			boolean bottomLabels = false;
	
			IEnumerator__1<AxisLabelPanelBase> panelEnum = panels.getEnumerator();
			while (panelEnum.moveNext())
			{
				AxisLabelPanelBase panel = panelEnum.getCurrent();
	
				if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDELEFT && (panel.getAxis().getLabelSettings() == null || (panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE)))
				{
					leftLabels = true;
				}
				if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDERIGHT && (panel.getAxis().getLabelSettings() == null || (panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE)))
				{
					rightLabels = true;
				}
				if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDETOP && (panel.getAxis().getLabelSettings() == null || (panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE)))
				{
					topLabels = true;
				}
				if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDEBOTTOM && (panel.getAxis().getLabelSettings() == null || (panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE)))
				{
					bottomLabels = true;
				}
	
				// Copies each axis' configured label location into its actual location for this
				// pass.
				if (panel.getAxis() != null && panel.getAxis().getLabelSettings() != null)
				{
					panel.getAxis().getLabelSettings().setActualLocation(panel.getAxis().getLabelSettings().getLocation());
				}
			}
	
			// Example: labels only outside left, with top and bottom margins NaN and
			// autoMarginHeight 7, gives top and bottom margins of 7 while left and right stay NaN
			// and become 0 below.
			if (leftLabels || rightLabels)
			{
				if (!topLabels && Double.isNaN(actualTopMargin))
				{
					actualTopMargin = autoMarginHeight;
				}
				if (!bottomLabels && Double.isNaN(actualBottomMargin))
				{
					actualBottomMargin = autoMarginHeight;
				}
			}
			// Likewise labels outside top or bottom give the free left and right sides
			// autoMarginWidth, which is 0 unless the model sets it.
			if (bottomLabels || topLabels)
			{
				if (!leftLabels && Double.isNaN(actualLeftMargin))
				{
					actualLeftMargin = autoMarginWidth;
				}
				if (!rightLabels && Double.isNaN(actualRightMargin))
				{
					actualRightMargin = autoMarginWidth;
				}
			}
		}
	
	
		// Any margin still NaN, because it was not set and no automatic margin applied, counts as
		// 0.
		if (Double.isNaN(actualTopMargin))
		{
			actualTopMargin = 0;
		}
		if (Double.isNaN(actualLeftMargin))
		{
			actualLeftMargin = 0;
		}
		if (Double.isNaN(actualRightMargin))
		{
			actualRightMargin = 0;
		}
		if (Double.isNaN(actualBottomMargin))
		{
			actualBottomMargin = 0;
		}
		
		// Title and subtitle heights are added to the top margin so the plot area starts below
		// them; both are 0 when there is no title or subtitle.
		double titleRect = getTitleContainerHeight();
		actualTopMargin += titleRect;
	
		double subTitleHeight = getSubtitleContainerHeight();
		actualTopMargin += subTitleHeight;
	
	
		// preparePanels gets the space inside the margins and returns the grid rectangle that is
		// left after the label panels take their share; desiredSize keeps the full inner size.
		Rect gridRect = LabelPanelArranger.preparePanels(panels, new Rect(actualLeftMargin, actualTopMargin, containerWidth - (actualLeftMargin + actualRightMargin), containerHeight - (actualTopMargin + actualBottomMargin)));
		Size desiredSize = new Size(containerWidth - (actualLeftMargin + actualRightMargin), containerHeight - (actualTopMargin + actualBottomMargin));
		// In square mode the longer side is cut to the shorter one and the grid is centered.
		// Example: a 700 by 500 grid moves its left edge by 100, becomes 500 wide, and desiredSize
		// loses 200 of width.
		if (this.getModel().effectiveIsSquare() && gridRect._width != gridRect._height)
		{
			if (gridRect._width < gridRect._height)
			{
				actualTopMargin += (gridRect._height - gridRect._width) / 2;
				gridRect.setTop(gridRect._top + (gridRect._height - gridRect._width) / 2);
				desiredSize.setHeight(desiredSize.getHeight() - (gridRect._height - gridRect._width));
				gridRect.setHeight(gridRect._width);
			}
			else
			{
				actualLeftMargin += (gridRect._width - gridRect._height) / 2;
				gridRect.setLeft(gridRect._left + (gridRect._width - gridRect._height) / 2);
				desiredSize.setWidth(desiredSize.getWidth() - (gridRect._width - gridRect._height));
				gridRect.setWidth(gridRect._height);
			}
		}
	
		// Stored without the title and subtitle heights, so exportChartData gets the plain margin.
		this._actualTopMargin = actualTopMargin - (titleRect + subTitleHeight);
		this._actualLeftMargin = actualLeftMargin;
		this._actualRightMargin = actualRightMargin;
		this._actualBottomMargin = actualBottomMargin;
	
		// Both the outer and inside edges of every side start at the margin rectangle;
		// arrangePanels places panels from these edges.
		LabelPanelsArrangeState alms = new LabelPanelsArrangeState();
		alms.setLeft(actualLeftMargin);
		alms.setInsideLeft(actualLeftMargin);
		alms.setBottom(actualTopMargin + desiredSize.getHeight());
		alms.setInsideBottom(actualTopMargin + desiredSize.getHeight());
		alms.setRight(actualLeftMargin + desiredSize.getWidth());
		alms.setInsideRight(actualLeftMargin + desiredSize.getWidth());
		alms.setTop(actualTopMargin);
		alms.setInsideTop(actualTopMargin);
	
		// Each panel's label viewport is only replaced, and its axis only asked to rearrange
		// labels, when the arranged rectangle differs, so an unchanged layout causes no label
		// work.
		LabelPanelArranger.arrangePanels(panels, alms, gridRect, new Action__2<AxisLabelPanelBase, Rect>() { public void invoke(AxisLabelPanelBase panel, Rect result) { 
			if (!(panel.getLabelViewport().equals(result)))
			{
				panel.setLabelViewport(result);
				panel.getAxis().getView().labelNeedRearrange();
			} } });
	
		// seriesAttached reads this plot area for series that attach later.
		this._currentPlotArea = gridRect;
	
		if (this._sizeChanged)
		{
			this._sizeChanged = false;
		}
	
		// The model receives its old viewport rectangle and the new grid rectangle.
		this.getModel().processPlotAreaSizeChanged(this.getModel().getViewportRect(), gridRect);
	
		IEnumerator__1<AxisImplementation> axis = this.getAttachedAxes().getEnumerator();
	
		while (axis.moveNext())
		{
			AxisImplementation ai = axis.getCurrent();
			// An axis with no earlier viewport means this is its first real layout;
			// beforeContentRefresh then forces a content refresh.
			if (ai.getViewportRect() == null || ai.getViewportRect().getIsEmpty())
			{
				_fromEmpty = true;
			}
			ai.handleRectChanged(ai.getViewportRect(), gridRect);
		}
		IEnumerator__1<SeriesImplementation> series = this.getAttachedSeries().getEnumerator();
		while (series.moveNext())
		{
			SeriesImplementation si = series.getCurrent();
			if (si.getView().getViewport() == null || si.getView().getViewport().getIsEmpty())
			{
				_fromEmpty = true;
			}
			// Series get the same grid rectangle and also set _fromEmpty when they had no viewport
			// before.
			si.onViewportChanged(si.getView().getViewport(), gridRect);
		}
		// Gives subclasses the final grid rectangle for the plot background.
		this.provideBackgroundViewport(gridRect);
	}
	
	
	/**
	 * Margins from the last determinePlotAreaSize, read by exportChartData; the top one excludes
	 * title heights.
	 */
	private double _actualTopMargin;
	private double _actualLeftMargin;
	private double _actualRightMargin;
	private double _actualBottomMargin;
	private boolean _sizeChanged = false;
	/**
	 * Starts true so the first layout builds the title text blocks.
	 */
	private boolean _titlesDirty = true;
	/**
	 * Last plot area computed; empty until the first successful layout.
	 */
	private Rect _currentPlotArea = Rect.getEmpty();
	/**
	 * Area the last overlay pass covered, cleared at the start of the next pass; empty before the
	 * first pass, so nothing is cleared then.
	 */
	private Rect _renderedRect = Rect.getEmpty();
	
	/**
	 * Set by determinePlotAreaSize when an axis or series had no viewport, which makes
	 * beforeContentRefresh force a content refresh.
	 */
	private boolean _fromEmpty = false;
	
 	/**
 	 * Cached subtitle block height; NaN means not computed, and onSubtitleChanged resets it to
 	 * NaN.
 	 */
 	double _subTitleHeight = Double.NaN;
	/**
	 * Height the title takes above the plot: font height plus top and bottom title margins. It is
	 * 0 when there is no title or the model is not a XamDataChartImplementation, and it is
	 * computed afresh on each call.
	 */
	private double getTitleContainerHeight()
	{
		double titleH = 0;
 
		if (getModel().getTitle() == null || Caster.dynamicCast(getModel(), XamDataChartImplementation.class) == null)
		{
			return 0;
		}
		titleH = FontUtil.getCurrentFontHeight((String)getTitleFont());
 
		Thickness margin = this.getTitleMargin();
		titleH += margin.getTop() + margin.getBottom();
		return titleH;
	}
	/**
	 * Same measure for the subtitle, but cached in _subTitleHeight after the first computation
	 * until onSubtitleChanged clears it.
	 */
	private double getSubtitleContainerHeight()
	{
		if (getModel().getSubtitle() == null || Caster.dynamicCast(getModel(), XamDataChartImplementation.class) == null)
		{
			return 0;
		}
 
		if (!Double.isNaN(this._subTitleHeight))
		{
			return this._subTitleHeight;
		}
		this._subTitleHeight = FontUtil.getCurrentFontHeight((String)getSubtitleFont());
		Thickness margin = this.getSubtitleMargin();
		this._subTitleHeight += margin.getTop() + margin.getBottom();
		return this._subTitleHeight;
 
	}
	
	/**
	 * Each side uses the model's title margin when it is not NaN, otherwise the view manager's
	 * default for that side; for example a model top of NaN and a default top of 10 gives a top of
	 * 10.
	 */
	public Thickness getTitleMargin()
	{
		Rect cs = this.getViewManager().getDefaultChartTitleMargin();
		double actualTopMargin = !Double.isNaN(getModel().getTitleTopMargin()) ? getModel().getTitleTopMargin() : cs._top;
		double actualLeftMargin = !Double.isNaN(getModel().getTitleLeftMargin()) ? getModel().getTitleLeftMargin() : cs._left;
		double actualRightMargin = !Double.isNaN(getModel().getTitleRightMargin()) ? getModel().getTitleRightMargin() : cs._right;
		double actualBottomMargin = !Double.isNaN(getModel().getTitleBottomMargin()) ? getModel().getTitleBottomMargin() : cs._bottom;
		return new Thickness(actualLeftMargin, actualTopMargin, actualRightMargin, actualBottomMargin);
 
	}
	
	/**
	 * Same side-by-side fallback as getTitleMargin, using the subtitle settings and defaults.
	 */
	public Thickness getSubtitleMargin()
	{
		Rect cs = this.getViewManager().getDefaultChartSubTitleMargin();
		double actualTopMargin = !Double.isNaN(getModel().getSubtitleTopMargin()) ? getModel().getSubtitleTopMargin() : cs._top;
		double actualLeftMargin = !Double.isNaN(getModel().getSubtitleLeftMargin()) ? getModel().getSubtitleLeftMargin() : cs._left;
		double actualRightMargin = !Double.isNaN(getModel().getSubtitleRightMargin()) ? getModel().getSubtitleRightMargin() : cs._right;
		double actualBottomMargin = !Double.isNaN(getModel().getSubtitleBottomMargin()) ? getModel().getSubtitleBottomMargin() : cs._bottom;
		return new Thickness(actualLeftMargin, actualTopMargin, actualRightMargin, actualBottomMargin);
	}
	
	/**
	 * Coalesces overlay requests: only the first call after an overlay pass schedules one, and
	 * later calls do nothing until undirty clears the flag. Calling it before onInit has created
	 * the scheduler fails, because the scheduler is still null.
	 */
	public void makeDirty()
	{
		if (!this._isDirty)
		{
			this._isDirty = true;
			this.getOverlayScheduler().schedule();
		}
	}
	
	/**
	 * Draws one overlay pass. With a pixel scaling ratio other than 1 the context state is saved
	 * and scaled, so everything after it, including the clear of the last rendered area, uses
	 * unscaled coordinates; the restore afterwards pairs with that save. With no overlay context
	 * the pass is skipped.
	 */
	protected void render()
	{
		if (this.getOverlayContext() == null)
		{
			return;
		}
	
		if (this.getOverlayContext().getShouldRender())
		{
			if (this.getModel().getActualPixelScalingRatio() != 1)
			{
				this.getOverlayContext().save();
				this.getOverlayContext().scale(this.getModel().getActualPixelScalingRatio(), this.getModel().getActualPixelScalingRatio());
			}
		
			// Clears only what the previous pass drew; renderOverride then records the new area.
			if (!this._renderedRect.getIsEmpty())
			{
				this.getOverlayContext().clearRectangle(this._renderedRect._left, this._renderedRect._top, this._renderedRect._width, this._renderedRect._height);
			}
		}
	
		// Runs even when the context says not to render; the override checks that flag itself.
		this.renderOverride();
	
		if (this.getOverlayContext().getShouldRender())
		{
			if (this.getModel().getActualPixelScalingRatio() != 1)
			{
				this.getOverlayContext().restore();
			}
		}
	}
	
	/**
	 * Draws the overlay contents in a fixed order: optional tile background, crosshairs, preview
	 * path, drag rectangle, title, subtitle, then zoom tiles. When tiles are visible, everything
	 * in between is clipped to the viewport, and the restore near the end is guarded by the same
	 * test so it pairs with the save.
	 */
	protected void renderOverride()
	{
		if (this.getOverlayContext().getShouldRender())
		{
			// The whole container is recorded, so the next pass clears all of it.
			this._renderedRect = new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());
		
			if (this.visibleTiles != null && this.visibleTiles.getCount() > 0)
			{
				this.getOverlayContext().save();
				this.getOverlayContext().setRectangleClip(this.getModel().getViewportRect());
			
				// A white rectangle fills the viewport behind the tiles unless the model is a map.
				if (!this.getModel().getIsMap())
				{
					//background template
					Rectangle background = new Rectangle();
					background.setCanvasLeft(this.getModel().getViewportRect()._left);
					background.setCanvasTop(this.getModel().getViewportRect()._top);
					background.setWidth(this.getModel().getViewportRect()._width);
					background.setHeight(this.getModel().getViewportRect()._height);
					Brush brush = new Brush();
					brush.setFill("white");
					background.setFill(brush);
					this.getOverlayContext().renderRectangle(background);
				}
			}
	
	
			this.getOverlayContext().renderLine(this.getHorizontalCrosshairLine());
			this.getOverlayContext().renderLine(this.getVerticalCrosshairLine());
			this.getOverlayContext().renderPath(this.getPreviewPath());
			this.getOverlayContext().renderRectangle(this.getDragPathRect());
		
			// The font is set right before each text block, because getDesiredTextWidth also sets
			// fonts on this same context.
			this.getOverlayContext().setFont((String)this.getTitleFont());
			if (this._titleText != null)
			{
				// Brushes are resolved on every pass, so colour changes show without rebuilding
				// the text blocks.
				this._titleText.setFill(getTitleBrush());
				this.getOverlayContext().renderTextBlock(this._titleText);
			}
			this.getOverlayContext().setFont((String)this.getSubtitleFont());
			if (this._subTitleText != null)
			{
				this._subTitleText.setFill(getSubtitleBrush());
				this.getOverlayContext().renderTextBlock(this._subTitleText);
			}
		
			if (this.visibleTiles != null && this.visibleTiles.getCount() > 0)
			{
				this.getViewManager().renderTiles(this.visibleTiles);
				this.getOverlayContext().restore();
			}
	
			// Set by hideZoomTiles. The tile list and the tile manager's visible set are cleared
			// after this pass has drawn, and makeDirty then asks for one more pass, which draws
			// without tiles. That works because undirty cleared the dirty flag before rendering.
			if (this.getShouldClearTiles())
			{
				this.setShouldClearTiles(false);
				this.visibleTiles.clear();
				this.getModel().getTileManager().clearVisible();
				this.makeDirty();
			}
		}
	}
	
	public Rect getContainerRect()
	{
		return new Rect(0,0,this.getContainerWidth(), this.getContainerHeight());
	}
	
	public Size getContainerOffsets()
	{
		return this.getViewManager().getContainerOffsets();
	}
	
	/**
	 * Each of the ten marker shapes gets its own render handler, and all use the same
	 * eight-by-eight constant measure, so every default marker reports the same size whatever its
	 * shape.
	 */
	private void setDefaultMarkerTemplates()
	{
		DataTemplate circleTemplate = new DataTemplate();
		circleTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderCircleMarkerTemplate(info); } });
		circleTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setCircleMarkerTemplate(circleTemplate);
	
		DataTemplate triangleTemplate = new DataTemplate();
		triangleTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderTriangleMarkerTemplate(info); } });
		triangleTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setTriangleMarkerTemplate(triangleTemplate);
	
		DataTemplate pyramidTemplate = new DataTemplate();
		pyramidTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderPyramidMarkerTemplate(info); } });
		pyramidTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setPyramidMarkerTemplate(pyramidTemplate);
	
		DataTemplate squareTemplate = new DataTemplate();
		squareTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderSquareMarkerTemplate(info); } });
		squareTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setSquareMarkerTemplate(squareTemplate);
	
		DataTemplate diamondTemplate = new DataTemplate();
		diamondTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderDiamondMarkerTemplate(info); } });
		diamondTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setDiamondMarkerTemplate(diamondTemplate);
	
		DataTemplate pentagonTemplate = new DataTemplate();
		pentagonTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderPentagonMarkerTemplate(info); } });
		pentagonTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setPentagonMarkerTemplate(pentagonTemplate);
	
		DataTemplate hexagonTemplate = new DataTemplate();
		hexagonTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderHexagonMarkerTemplate(info); } });
		hexagonTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setHexagonMarkerTemplate(hexagonTemplate);
	
		DataTemplate tetragramTemplate = new DataTemplate();
		tetragramTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderTetragramMarkerTemplate(info); } });
		tetragramTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setTetragramMarkerTemplate(tetragramTemplate);
	
		DataTemplate pentagramTemplate = new DataTemplate();
		pentagramTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderPentagramMarkerTemplate(info); } });
		pentagramTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setPentagramMarkerTemplate(pentagramTemplate);
	
		DataTemplate hexagramTemplate = new DataTemplate();
		hexagramTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) { MarkerTemplates.renderHexagramMarkerTemplate(info); } });
		hexagramTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) { MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info); } });
		this.getModel().setHexagramMarkerTemplate(hexagramTemplate);
	}
	
	/**
	 * True from the first makeDirty until undirty runs; the scheduler can also set it through
	 * setIsDirty.
	 */
	private boolean _isDirty = false;
	protected boolean _gradientsEnabled = false;
	protected boolean _infoBoxVisible = false;
	
	
	private SeriesImplementation _mouseOverSeries;
	protected SeriesImplementation setMouseOverSeries(SeriesImplementation value)
	{
		this._mouseOverSeries = value;
		return value;
	}
	protected SeriesImplementation getMouseOverSeries()
	{
		return this._mouseOverSeries;
	}
	private DataContext _mouseOverContext;
	protected DataContext setMouseOverContext(DataContext value)
	{
		this._mouseOverContext = value;
		return value;
	}
	protected DataContext getMouseOverContext()
	{
		return this._mouseOverContext;
	}
	/// <summary>
	/// Holds whether the left button was pushed over a series - between mouse down and up events
	/// </summary>
	private boolean _seriesMouseDown = false;
	/**
	 * Only stored and returned here.
	 */
	private boolean _useDeltaZoom;
	
	/**
	 * True only when the point lies inside the model's viewport rectangle, edges included; a null
	 * point is always rejected. Example: a viewport at (50, 20) sized 300 by 200 accepts x from 50
	 * to 350 and y from 20 to 220.
	 */
	protected boolean shouldInteract(Point point)
	{
		if (point == null)
		{
			return false;
		}
		double x = point.getX();
		double y = point.getY();
		return x >= getModel().getViewportRect()._left && y >= getModel().getViewportRect()._top && x <= getModel().getViewportRect()._left + getModel().getViewportRect()._width && y <= getModel().getViewportRect()._top + getModel().getViewportRect()._height;
	}
	
	/**
	 * Drives per-series hover. Outside drag-pan, drag-zoom and pinching, the point is hit-tested:
	 * no hit sends leave to the hovered series and to every series with a deferred leave; the same
	 * series as before gets a move; a different series or a first hit sends leave to the old one
	 * and enter to the new one. During a drag or pinch, a pending series press is finished and the
	 * hovered series gets a leave.
	 */
	protected void onMouseOver(Point location, boolean onMouseMove, boolean isTouch)
	{
		// Only switches mobile mode off; onContactStarted is what switches it on for touch.
		if (isTouch == false && getModel().getMobileMode())
		{
			getModel().setMobileMode(false);
		}
	
		Point mousePos = location;
		DataContext context = null;
		boolean needsMouseMove = false;
	
		MouseEventArgs e = new MouseEventArgs();
		e.setPosition(mousePos);
		if (getModel().getState() != InteractionState.DRAGPAN && getModel().getState() != InteractionState.DRAGZOOM && getModel().getPinching() == false)
		{
			context = null;
			ByRefParam<DataContext> contextParam = new ByRefParam<DataContext>(context);
			// The hit data context is stored for the press and release handlers, which pass it
			// back to the hovered series.
			SeriesImplementation tempSeries = getHitSeries(location, !onMouseMove, contextParam);
			context = contextParam.value;
			this.setMouseOverContext(context);
	
			SeriesImplementation parentSeries = this.getParentSeries(tempSeries);
	
			if (tempSeries == null)
			{
				if (this.getMouseOverSeries() != null)
				{
					SeriesImplementation ancestor = this.getParentSeries(this.getMouseOverSeries());
					this.getMouseOverSeries().onMouseLeave(e.getPosition(), context, e);
					if (ancestor != null)
					{
						ancestor.onMouseLeave(e.getPosition(), context, e);
					}
					this.setMouseOverSeries(null);
				}
	
				// Leave is sent, with each series' last hover item, to every model series that
				// reports a deferred leave, since no hovered series is left to receive it.
				for (int i = 0; i < this.getModel().getSeries().getCount(); i++)
				{
					SeriesImplementation iterSeries = this.getModel().getSeries().inner[i];
					if (iterSeries.getIsMouseLeaveDeferred())
					{
						SeriesImplementation ancestor = this.getParentSeries(iterSeries);
						iterSeries.onMouseLeave(e.getPosition(), iterSeries.getLastHoverItem(), e);
						if (ancestor != null)
						{
							ancestor.onMouseLeave(e.getPosition(), iterSeries.getLastHoverItem(), e);
						}
					}
				}
	
				return;
			}
			else
			{
				// needsMouseMove is set when the hit series differs from the stored one, and that
				// case takes the enter branch below rather than the move branch.
				if (this.getMouseOverSeries() != tempSeries)
				{
					needsMouseMove = true;
				}
			}
	
			// Same series as before: a move, not a new enter.
			if (this.getMouseOverSeries() != null && !needsMouseMove)
			{
				this.setMouseOverSeries(tempSeries);
				tempSeries.onMouseMove(e.getPosition(), context, e);
				if (parentSeries != null)
				{
					parentSeries.onMouseMove(e.getPosition(), context, e);
				}
			}
			else
			{
				if (needsMouseMove && this.getMouseOverSeries() != null)
				{
					{
						// indeed a different series!
						parentSeries = this.getParentSeries(this.getMouseOverSeries());
						this.getMouseOverSeries().onMouseLeave(e.getPosition(), context, e);
	
						if (parentSeries != null)
						{
							parentSeries.onMouseLeave(e.getPosition(), context, e);
						}
					}
				}
	
				// Also the path for the first hit when nothing was hovered before, which gets an
				// enter with no leave.
				this.setMouseOverSeries(tempSeries);
				tempSeries.onMouseEnter(e.getPosition(), context, e);
				if (parentSeries != null)
				{
					parentSeries.onMouseEnter(e.getPosition(), context, e);
				}
			}
		}
		else
		{
			if (this.getMouseOverSeries() != null)
			{
				// A press still held when a drag or pinch begins gets its release here, so the
				// series does not stay in a pressed state.
				if (this._seriesMouseDown)
				{
					this.onMouseUp(location);
				}
				this.getMouseOverSeries().onMouseLeave(e.getPosition(), this.getMouseOverContext(), e);
				this.setMouseOverSeries(null);
			}
		}
	
	}
	/**
	 * Sends leave to the hovered series with no data context, clears it, then always lets the
	 * model handle the leave even when nothing was hovered.
	 */
	protected void onMouseLeave(Point location)
	{
		if (this.getMouseOverSeries() != null)
		{
			SeriesImplementation ancestor = this.getParentSeries(this.getMouseOverSeries());
			MouseEventArgs e = new MouseEventArgs();
			e.setPosition(location);
			this.getMouseOverSeries().onMouseLeave(e.getPosition(), null, e);
			if (ancestor != null)
			{
				ancestor.onMouseLeave(e.getPosition(), null, e);
			}
			this.setMouseOverSeries(null);
		}
	
		this.getModel().onMouseLeave(location);
	}
	
	private SeriesImplementation getParentSeries(SeriesImplementation series)
	{
		return null;
	}
	/**
	 * A press only reaches a series when one is hovered; the flag then stays set until onMouseUp,
	 * which onMouseOver also calls when a drag or pinch starts.
	 */
	protected void onMouseDown(Point location)
	{
		if (this.getMouseOverSeries() != null)
		{
			this._seriesMouseDown = true;
			MouseButtonEventArgs mdArgs = new MouseButtonEventArgs();
			mdArgs.setPosition(location);
			this.getMouseOverSeries().onLeftButtonDown(mdArgs.getPosition(), this.getMouseOverContext(), mdArgs);
		}
	}
	
	/**
	 * With nothing hovered the press flag is not cleared and no series sees the release.
	 */
	protected void onMouseUp(Point location)
	{
		if (this.getMouseOverSeries() != null)
		{
			this._seriesMouseDown = false;
			MouseButtonEventArgs mdArgs = new MouseButtonEventArgs();
			mdArgs.setPosition(location);
			this.getMouseOverSeries().onMouseLeftButtonUp(mdArgs.getPosition(), this.getMouseOverContext(), mdArgs);
		}
	}
	
	public ModifierKeys getCurrentModifiers()
	{
		return getEventProxy().getCurrentModifiers();
	}
	
	/**
	 * The newViewport argument is not used; the proxy gets the model's current viewport rectangle.
	 */
	public void viewportChanged(Rect newViewport)
	{
		if (this.getEventProxy() != null)
		{
			this.getEventProxy().setViewport(getModel().getViewportRect());
		}
	}
	
	
	/**
	 * Crosshairs are on in mobile mode or when the crosshair visibility is Visible.
	 */
	public void mobileModeChanged(boolean newMode)
	{
	
		getModel().setCrosshairsVisible(getModel().getMobileMode() || getModel().getCrosshairVisibility() == Visibility.VISIBLE);
	
		changeOPDMobileMode(newMode);
	}
	
	public void changeOPDMobileMode(boolean newMode)
	{
	}
	
	@Override
	public boolean setIsDirty(boolean value)
	{
		_isDirty = value;
		return value;
	}
	@Override
	public boolean getIsDirty()
	{
		return _isDirty;
	}
	
	
	/**
	 * The flag is cleared before render, so a makeDirty made during the pass schedules another one
	 * instead of being lost.
	 */
	@Override
	public void undirty(boolean clearContext)
	{
		_isDirty = false;
		render();
	}
	
	@Override
	public int getIndex()
	{
		return 10;
	}
	
	@Override
	public void postRender()
	{
	}
	
	/**
	 * Only calls resize; the arrangement happens on the next beforeContentRefresh.
	 */
	public void ensurePanelsArranged()
	{
		resize();
	}
	
	
	// Hides the tooltip which shows the measurements after drag
	public void hideInfoBox()
	{
		this.getViewManager().hideInfoBox();
	}
	
	// Shows the tooltip which shows the measurements after drag
	public void showInfoBox()
	{
		this.getViewManager().showInfoBox();
	}
	
	/**
	 * The flag is ignored; the view manager always clears the info box.
	 */
	public void clearInfoBox(boolean finishedTakingContent)
	{
		this.getViewManager().clearInfoBox();
	}
	
	public void addToInfoBox(Object control)
	{
		this.getViewManager().addToInfoBox(control);
	}
	
	public void updateInfoBoxXTranslation(double translationX)
	{
		this.getViewManager().updateInfoBoxXTranslation(translationX);
	}
	public void updateInfoBoxYTranslation(double translationY)
	{
		this.getViewManager().updateInfoBoxYTranslation(translationY);
	}
	
	
	public void addTooltipToView(Object newTooltip)
	{
		this.getViewManager().addTooltipToView(newTooltip);
	}
	
	public void removeTooltipFromView(Object oldTooltip)
	{
		this.getViewManager().removeTooltipFromView(oldTooltip);
	}
	
	public void onPlotAreaBackgroundChanged(Brush newValue)
	{
		this.getModel().getCanvasRenderScheduler().schedule();
	}
	
	public boolean setUseDeltaZoom(boolean value)
	{
		_useDeltaZoom = value;
		return value;
	}
	public boolean getUseDeltaZoom()
	{
		return this._useDeltaZoom;
	}
	
	/**
	 * The isTouch argument is not used; only the model's mobile mode decides between drag-pan and
	 * drag-zoom.
	 */
	public InteractionState resolveDefaultInteraction(boolean isTouch)
	{
		if (getModel().getMobileMode())
		{
			return InteractionState.DRAGPAN;
		}
		return InteractionState.DRAGZOOM;
	}
	
	/**
	 * Needs an event proxy, so it only works after onContainerProvided has received a container.
	 */
	public void onIsInteractionDisabledChanged()
	{
		this.getEventProxy().setIsInteractionDisabled(this.getModel().getIsSurfaceInteractionDisabled());
	}
	
	public void overviewPlusDetailPaneVisibilityChanged()
	{
	}
	
	public void updateOverviewPlusDetailRects()
	{
	}
	
	public void updateZoombars(Rect rect)
	{
	}
	
	public void provideBackgroundContext(RenderingContext bgContext)
	{
	}
	protected void provideBackgroundViewport(Rect backgroundViewport)
	{
	}
	
	/// <summary>
	/// Adds a labels panel to the panel holders.
	/// </summary>
	public void addLabelPanel(AxisImplementation axis)
	{
	}
	
	/// <summary>
	/// Removes a labels panel from the panel holders.
	/// </summary>
	public void removeLabelPanel(AxisImplementation axis)
	{
	}
	
	public void focusChart()
	{
	
	}
	
	public void checkInteractionCompleted(Point touchPoint)
	{
	}
	
	public void goToDraggingVisualState()
	{
	}
	
	public void completeMouseCapture()
	{
	}
	
	public void plotAreaCaptureMouse()
	{
	}
	
	/**
	 * Reapplies view-manager styles and default brushes, then measures the font again; the panels
	 * are invalidated only when the font height has actually changed.
	 */
	public void styleUpdated()
	{
		this.getViewManager().styleUpdated();
	
		this.setDefaultBrushes();
	
		double beforeUpdate = this.getFontHeight();
		this.updateCurrentFontHeight();
	
		if (beforeUpdate != getFontHeight())
		{
			getModel().invalidatePanels();
		}
	}
	public void setDefaultBrushes()
	{
	
	}
	/**
	 * Measures with the overlay context, so it needs a container; it also leaves the overlay
	 * context set to the given font, which renderOverride resets before drawing text. A null text
	 * measures 0.
	 */
	public double getDesiredTextWidth(String text, Object font)
	{
		if (text == null)
		{
			return 0;
		}

		getOverlayContext().setFont((String)font);
	
		return this.getOverlayContext().measureTextWidth(text);
	
	}
	
	/**
	 * The text content does not affect the result: any non-null text gets the font's height, null
	 * gets 0.
	 */
	public double getDesiredTextHeight(String text, Object font)
	{
	
		if (text == null)
		{
			return 0;
		}
	
		return FontUtil.getCurrentFontHeight((String)font);
	}
	
	/**
	 * Title blocks are rebuilt on the next layout rather than here, and resize and makeDirty
	 * request that layout and a redraw.
	 */
	public void onTitlesChanged()
	{
		_titlesDirty = true;

		this.resize();
		this.makeDirty();
	}
	/**
	 * Rebuilds the title text block, or drops it when there is no title or the model is not a
	 * XamDataChartImplementation, so renderOverride has nothing to draw. The block is centered by
	 * default and placed at the top title margin.
	 */
	public void onTitleChanged()
	{
		if (this.getModel().getTitle() == null || Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) == null)
		{
			this._titleText = null;
			return;
		}
 
		this._titleText = new TextBlock();
		this._titleText.setText(this.getModel().getTitle().toString());
		Thickness margin = this.getTitleMargin();
		double desiredWidth = this.getDesiredTextWidth(this._titleText.getText(), this.getTitleFont());
		// Centers the text plus its side margins in the container; for width 800, margins 10 and
		// 10 and text 200 wide, left = 400 - 110 = 290.
		this._titleText.setCanvasLeft((this.getContainerWidth() / 2) - ((margin.getLeft() + desiredWidth + margin.getRight()) / 2));
		this._titleText.setCanvasTop(margin.getTop());
	
		double desiredHeight = this.getDesiredTextHeight(this._titleText.getText(), this.getTitleFont());
		this._titleText.setActualWidth(desiredWidth);
		this._titleText.setActualHeight(desiredHeight);
	
		// RIGHT and LEFT replace the centered position; any other alignment keeps it.
		HorizontalAlignment titleAlignment = this.getTitleAlignement();
		switch (titleAlignment)
		{
			case RIGHT:
				// Right-aligned text ends at the right margin but never starts left of the left
				// margin; width 800 gives 800 - 10 - 200 = 590, while width 150 gives -60, which
				// becomes 10.
				double tOffset = this.getContainerWidth() - margin.getRight() - desiredWidth;
				this._titleText.setCanvasLeft(Math.max(tOffset, margin.getLeft()));
				break;
			case LEFT:
				this._titleText.setCanvasLeft(margin.getLeft());
				break;
		}
 
	}
 
	/**
	 * Builds the subtitle block the same way as the title, placed below the title area.
	 */
	public void onSubtitleChanged()
	{
 
		// Clears the cached height first, so getSubtitleContainerHeight measures again even when
		// the subtitle is removed.
		this._subTitleHeight = Double.NaN;
		if (this.getModel().getSubtitle() == null || Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) == null)
		{
			this._subTitleText = null;
			return;
		}
 
		this._subTitleText = new TextBlock();
		this._subTitleText.setText(this.getModel().getSubtitle().toString());
		Thickness margin = this.getSubtitleMargin();
		double desiredWidth = this.getDesiredTextWidth(this._subTitleText.getText(), this.getSubtitleFont());
		this._subTitleText.setCanvasLeft((this.getContainerWidth() / 2) - ((margin.getLeft() + desiredWidth + margin.getRight()) / 2));
		// The subtitle top is the whole title block height, including the title margins, plus its
		// own top margin.
		this._subTitleText.setCanvasTop(this.getTitleContainerHeight() + margin.getTop());
	
		double desiredHeight = this.getDesiredTextHeight(this._subTitleText.getText(), this.getSubtitleFont());
		this._subTitleText.setActualWidth(desiredWidth);
		this._subTitleText.setActualHeight(desiredHeight);
	
		HorizontalAlignment titleAlignment = this.getSubtitleAlignement();
		switch (titleAlignment)
		{
			case RIGHT:
				double tOffset = this.getContainerWidth() - margin.getRight() - desiredWidth;
				this._subTitleText.setCanvasLeft(Math.max(tOffset, margin.getLeft()));
				break;
			case LEFT:
				this._subTitleText.setCanvasLeft(margin.getLeft());
				break;
		}
 
 
	}
 
	/**
	 * Uses the view manager's default position unless it is AUTO. Under AUTO, inside-top or
	 * inside-bottom labels put the title opposite the labels when the axis has no crossing axis
	 * and on the same side when it has one; outside-top labels put it on top; every other case
	 * gives bottom.
	 */
	public AxisTitlePosition getDefaultHorizontalAxisTitlePosition(AxisImplementation axis)
	{
		AxisTitlePosition position = this.getViewManager().getDefaultHorizontalAxisTitlePosition();
	
		// If the horizontal axis title position is set to auto, the position needs to be calculated
	
		if (position == AxisTitlePosition.AUTO)
		{
			AxisLabelsLocation labelLoc = LabelPanelArranger.resolveLabelLocation(axis.getLabelPanel());
			if (axis.getCrossingAxis() == null)
			{
				// Without a crossing axis the title goes opposite to inside labels.
	
				if (labelLoc == AxisLabelsLocation.INSIDETOP)
				{
					return AxisTitlePosition.BOTTOM;
				}
				else if (labelLoc == AxisLabelsLocation.INSIDEBOTTOM)
				{
					return AxisTitlePosition.TOP;
				}
	
			}
			else
			{
	
				// With a crossing axis the title follows inside labels.
	
				if (labelLoc == AxisLabelsLocation.INSIDETOP)
				{
					return AxisTitlePosition.TOP;
				}
				else if (labelLoc == AxisLabelsLocation.INSIDEBOTTOM)
				{
					return AxisTitlePosition.BOTTOM;
				}
	
	
			}
	
			// if labels are outside top the title should be top.
	
			if (labelLoc == AxisLabelsLocation.OUTSIDETOP)
			{
				return AxisTitlePosition.TOP;
			}
	
			// Reached for outside-bottom labels and for any location the checks above do not
			// handle.
			return AxisTitlePosition.BOTTOM;
	
		}
	
		return position;
	}
	
	
	/**
	 * Vertical counterpart of the horizontal rule: inside-left or inside-right labels follow the
	 * same crossing-axis rule, outside-right labels give right, and every other case gives left.
	 */
	public AxisTitlePosition getDefaultVerticalAxisTitlePosition(AxisImplementation axis)
	{
		AxisTitlePosition position = this.getViewManager().getDefaultVerticalAxisTitlePosition();
	
		// If the vertical axis title position is set to auto, the position needs to be calculated
	
		if (position == AxisTitlePosition.AUTO)
		{
			AxisLabelsLocation labelLoc = LabelPanelArranger.resolveLabelLocation(axis.getLabelPanel());
			if (axis.getCrossingAxis() == null)
			{
				// Without a crossing axis the title goes opposite to inside labels.
	
				if (labelLoc == AxisLabelsLocation.INSIDERIGHT)
				{
					return AxisTitlePosition.LEFT;
				}
				else if (labelLoc == AxisLabelsLocation.INSIDELEFT)
				{
					return AxisTitlePosition.RIGHT;
				}
	
			}
			else
			{
	
				// With a crossing axis the title follows inside labels.
	
				if (labelLoc == AxisLabelsLocation.INSIDERIGHT)
				{
					return AxisTitlePosition.RIGHT;
				}
				else if (labelLoc == AxisLabelsLocation.INSIDELEFT)
				{
					return AxisTitlePosition.LEFT;
				}
	
	
			}
	
			// if labels are outside right the title should be right.
	
			if (labelLoc == AxisLabelsLocation.OUTSIDERIGHT)
			{
				return AxisTitlePosition.RIGHT;
			}
	
			return AxisTitlePosition.LEFT;
	
		}
	
		return position;
	}
	
	
	
	public String getDefaultVerticalAxisFont()
	{
		return this.getViewManager().getDefaultVerticalAxisFont();
	}
	
	public Brush getDefaultVerticalAxisColor()
	{
		return this.getViewManager().getDefaultVerticalAxisColor();
	}
	
	public String getDefaultHorizontalAxisFont()
	{
		return this.getViewManager().getDefaultHorizontalAxisFont();
	}
	
	public Brush getDefaultHorizontalAxisColor()
	{
		return this.getViewManager().getDefaultHorizontalAxisColor();
	}
	
	public String getDefaultTitleFont()
	{
		return this.getViewManager().getDefaultChartTitleFont();
	}
	public String getDefaultSubtitleFont()
	{
		return this.getViewManager().getDefaultChartSubTitleFont();
	}
 
 	public Brush getDefaultTitleBrush()
	{
		return this.getViewManager().getDefaultChartTitleColor();
	}
	public Brush getDefaultSubtitleBrush()
	{
		return this.getViewManager().getDefaultChartSubTitleColor();
	}
 
	/**
	 * Fills the export record with the title and subtitle as currently laid out; both start as
	 * null and stay null when there is no text block. offset stacks their heights, so the
	 * subtitle's region starts where the title's ends. Example: a title 20 high with margins 5 and
	 * 5 gives offset 30; a subtitle 16 high with margins 4 and 4 then spans from 30 to 54.
	 */
	public void exportTitleData(ChartVisualData visualData)
	{
		visualData.setTitle(null);
		visualData.setSubtitle(null);
		double offset = 0;
		Thickness margin = getTitleMargin();
		if (this._titleText != null)
		{
 
			Object font = getTitleFont();
			FontInfo info = FontUtil.getFontInfo(this._titleText, font);
 
			// The title region runs from the top of the content area and includes both vertical
			// margins.
			offset += this._titleText.getActualHeight() + margin.getBottom() + margin.getTop();
 
			ChartTitleVisualData data = new ChartTitleVisualData();
			Rect ca = getContentArea();
			data.setViewport(new Rect(ca._left, ca._top, ca._width, offset));
			data.setTextPlotArea(exportTitleBounds(this._titleText));
			data.setTextPlotArea(new Rect(_titleText.getCanvasLeft(), _titleText.getCanvasTop(), _titleText.getActualWidth(), _titleText.getActualHeight()));
 
			data.setAppearance(AppearanceHelper.fromTextElement(_titleText, info));
 
			Thickness currentMargin = getTitleMargin();
			data.getAppearance().setMarginTop(currentMargin.getTop());
			data.getAppearance().setMarginLeft(currentMargin.getLeft());
			data.getAppearance().setMarginRight(currentMargin.getRight());
			data.getAppearance().setMarginBottom(currentMargin.getBottom());
			HorizontalAlignment hAlignment = getTitleAlignement();
			data.getAppearance().setHorizontalAlignment(hAlignment.toString());
 
			visualData.setTitle(data);
 
		}
	
		// Uses the subtitle margins, reassigned below, for its own height.
		if (this._subTitleText != null)
		{
 
			Object font = getSubtitleFont();
			FontInfo info = FontUtil.getFontInfo(this._subTitleText, font);
 
			margin = getSubtitleMargin();
			double subTitleHeight = _subTitleText.getActualHeight() + margin.getBottom() + margin.getTop();
			offset += subTitleHeight;
			ChartTitleVisualData data = new ChartTitleVisualData();
			Rect ca = getContentArea();
			// The subtitle region's top is the running offset less its own height, which is where
			// the title region ended.
			data.setViewport(new Rect(ca._left, ca._top + offset - subTitleHeight, ca._width, subTitleHeight));
			data.setTextPlotArea(exportTitleBounds(this._subTitleText));
 
			data.setAppearance(AppearanceHelper.fromTextElement(this._subTitleText, info));
 
			Thickness currentMargin = getSubtitleMargin();
			data.getAppearance().setMarginTop(currentMargin.getTop());
			data.getAppearance().setMarginLeft(currentMargin.getLeft());
			data.getAppearance().setMarginRight(currentMargin.getRight());
			data.getAppearance().setMarginBottom(currentMargin.getBottom());
			HorizontalAlignment hAlignment = getSubtitleAlignement();
			data.getAppearance().setHorizontalAlignment(hAlignment.toString());
 
			visualData.setSubtitle(data);
		}
	}
 
	private Rect getContentArea()
	{
		return new Rect(0,0, getContainerWidth(), getContainerHeight());
	}
 
	public Rect exportTitleBounds(TextBlock title)
	{
		return VisualExportHelper.getRotatedBounds(title);
	}
	/**
	 * Exports sizes and areas from the last layout; the central area starts at the left margin and
	 * top 0, and its height removes the stored top and bottom margins, which leave out title
	 * space.
	 */
	public void exportChartData(ChartVisualData visualData)
	{
		visualData.setWidth(this.getContainerWidth());
		visualData.setHeight(this.getContainerHeight());
		visualData.setContentArea(getContentArea());
		visualData.setCentralArea(new Rect(this._actualLeftMargin, 0, this.getContainerWidth() - (this._actualLeftMargin + this._actualRightMargin), this.getContainerHeight() - (this._actualTopMargin + this._actualBottomMargin)));
		visualData.setPlotArea(this.getModel().getViewportRect());
	}
	public Thickness getDefaultVerticalAxisTitleMargin()
	{
		return getViewManager().getDefaultVerticalAxisTitleMargin();
	}
 
	public Thickness getDefaultHorizontalAxisTitleMargin()
	{
		return getViewManager().getDefaultHorizontalAxisTitleMargin();
	}

	private TextBlock _titleText = null;
	
	private TextBlock _subTitleText = null;
	private boolean _hasUserTitleAlignment = false;
	private boolean _hasUserSubtitleAlignment = false;
	/**
	 * Once set, this flag is never cleared here, so the model's subtitle alignment wins over the
	 * view manager default from then on.
	 */
	public void onSubtitleAlignmentChanged(Object sender, Object args)
	{
		_hasUserSubtitleAlignment = true;
	}
	public void onTitleAlignmentChanged(Object sender, Object args)
	{
		_hasUserTitleAlignment = true;
	}
	/**
	 * Uses the model's alignment after a user change; otherwise maps the view manager's default
	 * text align, where "left" and "right" pick those sides and any other value, including null,
	 * gives center.
	 */
	private HorizontalAlignment getTitleAlignement()
	{
		if (_hasUserTitleAlignment)
		{
			return getModel().getTitleHorizontalAlignment();
		}
		// look for a default alignment
		HorizontalAlignment ha = HorizontalAlignment.CENTER;
		String defaultAlignment = getViewManager().getDefaultChartTitleTextAlign();
		if ("left".equals(defaultAlignment))
		{
			ha = HorizontalAlignment.LEFT;
		}
		else if ("right".equals(defaultAlignment))
		{
			ha = HorizontalAlignment.RIGHT;
		}
		return ha;
	}
 
	private HorizontalAlignment getSubtitleAlignement()
	{
		if (_hasUserSubtitleAlignment)
		{
			return getModel().getSubtitleHorizontalAlignment();
		}
		// look for a default alignment
		HorizontalAlignment ha = HorizontalAlignment.CENTER;
		String defaultAlignment = getViewManager().getDefaultChartSubTitleTextAlign();
		if ("left".equals(defaultAlignment))
		{
			ha = HorizontalAlignment.LEFT;
		}
		else if ("right".equals(defaultAlignment))
		{
			ha = HorizontalAlignment.RIGHT;
		}
		return ha;
	}
 
	/**
	 * Picks the title font in order: the model's title text style; otherwise a fixed font string
	 * when the default title font is the same String reference as the model font (compared with
	 * ==); otherwise the default title font when it is not null or empty; otherwise the model
	 * font.
	 */
	private Object getTitleFont()
	{
		String generalFont = getModel().getFont();
 
		String defaultTitleFont = getDefaultTitleFont();
		if (this.getModel().getTitleTextStyle() != null)
		{
			generalFont = getModel().getTitleTextStyle();
		} else if (defaultTitleFont == generalFont)
		{
			generalFont = "16px Arial, Helvetica, sans-serif";
		} else if (!StringHelper.isNullOrEmpty(defaultTitleFont))
		{
			generalFont = defaultTitleFont;
		}
 
		return generalFont;
	}
 
	/**
	 * Same order as getTitleFont with the subtitle style, default and fixed fallback string.
	 */
	private Object getSubtitleFont()
	{
		String generalFont = getModel().getFont();
		String defaultTitleFont = getDefaultSubtitleFont();
		if (this.getModel().getSubtitleTextStyle() != null)
		{
			generalFont = getModel().getSubtitleTextStyle();
		} else if (defaultTitleFont == generalFont)
		{
			generalFont = "12px/normal Arial, Helvetica, sans-serif";
		} else if (!StringHelper.isNullOrEmpty(defaultTitleFont))
		{
			generalFont = defaultTitleFont;
		}
 
		return generalFont;
	}

	/**
	 * Uses the model's title colour when set, otherwise the view manager default when not null,
	 * otherwise the model font brush.
	 */
	private Brush getTitleBrush()
	{
		Brush generalBrush = getModel().getFontBrush();
		Brush defaultTitleBrush = getDefaultTitleBrush();
		if (this.getModel().getTitleTextColor() != null)
		{
			generalBrush = getModel().getTitleTextColor();
		} else if (defaultTitleBrush != null)
		{
			generalBrush = defaultTitleBrush;
		}
 
		return generalBrush;
	}
 
	private Brush getSubtitleBrush()
	{
		Brush generalBrush = getModel().getFontBrush();
		Brush defaultTitleBrush = getDefaultSubtitleBrush();
		if (this.getModel().getSubtitleTextColor() != null)
		{
			generalBrush = getModel().getSubtitleTextColor();
		} else if (defaultTitleBrush != null)
		{
			generalBrush = defaultTitleBrush;
		}
 
		return generalBrush;
	}
	/**
	 * Runs the pending layout before content refreshes. When the layout finds an axis or series
	 * that had no viewport before, the content manager is forced; if that or anything else has
	 * made the panels dirty again, the layout runs once more. With a zero container both runs
	 * return early and the panels stay dirty.
	 */
	public void beforeContentRefresh()
	{
		if (_panelsDirty)
		{
			determinePlotAreaSize();
	
			if (_fromEmpty)
			{
				this.getModel().getChartContentManager().force();
			}
	
			// The second run picks up a resize requested while the first layout or the forced
			// refresh was running.
			if (_panelsDirty)
			{
				determinePlotAreaSize();
			}
		}
	}
	/**
	 * True when the model's last zoom was less than 300 milliseconds ago; false when the model
	 * says the zoom was long ago, without reading the time.
	 */
	public boolean justZoomed()
	{
		if (this.getModel().getZoomLongAgo())
		{
            return false;
		}
    
		return Calendar.getInstance().getTime().getTime() - this.getModel().getLastZoomTime().getTime().getTime() < 300;
	}
	public void ensureCorrectSize()
	{
		this.getViewManager().ensureCorrectSize(this.getContainerWidth(), this.getContainerHeight());
	}
 
 	public void isPagePanningAllowedChanged()
	{
		this.getViewManager().isPagePanningAllowedChanged(this.getModel().getIsPagePanningAllowed());
	}
	
	/**
	 * Decides whether a pan in the given direction can move the window: each edge of the model's
	 * actual window is tested against the 0 to 1 range. Example: a window left of 0.2 with
	 * direction x -5 returns true; a full window (0, 0, 1, 1) or a zero direction returns false.
	 */
	public boolean shouldInteractForDirection(Point direction)
	{
		Rect window = this.getModel().getActualWindowRect();
		boolean roomTop = window._top > 0;
		boolean roomLeft = window._left > 0;
		boolean roomRight = window._right < 1;
		boolean roomBottom = window._bottom < 1;
		boolean towardsTop = direction.getY() < 0;
		boolean towardsBottom = direction.getY() > 0;
		boolean towardsLeft = direction.getX() < 0;
		boolean towardsRight = direction.getX() > 0;
		if (roomTop && towardsTop)
		{
			return true;
		}
		if (roomLeft && towardsLeft)
		{
			return true;
		}
		if (roomBottom && towardsBottom)
		{
			return true;
		}
		// Right is the last case; its result decides the answer when none of the earlier
		// directions matched.
		return towardsRight && roomRight;
	}
	
	/**
	 * A new pixel ratio changes the scale of every canvas, so all four schedulers are asked for a
	 * pass.
	 */
	public void pixelScalingRatioChanged()
	{
		this.getModel().getCanvasRenderScheduler().schedule();
		this.getModel().getThumbnailCanvasRenderScheduler().schedule();
		this.getModel().getAlternateViewRenderScheduler().schedule();
		this.getOverlayScheduler().schedule();
	}
 
	private boolean _panelsDirty = true;
	
	protected void preRenderOverride()
	{
	}
	
	/**
	 * Brings the view manager in line with the stored container size before the overlay draws,
	 * then runs the subclass hook.
	 */
	@Override
	public void preRender()
	{
        // Ensure the view manager matches the container size
		this.getViewManager().ensureCorrectSize(this.getContainerWidth(), this.getContainerHeight());

        this.preRenderOverride();
	}
	
	/**
	 * Keeps a visible tile only while its content is still a key of visibleZoomTiles, then appends
	 * the given tiles, and asks for an overlay pass. Any pending clear from hideZoomTiles is
	 * cancelled first.
	 */
	public void displayZoomTiles(Dictionary__2<Object, TileZoomTile> visibleZoomTiles, List__1<TileZoomTile> tiles, double timedelay)
	{
		setShouldClearTiles(false);
	
		if (this.visibleTiles == null)
		{
			this.visibleTiles = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
		}
	
	
		// drop the tiles which are no longer visible
		for (int i = 0; i < this.visibleTiles.getCount(); i++)
		{
			// The inner while loop is needed because removeAt shifts the next tile into position
			// i, which must be checked before i advances.
			while (i < this.visibleTiles.getCount() && visibleZoomTiles.containsKey(this.visibleTiles.inner[i].getContent()) == false)
			{
				this.visibleTiles.removeAt(i);
	
			}
		}
	
		for (int i = 0; i < tiles.getCount(); i++)
		{
			this.visibleTiles.add(tiles.inner[i]);
		}
	
		this.makeDirty();
	}
	
	
	public Object acquireTileContent(Rect rect, TileZoomTile zoomTile, int columnIndex)
	{
		return getViewManager().acquireTileContent(rect, zoomTile, columnIndex);
	}
	
	public void destroyAllTileContent()
	{
		getViewManager().destroyAllTileContent();
	}
	
	public void destroyTileContent(TileZoomTile currentTile)
	{
		getViewManager().destroyTileContent(currentTile);
	}
	/**
	 * Does nothing when tiles were never shown; otherwise the clear itself happens at the end of
	 * the next overlay pass.
	 */
	public void hideZoomTiles()
	{
	
		if (this.visibleTiles == null)
		{
			return;
		}
	
		this.setShouldClearTiles(true);
		this.makeDirty();
	
	}
	
	private boolean _shouldClearTiles;
	public boolean setShouldClearTiles(boolean value)
	{
		this._shouldClearTiles = value;
		return value;
	}
	public boolean getShouldClearTiles()
	{
		return this._shouldClearTiles;
	}
	/**
	 * Tiles renderOverride draws; null until displayZoomTiles first runs.
	 */
	private List__1<TileZoomTile> visibleTiles = null;
	
 	/**
 	 * The cache-clear and tiled-zoom timing calls are passed to the view manager unchanged.
 	 */
 	public void deferCacheClear()
	{
		this.getViewManager().deferCacheClear();
	}
 
 
	public void cancelDeferredCacheClear()
	{
		this.getViewManager().cancelDeferredCacheClear();
	}
 	
	public void deferEndToTiledZoom(int zoomTileComputationDelay)
	{
		this.getViewManager().deferEndToTiledZoom(zoomTileComputationDelay);
	}
 
	public void cancelEndToTiledZoom()
	{
		this.getViewManager().cancelEndToTiledZoom();
	}
 
 
}
