/*
 * Draws the item highlight layer from two pools, one of rectangles and one of marker content
 * controls. Each pool's create hook also records the new element in a list and its destroy hook
 * takes it out, so the lists always hold exactly the pooled elements. Deactivating an element only
 * collapses it. The position methods make an element visible and mark the view dirty.
 * renderOverride then walks both lists and draws only visible elements, skipping markers that have
 * no template. The brush helpers derive lighter fill colours from a given brush.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * View of the item highlight layer: pooled rectangles and pooled markers over the highlighted
 * items.
 */
public class CategoryItemHighlightLayerView extends AnnotationLayerView
{
	/**
	 * Every rectangle the pool currently owns, active or collapsed; rendering goes through this
	 * list.
	 */
	private final List__1<Rectangle> _rects = new List__1<Rectangle>(new TypeInfo(Rectangle.class));
	private final List__1<ContentControl> _markers = new List__1<ContentControl>(new TypeInfo(ContentControl.class));
	/**
	 * Callers take rectangles and markers from these pools, and the pool hooks keep the lists
	 * above in step.
	 */
	private final Pool__1<Rectangle> _rectPool = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
	private final Pool__1<ContentControl> _markerPool = new Pool__1<ContentControl>(new TypeInfo(ContentControl.class));

	public CategoryItemHighlightLayerView(CategoryItemHighlightLayerImplementation model)
	{
		super(model);
		this._rectPool.setCreate(new Func__1<Rectangle>()
		{
			public Rectangle invoke()
			{
				Rectangle rect = new Rectangle();
				// Highlight rectangles never take hit tests, so they do not block hits on the
				// items beneath.
				rect.setIsHitTestVisible(false);
				_rects.add(rect);
				return rect;
			}
		});
		this._rectPool.setDestroy(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle rect)
			{
				_rects.remove(rect);
			}
		});
		this._markerPool.setCreate(new Func__1<ContentControl>()
		{
			public ContentControl invoke()
			{
				ContentControl marker = new ContentControl();
				_markers.add(marker);
				return marker;
			}
		});
		this._markerPool.setDestroy(new Action__1<ContentControl>()
		{
			public void invoke(ContentControl marker)
			{
				_markers.remove(marker);
			}
		});
		Action__1<Rectangle> hideRect = new Action__1<Rectangle>()
		{
			public void invoke(Rectangle rect)
			{
				rect.setVisibility(Visibility.COLLAPSED);
			}
		};
		// Deactivated elements stay in the lists but are collapsed, so renderOverride skips them
		// until they are positioned again.
		this._rectPool.setDisactivate(hideRect);
		this._markerPool.setDisactivate(new Action__1<ContentControl>()
		{
			public void invoke(ContentControl marker)
			{
				marker.setVisibility(Visibility.COLLAPSED);
			}
		});
	}

	public Pool__1<Rectangle> getRectPool()
	{
		return this._rectPool;
	}

	public Pool__1<ContentControl> getMarkerPool()
	{
		return this._markerPool;
	}

	/**
	 * A null brush stays null; any other is lightened by 0.1.
	 */
	public Brush getLightenedBrush(Brush brush)
	{
		return brush == null ? null : BrushUtil.getLightened(brush, 0.1);
	}

	/**
	 * Lightened by 0.3, with every alpha scaled to 20 percent (255 becomes 51).
	 */
	public Brush getLightenedTranslucentBrush(Brush brush)
	{
		if (brush == null)
		{
			return null;
		}
		Brush lightened = BrushUtil.getLightened(brush, 0.3);
		// A linear gradient gets every stop faded, and a solid brush gets its single colour faded.
		if (lightened.isGradient)
		{
			GradientStop[] stops = ((LinearGradientBrush)lightened).gradientStops;
			for (int i = 0; stops != null && i < stops.length; i++)
			{
				// The mask reads the signed byte as 0 to 255 before scaling; example: alpha 200
				// becomes 40.
				stops[i].getColor().setA((byte)(int)Math.round((stops[i].getColor().getA() & 0xff) * 0.2));
				stops[i].setColor(stops[i].getColor());
			}
		}
		else
		{
			lightened.getColor().setA((byte)(int)Math.round((lightened.getColor().getA() & 0xff) * 0.2));
			lightened.setColor(lightened.getColor());
		}
		return lightened;
	}

	/**
	 * The marker is drawn centred on (x, y).
	 */
	public void positionMarker(ContentControl marker, double x, double y)
	{
		marker.setVisibility(Visibility.VISIBLE);
		marker.setCanvasLeft(x);
		marker.setCanvasTop(y);
		// Marks the view dirty so the new position is drawn.
		this.makeDirty();
	}

	public void positionRectangle(Rectangle rect, double left, double top, double width, double height)
	{
		rect.setVisibility(Visibility.VISIBLE);
		rect.setCanvasLeft(left);
		rect.setCanvasTop(top);
		rect.setWidth(width);
		rect.setHeight(height);
		this.makeDirty();
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		// Highlights are drawn only in a real render pass, never in a hit-test pass.
		if (!context.getShouldRender() || isHit)
		{
			return;
		}
		for (int i = 0; i < this._rects.getCount(); i++)
		{
			Rectangle rect = this._rects.inner[i];
			if (rect.getVisibility() == Visibility.VISIBLE)
			{
				context.renderRectangle(rect);
			}
		}
		for (int i = 0; i < this._markers.getCount(); i++)
		{
			ContentControl marker = this._markers.inner[i];
			DataTemplate template = marker.getContentTemplate();
			// A marker without a template has nothing to draw, so it is skipped.
			if (marker.getVisibility() != Visibility.VISIBLE || template == null)
			{
				continue;
			}
			// The template's measure hook, when present, fills in the size; that size becomes the
			// available space for drawing the marker.
			DataTemplateMeasureInfo size = new DataTemplateMeasureInfo();
			if (template.getMeasure() != null)
			{
				template.getMeasure().invoke(size);
			}
			DataTemplateRenderInfo info = new DataTemplateRenderInfo();
			info.renderContext = context;
			info.availableWidth = size.width;
			info.availableHeight = size.height;
			context.renderContentControl(info, marker);
		}
	}
}
