/*
 * Wraps a chart viewer implementation object in an Android View. Drawing and resizing reach the
 * implementation through a ComponentProxy, which is handed over as its container in the
 * constructor. A local Series list is kept at the same indices as the implementation's series
 * collection, and each added Series is stored on its implementation so events can be mapped back
 * to it. Public listener setters install wrapper handlers on the implementation's delegate chains
 * and turn its event args into public event objects. The remaining members forward properties and
 * commands, converting rects, brushes, templates and units with APIConverters and APIHelpers on
 * the way.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.Delegate;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.controls.charts.ChartCompositeToolTipContent;
import com.lorvotor.controls.charts.ChartCursorEvent;
import com.lorvotor.controls.charts.ChartCursorEventArgs;
import com.lorvotor.controls.charts.ChartMouseEventArgs;
import com.lorvotor.controls.charts.ChartRelativeToolTipContainer;
import com.lorvotor.controls.charts.CreateCompositeToolTipContentHandler;
import com.lorvotor.controls.charts.CreateCustomRenderingContainerHandler;
import com.lorvotor.controls.charts.CreateRelativeToolTipContainerHandler;
import com.lorvotor.controls.charts.DataChartCursorEventHandler;
import com.lorvotor.controls.charts.DataChartMouseButtonEvent;
import com.lorvotor.controls.charts.DataChartMouseButtonEventArgs;
import com.lorvotor.controls.charts.DataChartMouseButtonEventHandler;
import com.lorvotor.controls.charts.DataChartMouseEvent;
import com.lorvotor.controls.charts.DataChartMouseEventHandler;
import com.lorvotor.controls.charts.OnActualWindowRectChangedListener;
import com.lorvotor.controls.charts.OnGridAreaRectChangedListener;
import com.lorvotor.controls.charts.OnRefreshCompletedListener;
import com.lorvotor.controls.charts.OnSeriesCursorMoveListener;
import com.lorvotor.controls.charts.OnSeriesMouseEnterListener;
import com.lorvotor.controls.charts.OnSeriesMouseLeftButtonDownListener;
import com.lorvotor.controls.charts.OnSeriesMouseLeftButtonUpListener;
import com.lorvotor.controls.charts.OnSeriesMouseMoveListener;
import com.lorvotor.controls.charts.OnWindowRectChangedListener;
import com.lorvotor.controls.charts.RectChangedEvent;
import com.lorvotor.controls.charts.RefreshCompletedEvent;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;

/**
 * Abstract base view for a series viewer. Almost all state lives in the SeriesViewerImplementation
 * passed to the constructor; this class adds only the drawing proxy, the tooltip adapter, the
 * mirrored series list and one listener plus one wrapper handler per event.
 */
