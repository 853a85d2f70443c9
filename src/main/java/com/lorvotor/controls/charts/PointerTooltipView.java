/*
 * Draws a pointer tool tip: a box rectangle plus a pointer polygon and outline polyline taken from
 * the PointerTooltip model, with optional custom content placed relative to the box. On the first
 * render it builds its drawing container and grouped container through the two factory handlers,
 * which must be set beforehand, and hooks the container's invalidation to container_Invalidated.
 * render binds the model, moves the group and shows or hides it, then invalidates, so the drawing
 * handler sizes the canvas and redraws with the model's style or with white, black and 1-pixel
 * defaults. destroy drops the container so the next render builds it again.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.CustomContent;
import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.Delegate;
import com.lorvotor.IRenderer;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.PointerTooltipVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * @exclude 
 * @hidden 
 */
public class PointerTooltipView
{
	// region Fields
/** internal field **/
	boolean _shown = false;
	/**
	 * Null until the first render and again after destroy; render checks it to decide whether to
	 * build the containers.
	 */
	private CustomRenderingContainer _container;
	/**
	 * Holds both the drawing container and the content so they move and show together.
	 */
	private CompositeCustomContent _groupedContainer;
	/**
	 * Last rectangle drawn by container_Invalidated; exportVisualData reads it, so it is null
	 * before the first drawing.
	 */
	private Rectangle _lastRectangle;
	private PointerTooltip _model;
	/**
	 * Canvas size last applied; compared with the next target size to choose between clearing and
	 * resizing.
	 */
	private int _lastCanvasWidth = 0;
	private int _lastCanvasHeight = 0;
	/**
	 * Set to the canvas size only when a redraw reuses the same canvas size.
	 */
	private int _lastRenderWidth = -1;
	private int _lastRenderHeight = -1;
	/**
	 * Content size from the last contentSizeChanged call; the -1 start makes the first call report
	 * a change.
	 */
	private double _currentWidth = -1;
	private double _currentHeight = -1;
	/**
	 * Rendering context of the drawing container; its container's invalidation triggers drawing.
	 */
	private RenderingContext _mainContext;
	// endregion Fields
	// region Constructors
	/**
	 * @exclude 
	 */
	public PointerTooltipView(PointerTooltip tooltip)
	{
		// Gives the model fresh pointer shapes and leaves the container null so the first render
		// builds it.
		this.setModel(tooltip);
		this.getModel().setPointerShape(new Polygon());
		this.getModel().setPointerOutlineShape(new Polyline());
		this.setContainer(null);
	}

	// endregion Constructors

	PointerTooltip setModel(PointerTooltip value)
	{
		this._model = value; return value;
	}

	PointerTooltip getModel()
	{
		return this._model;
	}

	/**
	 * Returns 0 by 0 when the model has no content, otherwise the content's own desired size.
	 */
	public Size getDesiredContentSize(Size finalSize)
	{
		CustomContent contentPresenter = (CustomContent)this.getModel().getContent();
		Size actualContent = new Size(0, 0);
		if (contentPresenter == null)
		{
			return actualContent;
		}

		return contentPresenter.getDesiredSize();
	}

	protected RenderingContext setMainContext(RenderingContext value)
	{
		this._mainContext = value; return value;
	}
	protected RenderingContext getMainContext()
	{
		return this._mainContext;
	}

	public CustomRenderingContainer setContainer(CustomRenderingContainer value)
	{
		this._container = value; return value;
	}
	public CustomRenderingContainer getContainer()
	{
		return this._container;
	}

	public CompositeCustomContent setGroupedContainer(CompositeCustomContent value)
	{
		this._groupedContainer = value; return value;
	}
	public CompositeCustomContent getGroupedContainer()
	{
		return this._groupedContainer;
	}

