/*
 * Draws a financial indicator as either six line/area paths or two column paths, split into
 * positive and negative parts. The rasterize methods hand the paths, window, viewport and bucket
 * size to IndicatorRenderer, which fills their geometry, and then mark the view dirty.
 * renderOverride draws the columns or the paths depending on the model's display type. For hit
 * testing, a parallel set of paths takes the same geometry data, a hit brush and a stroke three
 * units wider. The trend line is drawn from the trend line manager before the base markers.
 */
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
import com.lorvotor.system.Func__2;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

public class FinancialIndicatorView extends FinancialSeriesView
{
	private FinancialIndicatorImplementation _indicatorModel;
	public FinancialIndicatorImplementation setIndicatorModel(FinancialIndicatorImplementation value)
	{
		return this._indicatorModel = value;
	}
	public FinancialIndicatorImplementation getIndicatorModel()
	{
		return this._indicatorModel;
	}
	
	//PATH
	public Path positivePath0 = new Path()
	{{
		// Each visible path starts with an empty PathGeometry, which the rasterize calls fill and
		// clearIndicatorVisual resets.
		this.setData(new PathGeometry());
	}};
	public Path negativePath0 = new Path()
	{{
		this.setData(new PathGeometry());
	}};
	public Path positivePath01 = new Path()
	{{
		this.setData(new PathGeometry());
	}};
	public Path negativePath01 = new Path()
	{{
		this.setData(new PathGeometry());
	}};
	public Path positivePath1 = new Path()
	{{
		this.setData(new PathGeometry());
	}};
	public Path negativePath1 = new Path()
	{{
		this.setData(new PathGeometry());
	}};
	
	//COLUMNS
	public Path positiveColumns = new Path()
	{{
		// Column paths hold a GeometryGroup, the container that rasterizeColumns passes to the
		// renderer along with the column pool.
		this.setData(new GeometryGroup());
	}};
	public Path negativeColumns = new Path()
	{{
		this.setData(new GeometryGroup());
	}};
	
	//HITTEST PATH
	private Path _hitPositivePath0 = new Path();
	/**
	 * Hit-test twins of the visible paths. setupHitAppearanceOverride gives them the visible
	 * geometry and the hit brush, and renderOverride draws them only when isHitTest is true.
	 */
	private Path _hitPositivePath1 = new Path();
	private Path _hitPositivePath01 = new Path();
	private Path _hitPositiveColumns = new Path();
	private Path _hitNegativePath0 = new Path();
	private Path _hitNegativePath1 = new Path();
	private Path _hitNegativePath01 = new Path();
	private Path _hitNegativeColumns = new Path();
	
	/**
	 * Pool of column LineGeometry objects. Its create callback makes a new LineGeometry, its
	 * destroy callback does nothing, and clearIndicatorVisual(true) sets its count to zero.
	 */
	private Pool__1<LineGeometry> columns;
	
	public FinancialIndicatorView(FinancialIndicatorImplementation model)
	{
		super(model);
		this.setIndicatorModel(model);
		this.columns = new Pool__1<LineGeometry>(new TypeInfo(LineGeometry.class)){{
			this.setCreate(new Func__1<LineGeometry>(){
				public LineGeometry invoke()
				{
					return FinancialIndicatorView.this.createColumn();
				}
			});
			this.setDestroy(new Action__1<LineGeometry>(){
				public void invoke(LineGeometry v)
				{
					FinancialIndicatorView.this.destroyColumn(v);
				}
			});
		}};
		// A CategoryTrendLineManager is the default until selectTrendlineManager swaps in the
		// manager chosen for the current x axis.
		this.setTrendLineManager(new CategoryTrendLineManager());
	}
	
	private LineGeometry createColumn()
	{
		return new LineGeometry();
	}
	
	private void destroyColumn(LineGeometry v)
	{	
	}
	
