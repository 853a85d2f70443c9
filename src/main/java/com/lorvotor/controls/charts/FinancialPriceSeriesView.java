package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Extensions;
import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

/** 
 * Represents a view of the financial price series.
 */
public class FinancialPriceSeriesView extends FinancialSeriesView  
{
	/**
	 * This is the same model passed to super, kept with its price-series type so price-only
	 * members can be reached without casts.
	 */
	private FinancialPriceSeriesImplementation _financialPriceModel;
	protected FinancialPriceSeriesImplementation setFinancialPriceModel(FinancialPriceSeriesImplementation value)
	{
		this._financialPriceModel = value;
		return value;
	}
	protected FinancialPriceSeriesImplementation getFinancialPriceModel()
	{
		return this._financialPriceModel;
	}
	/** 
	 * Initializes a new instance of the FinancialPriceSeriesView class.
	 * 
	 * @param model The model used for this view.
	 */
	public FinancialPriceSeriesView(FinancialPriceSeriesImplementation model)
	{
		super(model);
		this.setFinancialPriceModel(model);
		// The list must exist before the pool is created, because shapeCreate adds every new shape
		// to it.
		this.setVisibleShapes(new List__1<Path>(new TypeInfo(Path.class)));

		this.setTrendLineManager(new CategoryTrendLineManager());
		this.setShapes((new Pool__1<Path>(new TypeInfo(Path.class))));
		// The pool callbacks route back to this view, so subclasses that override shapeCreate and
		// the other callbacks change pool behaviour.
		this.getShapes().setCreate(new Func__1<Path>() 
		{
			
			public Path invoke()
			{
				return FinancialPriceSeriesView.this.shapeCreate();
			}
             
		});
		this.getShapes().setActivate(new Action__1<Path>() 
		{
			
			public void invoke(Path shape)
			{
				FinancialPriceSeriesView.this.shapeActivate(shape);
			}
             
		});
		this.getShapes().setDisactivate(new Action__1<Path>() 
		{
			
			public void invoke(Path shape)
			{
				FinancialPriceSeriesView.this.shapeDisactivate(shape);
			}
             
		});
		this.getShapes().setDestroy(new Action__1<Path>() 
		{
			
			public void invoke(Path shape)
			{
				FinancialPriceSeriesView.this.shapeDestroy(shape);
			}
             
		});
	}
	private Path positivePath = new Path();
	private Path negativePath = new Path();
	{
		// Both paths always hold a GeometryGroup. The group getters and clearGroupedPriceSymbols
		// cast Data to GeometryGroup and depend on this.
		this.positivePath.setData(new GeometryGroup());
		this.negativePath.setData(new GeometryGroup());
	}

	/**
	 * There is a single Path shared by every getHitItem call. Each call overwrites it, so a
	 * returned hit item is only valid until the next call.
	 */
	private Path _hitItem = new Path();
	private Pool__1<Path> _shapes;
	/** 
	 * Initializes the pool.
	 * 
	 * @param value
	 */
	public Pool__1<Path> setShapes(Pool__1<Path> value)
	{
		
		this._shapes = value;
		return value;
	}
	/** 
	 * Initializes the pool.
	 * 
	 */
	public Pool__1<Path> getShapes()
	{
		return this._shapes;
	}

	/** 
	 * Creation callback for pool shapes;
	 */
	public Path shapeCreate()
	{
		Path shape = new Path();
		// Every pooled shape joins this list at creation, active or not, and leaves it only in
		// shapeDestroy. Activation only toggles visibility.
		this.getVisibleShapes().add(shape);

		// New shapes start collapsed, so they are skipped in separate-mode rendering until the
		// pool activates them.
		shape.setVisibility(Visibility.COLLAPSED);
		return shape;
	}

	private List__1<Path> _visibleShapes;
	/** 
	 * The list of shapes created by the pool.
	 * 
	 * @param value
	 */
	protected List__1<Path> setVisibleShapes(List__1<Path> value)
	{
		
		this._visibleShapes = value;
		return value;
	}
	/** 
	 * The list of shapes created by the pool.
	 * 
	 */
	protected List__1<Path> getVisibleShapes()
	{
		return this._visibleShapes;
	}

	/** 
	 * The activation callback for the shape created by the pool.
	 * 
	 * @param shape
	 */
	public void shapeActivate(Path shape)
	{
		shape.setVisibility(Visibility.VISIBLE);
	}

	/** 
	 * The disactivation callback for the shape created by the pool.
	 * 
	 * @param shape
	 */
	public void shapeDisactivate(Path shape)
	{
		shape.setVisibility(Visibility.COLLAPSED);
	}

	/** 
	 * The destruction callback for the shape created by the pool.
	 * 
	 * @param shape
	 */
	public void shapeDestroy(Path shape)
	{
		// Removing the shape here keeps the list in step with the pool's live shapes, so getItem
		// indexes stay valid.
		this.getVisibleShapes().remove(shape);
	}


	/** 
	 * Creates the appropriate bucket calculator for the view.
	 * 
	 * @return A new bucket calculator.
	 */
	protected FinancialBucketCalculator createBucketCalculator()
	{
		return new FinancialPriceBucketCalculator(this);
	}

