package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.CustomContent;
import com.lorvotor.EasingFunctionHandler;
import com.lorvotor.EasingFunctions;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.CanvasRenderScheduler;
import com.lorvotor.controls.ISchedulableRender;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**  
* The SeriesView is a class instantiated and associated 
* with 1:1 cardinality every series that is placed 
* in a chart. Its principal responsibility is to 
* render the series to the current drawing context.  
*/
public class SeriesView implements ISchedulableRender, IProvidesViewport
{
	/**
	* A parameter to allow for expanded hit target.
	*/
	public static final int HIT_THICKNESS_AUGMENT = 3;

	/**
	* Multiplier used when deriving the unique hit color of a series.
	*/
	public static final int ITEM_ALLOCATION = 1000;

	//region Private Members

	private String _alternateViewIdentifier;
	private Rect _alternateWindow;
	private RenderingContext _context;
	private CanvasRenderScheduler _currentScheduler;
	private boolean _duringInit;
	private RenderingContext _hitContext;
	private boolean _isAlternateView;
	private boolean _isDirty;
	private boolean _isVisible;
	private SeriesImplementation _model;
	private DataContext _toolTipContext;
	private java.lang.Object _toolTipItem;
	private Point _toolTipPosition;
	private boolean _toolTipVisible;
	private Rect _viewport;


	//endregion

	private Rect _renderedRect;


	/**
	 * One brush per view, recolored on each getHitBrush call.
	 */
	private Brush _hitBrush;

	/**  
	* Allows access to Series properties that originate  
	* from the View  
	*/
	private SeriesComponentsFromView _seriesComponentsFromView;

	/**  
	* Tracks the dissociation between the tooltip and the  
	* current series  
	*/
	private boolean _tooltipDisconnected;

	/**  
	* tracks if the tooltip resides in the infobox.  
	*/
	private boolean _tooltipInInfoBox;

	/**  
	* Maintains a reference to the current tooltip container  
	* (if any)  
	*/
	private CompositeCustomContent _tooltipContainer;

	/**  
	* Maintains a reference to the current tooltip content  
	* held by the _tooltipContainer  
	*/
	private CustomContent _tooltipContent;

	/**
	* A parameter to represent boolean if the view belongs on a thumbnail.
	*/
	private boolean _isThumbnailView;

	/**
	 * Reused for the background on every cleared render, so no rectangle is allocated per frame.
	 */
	private Rectangle _backgroundRect;

	/**  
	* Returns the corresponding Series for which this SeriesView was instantiated  
	*/
	protected SeriesImplementation setModel(SeriesImplementation value)
	{
		this._model = value;
		return value;
	}

	protected SeriesImplementation getModel()
	{
		return this._model;
	}

	/**  
	* Constructs a new instance of the SeriesView class.  
	*/
	public SeriesView(SeriesImplementation model)
	{
		this._renderedRect = Rect.getEmpty();
		this._hitBrush = new Brush();
		this._seriesComponentsFromView = new SeriesComponentsFromView();
		// A new view starts disconnected from any tooltip, with no container or content.
		this._tooltipDisconnected = true;
		this._tooltipInInfoBox = false;
		this._tooltipContainer = null;
		this._tooltipContent = null;
		this._isThumbnailView = false;

		this.setIsVisible(true);
		this.setModel(model);
		this.setIsThumbnailView(false);
		this._backgroundRect = new Rectangle();


	}

	/**  
	* Called by series view when it is ready to ensure that all     
	* resources are initialized and ready for updated.  
	*/
	public void onInit()
	{
		// Thumbnail views get no legend templates, tooltip context, default easing or shadow
		// defaults.
		if (!getIsThumbnailView())
		{
			DataTemplate legendItemTemplate = new DataTemplate();
			legendItemTemplate.setRender(this.legendItem());
			legendItemTemplate.setMeasure(this.legendItemMeasure());
			this.getModel().setLegendItemTemplate(legendItemTemplate);

			DataTemplate legendItemBadgeTemplate = new DataTemplate();
			legendItemBadgeTemplate.setRender(this.badgeTemplate());
			legendItemBadgeTemplate.setMeasure(this.badgeTemplateMeasure());
			this.getModel().setLegendItemBadgeTemplate(legendItemBadgeTemplate);

			DataTemplate discreteLegendItemTemplate = new DataTemplate();
			discreteLegendItemTemplate.setRender(this.discreteLegendItem());
			discreteLegendItemTemplate.setMeasure(this.discreteLegendItemMeasure());
			this.getModel().setDiscreteLegendItemTemplate(discreteLegendItemTemplate);

			this.setToolTipContext(new DataContext());
			this.getToolTipContext().setSeries(this.getModel());
			//set up default easing on any object that inherits from chart series
			this.getModel().setTransitionInEasingFunction(new EasingFunctionHandler()
			{
				@Override
				public double invoke(double time)
				{
					return EasingFunctions.cubicEase(time);
				}
			});
			// Overwrites any shadow color, blur and offsets set on the model before init.
			this.applyDropShadowDefaultSettings();
		}
	}