	private CategoryTrendLineManagerBase _trendLineManager;
	public CategoryTrendLineManagerBase setTrendLineManager(CategoryTrendLineManagerBase value)
	{
		return this._trendLineManager = value;
	}
	public CategoryTrendLineManagerBase getTrendLineManager()
	{
		return this._trendLineManager;
	}
	
	protected FinancialBucketCalculator createBucketCalculator()
	{
		// Uses the indicator bucket calculator, so buckets are built from the indicator column.
		return new FinancialIndicatorBucketCalculator(this);
	}
	
	public void onInit()
	{
		super.onInit();
		// Thumbnail views keep the model's existing negative brush; other views replace it with a
		// fixed fill.
		if (!this.getIsThumbnailView())
			this.getFinancialModel().setNegativeBrush(new Brush(){{
				this.setFill("#415460");
			}});
	}
	
	/**
	 * Resets all eight visible geometries. With clearColumns set, it also empties the column pool,
	 * and then it marks the view dirty.
	 */
	public void clearIndicatorVisual(boolean clearColumns)
	{
		Extensions.reset((PathGeometry)Caster.dynamicCast(this.positivePath0.getData(), PathGeometry.class));
		Extensions.reset((PathGeometry)Caster.dynamicCast(this.positivePath01.getData(), PathGeometry.class));
		Extensions.reset((PathGeometry)Caster.dynamicCast(this.positivePath1.getData(), PathGeometry.class));
		Extensions.reset((PathGeometry)Caster.dynamicCast(this.negativePath0.getData(), PathGeometry.class));
		Extensions.reset((PathGeometry)Caster.dynamicCast(this.negativePath01.getData(), PathGeometry.class));
		Extensions.reset((PathGeometry)Caster.dynamicCast(this.negativePath1.getData(), PathGeometry.class));
		Extensions.reset((GeometryGroup)Caster.dynamicCast(this.positiveColumns.getData(), GeometryGroup.class));
		Extensions.reset((GeometryGroup)Caster.dynamicCast(this.negativeColumns.getData(), GeometryGroup.class));
		if (clearColumns)
		{
			this.columns.setCount(0);
		}
		this.makeDirty();
	}
	
	public void updateHitTests()
	{
		
	}
	
	public void rasterizeLine(int count, Func__2<Integer, Double> xGetter, Func__2<Integer, Double> valueGetter, 
							  Func__2<Integer, Double> gapFiller, Func__2<Integer, Double> gapLeadInFiller, boolean gapFillOnly)
	{
		// The renderer gets all six line paths, so positive and negative segments and their 01
		// counterparts come from one pass.
		IndicatorRenderer.rasterizeLine(count, xGetter, valueGetter, gapFiller, gapLeadInFiller, gapFillOnly,
										this.getWindowRect(), this.getViewport(), this.positivePath0, this.positivePath01,
										this.positivePath1, this.negativePath0, this.negativePath01, this.negativePath1,
										this.getBucketCalculator().getBucketSize(), this.getModel().getResolution());
		this.makeDirty();
	}
	
	public void rasterizeArea(int count, Func__2<Integer, Double> xGetter, Func__2<Integer, Double> valueGetter, 
							  Func__2<Integer, Double> gapFiller, Func__2<Integer, Double> gapLeadInFiller, boolean gapFillOnly,
							  double baseVal)
	{
		// Same inputs as rasterizeLine, plus baseVal, the level the area is measured against.
		IndicatorRenderer.rasterizeArea(count, xGetter, valueGetter, gapFiller, gapLeadInFiller, gapFillOnly,
									    this.getWindowRect(), this.getViewport(), this.positivePath0, this.positivePath01,
										this.positivePath1, this.negativePath0, this.negativePath01, this.negativePath1,
										baseVal, this.getBucketCalculator().getBucketSize(), this.getModel().getResolution());
		this.makeDirty();
	}
	