	/**
	 * Builds the containers on first use, binds the model, then either hides and stops, or
	 * positions, shows if needed and invalidates for a redraw.
	 */
	public void render(double xPosition, double yPosition)
	{
		CustomContent contentPresenter = (CustomContent)this.getModel().getContent();
		if (this.getContainer() == null)
		{
			// Both factory handlers must be set before the first render; the main context comes
			// from the newly made container.
			this.setContainer(this.getCreateCustomRenderingContainer().invoke());
			this.setMainContext(this.getContainer().getRenderingContext());
			this.setGroupedContainer(this.getCreateRelativeToolTipContainer().invoke());
			// Invalidation of the container redraws the box and pointer through
			// container_Invalidated; Delegate.combine keeps any handlers already attached.
			this.getMainContext().getContainer().setInvalidated(Delegate.combine(this.getMainContext().getContainer().getInvalidated(), new ContainerInvalidatedEventHandler()
	{
		@Override
		public void invoke(IRenderer container)
		{
			container_Invalidated(container);
		}
	}
));
			// The group starts hidden and is shown only once the model reports VISIBLE.
			this.getGroupedContainer().ensureHidden();
			this.getGroupedContainer().addChildContent(this.getContainer());
			if (contentPresenter != null)
			{
				this.getGroupedContainer().addChildContent(contentPresenter);
			}
	
		}

		if (contentPresenter != null)
		{
			this.getGroupedContainer().addChildContent(contentPresenter);
		}

		// The model is bound before its visibility and box position are read.
		this.getModel().bind();
		// A collapsed tool tip that is showing is hidden and the method returns without moving or
		// redrawing; _shown keeps ensureShown and ensureHidden from being repeated.
		if (this.getModel().getVisibility() == Visibility.COLLAPSED && this._shown)
		{
			this.getGroupedContainer().ensureHidden();
			this._shown = false;
			return ;
		}

		// content is positioned relative to the tool tip box
		if (contentPresenter != null)
		{
			contentPresenter.updateRelativePosition(this.getModel().getActualBoxTopLeftPosition().getX(), this.getModel().getActualBoxTopLeftPosition().getY());
		}

		// The whole group moves to the given position; the content offset set above is relative to
		// it.
		this.getGroupedContainer().updatePosition(xPosition, yPosition);
		if (this.getModel().getVisibility() == Visibility.VISIBLE && !this._shown)
		{
			this.getGroupedContainer().ensureShown();
			this._shown = true;
		}

		// Triggers container_Invalidated to draw at the current size and style.
		this.getMainContext().getContainer().invalidate();
	}

	void container_Invalidated(IRenderer container)
	{
		// invalidate tool tip
		if (this.getContainer() != null)
		{
			Point boxCurrentPosition = this.getContainer().getCurrentPosition();
			double boxTopLeftX = boxCurrentPosition.getX();
			double boxTopLeftY = boxCurrentPosition.getY();
			PointerTooltipStyle pointerStyle = this.getModel().getPointerTooltipStyle();
			// No style, or a NaN thickness, means a stroke of 1.
			double strokeThickness = pointerStyle != null && !Double.isNaN(pointerStyle.getStrokeThickness()) ? pointerStyle.getStrokeThickness() : 1;
			double plotAreaWidth = this.getModel().getActualBoxFullWidth();
			// The canvas is the full box plus one stroke on each side, rounded up: a 120.3-wide
			// box with stroke 1 gives ceil(122.3) = 123.
			int targetCanvasWidth = (int)Math.ceil(plotAreaWidth + strokeThickness * 2);
			int targetCanvasHeight = (int)Math.ceil(this.getModel().getActualBoxFullHeight() + strokeThickness * 2);
			// not a new size
			if (targetCanvasWidth == this._lastCanvasWidth)
			{
				// Same size in both dimensions: the old canvas is cleared and reused; a change in
				// either dimension resizes it instead.
				if (targetCanvasHeight == this._lastCanvasHeight)
				{
					this._lastRenderWidth = this._lastCanvasWidth;
					this._lastRenderHeight = this._lastCanvasHeight;
					this.getMainContext().clearRectangle(0, 0, this._lastCanvasWidth, this._lastCanvasHeight);
				}
				else
				{
					// default behavior
					this.getContainer().setSize(targetCanvasWidth, targetCanvasHeight);
					this._lastCanvasWidth = targetCanvasWidth;
					this._lastCanvasHeight = targetCanvasHeight;
				}

			}
			else
			{
				// default behavior
				this.getContainer().setSize(targetCanvasWidth, targetCanvasHeight);
				this._lastCanvasWidth = targetCanvasWidth;
				this._lastCanvasHeight = targetCanvasHeight;
			}

			// A new rectangle is built on each redraw from the model's actual box size and
			// top-left position.
			Rectangle singleRectangle = new Rectangle();
			singleRectangle.setWidth(this.getModel().getActualBoxWidth());
			singleRectangle.setHeight(this.getModel().getActualBoxHeight());
			singleRectangle.setCanvasLeft(this.getModel().getActualBoxTopLeftPosition().getX());
			singleRectangle.setCanvasTop(this.getModel().getActualBoxTopLeftPosition().getY());
			if (pointerStyle != null)
			{
				// Missing style colors fall back to a new white fill brush and black stroke brush;
				// NaN thickness and corner radius fall back to 1 and 0.
				singleRectangle.setFill(pointerStyle.getFillColor() != null ? pointerStyle.getFillColor() : new Object()
	{
		public Brush invoke()
		{
			Brush linearGradientColor = new Brush();
			linearGradientColor.setFill("white");
			return linearGradientColor;
		}
	}
	.invoke());
				singleRectangle.setStroke(pointerStyle.getStrokeColor() != null ? pointerStyle.getStrokeColor() : new Object()
	{
		public Brush invoke()
		{
			Brush linearGradientColor = new Brush();
			linearGradientColor.setFill("black");
			return linearGradientColor;
		}
	}
	.invoke());
				singleRectangle.setStrokeThickness(!Double.isNaN(pointerStyle.getStrokeThickness()) ? pointerStyle.getStrokeThickness() : 1);
				singleRectangle.setRadiusX(!Double.isNaN(pointerStyle.getCornerRadius()) ? pointerStyle.getCornerRadius() : 0);
				singleRectangle.setRadiusY(!Double.isNaN(pointerStyle.getCornerRadius()) ? pointerStyle.getCornerRadius() : 0);
			}
			else
			{
				// Without a style the same white and black defaults and a stroke of 1 are used,
				// and no corner radius is set.
				singleRectangle.setFill(new Object()
	{
		public Brush invoke()
		{
			Brush linearGradientColor = new Brush();
			linearGradientColor.setFill("white");
			return linearGradientColor;
		}
	}
	.invoke());
				singleRectangle.setStroke(new Object()
	{
		public Brush invoke()
		{
			Brush linearGradientColor = new Brush();
			linearGradientColor.setFill("black");
			return linearGradientColor;
		}
	}
	.invoke());
				singleRectangle.setStrokeThickness(1);
			}

			this._lastRectangle = singleRectangle;
			Polygon pt = this.getModel().getPointerShape();
			Polyline pt2 = this.getModel().getPointerOutlineShape();
			// The pointer shares the box's fill and stroke so both read as one shape.
			pt.setFill(singleRectangle.getFill());
			pt2.setStroke(singleRectangle.getStroke());
			// Box first, then the pointer fill, then its outline, so the outline is drawn on top.
			this.getMainContext().renderRectangle(singleRectangle);
			this.getMainContext().renderPolygon(pt);
			this.getMainContext().renderPolyline(pt2);
		}

	}

