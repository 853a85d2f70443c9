/*
 * Draws a bar series as rectangles handed out by an object pool, where each pooled rectangle is
 * also appended to a visible-columns list when created and removed from it when destroyed.
 * Activation makes a rectangle visible and deactivation only collapses it, so the list keeps every
 * pooled rectangle, shown or not. The constructor wires the pool callbacks and a bar trend-line
 * manager, and onInit allocates the list, so onInit must run before the pool creates any column.
 * Rendering, hit testing and item lookup all index into that list by position, while
 * exportViewShapes writes only the pool's active rectangles, ordered by descending canvas top.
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
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class BarSeriesView extends AnchoredCategorySeriesView 
{
	private BarSeriesImplementation _barModel;

	public BarSeriesImplementation setBarModel(BarSeriesImplementation value)
	{
		_barModel = value;
		return value;
	}

	public BarSeriesImplementation getBarModel()
	{
		return _barModel;
	}

	private Pool__1<Rectangle> _columns;

	public BarSeriesView(BarSeriesImplementation model)
	{
		super(model);
		setBarModel(model);

		// A single reusable rectangle that getHitItem overwrites on every call, so each returned
		// hit item is the same object.
		_hitItem = new  Rectangle();

		// prepare columns object pool
		Pool__1<Rectangle> pool = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		// Routing creation through columnCreate means every rectangle the pool makes is also added
		// to the visible-columns list.
		pool.setCreate(new Func__1<Rectangle>(){
			@Override
			public Rectangle invoke()
			{
				return BarSeriesView.this.columnCreate();
			}
		});
		pool.setActivate(new Action__1<Rectangle>(){
			@Override
			public void invoke(Rectangle item)
			{
				BarSeriesView.this.columnActivate(item);
			}
		});
		pool.setDisactivate(new Action__1<Rectangle>(){
			@Override
			public void invoke(Rectangle item)
			{
				BarSeriesView.this.columnDisactivate(item);
			}
		});
		pool.setDestroy(new Action__1<Rectangle>(){
			@Override
			public void invoke(Rectangle item)
			{
				BarSeriesView.this.columnDestroy(item);
			}
		});
		setColumns(pool);

		// Bar trend lines use BarTrendLineManager, which fits values against category position and
		// draws the value on the X axis.
		setTrendLineManager(new BarTrendLineManager());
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

	/**
	*  Initializes model for the series view
	* 
	*/
	public void onInit()
	{
		super.onInit();

		this.setVisibleColumns(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));

		// Thumbnail views skip both the resolution setting and the legend badge template.
		if (!getIsThumbnailView())
		{
			getModel().setResolution(4);

			
			DataTemplate template = new DataTemplate();
			template.setRender(new DataTemplateRenderHandler(){
				@Override
				public void invoke(DataTemplateRenderInfo args)
				{
					LegendTemplates.rectBadgeTemplate(args);
				}
			});
			template.setMeasure(new DataTemplateMeasureHandler(){
				@Override
				public void invoke(DataTemplateMeasureInfo args)
				{
					LegendTemplates.legendItemBadgeMeasure(args);
				}
			});
			getModel().setLegendItemBadgeTemplate(template);
		}
	}

	/**
	*  Create a new column object 
	*  Called as part of creating objects pool
	* 
	*/
	public Rectangle columnCreate()
	{
		// Instantiate new column object
		Rectangle column = new Rectangle();

		// The column joins the list at creation rather than activation, so the list also holds
		// collapsed columns until the pool destroys them.
		this.getVisibleColumns().add(column);

		// A new column starts collapsed; columnActivate makes it visible when the pool hands it
		// out.
		column.setVisibility(Visibility.COLLAPSED);

		// Return object
		return column;

	}

	private List__1<Rectangle> _visibleColumns;

	public List__1<Rectangle> setVisibleColumns(List__1<Rectangle> value)
	{
		_visibleColumns = value;
		return value;
	}

	public List__1<Rectangle> getVisibleColumns()
	{
		return _visibleColumns;
	}

	/**
	*  Show column object 
	*  Called when requesting free column object from pool
	* 
	*/
	public void columnActivate(Rectangle column)
	{
		column.setVisibility(Visibility.VISIBLE);
	}

	/**
	*  Disactivate column object when it is done drawing 
	*  Releases object back to pool
	* 
	*/
	public void columnDisactivate(Rectangle column)
	{
		column.setVisibility(Visibility.COLLAPSED);
	}

	/**
	*  Destroys column object when it is not need anymore 
	* 
	*/
	public void columnDestroy(Rectangle column)
	{
		// Removing on destroy keeps the visible-columns list in step with the rectangles the pool
		// still owns.
		this.getVisibleColumns().remove(column);
	}

	/**
	*  Set position and size of the column 
	* 
	*/
	public void setColumnPosition(Rectangle column, double left, double top)
	{
		// The view is marked dirty before the column moves, and makeDirty is called only when it
		// is not already dirty.
		if (!this.getIsDirty())
		{
			this.makeDirty();
		}
		column.setCanvasTop(top);
		column.setCanvasLeft(left);
	}

	public CategoryBucketCalculator createBucketCalculator()
	{
		return new BarBucketCalculator(this);
	}

	protected void setupItemHitAppearanceOverride(Object item, int itemIndex)
	{
		super.setupItemHitAppearanceOverride(item, itemIndex);

		// The item is cast to Rectangle, which is what getItem and getHitItem return.
		Rectangle column = (Rectangle)item;
		Brush brush = this.getHitBrush(itemIndex);
		column.setFill(brush);
		column.setStroke(brush);
		// Normal stroke equals the model thickness; getHitItem adds 3, so a thickness of 2 becomes
		// a hit stroke of 5.
		column.setStrokeThickness(this.getModel().getThickness());

	}

	protected Object getItem(int itemIndex)
	{
		// Reads the list's backing array directly, so itemIndex must be below the list count;
		// renderOverride loops only up to getCount.
		return ((Rectangle[]) getVisibleColumns().inner)[itemIndex];
	}

	private Rectangle _hitItem;
	protected Object getHitItem(int itemIndex)
	{
		// Geometry is copied into the shared hit rectangle so that restyling it for hit testing
		// leaves the drawn column unchanged.
		Rectangle column = ((Rectangle[]) getVisibleColumns().inner)[itemIndex];
		_hitItem.setCanvasLeft(column.getCanvasLeft());
		_hitItem.setCanvasTop(column.getCanvasTop());
		_hitItem.setWidth(column.getWidth());
		_hitItem.setHeight(column.getHeight());

		Brush brush = this.getHitBrush(itemIndex);
		_hitItem.setFill(brush);
		_hitItem.setStroke(brush);
		_hitItem.setStrokeThickness(this.getModel().getThickness() + 3);

		return _hitItem;
	}

	protected void renderOverride(RenderingContext ctx, boolean isHitTest)
	{
		super.renderOverride(ctx, isHitTest);

		if (ctx.getShouldRender())
		{

			// Loops over every entry in the visible-columns list, including collapsed ones.
			for (int i = 0; i < getVisibleColumns().getCount(); i++)
			{
				Rectangle column = (Rectangle)getCurrentItem(i, isHitTest);
				setupItemAppearance(column, i, isHitTest);
				ctx.renderRectangle(column);
			}

		}
	}

	/**
	*  Outputs the view's current shapes to the specified visualData object.
	* 
	*  @param visualData Visual data object to export shapes to
	*/
	public void exportViewShapes(SeriesVisualData visualData)
	{
		super.exportViewShapes(visualData);

		// Columns
		List__1<Rectangle> columnList = new List__1<Rectangle>(new TypeInfo(Rectangle.class));

		// Only the pool's active rectangles are exported, unlike renderOverride, which walks the
		// whole visible-columns list.
		IEnumerator__1<Rectangle> columnEnumerator = getColumns().getActive().getEnumerator();
		while (columnEnumerator.moveNext())
		{
			Rectangle column = columnEnumerator.getCurrent();
			columnList.add(column);
		}
		// The comparator returns -1 when x has the greater canvas top, so lower bars come first:
		// tops 10, 50 and 30 sort as 50, 30, 10.
		columnList.sort(new Func__3<Rectangle, Rectangle, Integer>(){
			@Override
			public Integer invoke(Rectangle x, Rectangle y)
			{
				if (x.getCanvasTop() > y.getCanvasTop())
					return -1;
				else 
					if (x.getCanvasTop() < y.getCanvasTop())
					return 1;
				else 
					return 0;
			}
		});
		IEnumerator__1<Rectangle> columnSortedEnumerator = columnList.getEnumerator();
		int columnIndex = 0;
		while (columnSortedEnumerator.moveNext())
		{
			Rectangle column = columnSortedEnumerator.getCurrent();
			// Names follow sorted order, so column0 is the rectangle with the largest canvas top.
			String colName = "column" + String.valueOf(columnIndex++);
			RectangleVisualData rectangle = new RectangleVisualData(colName, column);
			rectangle.getTags().add("Main");
			rectangle.getTags().add("Fill");
			visualData.getShapes().add(rectangle);
		}

	}

	protected void applyDropShadowDefaultSettings()
	{
		Color black = new Color();
		// The default shadow is a half-transparent gray.
		black.setColorString("rgba(95,95,95,0.5)");

		getModel().setShadowColor(black);
		getModel().setShadowBlur(5);
		getModel().setShadowOffsetX(5);
		getModel().setShadowOffsetY(-5);
	}
}
