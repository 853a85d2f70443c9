/*
 * Connects a series viewer view to a rendering container and handles its drawing chores.
 * onContainerProvided gives the container to the schedulers, subscribes invalidation and resize
 * handlers, and takes background, main, overlay and hit contexts. Passing null to it tears down
 * the event proxy and the contexts. Each invalidation queues ticks for active series and highlight
 * animations, and keeps invalidating while any of them runs. The class also keeps a composite info
 * box in step by comparing the current content with the previous content, caches hidden per-tile
 * contexts keyed by tile ID, debounces tile-zoom timeouts, and supplies default palette, font and
 * margin values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.ByRefParam;
import com.lorvotor.ComponentContainer;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.CustomContent;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.IRenderer;
import com.lorvotor.NumberUtil;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.system.Action;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.media.Brush;

public class SeriesViewerViewManager 
{
	/**
	 * Mutable holder, so the anonymous lookup in acquireTileContent can write the cached context
	 * back to a variable that the enclosing method reads.
	 */
	class TileContentState
	{
		public RenderingContext canvas;
	}
	/**
	 * The view served by this manager, set once in the constructor. It supplies the model, the
	 * schedulers, the brushes and the resize callbacks.
	 */
	private SeriesViewerView _owner;
	private RenderingContext _backgroundContext;
	public RenderingContext setBackgroundContext(RenderingContext value)
	{
		this._backgroundContext = value;
		return value;
	}
	public RenderingContext getBackgroundContext()
	{
		return this._backgroundContext;
	}
	private RenderingContext _overlayContext;
	public RenderingContext setOverlayContext(RenderingContext value)
	{
		this._overlayContext = value;
		return value;
	}
	public RenderingContext getOverlayContext()
	{
		return this._overlayContext;
	}
	private RenderingContext _mainContext;
	public RenderingContext setMainContext(RenderingContext value)
	{
		this._mainContext = value;
		return value;
	}
	public RenderingContext getMainContext()
	{
		return this._mainContext;
	}
	private RenderingContext _hitContext;
	public RenderingContext setHitContext(RenderingContext value)
	{
		this._hitContext = value;
		return value;
	}
	public RenderingContext getHitContext()
	{
		return this._hitContext;
	}
	private EventProxy _eventProxy;
	public EventProxy setEventProxy(EventProxy value)
	{
		this._eventProxy = value;
		return value;
	}
	public EventProxy getEventProxy()
	{
		return this._eventProxy;
	}
	private RenderingContext _shadowContext;
	public RenderingContext setShadowContext(RenderingContext value)
	{
		this._shadowContext = value;
		return value;
	}
	public RenderingContext getShadowContext()
	{
		return this._shadowContext;
	}
	private Object[] _shadowCanvas;
	public Object[] setShadowCanvas(Object[] value)
	{
		this._shadowCanvas = value;
		return value;
	}
	public Object[] getShadowCanvas()
	{
		return this._shadowCanvas;
	}
	/**
	 * Delta zoom is switched on for the view as soon as the manager is built, before any container
	 * exists.
	 */
	public SeriesViewerViewManager(SeriesViewerView view)
	{
		this._owner = view;
		this._owner.setUseDeltaZoom(true);
	}
	public ComponentContainer getContainer()
	{
		return this._container;
	}
	private ComponentContainer _container;
	/**
	 * A null argument means detach. The event proxy is destroyed, and the contexts and proxy are
	 * cleared. Clearing the hit context makes isAttachedTo false, so handlers already subscribed
	 * on the container stop acting.
	 */
	public void onContainerProvided(Object containerObject)
	{
		if (containerObject == null)
		{
			if (this.getEventProxy()!= null)
			{
				this.getEventProxy().destroy();
			}
			this.setBackgroundContext(null);
			this.setOverlayContext(null);
			this.setMainContext(null);
			this.setHitContext(null);
			this.setEventProxy(null);
			return;
		}
		ComponentContainer container = (ComponentContainer)containerObject;
		// The canvas render scheduler, the overlay scheduler and the chart content manager all
		// receive the same container that this manager stores next.
		this._owner.getModel().getCanvasRenderScheduler().setContainer(container);
		this._owner.getOverlayScheduler().setContainer(container);
		{
			this._owner.getModel().getChartContentManager().setContainer(container);
		}
		this._container = container;
		this._owner.setDefaultBrushes();
		this._owner.updateCurrentFontHeight();
		this.setEventProxy(container.getEventProxy());
		// Each handler is combined with the container's existing subscribers instead of replacing
		// them. Each handler checks isAttachedTo before acting, so a container that was replaced
		// or detached no longer drives this manager.
		container.setInvalidated(Delegate.combine(container.getInvalidated(),
				new ContainerInvalidatedEventHandler()
				{
					@Override
					public void invoke(IRenderer arg1)
					{
						if (SeriesViewerViewManager.this.isAttachedTo(container))
						{
							SeriesViewerViewManager.this.handleInvalidated(arg1);
						}
					}
				}));
		container.setAfterInvalidated(Delegate.combine(container.getAfterInvalidated(),
				new ContainerInvalidatedEventHandler()
				{
					@Override
					public void invoke(IRenderer arg1)
					{
						if (SeriesViewerViewManager.this.isAttachedTo(container))
						{
							SeriesViewerViewManager.this.container_AfterInvalidated(arg1);
						}
					}
				}));
		container.setSizeChanged(Delegate.combine(container.getSizeChanged(),
				new ContainerSizeChangedEventHandler()
				{
					@Override
					public void invoke(double arg1, double arg2)
					{
						if (SeriesViewerViewManager.this.isAttachedTo(container))
						{
							SeriesViewerViewManager.this.handleSizeChanged(arg1, arg2);
						}
					}
				}));
		// Background, main and overlay each get a separate context from the container with false.
		// The hit context is requested with true and marked not displayed, so it is used for hit
		// testing and never shown.
		this.setBackgroundContext(_container.getRenderingContext(false));
		this.setMainContext(this._container.getRenderingContext(false));
		this.setOverlayContext(this._container.getRenderingContext(false));;
		this.setHitContext(new RenderingContext(null, null));
		this.setHitContext(this._container.getRenderingContext(true));
		this.getHitContext().setDisplayed(false);
		// Only after the contexts exist does the view receive the background context, get sized to
		// the container's current width and height, and get marked dirty for a redraw.
		this._owner.provideBackgroundContext(this.getBackgroundContext());
		this._owner.onContainerResized(container.getWidth(), container.getHeight());
		this._owner.makeDirty();
	}
	/**
	 * Asking for another invalidation while any animation is active keeps frames coming. Once
	 * every animation stops, this loop ends by itself.
	 */
	void container_AfterInvalidated(IRenderer renderer)
	{
		if (this.checkAnimation())
		{
			this.getContainer().invalidate();
		}
	}
	/**
	 * True only when the given container is the current one and a hit context is set. Both
	 * conditions hold from the end of a successful onContainerProvided until a null detach.
	 */
	private boolean isAttachedTo(ComponentContainer container)
	{
		return this._container == container && this.getHitContext() != null;
	}
	void handleSizeChanged(double oldWidth, double oldHeight)
	{
		this.notifyContainerResized();
	}
	/**
	 * If the background context is not rendering yet and the font height is NaN or 0, the font
	 * height is recomputed and a resize is reported, so layout gets a real font size. Animation
	 * ticks are queued with makePending instead of running inline.
	 */
	void handleInvalidated(IRenderer renderer)
	{
		InvalidatedState state = new InvalidatedState();
		{
			if (!this.getBackgroundContext().getShouldRender() && 
				(Double.isNaN(this._owner.getFontHeight()) || this._owner.getFontHeight() == 0))
			{
				this._owner.updateCurrentFontHeight();
				this.notifyContainerResized();
			}
			if (this.checkAnimation())
			{
				this._container.makePending(new Action()
					{
					@Override
					public void invoke()
					{
						// Every series with an active animation ticks once per pending action. The
						// highlighting animator ticks after all series.
						IEnumerator__1<SeriesImplementation> enumerator = 
							SeriesViewerViewManager.this._owner.getModel().getSeries().getEnumerator();
						while (enumerator.moveNext())
						{
							state.series = enumerator.getCurrent();
							if (state.series.animationActive())
							{
								state.series.getAnimator().tick();
							}
						}
						if (SeriesViewerViewManager.this._owner.getModel().getHighlightingAnimator().animationActive())
						{
							SeriesViewerViewManager.this._owner.getModel().getHighlightingAnimator().tick();
						}
					}
					});
			}
		}
	}
	/**
	 * Gives the anonymous action a field to store the series currently being ticked.
	 */
	class InvalidatedState {
		public SeriesImplementation series;
	};
	/**
	 * True if any series animation or the highlighting animator is active. The loop visits every
	 * series even after the first match.
	 */
	private boolean checkAnimation()
	{
		IEnumerator__1<SeriesImplementation> enumerator = this._owner.getModel().getSeries().getEnumerator();
		boolean result = false;
		while (enumerator.moveNext())
		{
			if (enumerator.getCurrent().animationActive())
			{
				result = true;
			}
		}
		return (this._owner.getModel().getHighlightingAnimator().animationActive()) || result;
	}
	/**
	 * A new brush is built on each call, so callers never share one instance.
	 */
	public Brush getBlackBrush()
	{
		return new Object()
		{
			public Brush invoke()
			{
				Brush brush = new Brush();
				brush.setFill("#000000");
				return brush;
			}
		}.invoke();
	}
	public Size getContainerOffsets()
	{
		return this.getContainer().getOffsets();
	}
	/**
	 * Results come back through ByRefParam holders. Fills and outlines each get five brushes,
	 * added so that index i of fills pairs with index i of outlines: brush2 with brush1, brush4
	 * with brush3, and so on.
	 */
	public void getDefaultPalette(
		ByRefParam<BrushCollection> fills, ByRefParam<BrushCollection> outlines, 
		ByRefParam<Brush> axisBrush, ByRefParam<String> fontFamily, ByRefParam<Brush> defaultBrush)
	{
		fills.value = new BrushCollection();
		outlines.value = new BrushCollection();
		Brush brush1 = new Brush();
		brush1.setFill("#3d7d8d");
		Brush brush2 = new Brush();
		brush2.setFill("#77B5C5");
		Brush brush3 = new Brush();
		brush3.setFill("#8f8f8f");
		Brush brush4 = new Brush();
		brush4.setFill("#C0C0C0");
		Brush brush5 = new Brush();
		brush5.setFill("#608f58");
		Brush brush6 = new Brush();
		brush6.setFill("#81AE7A");
		Brush brush7 = new Brush();
		brush7.setFill("#f77e11");
		Brush brush8 = new Brush();
		brush8.setFill("#FAA958");
		Brush brush9 = new Brush();
		brush9.setFill("#7d58a2");
		Brush brush10 = new Brush();
		brush10.setFill("#A77DBF");
		fills.value.add(brush2);
		fills.value.add(brush4);
		fills.value.add(brush6);
		fills.value.add(brush8);
		fills.value.add(brush10);
		outlines.value.add(brush1);
		outlines.value.add(brush3);
		outlines.value.add(brush5);
		outlines.value.add(brush7);
		outlines.value.add(brush9);
		Brush brush11 = new Brush();
		brush11.setFill("#D0D0D0");
		defaultBrush.value = brush11;
		axisBrush.value = new Brush();
		axisBrush.value.setFill("#9B9B9B");
		fontFamily.value = "Verdana";
	}
	/**
	 * The two lists alternate roles. _infoBoxContent gathers what should show now, and
	 * _previousInfoBoxContent holds what was shown last time.
	 */
	private List__1<CustomContent> _previousInfoBoxContent = new List__1<CustomContent>(new TypeInfo(CustomContent.class));
	private List__1<CustomContent> _infoBoxContent = new List__1<CustomContent>(new TypeInfo(CustomContent.class));
	private CompositeCustomContent _infoBox = null;
	/**
	 * Creates the info box from the factory handler on first use. It returns false while no
	 * factory is set, and every info box method then returns without doing anything.
	 */
	private boolean ensureInfoBox()
	{
		if (_infoBox == null && getCreateCompositeToolTipContent() != null)
		{
			_infoBox = getCreateCompositeToolTipContent().invoke();
		}
		return _infoBox != null;
	}
	/**
	 * Swaps the lists instead of copying them. The content just shown becomes the previous
	 * content, and the old previous list is emptied to collect new content for the next
	 * showInfoBox.
	 */
	public void clearInfoBox()
	{
		if (!ensureInfoBox()) return;
		List__1<CustomContent> temp = this._previousInfoBoxContent;
		this._previousInfoBoxContent = this._infoBoxContent;
		this._infoBoxContent = temp;
		this._infoBoxContent.clear();
	}
	private CreateCompositeToolTipContentHandler _createCompositeToolTipContent;
	public CreateCompositeToolTipContentHandler setCreateCompositeToolTipContent(CreateCompositeToolTipContentHandler value)
	{
		this._createCompositeToolTipContent = value;
		return value;
	}
	public CreateCompositeToolTipContentHandler getCreateCompositeToolTipContent()
	{
		return this._createCompositeToolTipContent;
	}
	/**
	 * x is value plus the container's width offset plus the viewport's left edge. y keeps its old
	 * value but never drops below the height offset. Example: value 10, offset width 4, viewport
	 * left 50 gives x 64.
	 */
	public void updateInfoBoxXTranslation(double value)
	{
		if (!ensureInfoBox()) return;
		Point oldpos = this._infoBox.getCurrentPosition();
		Size offsets = this.getContainerOffsets();
		this._infoBox.updatePosition(value + offsets.getWidth() + this._owner.getModel().getViewportRect()._left, Math.max(oldpos.getY(), offsets.getHeight()));
	}
	/**
	 * Only y moves, to value plus the height offset plus the viewport top. x stays where it was.
	 */
	public void updateInfoBoxYTranslation(double value)
	{
		if (!ensureInfoBox()) return;
		Point oldpos = this._infoBox.getCurrentPosition();
		Size offsets = this.getContainerOffsets();
		this._infoBox.updatePosition(oldpos.getX(), value + offsets.getHeight() + this._owner.getModel().getViewportRect()._top);
	}
	/**
	 * The argument is cast to CustomContent, so any other type throws ClassCastException.
	 */
	public void addToInfoBox(Object content)
	{
		if (!ensureInfoBox()) return;
		this._infoBoxContent.add((CustomContent)content);
	}
	public void hideInfoBox()
	{
		if (!ensureInfoBox()) return;
		this._infoBox.ensureHidden();
	}
	/**
	 * The dictionaries serve only as membership sets. Items that were shown before but are no
	 * longer present are removed, new items are added, and items present in both stay untouched.
	 * Example: previous {A,B} and current {B,C} removes A, adds C and keeps B.
	 */
	public void showInfoBox()
	{
		if (!ensureInfoBox()) return;
		Dictionary__2<CustomContent, CustomContent> replaceMap = new Dictionary__2<CustomContent, CustomContent>(new TypeInfo(CustomContent.class), new TypeInfo(CustomContent.class));
		Dictionary__2<CustomContent, CustomContent> addMap = new Dictionary__2<CustomContent, CustomContent>(new TypeInfo(CustomContent.class), new TypeInfo(CustomContent.class));
		for (int i = 0; i < this._previousInfoBoxContent.getCount(); i++)
		{
			replaceMap.setItem(_previousInfoBoxContent.inner[i], _previousInfoBoxContent.inner[i]);
		}
		for (int i = 0; i < this._infoBoxContent.getCount(); i++)
		{
			addMap.setItem(_infoBoxContent.inner[i], _infoBoxContent.inner[i]);
		}
		for (int i = 0; i < this._previousInfoBoxContent.getCount(); i++)
		{
			if (!addMap.containsKey(_previousInfoBoxContent.inner[i]))
			{
				// the content is no longer shown, so it is removed from the tooltip.
				this._infoBox.removeToolTipContent(_previousInfoBoxContent.inner[i]);
			}
		}
		for (int i = 0; i < this._infoBoxContent.getCount(); i++)
		{
			if (!replaceMap.containsKey(_infoBoxContent.inner[i]))
			{
				this._infoBox.addChildContent(_infoBoxContent.inner[i]);
			}
		}
		this._infoBox.ensureShown();
	}
	/**
	 * Passes the container's present width and height to the view. The handler ignores the old
	 * size values it receives.
	 */
	public void notifyContainerResized()
	{
		this._owner.onContainerResized(this._container.getWidth(), this._container.getHeight());
	}
	/**
	 * Hidden tile contexts keyed by the tile ID as a string. A tile's context is reused by later
	 * acquireTileContent calls until destroyTileContent or destroyAllTileContent removes the key.
	 */
	private Dictionary__2<String, RenderingContext> _tileMap = new Dictionary__2<String, RenderingContext>(new TypeInfo(String.class), new TypeInfo(RenderingContext.class));
	/**
	 * On a cache miss, a hidden context is taken from the container and stored. If the container
	 * returns none, null comes back and nothing is cached. Every series then draws the tile view
	 * into a square of tileDimension with the given offsets. Flushing the alternate-view scheduler
	 * finishes that drawing before the context is returned.
	 */
	public Object acquireTileContent(Rect tileOffsets, TileZoomTile tile, int tileDimension)
	{
		TileContentState state = new TileContentState();
		state.canvas = null;
		if (!new Object()
		{
			public boolean invoke()
			{	
				// tryGetValue writes its result through a ByRefParam, so the value is copied back
				// into state.canvas afterwards.
				ByRefParam<RenderingContext> byRefTemp = new ByRefParam<RenderingContext>(state.canvas);
				boolean result =_tileMap.tryGetValue(NumberUtil.intToString(tile.getID()), byRefTemp);
				state.canvas = byRefTemp.value;
				return result;
			}
		}.invoke())
		{
			state.canvas = this.getContainer().getRenderingContext(false);
			if (state.canvas == null)
			{
				return null;
			}
			state.canvas.setDisplayed(false);
			_tileMap.add(NumberUtil.intToString(tile.getID()), state.canvas);
		}

		Rect tileViewport = new Rect(0.0,0.0,tileDimension,tileDimension);
		RenderSurface surface = new RenderSurface();
		surface.setSurface(state.canvas);
		for (int i = 0; i < _owner.getModel().getSeries().getCount(); i++)
		{
			_owner.getModel().getSeries().inner[i].renderAlternateView(tileViewport, tileOffsets,surface, "tile");
		}
		this._owner.getModel().getAlternateViewRenderScheduler().flush();
		return state.canvas;
	}
	public void destroyTileContent(TileZoomTile tile)
	{
		this._tileMap.removeKey(NumberUtil.intToString(tile.getID()));
	}
	public void destroyAllTileContent()
	{
		this._tileMap.clear();
	}
	/**
	 * Each tile's content is cast to the RenderingContext returned by acquireTileContent. Its
	 * bitmap is drawn at opacity 1.0 onto the view's overlay context, shifted by the viewport's
	 * left and top.
	 */
	public void renderTiles(List__1<TileZoomTile> tiles)
	{
		for (int i = 0; i < tiles.getCount(); i++)
		{
			TileZoomTile tile = tiles.inner[i];
			RenderingContext ret = (RenderingContext)tile.getContent();
			this._owner.getOverlayContext().drawImage(ret.getBitmap(), 1.0, tile.getXPosition() + this._owner.getModel().getViewportRect()._left, 
			tile.getYPosition() + this._owner.getModel().getViewportRect()._top, tile.getWidth(), tile.getHeight());
		}
	}
	/**
	 * -1 means no clear is scheduled. Any other value is the container's timeout ID.
	 */
	private int _cacheClearID = -1;
	/**
	 * Debounces the clear: a pending timeout is cancelled first, so the model's tile-zoom cache is
	 * cleared 5000 ms after the latest call.
	 */
	public void deferCacheClear()
	{
		if (this._cacheClearID != -1)
		{
			this.cancelDeferredCacheClear();
		}
		this._cacheClearID = this.getContainer().setTimeout(new Action()
			{
			@Override
			public void invoke()
			{
				SeriesViewerViewManager.this._owner.getModel().deferredClearOfTileZoomCache();
			}
			}, 5000);
	}
	/**
	 * Resetting the ID to -1 stops a later cancel or defer from clearing a timeout that is already
	 * gone.
	 */
	public void cancelDeferredCacheClear()
	{
		if (this._cacheClearID != -1)
		{
			this.getContainer().clearTimeout(this._cacheClearID);
			this._cacheClearID = -1;
		}
	}
	/**
	 * Uses the same -1 convention as _cacheClearID for the end-of-tiled-zoom timeout.
	 */
	private int _endTileID = -1;
	/**
	 * Same debounce as deferCacheClear with a delay chosen by the caller. Tiled zooming is ended
	 * ms milliseconds after the latest call.
	 */
	public void deferEndToTiledZoom(int ms)
	{
		if (this._endTileID != -1)
		{
			this.cancelEndToTiledZoom();
		}
		this._endTileID = this.getContainer().setTimeout(new Action()
			{
			@Override
			public void invoke()
			{
				SeriesViewerViewManager.this._owner.getModel().endTiledZoomingIfRunning();
			}
		}, ms);
	}

	public void removeTooltipFromView(Object tooltip)
	{

	}
	public void addTooltipToView(Object tooltip)
	{

	}
	public void setDefaultCursor()
	{

	}
	public void setHandCursor()
	{

	}
	public void cancelEndToTiledZoom()
	{
		if (this._endTileID != -1)
		{
			this.getContainer().clearTimeout(this._endTileID);
			this._endTileID = -1;
		}
	}
	public void containerSizeChanging(double newWidth, double newHeight)
	{

	}
	public void styleUpdated()
	{
		
	}
	public void ensureCorrectSize(double width, double height)
	{

	}
	public void isPagePanningAllowedChanged(boolean value)
	{

	}
	/**
	 * Font strings join the family name and the pixel size with a semicolon, and the size is
	 * converted through DeviceUtils.
	 */
	private String _defaultChartTitleFont = "Verdana;" + SeriesViewerViewManager.toFontPixelUnits(16.0);
	public String getDefaultChartTitleFont() { return this._defaultChartTitleFont; }
	/**
	 * toPixelUnits and toFontPixelUnits both delegate to DeviceUtils.toPixelUnits, so lengths and
	 * font sizes scale by the same factor.
	 */
	public static double toPixelUnits(double value)
	{

		return DeviceUtils.toPixelUnits(value);


	}
	public static double toFontPixelUnits(double value)
	{
		return DeviceUtils.toPixelUnits(value);
	}
	/**
	 * The Rect takes (0, 5, 0, 5) in pixel units. The subtitle Rect below takes (0, 0, 0, 5).
	 */
	private Rect _defaultChartTitleMargin = new Rect(toPixelUnits(0.0), toPixelUnits(5.0), toPixelUnits(0.0), toPixelUnits(5.0));
	public Rect getDefaultChartTitleMargin() { return this._defaultChartTitleMargin; }
	private String _defaultChartTitleTextAlign = "";
	public String getDefaultChartTitleTextAlign() { return this._defaultChartTitleTextAlign; }
	private String _defaultChartSubTitleTextAlign = "";
	public String getDefaultChartSubTitleTextAlign() { return this._defaultChartSubTitleTextAlign; }
	private Rect _defaultChartSubTitleMargin = new Rect(toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(5.0));
	public Rect getDefaultChartSubTitleMargin() { return this._defaultChartSubTitleMargin; }
	private Brush _defaultChartTitleColor = null;
	public Brush getDefaultChartTitleColor() {
		return   this._defaultChartTitleColor; }
	private Brush _defaultChartSubTitleColor = null;
	public Brush getDefaultChartSubTitleColor() {  return this._defaultChartSubTitleColor; }
	private String _defaultChartSubTitleFont = "Verdana;" + SeriesViewerViewManager.toFontPixelUnits(14.0);
	public String getDefaultChartSubTitleFont() { return this._defaultChartSubTitleFont; }
	private AxisTitlePosition _defaultAxisTitlePosition = AxisTitlePosition.AUTO;
	public AxisTitlePosition getDefaultHorizontalAxisTitlePosition() { return this._defaultAxisTitlePosition; }
	private AxisTitlePosition _defaultVerticalAxisTitlePosition = AxisTitlePosition.AUTO;
	public AxisTitlePosition getDefaultVerticalAxisTitlePosition() {  
		return this._defaultVerticalAxisTitlePosition;
	}
	private String _defaultVerticalAxisFont = "";
	public String getDefaultVerticalAxisFont() {  return this._defaultVerticalAxisFont; }
	private Brush _defaultVerticalAxisColor = null;
	public Brush getDefaultVerticalAxisColor() {
		return this._defaultVerticalAxisColor; }
	private String _defaultHorizontalAxisFont = "";
	public String getDefaultHorizontalAxisFont() {  return this._defaultHorizontalAxisFont; }
	private Brush _defaultHorizontalAxisColor = null;
	public Brush getDefaultHorizontalAxisColor() {  
		return this._defaultHorizontalAxisColor;
	}
	/**
	 * Thickness values run in order left, top, right, bottom. This gives the horizontal axis title
	 * 5 below it, and the vertical axis title 5 on its left.
	 */
	private Thickness _defaultHorizontalAxisTitleMargin = new Thickness(toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(5.0));
	public Thickness getDefaultHorizontalAxisTitleMargin() { return this._defaultHorizontalAxisTitleMargin; }
	private Thickness _defaultVerticalAxisTitleMargin = new Thickness(toPixelUnits(5.0), toPixelUnits(0.0), toPixelUnits(0.0), toPixelUnits(0.0));
	public Thickness getDefaultVerticalAxisTitleMargin() {
		return this._defaultVerticalAxisTitleMargin; }
	public void getDefaultAreaFillOpacity(ByRefParam<Double> value)
	{
		value.value = .7;
	}

	/**
	 * Fill opacity is 0.7, and the gutter is four NaN entries. Empty-point fill and outline get
	 * separate brush instances with the same fill, and the empty-point thickness is 5 converted to
	 * pixel units.
	 */
	public void getChartSpecificDefaults(
			ByRefParam<Double> specificFillOpacity, 
			ByRefParam<double[]> specificGutter, 
			ByRefParam<Brush> specificEmptyPointsFill, 
			ByRefParam<Brush> specificEmptyPointsOutline, 
			ByRefParam<Double> specificEmptyPointsThickness, 
			ByRefParam<Boolean> specificUsesSizeAxis)
	{
		specificFillOpacity.value = .7;
		specificGutter.value = new double[]{Double.NaN, Double.NaN, Double.NaN, Double.NaN};;
		specificUsesSizeAxis.value = true;
		specificEmptyPointsFill.value = new Object()
		{
			public Brush invoke() {
			Brush bFromHex = new Brush();
			bFromHex.setFill("#D0D0D0");
			return bFromHex;
		}
		}.invoke();
		specificEmptyPointsOutline.value = new Object()
		{
			public Brush invoke() {
			Brush bFromHex = new Brush();
			bFromHex.setFill("#D0D0D0");
			return bFromHex;
		}
		}.invoke();
		specificEmptyPointsThickness.value = SeriesViewerViewManager.toPixelUnits(5.0);
	}

	private CreateCustomRenderingContainerHandler _createCustomRenderingContainer;
	public CreateCustomRenderingContainerHandler setCreateCustomRenderingContainer(CreateCustomRenderingContainerHandler value)
	{
		this._createCustomRenderingContainer = value;
		return value;
	}
	public CreateCustomRenderingContainerHandler getCreateCustomRenderingContainer()
	{
		return this._createCustomRenderingContainer;
	}
	private CreateRelativeToolTipContainerHandler _createRelativeToolTipContainer;
	public CreateRelativeToolTipContainerHandler setCreateRelativeToolTipContainer(CreateRelativeToolTipContainerHandler value)
	{
		this._createRelativeToolTipContainer = value;
		return value;
	}
	public CreateRelativeToolTipContainerHandler getCreateRelativeToolTipContainer()
	{
		return this._createRelativeToolTipContainer;
	}
}
