/*
 * Holds the column rectangles of a waterfall series and draws, hit-tests and exports them. The
 * model's renderFrame takes rectangles from the getColumns pool, places them with
 * positionRectangle and trims the pool with setCount. The pool callbacks keep the visible list in
 * step: creation appends a collapsed rectangle, activation and deactivation only toggle
 * visibility, and destruction removes it from the list. renderOverride draws the whole visible
 * list, while exportViewShapes reads only the pool's active items.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * @hidden 
 * 
 */
public class WaterfallSeriesView extends AnchoredCategorySeriesView
{
	/**
	 * On views other than thumbnails, initialisation sets the model's resolution to 4, gives it a
	 * new negative brush, and installs a positive/negative legend badge template.
	 */
	@Override
	public void onInit()
	{
		super.onInit();
		// columnCreate appends to this list, so the list must exist before the pool first creates
		// a rectangle.
		this.setVisibleColumns(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));
		// apply style
		if (!this.getIsThumbnailView())
		{
			this.getModel().setResolution(4.0);
			Brush brush = new Brush();
			brush.setFill("#415460");
			this.getWaterfallModel().setNegativeBrush(brush);
			// legend badge colors
			DataTemplate dataTemplate = new DataTemplate();
			dataTemplate.setRender(new DataTemplateRenderHandler()
			{
				public void invoke(DataTemplateRenderInfo info)
				{
					LegendTemplates.positiveNegativeBadgeTemplate(info);
				}
			});
			dataTemplate.setMeasure(new DataTemplateMeasureHandler()
			{
				public void invoke(DataTemplateMeasureInfo info)
				{
					LegendTemplates.legendItemBadgeMeasure(info);
				}
			});
			this.getModel().setLegendItemBadgeTemplate(dataTemplate);
		}
	}

	protected WaterfallSeriesImplementation setWaterfallModel(WaterfallSeriesImplementation value)
	{
		_waterfallModel = value;
		return value;
	}

	protected WaterfallSeriesImplementation getWaterfallModel()
	{
		return _waterfallModel;
	}

	private WaterfallSeriesImplementation _waterfallModel;
	/**
	 * A single shared rectangle is reused by every getHitItem call, so each returned object is
	 * overwritten by the next call.
	 */
	private Rectangle _hitItem = new Rectangle();

	/**
	 * Wires the pool's create, activate, deactivate and destroy steps to the column methods below,
	 * which keep the visible list and visibility in step with the pool.
	 */
	public WaterfallSeriesView(WaterfallSeriesImplementation model)
	{
		super(model);
		this.setWaterfallModel(model);
		Pool__1<Rectangle> columns = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		columns.setCreate(new Func__1<Rectangle>()
		{
			public Rectangle invoke()
			{
				return columnCreate();
			}
		});
		columns.setActivate(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle item)
			{
				columnActivate(item);
			}
		});
		columns.setDisactivate(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle item)
			{
				columnDisactivate(item);
			}
		});
		columns.setDestroy(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle item)
			{
				columnDestroy(item);
			}
		});
		this.setColumns(columns);
	}

	/**
	 * New rectangles start collapsed and only become visible when the pool activates them.
	 */
	public Rectangle columnCreate()
	{
		Rectangle rect = new Rectangle();
		this.getVisibleColumns().add(rect);
		rect.setVisibility(Visibility.COLLAPSED);
		return rect;
	}

	protected List__1<Rectangle> setVisibleColumns(List__1<Rectangle> value)
	{
		_visibleColumns = value;
		return value;
	}

	protected List__1<Rectangle> getVisibleColumns()
	{
		return _visibleColumns;
	}

	private List__1<Rectangle> _visibleColumns;

	public void columnActivate(Rectangle item)
	{
		item.setVisibility(Visibility.VISIBLE);
	}

	public void columnDisactivate(Rectangle item)
	{
		item.setVisibility(Visibility.COLLAPSED);
	}

	/**
	 * Only destruction removes a rectangle from the visible list; a deactivated one stays listed
	 * but collapsed.
	 */
	public void columnDestroy(Rectangle item)
	{
		this.getVisibleColumns().remove(item);
	}

	/**
	 * Positions a rectangle.
	 * 
	 */
	public void positionRectangle(Rectangle rect, double x, double y)
	{
		// x is the left edge and y the top. The view is marked dirty only if either coordinate
		// actually changed, so reused rectangles left in place cause no redraw.
		boolean hasChanges = false;

		if (rect.getCanvasTop() != y)
		{
			rect.setCanvasTop(y);
			hasChanges = true;
		}

		if (rect.getCanvasLeft() != x)
		{
			rect.setCanvasLeft(x);
			hasChanges = true;
		}

		if (hasChanges)
		{
			this.makeDirty();
		}
	}

	/**
	 * @hidden 
	 * 
	 * Gets the item on that particular index.
	 * 
	 */
	protected Object getItem(int index)
	{
		// Reads the list's backing array directly, so index must be below the list's count.
		return ((Rectangle[])this.getVisibleColumns().inner)[index];
	}

	/**
	 * @hidden 
	 * 
	 * Gets the item on that particular index for hit testing.
	 * 
	 */
	protected Object getHitItem(int index)
	{
		// Copies the column's visibility and geometry into the shared hit rectangle and paints
		// fill and stroke with the hit brush for this index.
		Rectangle rect = ((Rectangle[])this.getVisibleColumns().inner)[index];
		_hitItem.setVisibility(rect.getVisibility());
		_hitItem.setCanvasLeft(rect.getCanvasLeft());
		_hitItem.setCanvasTop(rect.getCanvasTop());
		_hitItem.setWidth(rect.getWidth());
		_hitItem.setHeight(rect.getHeight());
		Brush hitBrush = this.getHitBrush(index);
		_hitItem.setFill(hitBrush);
		_hitItem.setStroke(hitBrush);
		// The hit outline is 3 units thicker than the series thickness, which enlarges the area
		// that counts as a hit.
		_hitItem.setStrokeThickness(this.getModel().getThickness() + 3.0);
		return _hitItem;
	}

	/**
	 * Renders the view.
	 * 
	 */
	protected void renderOverride(RenderingContext rc, boolean clear)
	{
		boolean doClear = clear;
		super.renderOverride(rc, doClear);
		if (rc.getShouldRender())
		{
			Rectangle currentItem;
			// Every rectangle in the visible list is drawn, including collapsed ones that are no
			// longer active in the pool.
			for (int i = 0; i < this.getVisibleColumns().getCount(); i++)
			{
				currentItem = ((Rectangle)(this.getCurrentItem(i, doClear)));
				this.setupItemAppearance(currentItem, i, doClear);
				rc.renderRectangle(currentItem);
			}
		}
	}

	private Pool__1<Rectangle> setColumns(Pool__1<Rectangle> value)
	{
		_columns = value;
		return value;
	}

	public Pool__1<Rectangle> getColumns()
	{
		return _columns;
	}

	private Pool__1<Rectangle> _columns;

	/**
	 * @hidden 
	 * 
	 * Creates the visual data elements for the SeriesView.
	 * 
	 * @param visualData The container of visual data objects.
	 */

	public void exportViewShapes(SeriesVisualData visualData)
	{
		super.exportViewShapes(visualData);
		List__1<Rectangle> ordered = new List__1<Rectangle>(new TypeInfo(Rectangle.class));
		// Only active pool items are exported, so columns trimmed by setCount are left out.
		IEnumerator__1<Rectangle> en = this.getColumns().getActive().getEnumerator();
		while (en.moveNext())
		{
			ordered.add(en.getCurrent());
		}

		// Sorting by canvas left gives the exported names a left-to-right order; columns with
		// equal left edges compare as 0.
		ordered.sort(new Func__3<Rectangle, Rectangle, Integer>()
		{
			public Integer invoke(Rectangle a, Rectangle b)
			{
				if (a.getCanvasLeft() < b.getCanvasLeft())
				{
					return -1;
				}

				return a.getCanvasLeft() > b.getCanvasLeft() ? 1 : 0;
			}
		});
		en = ordered.getEnumerator();
		int i = 0;
		while (en.moveNext())
		{
			Rectangle s = en.getCurrent();
			// Each exported column is named by its position: "column0", "column1", and so on.
			RectangleVisualData rvd = new RectangleVisualData("column" + i, s);
			i++;
			rvd.getTags().add("Main");
			visualData.getShapes().add(rvd);
			// A rectangle counts as positive only when its fill is the same object as the model's
			// actual brush; any other fill, including a style override, is tagged Negative.
			if (s.getFill() == this.getModel().getActualBrush())
			{
				rvd.getTags().add("Positive");
			}
			else
			{
				rvd.getTags().add("Negative");
			}
		}
	}
}