	public void onInit()
	{
		super.onInit();
		// Thumbnail views keep the base defaults. Regular views get these, and they override base
		// defaults because super.onInit has already run.
		if (!this.getIsThumbnailView())
		{
			Brush negativeBrush = new Brush(); negativeBrush.setFill("#415460");
			this.getFinancialModel().setNegativeBrush(negativeBrush);
			this.getFinancialModel().setResolution(2);
			this.getFinancialModel().setThickness(1);
			Brush outline = new Brush(); outline.setFill("#222222");
			this.getFinancialModel().setOutline(outline);

		}
	}

	private CategoryTrendLineManagerBase _trendLineManager;
	/** 
	 * Control manager for trend lines. Default TrendLineManager instantiated.
	 */
	
	public CategoryTrendLineManagerBase setTrendLineManager(CategoryTrendLineManagerBase value)
	{
		_trendLineManager = value;
		return value;
	}
	
	public CategoryTrendLineManagerBase getTrendLineManager()
	{
		return _trendLineManager;
	}

	/** 
	 * Updates the stroke brushes of the Path elements used by the series.
	 */
	public void updatePathBrushes()
	{
		// positive path
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
		{
			// In OHLC mode the brush strokes the bar lines. Other display types stroke with the
			// outline and fill with the brush (see setupAppearanceOverride).
			this.positivePath.setStroke(this.getModel().getActualBrush());
		}
		else
		{
			this.positivePath.setStroke(this.getModel().getActualOutline());
		}


		// negative path
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
		{
			this.negativePath.setStroke(this.getFinancialModel().getNegativeBrush());
		}
		else
		{
			this.negativePath.setStroke(this.getModel().getActualOutline());
		}

	}

	/** 
	 * Clears out visuals for all price symbols.
	 */
	public void clearPriceSymbols()
	{
		this.makeDirty();
		// Clearing covers both render modes: the pooled shapes used in separate mode and the
		// grouped geometry.
		this.getShapes().setCount(0);
		this.clearGroupedPriceSymbols();
	}

	/** 
	 * Clears out the grouped price symbols used for bars and candlesticks.
	 */
	public void clearGroupedPriceSymbols()
	{
		GeometryGroup positiveGroup = (GeometryGroup)Caster.dynamicCast((this.positivePath.getData()), GeometryGroup.class);
		GeometryGroup negativeGroup = (GeometryGroup)Caster.dynamicCast((this.negativePath.getData()), GeometryGroup.class);

		Extensions.reset(positiveGroup);
		Extensions.reset(negativeGroup);
	}

	/** 
	 * The positive group of geometry for bars and candlesticks.
	 */
	public GeometryGroup getPositiveGroup()
	{
		// Fetching the group marks the view dirty, because the caller can then change its
		// geometry.
		this.makeDirty();
		return (GeometryGroup)Caster.dynamicCast((this.positivePath.getData()), GeometryGroup.class);
	}

	/** 
	 * The negative group of geometry for bars and candlesticks.
	 */
	public GeometryGroup getNegativeGroup()
	{
		this.makeDirty();
		return (GeometryGroup)Caster.dynamicCast((this.negativePath.getData()), GeometryGroup.class);
	}

	/** 
	 * Updates the actual trendline brush based on the trend line brush or the actual brush.
	 */
	public void updateTrendlineBrush()
	{
		// The net rule is that an explicit trend line brush wins, otherwise the series' actual
		// brush is used.
		this.getFinancialPriceModel().setActualTrendLineBrush(null);
		if (this.getFinancialPriceModel().getTrendLineBrush() != null)
		{
			this.getFinancialPriceModel().setActualTrendLineBrush(this.getFinancialPriceModel().getTrendLineBrush());
		}
		else
		{
			this.getFinancialPriceModel().setActualTrendLineBrush(this.getFinancialPriceModel().getActualBrush());
		}
	}

	/** 
	 * Applies the appearance settings to the positive and negative paths.
	 * 
	 */
	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();

		this.positivePath.setStrokeThickness(this.getModel().getThickness());
		this.positivePath.setStrokeDashArray(this.getModel().getDashArray());
		this.positivePath.setStrokeDashCap(this.getModel().getDashCap().getValue());

		// Only non-OHLC types get a fill. The positive path is filled with the actual brush and
		// the negative path with the negative brush.
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
			this.positivePath.setStroke(this.getModel().getActualBrush());
		else
		{
			this.positivePath.setStroke(this.getModel().getActualOutline());
			this.positivePath.setFill(this.getModel().getActualBrush());
		}

		this.negativePath.setStrokeThickness(this.getModel().getThickness());
		this.negativePath.setStrokeDashArray(this.getModel().getDashArray());
		this.negativePath.setStrokeDashCap(this.getModel().getDashCap().getValue());
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
			this.negativePath.setStroke(this.getFinancialModel().getNegativeBrush());
		else
		{
			this.negativePath.setStroke(this.getModel().getActualOutline());
			this.negativePath.setFill(this.getFinancialModel().getNegativeBrush());
		}
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		Brush h = this.getHitBrush();