	public void rasterizeColumns(int count, Func__2<Integer, Double> xGetter, Func__2<Integer, Double> lowGetter, 
								 Func__2<Integer, Double> highGetter, Func__2<Integer, Double> gapFiller, boolean gapFillOnly,
								 double baseVal)
	{
		// Columns need no window, viewport or bucket size; they use only the getters, baseVal, the
		// pool and the two column paths.
		IndicatorRenderer.rasterizeColumns(count, xGetter, lowGetter, highGetter, gapFiller, gapFillOnly, baseVal, 
										   this.columns, this.positiveColumns, this.negativeColumns);
		this.makeDirty();
	}
	
	public void updateTrendlineBrush()
	{
		// The actual brush is cleared first and then set to the explicit TrendLineBrush if one
		// exists, otherwise to the series' actual brush. Later changes to either brush apply only
		// after this is called again.
		this.getIndicatorModel().setActualTrendLineBrush(null);
		if (this.getIndicatorModel().getTrendLineBrush() != null)
		{
			this.getIndicatorModel().setActualTrendLineBrush(this.getIndicatorModel().getTrendLineBrush());
		}
		else
		{
			this.getIndicatorModel().setActualTrendLineBrush(this.getIndicatorModel().getActualBrush());
		}
	}
	
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		Brush hitBrush = this.getHitBrush();
		
		// Hit paths take the visible paths' geometry objects, so hit testing matches the current
		// rasterized shapes.
		this._hitPositivePath0.setData(this.positivePath0.getData());
		this._hitPositivePath1.setData(this.positivePath1.getData());
		this._hitPositivePath01.setData(this.positivePath01.getData());
		this._hitPositiveColumns.setData(this.positiveColumns.getData());
		this._hitNegativePath0.setData(this.negativePath0.getData());
		this._hitNegativePath1.setData(this.negativePath1.getData());
		this._hitNegativePath01.setData(this.negativePath01.getData());
		this._hitNegativeColumns.setData(this.negativeColumns.getData());

