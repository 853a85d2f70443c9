/*
 * Keeps a pool of rectangles for the columns of a range column series and draws the visible ones.
 * The model takes columns from getColumns and sizes them with positionRectangle. The pool's
 * callbacks show a column on activation and collapse it on deactivation, and renderOverride draws
 * only visible columns, either as they are or as hit-test copies.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * View of a range column series: one pooled rectangle per drawn column.
 */
public class RangeColumnSeriesView extends RangeCategorySeriesView
{
	/**
	 * Despite its name, holds every rectangle the pool has created, added on create and removed on
	 * destroy; visibility is checked when drawing.
	 */
	private final List__1<Rectangle> _visibleColumns = new List__1<Rectangle>(new TypeInfo(Rectangle.class));
	private final Pool__1<Rectangle> _columns = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));

	public RangeColumnSeriesView(RangeColumnSeriesImplementation model)
	{
		super(model);
		this._columns.setCreate(new Func__1<Rectangle>()
		{
			public Rectangle invoke()
			{
				Rectangle column = new Rectangle();
				// A new column stays collapsed until the pool activates it.
				column.setVisibility(Visibility.COLLAPSED);
				_visibleColumns.add(column);
				return column;
			}
		});
		this._columns.setActivate(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle column)
			{
				column.setVisibility(Visibility.VISIBLE);
			}
		});
		this._columns.setDisactivate(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle column)
			{
				column.setVisibility(Visibility.COLLAPSED);
			}
		});
		this._columns.setDestroy(new Action__1<Rectangle>()
		{
			public void invoke(Rectangle column)
			{
				_visibleColumns.remove(column);
			}
		});
	}

	public Pool__1<Rectangle> getColumns()
	{
		return this._columns;
	}

	public void positionRectangle(Rectangle column, double left, double top, double width, double height)
	{
		column.setCanvasLeft(left);
		column.setCanvasTop(top);
		column.setWidth(width);
		column.setHeight(height);
		// Marks the view for redraw after every change of geometry.
		this.makeDirty();
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHit)
	{
		super.renderOverride(context, isHit);
		if (!context.getShouldRender())
		{
			return;
		}
		for (int i = 0; i < this._visibleColumns.getCount(); i++)
		{
			Rectangle column = this._visibleColumns.inner[i];
			if (column.getVisibility() != Visibility.VISIBLE)
			{
				continue;
			}
			if (isHit)
			{
				Rectangle hit = new Rectangle();
				hit.setCanvasLeft(column.getCanvasLeft());
				hit.setCanvasTop(column.getCanvasTop());
				hit.setWidth(column.getWidth());
				hit.setHeight(column.getHeight());
				hit.setFill(this.getHitBrush(i));
				hit.setStroke(this.getHitBrush(i));
				hit.setStrokeThickness(column.getStrokeThickness() + SeriesView.HIT_THICKNESS_AUGMENT);
				context.renderRectangle(hit);
			}
			else
			{
				context.renderRectangle(column);
			}
		}
	}
}