	/** need to grab tool tip fill/stroke/box details **/
	public PointerTooltipVisualData exportVisualData()
	{
		// Exports the pointer shapes and the last drawn rectangle; the viewport is the full box
		// size, without the stroke padding added to the canvas.
		PointerTooltipVisualData pvd = new PointerTooltipVisualData();
		pvd.setPointerFillShape(new PolygonVisualData("fillShape", this.getModel().getPointerShape()));
		pvd.setPointerOutlineShape(new PolyLineVisualData("outlineShape", this.getModel().getPointerOutlineShape()));
		pvd.setBoxShape(new RectangleVisualData("boxShape", this._lastRectangle));
		pvd.setViewport(new Rect(0, 0, this.getModel().getActualBoxFullWidth(), this.getModel().getActualBoxFullHeight()));
		return pvd;
	}

	/**
	 * Reports whether the content's desired size changed since the last call and stores the new
	 * size: a first call with no content compares 0 by 0 against -1 and returns true, and an
	 * identical second call returns false.
	 */
	public boolean contentSizeChanged(Object finalSize)
	{
		double incomingWidth = this._currentWidth;
		double incomingHeight = this._currentHeight;
		Size desiredContentSize = this.getDesiredContentSize(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
		this._currentWidth = desiredContentSize.getWidth();
		this._currentHeight = desiredContentSize.getHeight();
		return desiredContentSize.getWidth() != incomingWidth || desiredContentSize.getHeight() != incomingHeight;
	}

	public void destroy()
	{
		// Requires a container, so render must have run since construction or since the last
		// destroy.
		this.getContainer().ensureHidden();
		this.getContainer().destroy();
		this._shown = false;
		if (this.getModel().getContent() != null)
		{
			((CustomContent)this.getModel().getContent()).ensureHidden();
		}

		// Clearing the container makes the next render build new containers and hook invalidation
		// again.
		this.setContainer(null);
	}

	/**
	 * Factory for the drawing container, invoked by render once per container lifetime.
	 */
	private CreateCustomRenderingContainerHandler _createCustomRenderingContainer;
	public CreateCustomRenderingContainerHandler setCreateCustomRenderingContainer(CreateCustomRenderingContainerHandler value)
	{
		this._createCustomRenderingContainer = value; return value;
	}
	public CreateCustomRenderingContainerHandler getCreateCustomRenderingContainer()
	{
		return this._createCustomRenderingContainer;
	}

	/**
	 * Factory for the grouped container that holds the drawing container and the content.
	 */
	private CreateRelativeToolTipContainerHandler _createRelativeToolTipContainer;
	public CreateRelativeToolTipContainerHandler setCreateRelativeToolTipContainer(CreateRelativeToolTipContainerHandler value)
	{
		this._createRelativeToolTipContainer = value; return value;
	}
	public CreateRelativeToolTipContainerHandler getCreateRelativeToolTipContainer()
	{
		return this._createRelativeToolTipContainer;
	}

}