	public void onVisualPropertiesChanged()
	{
		this.makeDirty();
	}

	public DataTemplateRenderHandler discreteLegendItem()
	{
		return new DataTemplateRenderHandler()
		{
			@Override
			public void invoke(DataTemplateRenderInfo renderInfo)
			{
				LegendTemplates.defaultDiscreteLegendItemRender(renderInfo);
			}
		};
	}

	public DataTemplateMeasureHandler discreteLegendItemMeasure()
	{
		return new DataTemplateMeasureHandler()
		{
			@Override
			public void invoke(DataTemplateMeasureInfo measureInfo)
			{
				LegendTemplates.defaultDiscreteLegendItemMeasure(measureInfo);
			}
		};
	}

	public DataTemplateRenderHandler legendItem()
	{
		return new DataTemplateRenderHandler()
		{
			@Override
			public void invoke(DataTemplateRenderInfo renderInfo)
			{
				LegendTemplates.defaultLegendItemRender(renderInfo);
			}
		};
	}

	public DataTemplateMeasureHandler legendItemMeasure()
	{
		return new DataTemplateMeasureHandler()
		{
			@Override
			public void invoke(DataTemplateMeasureInfo measureInfo)
			{
				LegendTemplates.defaultLegendItemMeasure(measureInfo);
			}
		};
	}

	public DataTemplateRenderHandler badgeTemplate()
	{
		return new DataTemplateRenderHandler()
		{
			@Override
			public void invoke(DataTemplateRenderInfo renderInfo)
			{
				LegendTemplates.lineBadgeTemplate(renderInfo);
			}
		};
	}

	public DataTemplateMeasureHandler badgeTemplateMeasure()
	{
		return new DataTemplateMeasureHandler()
		{
			@Override
			public void invoke(DataTemplateMeasureInfo measureInfo)
			{
				LegendTemplates.legendItemBadgeMeasure(measureInfo);
			}
		};
	}

	@Override
	public boolean setIsDirty(boolean value)
	{
		this._isDirty = value;
		return value;
	}

	@Override
	public boolean getIsDirty()
	{
		return this._isDirty;
	}

	/**  
	* gets the index.  
	*/
	@Override
	public int getIndex()
	{
		XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class);