		// For hit rendering, both paths are widened by 3 and painted entirely with the hit brush,
		// whatever the display type.
		this.positivePath.setStrokeThickness(this.getModel().getThickness() + 3);
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
			this.positivePath.setStroke(h);
		else
		{
			this.positivePath.setStroke(h);
			this.positivePath.setFill(h);
		}

		this.negativePath.setStrokeThickness(this.getModel().getThickness() + 3);
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
			this.negativePath.setStroke(h);
		else
		{
			this.negativePath.setStroke(h);
			this.negativePath.setFill(h);
		}
	}

	/** 
	 * Gets the item at a given index. This item will be positioned using spatial positioning. Overridded in views.
	 * 
	 * @param index The index to item.
	 * @return The shape at the given index.
	 */
	protected Object getItem(int index)
	{
		// This reads the backing array directly, so the index must be below the list count. Slots
		// past the count are not live shapes.
		return ((Path[])this.getVisibleShapes().inner)[index];
	}


	/** 
	 * Gets the hit testing item at a given index. This item will be positioned using spatial positioning and just prior to rendering. Overridded in views.
	 * 
	 * @param index The index to item.
	 * @return The hit testing item.
	 */
	protected Object getHitItem(int index)
	{
		Path shape = ((Path[])this.getVisibleShapes().inner)[index];
		this._hitItem.setVisibility(shape.getVisibility());
		this._hitItem.setData(shape.getData());
		// The brush is chosen per index here, unlike setupHitAppearanceOverride, which uses one
		// brush for both paths.
		Brush b = this.getHitBrush(index);
		this._hitItem.setFill(b);

		this._hitItem.setStroke(b);
		this._hitItem.setStrokeThickness(this.getModel().getThickness() + 3);

		return this._hitItem;
	}

	/** 
	 * Renders the view. Overridded in views.
	 * 
	 * @param context The current rendering context.
	 */
	protected void renderOverride(RenderingContext context, boolean isHitTest)
	{
		super.renderOverride(context, isHitTest);
		if (context.getShouldRender())
		{
			// Separate mode draws each pooled shape and skips collapsed ones. Otherwise the two
			// grouped paths are drawn, with negative last so it sits on top.
			if (this.getSeparateMode())
			{
				for (int i = 0; i < this.getVisibleShapes().getCount(); i++)
				{
					Path shape = (Path)this.getCurrentItem(i, isHitTest);
					if (shape.getVisibility() == Visibility.VISIBLE)
						context.renderPath(shape);
				}

			}
			else
			{
				context.renderPath(this.positivePath);
				context.renderPath(this.negativePath);
			}
		}
	}


	/** 
	 * Renders the markers for the view. Overridded in views.
	 * 
	 * @param context The current rendering context.
	 */
	protected void renderMarkersOverride(RenderingContext context, boolean isHitTest)
	{
		// The trend line is skipped in hit-test passes. It is drawn before the base markers, so
		// markers paint over it.
		if (context.getShouldRender() && this.getFinancialPriceModel().getTrendLineType() != TrendLineType.NONE && !isHitTest)
		{
			// pick trend line
			Polyline trendline = this.getTrendLineManager().getTrendPolyline();
			trendline.setStrokeThickness(this.getFinancialPriceModel().getTrendLineThickness());
			trendline.setStroke(this.getFinancialPriceModel().getActualTrendLineBrush());
			trendline.setStrokeDashArray(this.getFinancialPriceModel().getTrendLineDashArray());
			trendline.setStrokeDashCap(this.getFinancialPriceModel().getTrendLineDashCap().getValue());
			context.renderPolyline(trendline);
		}

		super.renderMarkersOverride(context, isHitTest);
	}

	/** 
	 * Exports the shapes of the primary view. Overridded in views.
	 * 
	 * @param visual The current target visual.
	 */
	public void exportViewShapes(SeriesVisualData visual)
	{
		super.exportViewShapes(visual);

		// Only the positive path carries the "Main" tag.
		PathVisualData positivePathVisualData = new PathVisualData("positivePathShape", this.positivePath);
		positivePathVisualData.getTags().add("Positive");
		positivePathVisualData.getTags().add("Main");

		PathVisualData negativePathVisualData = new PathVisualData("negativePathShape", this.negativePath);
		negativePathVisualData.getTags().add("Negative");
		visual.getShapes().add(positivePathVisualData);
		visual.getShapes().add(negativePathVisualData);
	}

	public void frameRendered()
	{
		this.makeDirty();
	}

	private boolean _separateMode;
	public boolean setSeparateMode(boolean value)
	{
		
		this._separateMode = value;
		return value;
	}
	public boolean getSeparateMode()
	{
		return this._separateMode;
	}
	public void selectTrendlineManager()
	{
		// selectManager receives the current manager, and whatever it returns replaces it.
		this.setTrendLineManager(CategoryTrendLineManagerBase.selectManager(this.getTrendLineManager(), this.getFinancialModel().getXAxis(), this.getModel().getRootCanvas(), this.getFinancialModel()));
	}
}

// FinancialPriceSeriesView