        this._hitPositivePath0.setStroke(hitBrush);
		this._hitPositivePath1.setStroke(hitBrush);
		// Hit strokes are the model thickness plus 3, so a 1-unit line gets a 4-unit hit target
		// that is easier to hit.
		this._hitPositivePath0.setStrokeThickness(this.getModel().getThickness() + 3);
		this._hitPositivePath1.setStrokeThickness(this.getModel().getThickness() + 3);
		// The 01 paths are filled with the hit brush at full opacity instead of stroked.
		this._hitPositivePath01.setFill(hitBrush);
		this._hitPositivePath01.setOpacity(1);
		this._hitPositiveColumns.setStroke(hitBrush);
		this._hitPositiveColumns.setStrokeThickness(this.getModel().getThickness() + 3);
		this._hitNegativePath0.setStroke(hitBrush);
		this._hitNegativePath1.setStroke(hitBrush);
		this._hitNegativePath0.setStrokeThickness(this.getModel().getThickness() + 3);
		this._hitNegativePath1.setStrokeThickness(this.getModel().getThickness() + 3);
		this._hitNegativePath01.setFill(hitBrush);
		this._hitNegativePath01.setOpacity(1);
		this._hitNegativeColumns.setStroke(hitBrush);
		this._hitNegativeColumns.setStrokeThickness(this.getModel().getThickness() + 3);
	}
	
	protected void renderOverride(RenderingContext g, boolean isHitTest)
	{
		super.renderOverride(g, isHitTest);
		
		// The base class renders first; nothing of this view is drawn when the context says not to
		// render.
		if (g.getShouldRender())
		{
			if (isHitTest)
			{
				// The display type decides between the two column paths and the six line paths.
				// Fill paths (01) go first, so the outline paths 0 and 1 draw over them.
				if (this.getIndicatorModel().getDisplayType() == IndicatorDisplayType.COLUMN)
				{
					g.renderPath(this._hitPositiveColumns);
					g.renderPath(this._hitNegativeColumns);
				}
				else
				{
					g.renderPath(this._hitPositivePath01);
					g.renderPath(this._hitPositivePath0);
					g.renderPath(this._hitPositivePath1);
					g.renderPath(this._hitNegativePath01);
					g.renderPath(this._hitNegativePath0);
					g.renderPath(this._hitNegativePath1);
				}
			}
			else
			{
				if (this.getIndicatorModel().getDisplayType() == IndicatorDisplayType.COLUMN)
				{
					g.renderPath(this.positiveColumns);
					g.renderPath(this.negativeColumns);
				}
				else
				{
					g.renderPath(this.positivePath01);
					g.renderPath(this.positivePath0);
					g.renderPath(this.positivePath1);
					g.renderPath(this.negativePath01);
					g.renderPath(this.negativePath0);
					g.renderPath(this.negativePath1);									
				}
			}
		}
	}
	
	protected void renderMarkersOverride(RenderingContext g, boolean isHitTest)
	{
		if (g.getShouldRender())
		{
			// The trend line is skipped during hit testing and when its type is NONE. It is styled
			// from the model on every render and drawn before the base markers.
			if (this.getIndicatorModel().getTrendLineType() != com.lorvotor.controls.charts.TrendLineType.NONE && !isHitTest)
			{
				Polyline trendline = this.getTrendLineManager().getTrendPolyline();
				trendline.setStrokeThickness(this.getIndicatorModel().getTrendLineThickness());
				trendline.setStroke(this.getIndicatorModel().getActualTrendLineBrush());
				trendline.setStrokeDashCap(this.getIndicatorModel().getTrendLineDashCap().getValue());
				trendline.setStrokeDashArray(this.getIndicatorModel().getTrendLineDashArray());
				g.renderPolyline(trendline);
			}
		}
		super.renderMarkersOverride(g, isHitTest);
	}
	
	public void exportViewShapes(SeriesVisualData markerDataShapes)
	{
		// Shapes are exported with tags; Main marks the positive columns, positive0 and negative0.
		super.exportViewShapes(markerDataShapes);
		PathVisualData colData = new PathVisualData("positiveColumnsShape", this.positiveColumns);
		colData.getTags().add("Positive");
		colData.getTags().add("Main");
		markerDataShapes.getShapes().add(colData);
		colData = new PathVisualData("negativeColumnsShape", this.negativeColumns);
		colData.getTags().add("Negative");
		markerDataShapes.getShapes().add(colData);
		
		PathVisualData path0 = new PathVisualData("positive0", this.positivePath0);
		path0.getTags().add("Positive");
		path0.getTags().add("Main");
		
		PathVisualData path1 = new PathVisualData("positive1", this.positivePath1);
		path1.getTags().add("Positive");
		
		PathVisualData path2 = new PathVisualData("positive01", this.positivePath01);
		path2.getTags().add("PositiveFill");
		
		PathVisualData path3 = new PathVisualData("negative0", this.negativePath0);
		path3.getTags().add("Negative");
		path3.getTags().add("Main");
		
		PathVisualData path4 = new PathVisualData("negative1", this.negativePath1);
		path4.getTags().add("Negative");
		
		PathVisualData path5 = new PathVisualData("negative01", this.negativePath01);
		path5.getTags().add("NegativeFill");
		
		// Line shapes are added after the column shapes: positive 0, 1 and 01 first, then the same
		// three negative shapes.
		markerDataShapes.getShapes().add(path0);
		markerDataShapes.getShapes().add(path1);
		markerDataShapes.getShapes().add(path2);
		
		markerDataShapes.getShapes().add(path3);
		markerDataShapes.getShapes().add(path4);
		markerDataShapes.getShapes().add(path5);
	}
	
	public void selectTrendlineManager()
	{
		// selectManager receives the current manager, the x axis, the root canvas and the model;
		// its result becomes the active trend line manager.
		this.setTrendLineManager(CategoryTrendLineManagerBase.selectManager(this.getTrendLineManager(), this.getIndicatorModel().getXAxis(), this.getModel().getRootCanvas(), this.getIndicatorModel()));
	}
}