		// When the grid is drawn behind the series, or not at all, the axes count is added so
		// series come after the axes. For example, with 3 axes the series at position 2 gets index
		// 5.
		return (chart != null && (chart.getGridMode() == GridMode.BEHINDSERIES || chart.getGridMode() == GridMode.NONE) ? chart.getAxes().getCount() : 0)
			+ (this.getModel().getSeriesViewer().getSeries().indexOf(this.getModel()));
	}

	/**  
	* Indicates that a new render is desired.  
	*/
	protected void makeDirty()
	{
		if (this.getModel().getSeriesViewer() == null)
		{
			return;
		}
		// The render is scheduled only on the change from clean to dirty, so repeated calls before
		// the next render queue one render. A current scheduler must be set whenever a series
		// viewer exists.
		if (this.getIsDirty() == false)
		{
			this.setIsDirty(true);
			this.getCurrentScheduler().schedule(this.getContext(), this.getHitContext());
		}
	}

	/**  
	* Undirty's the SeriesView.  
	*/
	@Override
	public void undirty(boolean clearContext)
	{
		// The flag is cleared before rendering, so a makeDirty call made during render schedules
		// another pass instead of being lost.
		this.setIsDirty(false);
		this.render(clearContext);
	}

	/**  
	* Indicates that a new render is desired if the item controls 
	* the surface.  
	*/
	public void onRenderFrame()
	{
		this.makeDirty(); // mark self as needing to be redrawn
	}

	/**  
	* Renders the series.  
	*/
	protected void render(boolean clearContext)
	{
		if (this.getContext() == null)
		{
			return;
		}
		//keep the previously rendered area for clearing the hit context
		if (this._renderedRect.getIsEmpty())
		{
			this._renderedRect = this.getViewport();
		}
		// Captured before renderOverride runs, because the base renderOverride overwrites
		// _renderedRect with the current viewport. The hit context is then cleared over the area
		// drawn last time, not the new one.
		Rect oldRender = this._renderedRect;
		Rect newViewport = this.getModel().getSeriesViewer().getContainerRect();
		double defaultLeft = newViewport._left, defaultTop = newViewport._top, defaultWidth = newViewport._width, defaultHeight = newViewport._height;
		//alternate views clear their own viewport
		if (this.getIsAlternateView())
		{
			defaultLeft = this.getViewport()._left;
			defaultTop = this.getViewport()._top;
			defaultWidth = this.getViewport()._width;
			defaultHeight = this.getViewport()._height;
		}

		if (this.getContext().getShouldRender())
		{
			// Every scale is wrapped in save/restore under the same ratio test, and the matching
			// restore below repeats that test. Both checks must change together, or the context
			// stack goes out of balance.
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().save();
				this.getContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
			}

			//step 1, clear old if needed
			if (clearContext)
			{
				this.getContext().clearRectangle(defaultLeft, defaultTop, defaultWidth, defaultHeight);
			}

			// The plot background is only repainted when the area was just cleared, so a render
			// without clearing keeps the existing background.
			if (clearContext && this.getModel().getSeriesViewer().getPlotAreaBackground() != null)
			{
				this._backgroundRect.setCanvasTop(this.getViewport()._top);
				this._backgroundRect.setCanvasLeft(this.getViewport()._left);
				this._backgroundRect.setWidth(this.getViewport()._width);
				this._backgroundRect.setHeight(this.getViewport()._height);
				this._backgroundRect.setFill(this.getModel().getSeriesViewer().getPlotAreaBackground());
				this.getContext().renderRectangle(this._backgroundRect);
			}

			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().restore();
			}
		}

		//step 2, draw on hit context if needed
		if (this.getHitContext() != null && this.getIsVisible() && this.getHitContext().getShouldRender())
		{
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getHitContext().save();
				this.getHitContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
			}
			// Clearing the old hit area happens only when the caller asked for a cleared render.
			if (!oldRender.getIsEmpty() && clearContext)
			{
				this.getHitContext().clearRectangle(oldRender._left, oldRender._top, oldRender._width, oldRender._height);
			}
			this.setupAppearance(true);
			this.renderOverride(this.getHitContext(), true);
			this.renderMarkersOverride(this.getHitContext(), true);
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getHitContext().restore();
			}
		}

		//step 3, draw on regular context
		if (this.getContext().getShouldRender() && this.getIsVisible())
		{
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().save();
				this.getContext().scale(this.getModel().getSeriesViewer().getActualPixelScalingRatio(), this.getModel().getSeriesViewer().getActualPixelScalingRatio());
			}

			// This inner save pairs with the restore below, which undoes the clip and any shadow
			// state set during this render.
			this.getContext().save();
			//the custom clip rect is relative to the viewport
			if (this.getIsThumbnailView() == false &&
				this.getModel().getCustomClipRect() != null &&
				!this.getModel().getCustomClipRect().getIsEmpty() &&
				!(this.getModel().getCustomClipRect()._width == 1 && this.getModel().getCustomClipRect()._height == 1))
			{
				this.getContext().setRectangleClip(new Rect(
					this.getViewport()._left + (this.getViewport()._width * this.getModel().getCustomClipRect()._left),
					this.getViewport()._top + (this.getViewport()._height * this.getModel().getCustomClipRect()._top),
					this.getViewport()._width * this.getModel().getCustomClipRect()._width,
					this.getViewport()._height * this.getModel().getCustomClipRect()._height)
					);
			}
			else
			{
				this.getContext().setRectangleClip(this.getViewport());
			}

			this.setupAppearance(false);
			this.getContext().setOpacity(this.getModel().getOpacity());
			if (this.getModel().getIsDropShadowEnabled() && this.getModel().getIsDropShadowSupported() && this.getIsThumbnailView() == false)
			{
				// In single-shadow mode the shadow is set with blur 0 on the main context. The
				// series is drawn to the shadow canvas, and that canvas is drawn onto the main
				// context once, so overlapping shapes cast one combined shadow instead of one
				// each.
				if (this.getModel().getUseSingleShadow())
				{
					this.getContext().enableDropShadow(
						this.getModel().getShadowColor().getColorString(),
						0,
						this.getModel().getShadowOffsetX(),
						this.getModel().getShadowOffsetY());
					RenderingContext shadowContext = this.getModel().getSeriesViewer().getView().getViewManager().getShadowContext();

					//the series is drawn on the shadow canvas, which is then drawn once with a shadow
					Object[] shadowCanvas = this.getModel().getSeriesViewer().getView().getViewManager().getShadowCanvas();
					// The shadow canvas is shared, so it is cleared over the container rect before
					// this series draws on it.
					shadowContext.clearRectangle(newViewport._left, newViewport._top, newViewport._width, newViewport._height);
					this.renderOverride(shadowContext, false);
					this.renderMarkersOverride(shadowContext, false);
					this.getContext().drawImage(shadowCanvas[0], 1, 0, 0, newViewport._width, newViewport._height);
				}
				else
				{
					this.getContext().enableDropShadow(
						this.getModel().getShadowColor().getColorString(),
						this.getModel().getShadowBlur(),
						this.getModel().getShadowOffsetX(),
						this.getModel().getShadowOffsetY());
					this.renderOverride(this.getContext(), false);
					this.renderMarkersOverride(this.getContext(), false);
				}

				this.getContext().disableDropShadow();
			}
			else
			{
				this.renderOverride(this.getContext(), false);
				this.renderMarkersOverride(this.getContext(), false);
			}

			// Opacity is set back before the restore, so later drawing on this context starts
			// fully opaque.
			this.getContext().setOpacity(1);
			//reset graphics state back to the saved state after rendering the series.
			this.getContext().restore();
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getActualPixelScalingRatio() != 1)
			{
				this.getContext().restore();
			}
		}
	}

	protected void setupItemAppearance(java.lang.Object item, int resolvedIndex, boolean isHit)
	{
		if (isHit)
		{
			this.setupItemHitAppearanceOverride(item, resolvedIndex);
		}
		else
		{
			this.setupItemAppearanceOverride(item, resolvedIndex);
		}
	}

	protected void setupMarkerAppearance(java.lang.Object item, int resolvedIndex, boolean isHit)
	{
		if (isHit)
		{
			this.setupMarkerHitAppearanceOverride(item, resolvedIndex);
		}
		else
		{
			this.setupMarkerAppearanceOverride(item, resolvedIndex);
		}
	}

	protected java.lang.Object getCurrentItem(int i, boolean isHit)
	{
		if (isHit)
		{
			return this.getHitItem(i);
		}
		else
		{
			return this.getItem(i);
		}
	}

	/**
	* Sets up the hit or the regular appearance before rendering.
	*/
	protected void setupAppearance(boolean hitAppearance)
	{

		if (hitAppearance)
		{
			this.setupHitAppearanceOverride();
		}
		else
		{
			this.setupAppearanceOverride();
		}
	}


	/**
	 * The index is ignored, so every item of the series gets the same hit color.
	 */
	protected Brush getHitBrush(int index)
	{
		//a single reused brush per series avoids allocating a brush per item
		return this.getHitBrush();
	}

	protected Brush getHitBrush()
	{
		// The +1 keeps uniqueColor nonzero for index 0, so no series gets an all-zero hit color.
		// ITEM_ALLOCATION spaces the colors of neighbouring series 1000 apart.
		int uniqueColor = (this.getModel().uniqueIndex + 1) * SeriesView.ITEM_ALLOCATION;
		// Packs uniqueColor into 6 bits per channel, each shifted left by 2, so the low two bits
		// of every channel are always zero. For uniqueIndex 0, uniqueColor is 1000, giving red
		// (40<<2)=160, green (15<<2)=60 and blue 0. Only 18 bits are used, so colors repeat once
		// uniqueColor passes 262143, which happens from uniqueIndex 262 on.
		Color hitColor = Color.fromArgb((byte)(255), (byte)((uniqueColor & 63) << 2), (byte)(((uniqueColor >> 6) & 63) << 2), (byte)(((uniqueColor >> 12) & 63) << 2));

		// The one shared brush is changed in place, so any caller still holding it sees this
		// color.
		this._hitBrush.setColor(hitColor);
		return this._hitBrush;
	}

	/**  
	* Performs the rendering of the plotted points and/or   
	* category line segments depending on the series type  
	*/
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		this._renderedRect = this.getViewport();
	}

	/**  
	* Hides the tooltip if it is visible.  
	*/
	public void hideTooltip()
	{
		if (this.getToolTipVisible())
		{
			// An open container is hidden instead of the content. The content alone is hidden only
			// when no open container exists.
			if (this._tooltipContainer != null && this._tooltipContainer.getIsOpen())
			{
				this._tooltipContainer.ensureHidden();
			}
			else if (this._tooltipContent != null && this._tooltipContent.getIsOpen())
			{
				this._tooltipContent.ensureHidden();
			}
		}
	}

	/**  
	* Initializes the _tooltipContent object with a new value  
	*/
	public void updateToolTipValue(java.lang.Object value)
	{
		// The previous content is hidden and destroyed before it is replaced. The value must be a
		// CustomContent, or the cast throws; null leaves no content.
		if (_tooltipContent != null)
		{
			// Destroy old tooltip
			_tooltipContent.ensureHidden();
			_tooltipContent.destroy();
		}
		this._tooltipContent = (CustomContent)value;
	}


	public SeriesComponentsFromView getSeriesComponentsFromView()
	{
		return this._seriesComponentsFromView;
	}

	/**
	 * Unhook the actual brush binding
	 */
	public void resetActualBrush()
	{
		this.getModel().setActualBrush(null);
	}

	/**
	 * Binds the actual brush to the user brush
	 */
	public void bindActualToUserBrush()
	{
		this.getModel().setActualBrush(this.getModel().getBrush());
	}

	/**
	 * Unhook the actual outline binding
	 */
	public void resetActualOutlineBrush()
	{
		this.getModel().setActualOutline(null);
	}

	/**
	 * Binds the actual outline to the user outline
	 */
	public void bindActualToUserOutline()
	{
		this.getModel().setActualOutline(this.getModel().getOutline());
	}

	//cast to data context or null
	public DataContext getDataContextFromSender(java.lang.Object sender)
	{
		// Returns null for any sender that is not a DataContext.
		return ((Caster.dynamicCast(sender, DataContext.class) != null) ? (DataContext)sender : null);
	}

	/**  
	* Gets the tooltip position for the view.  
	*/
	protected Point setToolTipPosition(Point value)
	{
		this._toolTipPosition = value;
		return value;
	}

	protected Point getToolTipPosition()
	{
		return this._toolTipPosition;
	}

	/**  
	* Gets the item corresponding to the last mouse over that   
	* allowed tooltip to display.  
	*/
	protected java.lang.Object setToolTipItem(java.lang.Object value)
	{
		this._toolTipItem = value;
		return value;
	}

	protected java.lang.Object getToolTipItem()
	{
		return this._toolTipItem;
	}

	/**  
	* Gets whether the tooltip is currently visible or not.  
	*/
	protected boolean setToolTipVisible(boolean value)
	{
		this._toolTipVisible = value;
		return value;
	}

	protected boolean getToolTipVisible()
	{
		return this._toolTipVisible;
	}

	/**  
	* Gets the tooltip context object used to bind to   
	* tooltip templates.  
	*/
	protected DataContext setToolTipContext(DataContext value)
	{
		this._toolTipContext = value;
		return value;
	}

	protected DataContext getToolTipContext()
	{
		return this._toolTipContext;
	}

	/**  
	* Updates the tool tip  
	*/
	public void updateToolTip(Point position, java.lang.Object item, java.lang.Object sender)
	{
		//check for defaulttooltipdisabled.
		boolean defaultTooltipDisabled = this.getModel().getSeriesViewer() != null ? this.getModel().getSeriesViewer().getIsDefaultTooltipDisabled() : false;
		if (defaultTooltipDisabled)
		{
			return;
		}

		// Without tooltip content there is nothing to show. Visible state, position and item are
		// left unchanged.
		if (_tooltipContent == null)
		{
			return;
		}
		if (this.getModel().getSeriesViewer() == null || this.getModel().getSeriesViewer().getDragCrosshairActivated())
		{
			return;
		}

		this.setToolTipVisible(true);
		this.setToolTipPosition(position);
		this.setToolTipItem(item);

		this.getToolTipContext().setItem(item);

		Size containerOffsets = this.getModel().getSeriesViewer().getContainerOffsets();

		// The tip sits 15 pixels right of and below the pointer, shifted by the container offsets.
		// A position of (100, 50) with offsets (10, 20) gives (125, 85).
		Point tipPoint = new Point(position.getX() + 15.0 + containerOffsets.getWidth(), position.getY() + 15.0 + containerOffsets.getHeight());

		if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getToolTipContainer() != null)
		{
			CompositeCustomContent toolTipContainer = this.getModel().getSeriesViewer().getToolTipContainer();
			// When the viewer's container changes, the content is taken out of the old container
			// before it is added to the new one, so it is never held by two containers.
			if (toolTipContainer != this._tooltipContainer)
			{
				//remove the tooltip content from the previous container
				if (this._tooltipContainer != null && this._tooltipContent != null)
				{
					this._tooltipContainer.removeToolTipContent(this._tooltipContent);
				}
				this._tooltipContainer = this.getModel().getSeriesViewer().getToolTipContainer();
				this._tooltipContainer.addChildContent(this._tooltipContent);
			}
		}
		this._tooltipContent.updateContent(this.getToolTipContext(), false);


		// The container, if any, is moved and shown as well as the content itself.
		if (this._tooltipContainer != null)
		{
			this._tooltipContainer.updatePosition(tipPoint.getX(), tipPoint.getY());
			this._tooltipContainer.ensureShown();
		}
		this._tooltipContent.updatePosition(tipPoint.getX(), tipPoint.getY());
		this._tooltipContent.ensureShown();

	}

	public void showToolTip(Point position, Action__1<java.lang.Object> closeAction)
	{
		if (this._tooltipContent == null)
		{
			return;
		}
		this.setToolTipVisible(true);
		// The position is relative to the viewport, so the viewport's left and top are added
		// before looking up the data item.
		Point itemPosition = new Point(position.getX() + this.getViewport()._left, position.getY() + this.getViewport()._top);
		java.lang.Object dataItem = this.getModel().item(null, itemPosition);
		if (this.getToolTipContext() != null)
		{
			this.getToolTipContext().setSeries(this.getModel());
			this.getToolTipContext().setItem(dataItem);
		}

		this._tooltipContent.updateContent(this.getToolTipContext(), false);
		// closeAction must not be null. It receives the tooltip content.
		closeAction.invoke(this._tooltipContent);
	}

	public String getDefaultTooltipTemplate()
	{
		String outlineValue = "";
		// A color style is added only when the actual outline has a color.
		if (this.getModel().getActualOutline() != null && this.getModel().getActualOutline().getColor() != null)
		{
			outlineValue = "<div class='ui-chart-default-tooltip-content'><span";
			outlineValue += " style='color:" + this.getModel().getActualOutline().getFill() + "'";
		}
		else
		{
			outlineValue = "<div class='ui-chart-default-tooltip-content'><span";
		}

		return outlineValue + ">" + this.getModel().getTitle() + "</span></div>";
	}

	protected RenderingContext setContext(RenderingContext value)
	{
		this._context = value;
		return value;
	}

	protected RenderingContext getContext()
	{
		return this._context;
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

	public void onContextProvided(RenderingContext regularContext, RenderingContext hitContext)
	{
		this.setContext(regularContext);
		this.setHitContext(hitContext);
	}

	/**  
	* Gets or set the viewport for this view.  
	*/
	public Rect setViewport(Rect value)
	{
		this._viewport = value;
		return value;
	}

	public Rect getViewport()
	{
		return this._viewport;
	}

	/**  
	* Gets or set the alternate window being used by the view.  
	*/
	public Rect setAlternateWindow(Rect value)
	{
		this._alternateWindow = value;
		return value;
	}

	public Rect getAlternateWindow()
	{
		return this._alternateWindow;
	}

	/**  
	* Gets the window rect useful for hit testing/tooltips.  
	*/
	public Rect getWindowRect()
	{
		// An alternate view uses its own window. A thumbnail uses the chart's standard rect.
		// Otherwise the viewer's window is used, and an empty rect is returned when there is no
		// viewer.
		if (this.getIsAlternateView())
		{
			return this.getAlternateWindow();
		}
		if (this.getIsThumbnailView())
		{
			return XamDataChartImplementation.standardRect;
		}
		else
		{
			return (this.getModel().getSeriesViewer() == null) ? Rect.getEmpty() : this.getModel().getSeriesViewer().getActualWindowRect();
		}
	}

	/**  
	* sets if this is a view for the thumbnail.  
	*/
	public boolean setIsThumbnailView(boolean value)
	{
		this._isThumbnailView = value;
		return value;
	}

	public boolean getIsThumbnailView()
	{
		return this._isThumbnailView;
	}

	/**
	 * called when series view no longer belongs to a series viewer.
	 */
	public void detachFromChart(SeriesViewerImplementation seriesViewer)
	{
		if (seriesViewer != null)
		{
			// Unregisters from whichever scheduler attachToChart made current, and the thumbnail
			// view from its own scheduler.
			this.getCurrentScheduler().unRegister(this);
			if (this.getModel().getThumbnailView() != null)
			{
				this.getModel().getThumbnailView().getCurrentScheduler().unRegister(this.getModel().getThumbnailView());
			}
		}
	}

	public CanvasRenderScheduler setCurrentScheduler(CanvasRenderScheduler value)
	{
		this._currentScheduler = value;
		return value;
	}

	public CanvasRenderScheduler getCurrentScheduler()
	{
		return this._currentScheduler;
	}

	/**
	 * called when series is part of a series viewer.
	 */
	public void attachToChart(SeriesViewerImplementation seriesViewer)
	{
		if (seriesViewer != null)
		{
			//series using the overlay scheduler render to the overlay context
			if (this.getModel().getUseOverlaySchdeduler())
			{
				this.setContext(this.getModel().getSeriesViewer().getView().getOverlayContext());
				seriesViewer.getView().getOverlayScheduler().register(this);
				this.setCurrentScheduler(seriesViewer.getView().getOverlayScheduler());
			}
			else
			{
				this.setContext(this.getModel().getSeriesViewer().getView().getMainContext());
				seriesViewer.getCanvasRenderScheduler().register(this);
				this.setCurrentScheduler(seriesViewer.getCanvasRenderScheduler());
			}
			//register thumb canvas.
			if (this.getModel().getThumbnailView() != null)
			{
				seriesViewer.getThumbnailCanvasRenderScheduler().register(this.getModel().getThumbnailView());
				// The scheduler is set before makeDirty, because makeDirty schedules through the
				// current scheduler.
				this.getModel().getThumbnailView().setCurrentScheduler(seriesViewer.getThumbnailCanvasRenderScheduler());
				this.getModel().getThumbnailView().makeDirty();
			}
			//register any alternate provided views
			IEnumerator__1<String> altViews = this.getModel().getAlternateViews().getKeys().getEnumerator();
			while (altViews.moveNext())
			{
				String key = altViews.getCurrent();
				// Every alternate view must be a SeriesView, or the casts throw.
				seriesViewer.getAlternateViewRenderScheduler().register((ISchedulableRender)this.getModel().getAlternateViews().getItem(key));
				((SeriesView)this.getModel().getAlternateViews().getItem(key)).setCurrentScheduler(seriesViewer.getAlternateViewRenderScheduler());
				((SeriesView)this.getModel().getAlternateViews().getItem(key)).makeDirty();
			}
			//dirty self so it will render.
			this.makeDirty();
		}
	}

	public void onSeriesAttached()
	{

	}

	public void onSeriesDetached()
	{

	}

	public void onTitlePropertyChanged()
	{

	}

	@Override
	public void postRender()
	{
		this.postRenderOverride();
	}

	public void prepSurface(RenderSurface surface)
	{
		// Sets the thumbnail view's context, not this view's, so a thumbnail view must exist.
		this.getModel().getThumbnailView().setContext(surface.getSurface());
	}

	public void prepAltSurface(RenderSurface surface)
	{
		// Alternate views render to the surface they are given.
		this.setContext(surface.getSurface());
	}

	public void setMarkerCanvas(Canvas markerCanvas)
	{

	}

	public void visibilityChanged()
	{
		// Only Visibility.VISIBLE counts as visible. The series is then dirtied so the change
		// shows on the next render.
		this.setIsVisible(this.getModel().getVisibility() == Visibility.VISIBLE);
		this.makeDirty();
	}

	public void updateLegendItemVisual()
	{
		if (this.getDuringInit())
		{
			return;
		}
		this.getModel().getSeriesViewer();
	}

	public Brush getBrightenedBrush(Brush brush, double percent)
	{
		// A null brush is returned as it is, without being lightened.
		if (brush == null)
		{
			return brush;
		}
		return BrushUtil.getLightened(brush, percent);
	}


	public void handleIsDropShadowEnabledChanged()
	{

	}

	public void onLegendItemVisibilityChanged()
	{

	}

	public void goToMouseOverState()
	{

	}

	public void goToNormalState()
	{

	}

	protected void applyDropShadowDefaultSettings()
	{
		Color color = new Color();
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(5);
		this.getModel().setShadowOffsetX(5);
		this.getModel().setShadowOffsetY(5);
	}

	public void onTemplateProvided()
	{

	}

	public void destroy()
	{

	}

	@Override
	public void preRender()
	{
		// Thumbnail views never trigger a size check on the viewer.
		if (this.getModel().getSeriesViewer() != null && this.getIsThumbnailView() == false)
		{
			this.getModel().getSeriesViewer().ensureCorrectSize();
		}
	}

	public boolean setDuringInit(boolean value)
	{
		this._duringInit = value;
		return value;
	}

	public boolean getDuringInit()
	{
		return this._duringInit;
	}

	@Override
	public void getViewportViewInfo(ByRefParam<Rect> outputViewport, ByRefParam<Rect> outputWindowRect)
	{
		outputViewport.value = this.getViewport();
		outputWindowRect.value = this.getWindowRect();
	}

	public boolean ready()
	{
		return true;
	}

	public boolean setIsAlternateView(boolean value)
	{
		this._isAlternateView = value;
		return value;
	}

	public boolean getIsAlternateView()
	{
		return this._isAlternateView;
	}

	public boolean hasSurface()
	{
		return this.getContext() != null;
	}

	public String setAlternateViewIdentifier(String value)
	{
		this._alternateViewIdentifier = value;
		return value;
	}

	public String getAlternateViewIdentifier()
	{
		return this._alternateViewIdentifier;
	}

	public void exportViewShapes(SeriesVisualData existingSeriesVisualData)
	{

	}

	public DataContext getDataContextByIndex(int index)
	{
		return null;
	}

	protected java.lang.Object getHitItem(int i)
	{
		return null;
	}

	protected java.lang.Object getItem(int i)
	{
		return null;
	}

	protected void postRenderOverride()
	{
		//hook for post processing.	
	}

	protected void renderMarkersOverride(RenderingContext context, boolean isHit)
	{
		//hook for marker processing.	
	}

	/**  
	* Performs the customizable SeriesView setup needed for rendering.  
	*/
	protected void setupAppearanceOverride()
	{
	}

	/**  
	* Allows an override of the hit appearance that prepares SeriesView for rendering.  
	*/
	protected void setupHitAppearanceOverride()
	{
	}

	/**  
	* Allows a customization of item appearance just prior to the item being rendered.  
	*/
	protected void setupItemAppearanceOverride(java.lang.Object item, int resolvedIndex)
	{

	}

	/**  
	* Allows a customization for hit appearance of items just prior to the item being rendered.  
	*/
	protected void setupItemHitAppearanceOverride(java.lang.Object item, int resolvedIndex)
	{

	}

	/**  
	* Allows a customization of marker appearance just prior to the marker being rendered.  
	*/
	protected void setupMarkerAppearanceOverride(java.lang.Object item, int resolvedIndex)
	{

	}

	/**  
	* Allows a customization of hit marker appearance just prior to the marker being rendered.  
	*/
	protected void setupMarkerHitAppearanceOverride(java.lang.Object item, int resolvedIndex)
	{

	}

	public void removeToolTipFromCurrentParent()
	{

	}

	protected boolean setIsVisible(boolean value)
	{
		this._isVisible = value;
		return value;
	}

	protected boolean getIsVisible()
	{
		return this._isVisible;
	}
}
