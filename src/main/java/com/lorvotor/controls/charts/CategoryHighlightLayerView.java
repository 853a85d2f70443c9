/*
 * Holds and draws the highlight layer's rectangle shapes through a pool. onInit builds the pool
 * with create, activate, deactivate and destroy callbacks. Created rectangles are appended to
 * visibleRects and destroyed ones are removed, so that list tracks the pooled shapes.
 * renderOverride draws the visible ones when not in a transition, and exportViewShapes exports all
 * of them. The lightened brush helpers supply the model's fallback fill and outline colors.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class CategoryHighlightLayerView extends AnnotationLayerView
{
	private CategoryHighlightLayerImplementation _highlightModel;
	protected CategoryHighlightLayerImplementation setHighlightModel(CategoryHighlightLayerImplementation value)
	{
		this._highlightModel = value;
		return value;
	}
	protected CategoryHighlightLayerImplementation getHighlightModel()
	{
		return _highlightModel;
	}

	/**
	 * Null until onInit runs; the model's renderFrame relies on it.
	 */
	private Pool__1<Rectangle> _rectPool;
	public Pool__1<Rectangle> setRectPool(Pool__1<Rectangle> value)
	{
		this._rectPool = value;
		return value;
	}
	public Pool__1<Rectangle> getRectPool()
	{
		return _rectPool;
	}

	/**
	 * Initializes a new instance of the CategoryHighlightLayerView class.
	 */
	public CategoryHighlightLayerView(CategoryHighlightLayerImplementation implementation)
	{
		super(implementation);
		setHighlightModel(implementation);
		// Created in the constructor so that rectCreate, called through the pool after onInit,
		// always has a list to append to.
		setVisibleRects(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));
	}




	/**
	 * Called when the view for the series has been created.
	 */
	public void onInit()
	{
		super.onInit();
		Pool__1<Rectangle> ps = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		ps.setCreate(new Func__1<Rectangle>()
		{
			public Rectangle invoke()
			{
				return CategoryHighlightLayerView.this.rectCreate();
			}
		}
		);
		ps.setActivate(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle t)
			{
				CategoryHighlightLayerView.this.rectActivate(t);
			}
		}
		);
		ps.setDisactivate(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle t)
			{
				CategoryHighlightLayerView.this.rectDisactivate(t);
			}
		}
		);
		ps.setDestroy(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle t)
			{
				CategoryHighlightLayerView.this.rectDestroy(t);
			}
		}
		);
		setRectPool(ps);
	}

	private List__1<Rectangle> _visibleRects;
	protected List__1<Rectangle> setVisibleRects(List__1<Rectangle> value)
	{
		this._visibleRects = value;
		return value;
	}
	protected List__1<Rectangle> getVisibleRects()
	{
		return _visibleRects;
	}

	private Rectangle rectCreate()
	{
		Rectangle rect = new Rectangle();
		// Excluding the shape from hit testing keeps the highlight from taking pointer input meant
		// for the chart underneath.
		rect.setIsHitTestVisible(false);
		getVisibleRects().add(rect);
		return rect;
	}

	private void rectActivate(Rectangle rect)
	{
		rect.setVisibility(Visibility.VISIBLE);
	}

	private void rectDisactivate(Rectangle rect)
	{
		// A collapsed rectangle is skipped by renderOverride but is still listed in visibleRects.
		rect.setVisibility(Visibility.COLLAPSED);
	}

	private void rectDestroy(Rectangle rect)
	{
		getVisibleRects().remove(rect);
	}

	public Brush getLightenedBrush(Brush Base)
	{
		if (Base == null)
		{
			// A null base stays null; otherwise the brush is lightened by 0.1.
			return Base;
		}
		return BrushUtil.getLightened(Base, 0.1);
	}

	public Brush getLightenedTranslucentBrush(Brush Base)
	{
		if (Base != null)
		{
			// The brush is lightened by 0.3 and its alpha is scaled to 20%. Example: alpha 255
			// becomes round(51.0) = 51; masking with 0xff reads the signed byte as 0 to 255.
			Brush brush = BrushUtil.getLightened(Base, 0.3);
			if (brush.isGradient)
			{
				// Gradient brushes are treated as LinearGradientBrush, and each stop's alpha is
				// scaled; the changed color is written back through setColor.
				if (((LinearGradientBrush)brush).gradientStops != null)
				{
					
					for (int i = 0; i < ((LinearGradientBrush)brush).gradientStops.length; i++)
					{
						GradientStop gs = ((LinearGradientBrush)brush).gradientStops[i];
						gs.getColor().setA((byte)(int)Math.round((gs.getColor().getA() & 0xff) * 0.2));
						gs.setColor(gs.getColor());
					}
				}
			}
			else
			{
				brush.getColor().setA((byte)(int)Math.round((brush.getColor().getA() & 0xff) * 0.2));
				brush.setColor(brush.getColor());
			}
			return brush;
		}
		return null;
	}

	public void positionRectangle(Rectangle rect, double left, double top, double width, double height)
	{
		// Forces the shape visible, which undoes a COLLAPSED state set by an earlier renderRect.
		rect.setVisibility(Visibility.VISIBLE);
		rect.setCanvasLeft(left);
		rect.setCanvasTop(top);
		rect.setWidth(width);
		rect.setHeight(height);
	}

	/**
	 * Applies the rendering processes when the chart is not transitioning.
	 * 
	 * @param context Rendering context to be used for this pass in rendering series elements.
	 */
	protected void renderOverride(RenderingContext context, boolean transition)
	{
		super.renderOverride(context, transition);
		// Shapes are drawn here only outside transitions and only when the context says rendering
		// should happen.
		if (context.getShouldRender() && !transition)
		{
			for (int i = 0; i < getVisibleRects().getCount(); i++)
			{
				// Reads the list's backing array directly; indices below getCount are the live
				// entries.
				Rectangle rect = ((Rectangle[])getVisibleRects().inner)[i];
				if (rect.getVisibility() == Visibility.VISIBLE)
				{
					context.renderRectangle(rect);
				}
			}
		}
	}

	public void exportViewShapes(SeriesVisualData serviz)
	{
		super.exportViewShapes(serviz);
		for (int i = 0; i < getVisibleRects().getCount(); i++)
		{
			// Exports every tracked rectangle, collapsed ones included, with the tags Main and
			// CategoryItem.
			RectangleVisualData rect = new RectangleVisualData("catItemRect", ((Rectangle[])getVisibleRects().inner)[i]);
			rect.getTags().add("Main");
			rect.getTags().add("CategoryItem");
			serviz.getShapes().add(rect);
		}
	}
}