public abstract class SeriesViewerBaseView
  extends View
{
  /**
   * Builds the proxy, gives it to the implementation as its container, and registers three
   * factories on the implementation's view manager for tooltip content, relative tooltip
   * containers and custom rendering containers. Each factory creates a new object built on this
   * view's Context every time it is invoked.
   */
  protected SeriesViewerBaseView(Context context, final SeriesViewerImplementation seriesViewerImplementation)
  {
    super(context);
    __SeriesViewerImplementation = seriesViewerImplementation;
    _proxy = new com.lorvotor.ui.ComponentProxy(this);
    // A freshly constructed View has not been laid out, so getWidth and getHeight are 0 here; the
    // real size reaches the proxy later through onSizeChanged.
    _proxy.setWidth(this.getWidth());
    _proxy.setHeight(this.getHeight());
    // Closes the redraw loop: when the proxy asks for a redraw, invalidate() schedules an onDraw
    // on the UI thread, and onDraw hands the canvas back to the proxy.
    _proxy.NeedsInvalidate = new com.lorvotor.ui.NeedsInvalidateEventHandler()
    {
      public void invoke()
      {
        SeriesViewerBaseView.this.invalidate();
      }
    };
    
    // The implementation renders into this proxy, so the proxy must be set up, including its
    // invalidate handler, before this call.
    seriesViewerImplementation.provideContainer(_proxy);
    
	// The factory reads _toolTipContainerAdapter each time it runs rather than once here, so an
	// adapter set later through setToolTipContainerAdapter applies to all content created after
	// that.
	seriesViewerImplementation.getView().getViewManager().setCreateCompositeToolTipContent(new CreateCompositeToolTipContentHandler() {
		@Override
		public com.lorvotor.CompositeCustomContent invoke() {
			// With an adapter, the content is built from the adapter and the context; with no
			// adapter, the context-only constructor is used.
			if (SeriesViewerBaseView.this._toolTipContainerAdapter != null) {
				return new ChartCompositeToolTipContent(_toolTipContainerAdapter, context);
			}
			return new ChartCompositeToolTipContent(context);
		}
	});
    
    // Supplies a new ChartRelativeToolTipContainer bound to this view's Context whenever the
    // implementation asks for one.
    seriesViewerImplementation.getView().getViewManager().setCreateRelativeToolTipContainer(new CreateRelativeToolTipContainerHandler() {
		@Override
		public com.lorvotor.CompositeCustomContent invoke() {	
			return new ChartRelativeToolTipContainer(context);
		}
    });

	// Supplies a PointerToolTipRenderingContainer bound to this view's Context for custom
	// rendering.
	seriesViewerImplementation.getView().getViewManager().setCreateCustomRenderingContainer(new CreateCustomRenderingContainerHandler() {			
		@Override
		public com.lorvotor.CustomRenderingContainer invoke() {
			return new PointerToolTipRenderingContainer(context);
		}
	});
  }

  /**
   * The canvas Android provides for this pass is given to the proxy, which draws the chart onto
   * it; this is how requests raised through NeedsInvalidate end up on screen.
   */
  @Override
  protected void onDraw(Canvas canvas) 
  { 
      super.onDraw(canvas);
      _proxy.doInvalidate(canvas);
  }
  /**
   * Forwards each new size in pixels to the proxy. This replaces the zero size the proxy got in
   * the constructor, and runs again on every later layout change.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      _proxy.doSizeChanged(w, h);
  }
  /**
   * Tears down both the proxy and the implementation. After this call the view should not be drawn
   * or used again, because every forwarding member below goes through the implementation.
   */
  protected void onDestroy()
  {
      _proxy.destroy();
      __SeriesViewerImplementation.destroy();
  }
  /**
   * Destroys only the proxy. The implementation and its registered handlers and series are left
   * alone.
   */
  public void destroy()
  {
      _proxy.destroy();
  }

  /**
   * Optional adapter that the composite tooltip factory passes to ChartCompositeToolTipContent;
   * null selects the context-only constructor.
   */
  private com.lorvotor.controls.charts.ChartToolTipContainerAdapter _toolTipContainerAdapter;
    

  public com.lorvotor.controls.charts.ChartToolTipContainerAdapter getToolTipContainerAdapter() {
	  return _toolTipContainerAdapter;
  }

  /**
   * Only tooltip content created after this call sees the new adapter; content built earlier keeps
   * what it was given.
   */
  public void setToolTipContainerAdapter(
		    com.lorvotor.controls.charts.ChartToolTipContainerAdapter value) {
	  _toolTipContainerAdapter = value;
  }
  
	
    /**
     * The implementation every member forwards to, set once in the constructor.
     */
    private SeriesViewerImplementation __SeriesViewerImplementation;

    /**
     * Bridge between Android drawing and sizing callbacks and the implementation's rendering,
     * created in the constructor.
     */
    private com.lorvotor.ui.ComponentProxy _proxy;
	
    /**
     * Public Series objects kept in the same order as the implementation's series collection.
     * insertSeries, removeSeriesAt and getSeriesAt depend on the two staying aligned index by
     * index.
     */
    private java.util.List<com.lorvotor.controls.charts.Series> _series = new java.util.ArrayList<com.lorvotor.controls.charts.Series>();
    
    
	    
	    /**
	     * Appends to both lists. Storing the Series as the implementation's external object lets
	     * the event wrappers below cast e.getSeries().getExternalObject() back to the public
	     * Series.
	     */
	    public void addSeries(com.lorvotor.controls.charts.Series value)
	    {
	        _series.add(value);
			SeriesImplementation sImpl = value.getImplementation();
			sImpl.setExternalObject(value);
	
	        this.__SeriesViewerImplementation.getSeries().add(sImpl);
	    }
	    /**
	     * Removes by identity from both lists. The external object set when the series was added
	     * is left on the implementation.
	     */
	    public void removeSeries(com.lorvotor.controls.charts.Series value)
	    {
	        _series.remove(value);
			SeriesImplementation sImpl = value.getImplementation();
	        this.__SeriesViewerImplementation.getSeries().remove(sImpl);
	    }
	    
	    /**
	     * Inserts at the same index in both lists. An index outside 0 to size is rejected by
	     * ArrayList.add with IndexOutOfBoundsException before the implementation is touched.
	     */
	    public void insertSeries(int index, com.lorvotor.controls.charts.Series value)
	    {
	        
	        _series.add(index, value);
			
			SeriesImplementation sImpl = value.getImplementation();
			sImpl.setExternalObject(value);
	        this.__SeriesViewerImplementation.getSeries().insert(index, sImpl);
	    }
	    
	    /**
	     * Counts only the local list, so series attached straight to the implementation through
	     * attachSeries are not counted.
	     */
	    public int getSeriesCount()
	    {
	        return _series.size();
	    }
		
		/**
		 * Reads only the local list; an index outside 0 to count-1 throws
		 * IndexOutOfBoundsException from ArrayList.get.
		 */
		public com.lorvotor.controls.charts.Series getSeriesAt(int index) {
			return _series.get(index);
		}

		/**
		 * Empties both lists so that they stay aligned.
		 */
		public void clearSeries() {
	        _series.clear();
	        this.__SeriesViewerImplementation.getSeries().clear();
	    }
	    
	    /**
	     * Removes by position from both lists; the local removal runs first, so a bad index throws
	     * there and the implementation is left unchanged.
	     */
	    public void removeSeriesAt(int index)
	    {
	        _series.remove(index);
	        this.__SeriesViewerImplementation.getSeries().removeAt(index);
	    }
		
    /**
     * Listener called by the cursor-move wrapper; it is read when each event fires, not when the
     * wrapper is created.
     */
    private OnSeriesCursorMoveListener _onSeriesCursorMoveListener = null;
    
    /**
     * The wrapper currently or most recently registered on the implementation's cursor-move
     * delegate, kept so it can be removed on the next call.
     */
    private DataChartCursorEventHandler _innerDataChartCursorEventHandler = null;
    
    /**
     * Each event setter below follows the same steps: store the listener, remove the previous
     * wrapper from the delegate chain, build a new wrapper, then combine it into the chain when
     * the listener is non-null. Removing first means repeated calls leave one wrapper registered,
     * not one per call.
     */
    public void setOnSeriesCursorMoveListener(final OnSeriesCursorMoveListener value)
    {
        _onSeriesCursorMoveListener = value;
        final SeriesViewerBaseView seriesViewer = this;

        if (_innerDataChartCursorEventHandler != null)
            this.__SeriesViewerImplementation.setSeriesCursorMouseMove(Delegate.remove(this.__SeriesViewerImplementation.getSeriesCursorMouseMove(), _innerDataChartCursorEventHandler));
        // Turns the implementation's cursor args into a public ChartCursorEvent that carries this
        // view, the public Series and the item under the cursor.
        _innerDataChartCursorEventHandler = new DataChartCursorEventHandler()
        {

            public void invoke(Object sender, ChartCursorEventArgs e)
            {
                ChartCursorEvent ne = new ChartCursorEvent();
                ne.setSeriesViewer(seriesViewer);
                // The cast works for series added through addSeries or insertSeries, which set the
                // external object; it holds the public Series.
                ne.setSeries((com.lorvotor.controls.charts.Series)(e.getSeries().getExternalObject()));
                ne.setItem(e.getItem());
                
                _onSeriesCursorMoveListener.onSeriesCursorMove(seriesViewer, ne);
            }
        };
        
        // With a null listener this removes the new wrapper, which was never combined; the old one
        // was already removed above, so no wrapper stays registered.
        if (value != null)
            this.__SeriesViewerImplementation.setSeriesCursorMouseMove(Delegate.combine(this.__SeriesViewerImplementation.getSeriesCursorMouseMove(), _innerDataChartCursorEventHandler));
        else
            this.__SeriesViewerImplementation.setSeriesCursorMouseMove(Delegate.remove(this.__SeriesViewerImplementation.getSeriesCursorMouseMove(), _innerDataChartCursorEventHandler));
    }
    
    /**
     * Listener for left button presses on a series, read by the wrapper when each event fires.
     */
    private OnSeriesMouseLeftButtonDownListener _onSeriesMouseLeftButtonDownListener = null;
    
    /**
     * Registered wrapper for the left-button-down delegate, kept for removal on the next call to
     * the setter.
     */
    private DataChartMouseButtonEventHandler _innerDataChartMouseLeftButtonDownHandler = null;
    
    /**
     * Same remove, wrap, combine steps as the cursor-move setter; the wrapper builds a
     * DataChartMouseButtonEvent with this view, the public Series and the item.
     */
    public void setOnSeriesMouseLeftButtonDownListener(final OnSeriesMouseLeftButtonDownListener value)
    {
        _onSeriesMouseLeftButtonDownListener = value;
        final SeriesViewerBaseView sv = this;
        
        if (_innerDataChartMouseLeftButtonDownHandler != null)
            this.__SeriesViewerImplementation.setSeriesMouseLeftButtonDown(Delegate.remove(this.__SeriesViewerImplementation.getSeriesMouseLeftButtonDown(), 
            			_innerDataChartMouseLeftButtonDownHandler));
        _innerDataChartMouseLeftButtonDownHandler = new DataChartMouseButtonEventHandler()
        {
            public void invoke(Object sender, DataChartMouseButtonEventArgs e)
            {
                DataChartMouseButtonEvent ne = new DataChartMouseButtonEvent();
                ne.setSeriesViewer(sv);
                ne.setSeries((com.lorvotor.controls.charts.Series)(e.getSeries().getExternalObject()));
                ne.setItem(e.getItem());
                
                _onSeriesMouseLeftButtonDownListener.onSeriesMouseLeftButtonDown(sv, ne);
            }
        };
        
        if (value != null)
        {
            this.__SeriesViewerImplementation.setSeriesMouseLeftButtonDown(Delegate.combine(this.__SeriesViewerImplementation.getSeriesMouseLeftButtonDown(), 
        			_innerDataChartMouseLeftButtonDownHandler));
        }
        else
            this.__SeriesViewerImplementation.setSeriesMouseLeftButtonDown(Delegate.remove(this.__SeriesViewerImplementation.getSeriesMouseLeftButtonDown(), 
            			_innerDataChartMouseLeftButtonDownHandler));
    }
    
    /**
     * Listener for left button releases on a series, read by the wrapper when each event fires.
     */
    private OnSeriesMouseLeftButtonUpListener _onSeriesMouseLeftButtonUpListener = null;
    
    /**
     * Registered wrapper for the left-button-up delegate, kept for removal on the next call.
     */
    private DataChartMouseButtonEventHandler _innerDataChartMouseLeftButtonUpHandler = null;
    
    /**
     * Same steps as the button-down setter, but on the implementation's left-button-up delegate.
     */
    public void setOnseriesMouseLeftButtonUpListener(final OnSeriesMouseLeftButtonUpListener value)
    {
        _onSeriesMouseLeftButtonUpListener = value;
        
        final SeriesViewerBaseView sv = this;
        
        if (_innerDataChartMouseLeftButtonUpHandler != null)
            this.__SeriesViewerImplementation.setSeriesMouseLeftButtonUp(Delegate.remove(this.__SeriesViewerImplementation.getSeriesMouseLeftButtonUp(), 
        			_innerDataChartMouseLeftButtonUpHandler));
        _innerDataChartMouseLeftButtonUpHandler = new DataChartMouseButtonEventHandler()
        {
            public void invoke(Object sender, DataChartMouseButtonEventArgs e)
            {
                DataChartMouseButtonEvent ne = new DataChartMouseButtonEvent();
                ne.setSeriesViewer(sv);
                ne.setSeries((com.lorvotor.controls.charts.Series)(e.getSeries().getExternalObject()));
                ne.setItem(e.getItem());
                
                _onSeriesMouseLeftButtonUpListener.onSeriesMouseLeftButtonUp(sv, ne);
            }
        };
        
        if (value != null)
        {
            this.__SeriesViewerImplementation.setSeriesMouseLeftButtonUp(Delegate.combine(this.__SeriesViewerImplementation.getSeriesMouseLeftButtonUp(), 
        			_innerDataChartMouseLeftButtonUpHandler));
        }
        else
            this.__SeriesViewerImplementation.setSeriesMouseLeftButtonUp(Delegate.remove(this.__SeriesViewerImplementation.getSeriesMouseLeftButtonUp(), 
        			_innerDataChartMouseLeftButtonUpHandler));
    }
    
    /**
     * Listener for pointer moves over a series.
     */
    private OnSeriesMouseMoveListener _onSeriesMouseMoveListener = null;
    
    /**
     * Registered wrapper for the series mouse-move delegate.
     */
    private DataChartMouseEventHandler _innerDataChartMouseMoveHandler = null;
    
    /**
     * Same steps; the wrapper turns ChartMouseEventArgs into a DataChartMouseEvent carrying this
     * view, the public Series and the item.
     */
    public void setOnSeriesMouseMoveListener(final OnSeriesMouseMoveListener value)
    {
        _onSeriesMouseMoveListener = value;
        
        final SeriesViewerBaseView sv = this;
        
        if (_innerDataChartMouseMoveHandler != null)
            this.__SeriesViewerImplementation.setSeriesMouseMove(Delegate.remove(this.__SeriesViewerImplementation.getSeriesMouseMove(), 
        			_innerDataChartMouseMoveHandler));
        _innerDataChartMouseMoveHandler = new DataChartMouseEventHandler()
        {
            public void invoke(Object sender, ChartMouseEventArgs e)
            {
                DataChartMouseEvent ne = new DataChartMouseEvent();
                ne.setSeriesViewer(sv);
                ne.setSeries((com.lorvotor.controls.charts.Series)(e.getSeries().getExternalObject()));
                ne.setItem(e.getItem());
                
                _onSeriesMouseMoveListener.onSeriesMouseMove(sv, ne);
            }
        };
        
        if (value != null)
        {
            this.__SeriesViewerImplementation.setSeriesMouseMove(Delegate.combine(this.__SeriesViewerImplementation.getSeriesMouseMove(), 
        			_innerDataChartMouseMoveHandler));
        }
        else
            this.__SeriesViewerImplementation.setSeriesMouseMove(Delegate.remove(this.__SeriesViewerImplementation.getSeriesMouseMove(), 
        			_innerDataChartMouseMoveHandler));
    }
    
    /**
     * Listener for the pointer entering a series.
     */
    private OnSeriesMouseEnterListener _onSeriesMouseEnterListener = null;
    
    /**
     * Registered wrapper for the series mouse-enter delegate.
     */
    private DataChartMouseEventHandler _innerDataChartMouseEnterHandler = null;
    
    /**
     * Same steps as the mouse-move setter, on the implementation's mouse-enter delegate.
     */
    public void setOnSeriesMouseEnterListener(final OnSeriesMouseEnterListener value)
    {
        _onSeriesMouseEnterListener = value;
        
        final SeriesViewerBaseView sv = this;
        
        if (_innerDataChartMouseEnterHandler != null)
            this.__SeriesViewerImplementation.setSeriesMouseEnter(Delegate.remove(this.__SeriesViewerImplementation.getSeriesMouseEnter(), 
        			_innerDataChartMouseEnterHandler));
        _innerDataChartMouseEnterHandler = new DataChartMouseEventHandler()
        {
            public void invoke(Object sender, ChartMouseEventArgs e)
            {
                DataChartMouseEvent ne = new DataChartMouseEvent();
                ne.setSeriesViewer(sv);
                ne.setSeries((com.lorvotor.controls.charts.Series)(e.getSeries().getExternalObject()));
                ne.setItem(e.getItem());
                
                _onSeriesMouseEnterListener.onSeriesMouseEnter(sv, ne);
            }
        };
        
        if (value != null)
        {
            this.__SeriesViewerImplementation.setSeriesMouseEnter(Delegate.combine(this.__SeriesViewerImplementation.getSeriesMouseEnter(), 
        			_innerDataChartMouseEnterHandler));
        }
        else
            this.__SeriesViewerImplementation.setSeriesMouseEnter(Delegate.remove(this.__SeriesViewerImplementation.getSeriesMouseEnter(), 
        			_innerDataChartMouseEnterHandler));
    }
    
    /**
     * Listener for changes to the requested window rect.
     */
    private OnWindowRectChangedListener _onWindowRectChangedListener = null;
    
    /**
     * Registered wrapper for the window-rect-changed delegate.
     */
    private RectChangedEventHandler _innerWindowRectChangedHandler = null;
    
    /**
     * Same remove, wrap, combine steps. The wrapper passes no series; it converts the old and new
     * rects to the public Rect type with APIConverters before calling the listener.
     */
    public void setOnWindowRectChangedListener(final OnWindowRectChangedListener value)
    {
        _onWindowRectChangedListener = value;
        
        final SeriesViewerBaseView sv = this;
        
        if (_innerWindowRectChangedHandler != null)
            this.__SeriesViewerImplementation.setWindowRectChanged(Delegate.remove(this.__SeriesViewerImplementation.getWindowRectChanged(), 
        			_innerWindowRectChangedHandler));
        _innerWindowRectChangedHandler = new RectChangedEventHandler()
        {
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                RectChangedEvent ne = new RectChangedEvent();
                ne.setOldRect(APIConverters.convertRect(e.getOldRect()));
                ne.setNewRect(APIConverters.convertRect(e.getNewRect()));
                
                _onWindowRectChangedListener.onWindowRectChanged(sv, ne);
            }
        };
        
        if (value != null)
        {
            this.__SeriesViewerImplementation.setWindowRectChanged(Delegate.combine(this.__SeriesViewerImplementation.getWindowRectChanged(), 
        			_innerWindowRectChangedHandler));
        }
        else
            this.__SeriesViewerImplementation.setWindowRectChanged(Delegate.remove(this.__SeriesViewerImplementation.getWindowRectChanged(), 
        			_innerWindowRectChangedHandler));
    }
    
    /**
     * Listener for changes to the actual window rect.
     */
    private OnActualWindowRectChangedListener _onActualWindowRectChangedListener = null;
    
    /**
     * Registered wrapper for the actual-window-rect-changed delegate.
     */
    private RectChangedEventHandler _innerActualWindowRectChangedHandler = null;
    
    /**
     * Same steps and rect conversion as setOnWindowRectChangedListener, but hooked to the
     * implementation's actual window rect event.
     */
    public void setOnActualWindowRectChangedListener(final OnActualWindowRectChangedListener value)
    {
        _onActualWindowRectChangedListener = value;
        
        final SeriesViewerBaseView sv = this;
        
        if (_innerActualWindowRectChangedHandler != null)
            this.__SeriesViewerImplementation.setActualWindowRectChanged(Delegate.remove(this.__SeriesViewerImplementation.getActualWindowRectChanged(), 
        			_innerActualWindowRectChangedHandler));
        _innerActualWindowRectChangedHandler = new RectChangedEventHandler()
        {
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                RectChangedEvent ne = new RectChangedEvent();
                ne.setOldRect(APIConverters.convertRect(e.getOldRect()));
                ne.setNewRect(APIConverters.convertRect(e.getNewRect()));
                
                _onActualWindowRectChangedListener.onActualWindowRectChanged(sv, ne);
            }
        };
        
        if (value != null)
        {
            this.__SeriesViewerImplementation.setActualWindowRectChanged(Delegate.combine(this.__SeriesViewerImplementation.getActualWindowRectChanged(), 
        			_innerActualWindowRectChangedHandler));
        }
        else
            this.__SeriesViewerImplementation.setActualWindowRectChanged(Delegate.remove(this.__SeriesViewerImplementation.getActualWindowRectChanged(), 
        			_innerActualWindowRectChangedHandler));
    }
    
    /**
     * Listener for changes to the grid area rect.
     */
    private OnGridAreaRectChangedListener _onGridAreaRectChangedListener = null;
    
    /**
     * Registered wrapper for the grid-area-rect-changed delegate.
     */
    private RectChangedEventHandler _innerGridAreaRectChangedHandler = null;
    
    /**
     * Same steps and rect conversion as the window rect setters, on the grid area delegate.
     */
    public void setOnGridAreaRectChangedListener(final OnGridAreaRectChangedListener value)
    {
        _onGridAreaRectChangedListener = value;
        
        final SeriesViewerBaseView sv = this;
        
        if (_innerGridAreaRectChangedHandler != null)
            this.__SeriesViewerImplementation.setGridAreaRectChanged(Delegate.remove(this.__SeriesViewerImplementation.getGridAreaRectChanged(), 
        			_innerGridAreaRectChangedHandler));
        _innerGridAreaRectChangedHandler = new RectChangedEventHandler()
        {
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                RectChangedEvent ne = new RectChangedEvent();
                ne.setOldRect(APIConverters.convertRect(e.getOldRect()));
                ne.setNewRect(APIConverters.convertRect(e.getNewRect()));
                
                _onGridAreaRectChangedListener.onGridAreaRectChanged(sv, ne);
            }
        };
        
        if (value != null)
        {
            this.__SeriesViewerImplementation.setGridAreaRectChanged(Delegate.combine(this.__SeriesViewerImplementation.getGridAreaRectChanged(), 
        			_innerGridAreaRectChangedHandler));
        }
        else
            this.__SeriesViewerImplementation.setGridAreaRectChanged(Delegate.remove(this.__SeriesViewerImplementation.getGridAreaRectChanged(), 
        			_innerGridAreaRectChangedHandler));
    }
    
    /**
     * Listener called when the implementation reports that a refresh has completed.
     */
    private OnRefreshCompletedListener _onRefreshCompletedListener = null;
    
    /**
     * Registered wrapper for the refresh-completed delegate.
     */
    private RefreshCompletedEventHandler _innerRefreshCompletedHandler = null;
    
    /**
     * Same remove, wrap, combine steps as the other setters.
     */
    public void setOnRefreshCompletedListener(final OnRefreshCompletedListener value)
    {
        _onRefreshCompletedListener = value;
        
        final SeriesViewerBaseView sv = this;
        
        if (_innerRefreshCompletedHandler != null)
            this.__SeriesViewerImplementation.setRefreshCompleted(Delegate.remove(this.__SeriesViewerImplementation.getRefreshCompleted(), 
                    _innerRefreshCompletedHandler));
        _innerRefreshCompletedHandler = new RefreshCompletedEventHandler()
        {
            public void invoke(Object sender, EventArgs e)
            {
                // The event args carry nothing used here, so the listener gets an empty
                // RefreshCompletedEvent and this view.
                RefreshCompletedEvent ne = new RefreshCompletedEvent();
                
                _onRefreshCompletedListener.onRefreshCompleted(sv, ne);
            }
        };
        
        if (value != null)
        {
            this.__SeriesViewerImplementation.setRefreshCompleted(Delegate.combine(this.__SeriesViewerImplementation.getRefreshCompleted(), 
        			_innerRefreshCompletedHandler));
        }
        else
            this.__SeriesViewerImplementation.setRefreshCompleted(Delegate.remove(this.__SeriesViewerImplementation.getRefreshCompleted(), 
                    _innerRefreshCompletedHandler));
    }

    /**
     * The title style is a semicolon-separated string whose first part is the font family; for
     * example "Verdana;16.0" yields "Verdana". With no style set, "Verdana" is used as the
     * default.
     */
    public String getTitleFontFamily() {
        String style = this.__SeriesViewerImplementation.getTitleTextStyle();
        if (style == null)
            style = "Verdana";
        String[] styleParts = style.split(";");
        return styleParts[0];
    }
    
    /**
     * Replaces the family and keeps the second part of the existing style. With style
     * "Verdana;16.0", passing "Arial" stores "Arial;16.0"; with a style that has no semicolon,
     * just "Arial" is stored. Any parts after the second are dropped.
     */
    public void setTitleFontFamily(String value) {
    	String _value = value;
        String style = this.__SeriesViewerImplementation.getTitleTextStyle();
        if (style == null)
            style = "Verdana";
        String[] styleParts = style.split(";");
        String fontFamily = styleParts[0];
        if (styleParts.length > 1) {
        	_value = _value + ";" + styleParts[1];
        }
        this.__SeriesViewerImplementation.setTitleTextStyle(_value);
    }
    
    /**
     * With no style set, the size falls back to APIHelpers.get12FontSize(); otherwise
     * APIHelpers.getFontSize reads it from the style string.
     */
    public double getTitleTextSize() {
        String style = this.__SeriesViewerImplementation.getTitleTextStyle();
        if (style == null)
            return APIHelpers.get12FontSize();
        else
            return APIHelpers.getFontSize(style);
    }
    
    /**
     * Keeps the current family, or "Verdana" if there is no style, and replaces the rest with the
     * size converted by APIHelpers.toPixelUnits. If the conversion returns 16.0, a "Verdana" style
     * becomes "Verdana;16.0", since Double.toString always writes a decimal point.
     */
    public void setTitleTextSize(int unit, double value) {
        String style = this.__SeriesViewerImplementation.getTitleTextStyle();
        if (style == null)
            style = "Verdana";
        String[] styleParts = style.split(";");
        String fontFamily = styleParts[0];
        double size = APIHelpers.toPixelUnits(unit, value);
        String sizeString = Double.toString(size);
        String _value = fontFamily + ";" + sizeString;
        this.__SeriesViewerImplementation.setTitleTextStyle(_value);
    }
    
    /**
     * Subtitle counterpart of getTitleFontFamily, reading the subtitle style with the same
     * "Verdana" default.
     */
    public String getSubtitleFontFamily() {
        String style = this.__SeriesViewerImplementation.getSubtitleTextStyle();
        if (style == null)
            style = "Verdana";
        String[] styleParts = style.split(";");
        return styleParts[0];
    }
    
    /**
     * Subtitle counterpart of setTitleFontFamily: the new family plus the second part of the
     * existing subtitle style, if there is one.
     */
    public void setSubtitleFontFamily(String value) {
    	String _value = value;
        String style = this.__SeriesViewerImplementation.getSubtitleTextStyle();
        if (style == null)
            style = "Verdana";
        String[] styleParts = style.split(";");
        String fontFamily = styleParts[0];
        if (styleParts.length > 1) {
        	_value = _value + ";" + styleParts[1];
        }
        this.__SeriesViewerImplementation.setSubtitleTextStyle(_value);
    }
    
    /**
     * Subtitle counterpart of getTitleTextSize, with the same get12FontSize fallback when no style
     * is set.
     */
    public double getSubtitleTextSize() {
        String style = this.__SeriesViewerImplementation.getSubtitleTextStyle();
        if (style == null)
            return APIHelpers.get12FontSize();
        else
            return APIHelpers.getFontSize(style);
    }
    
    /**
     * Subtitle counterpart of setTitleTextSize: current family plus the converted size, dropping
     * any other parts.
     */
    public void setSubtitleTextSize(int unit, double value) {
        String style = this.__SeriesViewerImplementation.getSubtitleTextStyle();
        if (style == null)
            style = "Verdana";
        String[] styleParts = style.split(";");
        String fontFamily = styleParts[0];
        double size = APIHelpers.toPixelUnits(unit, value);
        String sizeString = Double.toString(size);
        String _value = fontFamily + ";" + sizeString;
        this.__SeriesViewerImplementation.setSubtitleTextStyle(_value);
    }

    /**
     * Returns the value as the implementation stores it. The setter converts with
     * toMarginPixelUnits, so a getter does not give back the caller's original unit and value.
     */
    public double getLeftMargin() {
      return this.__SeriesViewerImplementation.getLeftMargin();
    }
	  
    /**
     * The unit code and value are converted together by APIHelpers.toMarginPixelUnits before being
     * stored. The other margin setters below work the same way.
     */
    public void setLeftMargin(int unit, double value) {
      double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
      this.__SeriesViewerImplementation.setLeftMargin(doubleValue);
    }

    public double getTopMargin() {
      return this.__SeriesViewerImplementation.getTopMargin();
    }
	  
    public void setTopMargin(int unit, double value) {
      double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
      this.__SeriesViewerImplementation.setTopMargin(doubleValue);
    }

    public double getRightMargin() {
      return this.__SeriesViewerImplementation.getRightMargin();
    }
	  
    public void setRightMargin(int unit, double value) {
      double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
      this.__SeriesViewerImplementation.setRightMargin(doubleValue);
    }

    public double getBottomMargin() {
      return this.__SeriesViewerImplementation.getBottomMargin();
    }
	  
    public void setBottomMargin(int unit, double value) {
      double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
      this.__SeriesViewerImplementation.setBottomMargin(doubleValue);
    }

  /**
   * Auto margin width and height use the same conversion in the setter and return the stored value
   * from the getter.
   */
  public double getAutoMarginWidth() {
    return this.__SeriesViewerImplementation.getAutoMarginWidth();
  }
  
  public void setAutoMarginWidth(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setAutoMarginWidth(doubleValue);
  }

  public double getAutoMarginHeight() {
    return this.__SeriesViewerImplementation.getAutoMarginHeight();
  }
  
  public void setAutoMarginHeight(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setAutoMarginHeight(doubleValue);
  }

  /**
   * Title margins: each setter converts unit and value with toMarginPixelUnits, and each getter
   * returns the stored number.
   */
  public double getTitleLeftMargin() {
    return this.__SeriesViewerImplementation.getTitleLeftMargin();
  }
  
  public void setTitleLeftMargin(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setTitleLeftMargin(doubleValue);
  }

  public double getTitleTopMargin() {
    return this.__SeriesViewerImplementation.getTitleTopMargin();
  }
  
  public void setTitleTopMargin(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setTitleTopMargin(doubleValue);
  }

  public double getTitleRightMargin() {
    return this.__SeriesViewerImplementation.getTitleRightMargin();
  }
  
  public void setTitleRightMargin(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setTitleRightMargin(doubleValue);
  }

  public double getTitleBottomMargin() {
    return this.__SeriesViewerImplementation.getTitleBottomMargin();
  }
  
  public void setTitleBottomMargin(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setTitleBottomMargin(doubleValue);
  }

  /**
   * Subtitle margins follow the same pattern as the title margins.
   */
  public double getSubtitleLeftMargin() {
    return this.__SeriesViewerImplementation.getSubtitleLeftMargin();
  }
  
  public void setSubtitleLeftMargin(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setSubtitleLeftMargin(doubleValue);
  }

  public double getSubtitleTopMargin() {
    return this.__SeriesViewerImplementation.getSubtitleTopMargin();
  }
  
  public void setSubtitleTopMargin(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setSubtitleTopMargin(doubleValue);
  }

  public double getSubtitleRightMargin() {
    return this.__SeriesViewerImplementation.getSubtitleRightMargin();
  }
  
  public void setSubtitleRightMargin(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setSubtitleRightMargin(doubleValue);
  }

  public double getSubtitleBottomMargin() {
    return this.__SeriesViewerImplementation.getSubtitleBottomMargin();
  }
  
  public void setSubtitleBottomMargin(int unit, double value) {
    double doubleValue = APIHelpers.toMarginPixelUnits(unit, value);
    this.__SeriesViewerImplementation.setSubtitleBottomMargin(doubleValue);
  }

  /**
   * Each notify method wraps the raw data object in a new CollectionWrapper per call, so the
   * implementation can tell which bound collection changed, then passes on the index and items
   * unchanged.
   */
  public void notifySetItem(Object data, int index, Object oldItem, Object newItem) {
    CollectionWrapper collection = new CollectionWrapper(data);
    this.__SeriesViewerImplementation.notifySetItem(collection, index, oldItem, newItem);
  }

  public void notifyClearItems(Object data) {
    CollectionWrapper collection = new CollectionWrapper(data);
    this.__SeriesViewerImplementation.notifyClearItems(collection);
  }

  public void notifyInsertItem(Object data, int index, Object newItem) {
    CollectionWrapper collection = new CollectionWrapper(data);
    this.__SeriesViewerImplementation.notifyInsertItem(collection, index, newItem);
  }

  public void notifyRemoveItem(Object data, int index, Object previousObject) {
    CollectionWrapper collection = new CollectionWrapper(data);
    this.__SeriesViewerImplementation.notifyRemoveItem(collection, index, previousObject);
  }


  /**
   * Crosshair point is forwarded as is, without conversion.
   */
  public Point getCrosshairPoint() {
    return this.__SeriesViewerImplementation.getCrosshairPoint();
  }

  public void setCrosshairPoint(Point value) {
    this.__SeriesViewerImplementation.setCrosshairPoint(value);
  }


  /**
   * Read-only rects are converted from the implementation's rect type to the public Rect on every
   * call, so each call returns a new conversion.
   */
  public Rect getViewportRect() {
    return APIConverters.convertRect(this.__SeriesViewerImplementation.getViewportRect());
  }


  public Rect getEffectiveViewport() {
    return APIConverters.convertRect(this.__SeriesViewerImplementation.getEffectiveViewport());
  }


  public Rect getWindowRect() {
    return APIConverters.convertRect(this.__SeriesViewerImplementation.getWindowRect());
  }

  /**
   * Converts the public Rect to the implementation's type before storing it; getWindowRect
   * converts it back.
   */
  public void setWindowRect(Rect value) {
    this.__SeriesViewerImplementation.setWindowRect(APIConverters.convertRect(value));
  }


  /**
   * Tiled zooming flag and tile cache size are passed through unchanged.
   * startTiledZoomingIfNecessary, endTiledZoomingIfRunning and clearTileZoomCache below act on the
   * same feature.
   */
  public boolean getUseTiledZooming() {
    return this.__SeriesViewerImplementation.getUseTiledZooming();
  }

  public void setUseTiledZooming(boolean value) {
    this.__SeriesViewerImplementation.setUseTiledZooming(value);
  }


  public int getZoomTileCacheSize() {
    return this.__SeriesViewerImplementation.getZoomTileCacheSize();
  }

  public void setZoomTileCacheSize(int value) {
    this.__SeriesViewerImplementation.setZoomTileCacheSize(value);
  }


  /**
   * The primitive and enum settings from here on pass straight through without conversion.
   */
  public int getHighlightingTransitionDuration() {
    return this.__SeriesViewerImplementation.getHighlightingTransitionDuration();
  }

  public void setHighlightingTransitionDuration(int value) {
    this.__SeriesViewerImplementation.setHighlightingTransitionDuration(value);
  }


  public boolean getIsPagePanningAllowed() {
    return this.__SeriesViewerImplementation.getIsPagePanningAllowed();
  }

  public void setIsPagePanningAllowed(boolean value) {
    this.__SeriesViewerImplementation.setIsPagePanningAllowed(value);
  }


  public boolean getIsSurfaceInteractionDisabled() {
    return this.__SeriesViewerImplementation.getIsSurfaceInteractionDisabled();
  }

  public void setIsSurfaceInteractionDisabled(boolean value) {
    this.__SeriesViewerImplementation.setIsSurfaceInteractionDisabled(value);
  }


  public boolean getDragCrosshairActivated() {
    return this.__SeriesViewerImplementation.getDragCrosshairActivated();
  }


  public boolean getIsMap() {
    return this.__SeriesViewerImplementation.getIsMap();
  }


  public WindowResponse getWindowResponse() {
    return this.__SeriesViewerImplementation.getWindowResponse();
  }

  public void setWindowResponse(WindowResponse value) {
    this.__SeriesViewerImplementation.setWindowResponse(value);
  }


  public double getWindowRectMinWidth() {
    return this.__SeriesViewerImplementation.getWindowRectMinWidth();
  }

  public void setWindowRectMinWidth(double value) {
    this.__SeriesViewerImplementation.setWindowRectMinWidth(value);
  }


  public com.lorvotor.system.uicore.Visibility getOverviewPlusDetailPaneVisibility() {
    return this.__SeriesViewerImplementation.getOverviewPlusDetailPaneVisibility();
  }

  public void setOverviewPlusDetailPaneVisibility(com.lorvotor.system.uicore.Visibility value) {
    this.__SeriesViewerImplementation.setOverviewPlusDetailPaneVisibility(value);
  }


  public com.lorvotor.system.uicore.Visibility getCrosshairVisibility() {
    return this.__SeriesViewerImplementation.getCrosshairVisibility();
  }

  public void setCrosshairVisibility(com.lorvotor.system.uicore.Visibility value) {
    this.__SeriesViewerImplementation.setCrosshairVisibility(value);
  }


  public boolean getIsDragCrosshairEnabled() {
    return this.__SeriesViewerImplementation.getIsDragCrosshairEnabled();
  }

  public void setIsDragCrosshairEnabled(boolean value) {
    this.__SeriesViewerImplementation.setIsDragCrosshairEnabled(value);
  }


  /**
   * Brushes are converted between the public Brush and the implementation's brush type in both
   * directions.
   */
  public Brush getPlotAreaBackground() {
    return APIConverters.convertBrush(this.__SeriesViewerImplementation.getPlotAreaBackground());
  }

  public void setPlotAreaBackground(Brush value) {
    this.__SeriesViewerImplementation.setPlotAreaBackground(APIConverters.convertBrush(value));
  }


  /**
   * InteractionState and ModifierKeys values are forwarded without conversion.
   */
  public InteractionState getDefaultInteraction() {
    return this.__SeriesViewerImplementation.getDefaultInteraction();
  }

  public void setDefaultInteraction(InteractionState value) {
    this.__SeriesViewerImplementation.setDefaultInteraction(value);
  }


  public ModifierKeys getDragModifier() {
    return this.__SeriesViewerImplementation.getDragModifier();
  }

  public void setDragModifier(ModifierKeys value) {
    this.__SeriesViewerImplementation.setDragModifier(value);
  }


  public ModifierKeys getPanModifier() {
    return this.__SeriesViewerImplementation.getPanModifier();
  }

  public void setPanModifier(ModifierKeys value) {
    this.__SeriesViewerImplementation.setPanModifier(value);
  }


  /**
   * Preview rect is converted in both directions, like the window rect.
   */
  public Rect getPreviewRect() {
    return APIConverters.convertRect(this.__SeriesViewerImplementation.getPreviewRect());
  }

  public void setPreviewRect(Rect value) {
    this.__SeriesViewerImplementation.setPreviewRect(APIConverters.convertRect(value));
  }


  /**
   * Window position values are raw doubles passed straight to the implementation.
   */
  public double getWindowPositionHorizontal() {
    return this.__SeriesViewerImplementation.getWindowPositionHorizontal();
  }

  public void setWindowPositionHorizontal(double value) {
    this.__SeriesViewerImplementation.setWindowPositionHorizontal(value);
  }


  public double getWindowPositionVertical() {
    return this.__SeriesViewerImplementation.getWindowPositionVertical();
  }

  public void setWindowPositionVertical(double value) {
    this.__SeriesViewerImplementation.setWindowPositionVertical(value);
  }


  /**
   * Each marker template property converts between CustomRenderTemplate and the implementation's
   * template type with APIConverters.convertDataTemplate, in both directions.
   */
  public CustomRenderTemplate getCircleMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getCircleMarkerTemplate());
  }

  public void setCircleMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setCircleMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getTriangleMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getTriangleMarkerTemplate());
  }

  public void setTriangleMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setTriangleMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getPyramidMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getPyramidMarkerTemplate());
  }

  public void setPyramidMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setPyramidMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getSquareMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getSquareMarkerTemplate());
  }

  public void setSquareMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setSquareMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getDiamondMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getDiamondMarkerTemplate());
  }

  public void setDiamondMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setDiamondMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getPentagonMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getPentagonMarkerTemplate());
  }

  public void setPentagonMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setPentagonMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getHexagonMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getHexagonMarkerTemplate());
  }

  public void setHexagonMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setHexagonMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getTetragramMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getTetragramMarkerTemplate());
  }

  public void setTetragramMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setTetragramMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getPentagramMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getPentagramMarkerTemplate());
  }

  public void setPentagramMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setPentagramMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  public CustomRenderTemplate getHexagramMarkerTemplate() {
    return APIConverters.convertDataTemplate(this.__SeriesViewerImplementation.getHexagramMarkerTemplate());
  }

  public void setHexagramMarkerTemplate(CustomRenderTemplate value) {
    this.__SeriesViewerImplementation.setHexagramMarkerTemplate(APIConverters.convertDataTemplate(value));
  }


  /**
   * Title text itself is separate from the title style string used by the font family and size
   * accessors above.
   */
  public String getTitle() {
    return this.__SeriesViewerImplementation.getTitle();
  }

  public void setTitle(String value) {
    this.__SeriesViewerImplementation.setTitle(value);
  }


  public HorizontalAlignment getTitleHorizontalAlignment() {
    return this.__SeriesViewerImplementation.getTitleHorizontalAlignment();
  }

  public void setTitleHorizontalAlignment(HorizontalAlignment value) {
    this.__SeriesViewerImplementation.setTitleHorizontalAlignment(value);
  }


  public HorizontalAlignment getSubtitleHorizontalAlignment() {
    return this.__SeriesViewerImplementation.getSubtitleHorizontalAlignment();
  }

  public void setSubtitleHorizontalAlignment(HorizontalAlignment value) {
    this.__SeriesViewerImplementation.setSubtitleHorizontalAlignment(value);
  }


  /**
   * Title and subtitle colors go through the same Brush conversion as the plot area background.
   */
  public Brush getTitleTextColor() {
    return APIConverters.convertBrush(this.__SeriesViewerImplementation.getTitleTextColor());
  }

  public void setTitleTextColor(Brush value) {
    this.__SeriesViewerImplementation.setTitleTextColor(APIConverters.convertBrush(value));
  }


  public Brush getSubtitleTextColor() {
    return APIConverters.convertBrush(this.__SeriesViewerImplementation.getSubtitleTextColor());
  }

  public void setSubtitleTextColor(Brush value) {
    this.__SeriesViewerImplementation.setSubtitleTextColor(APIConverters.convertBrush(value));
  }


  public String getSubtitle() {
    return this.__SeriesViewerImplementation.getSubtitle();
  }

  public void setSubtitle(String value) {
    this.__SeriesViewerImplementation.setSubtitle(value);
  }


  /**
   * The tooltip template is an untyped Object passed through unchanged.
   */
  public Object getTooltipTemplate() {
    return this.__SeriesViewerImplementation.getTooltipTemplate();
  }

  public void setTooltipTemplate(Object value) {
    this.__SeriesViewerImplementation.setTooltipTemplate(value);
  }


  /**
   * The render scheduler is shared by reference with the implementation.
   */
  public CanvasRenderScheduler getCanvasRenderScheduler() {
    return this.__SeriesViewerImplementation.getCanvasRenderScheduler();
  }

  public void setCanvasRenderScheduler(CanvasRenderScheduler value) {
    this.__SeriesViewerImplementation.setCanvasRenderScheduler(value);
  }


  /**
   * The requested pixel scaling ratio; getActualPixelScalingRatio reports the ratio the
   * implementation actually uses and has no setter.
   */
  public double getPixelScalingRatio() {
    return this.__SeriesViewerImplementation.getPixelScalingRatio();
  }

  public void setPixelScalingRatio(double value) {
    this.__SeriesViewerImplementation.setPixelScalingRatio(value);
  }


  public double getActualPixelScalingRatio() {
    return this.__SeriesViewerImplementation.getActualPixelScalingRatio();
  }


  /**
   * Actual window rect and positions are read-only here; the requested values are changed through
   * setWindowRect and the window position setters.
   */
  public Rect getActualWindowRect() {
    return APIConverters.convertRect(this.__SeriesViewerImplementation.getActualWindowRect());
  }


  public double getActualWindowPositionHorizontal() {
    return this.__SeriesViewerImplementation.getActualWindowPositionHorizontal();
  }


  public double getActualWindowPositionVertical() {
    return this.__SeriesViewerImplementation.getActualWindowPositionVertical();
  }


  /**
   * Read-only flag reported by the implementation.
   */
  public boolean getIsThumbnailRequired() {
    return this.__SeriesViewerImplementation.getIsThumbnailRequired();
  }


  public void hideToolTip() {
    this.__SeriesViewerImplementation.hideToolTip(); 
  }


  /**
   * Looks up a marker brush by index and converts it to the public Brush.
   */
  public Brush getMarkerBrushByIndex(int index) {
    return APIConverters.convertBrush(this.__SeriesViewerImplementation.getMarkerBrushByIndex(index));
  } 


  /**
   * Same lookup and conversion for marker outlines.
   */
  public Brush getMarkerOutlineByIndex(int index) {
    return APIConverters.convertBrush(this.__SeriesViewerImplementation.getMarkerOutlineByIndex(index));
  } 


  /**
   * The three zoom queries return the implementation's answers directly.
   */
  public boolean isZoomingHorizontallyEnabled() {
    return this.__SeriesViewerImplementation.isZoomingHorizontallyEnabled();
  } 


  public boolean isZoomingVerticallyEnabled() {
    return this.__SeriesViewerImplementation.isZoomingVerticallyEnabled();
  } 


  public boolean isZoomingEnabled() {
    return this.__SeriesViewerImplementation.isZoomingEnabled();
  } 


  /**
   * This takes a Key, not Android's key code and KeyEvent, so it does not override View.onKeyDown.
   * It is called only when code passes a Key explicitly, and the boolean result comes from the
   * implementation.
   */
  public boolean onKeyDown(Key key) {
    return this.__SeriesViewerImplementation.onKeyDown(key); 
  }


  public void startTiledZoomingIfNecessary() {
    this.__SeriesViewerImplementation.startTiledZoomingIfNecessary(); 
  }


  public void endTiledZoomingIfRunning() {
    this.__SeriesViewerImplementation.endTiledZoomingIfRunning(); 
  }


  public void clearTileZoomCache() {
    this.__SeriesViewerImplementation.clearTileZoomCache(); 
  }


  /**
   * Zoom commands pass through without arguments.
   */
  public void resetZoom() {
    this.__SeriesViewerImplementation.resetZoom(); 
  }


  /**
   * Actual window scales are computed by the implementation on each call.
   */
  public double fetchActualWindowScaleHorizontal() {
    return this.__SeriesViewerImplementation.fetchActualWindowScaleHorizontal(); 
  }


  public double fetchActualWindowScaleVertical() {
    return this.__SeriesViewerImplementation.fetchActualWindowScaleVertical(); 
  }


  /**
   * The constructor already supplied the proxy; this forwards whatever container object the caller
   * passes to the implementation.
   */
  public void provideContainer(Object container) {
    this.__SeriesViewerImplementation.provideContainer(container); 
  }


  /**
   * Unlike onSizeChanged, this passes the size straight to the implementation without going
   * through the proxy.
   */
  public void onContainerResized(double width, double height) {
    this.__SeriesViewerImplementation.onContainerResized(width, height); 
  }


  public void notifyContainerResized() {
    this.__SeriesViewerImplementation.notifyContainerResized(); 
  } 


  /**
   * The container rect is converted to the public Rect type.
   */
  public Rect getContainerRect() {
    return APIConverters.convertRect(this.__SeriesViewerImplementation.getContainerRect());
  } 


  public void ensureCorrectSize() {
    this.__SeriesViewerImplementation.ensureCorrectSize(); 
  }


  public Size getContainerOffsets() {
    return this.__SeriesViewerImplementation.getContainerOffsets(); 
  }


  /**
   * Works on the implementation directly and leaves _series unchanged, so getSeriesCount and
   * getSeriesAt do not show series attached this way.
   */
  public void attachSeries(SeriesImplementation series) {
    this.__SeriesViewerImplementation.attachSeries(series); 
  }


  /**
   * This overload takes a SeriesImplementation and removes it only from the implementation, unlike
   * removeSeries(Series), which also updates the local list.
   */
  public void removeSeries(SeriesImplementation series) {
    this.__SeriesViewerImplementation.removeSeries(series); 
  }


  /**
   * The template object is passed through unchanged.
   */
  public void addTooltipToView(Object template) {
    this.__SeriesViewerImplementation.addTooltipToView(template); 
  }


  public void removeWidgetLevelDataSource() {
    this.__SeriesViewerImplementation.removeWidgetLevelDataSource(); 
  }


  /**
   * A data source is set or removed by data member name; removeDependencies is passed to the
   * implementation as given.
   */
  public void setSpecificDataSource(String dataMember, Object value) {
    this.__SeriesViewerImplementation.setSpecificDataSource(dataMember, value); 
  }


  public void removeSpecificDataSource(String dataMember, boolean removeDependencies) {
    this.__SeriesViewerImplementation.removeSpecificDataSource(dataMember, removeDependencies); 
  } 


  public boolean shouldAddAutoMargins() {
    return this.__SeriesViewerImplementation.shouldAddAutoMargins();
  } 


  /**
   * Forwarded directly; no local state is involved.
   */
  public void flush() {
    this.__SeriesViewerImplementation.flush(); 
  }


  public boolean useFixedAspectZoom() {
    return this.__SeriesViewerImplementation.useFixedAspectZoom();
  }
  
}
