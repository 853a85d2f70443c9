/*
 * Holds and draws the paths for a radial column series. The constructor wires a path pool whose
 * create, activate, deactivate and destroy callbacks maintain a list of visible columns and each
 * path's visibility. onInit builds that list, so it must run before the pool creates any path.
 * renderOverride styles every path in the list with the series brush, outline, thickness and dash
 * settings, then renders it. exportViewShapes reports the pool's active paths as tagged shapes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class RadialColumnSeriesView extends AnchoredRadialSeriesView { 
	
		private RadialColumnSeriesImplementation _radialColumnModel;

	protected RadialColumnSeriesImplementation setRadialColumnModel(RadialColumnSeriesImplementation value)
	{
		_radialColumnModel = value;
			return value;
	}
	protected RadialColumnSeriesImplementation getRadialColumnModel()
	{
		return _radialColumnModel; 
	}


	public RadialColumnSeriesView(RadialColumnSeriesImplementation model)
	{
		super(model);		
		setRadialColumnModel(model);
		// The model's renderFrame asks this pool for paths by index; the four callbacks below
		// route the pool's lifecycle to the column methods.
		Pool__1<Path> pool = new Pool__1<Path>(new TypeInfo(Path.class));
		pool.setCreate(new Func__1<Path>(){

			public Path invoke() {				
				return columnCreate();
			} });
		pool.setActivate(new Action__1<Path>(){

			public void invoke(Path arg) {				
				columnActivate(arg);
			} });
		pool.setDisactivate(new Action__1<Path>(){

			public void invoke(Path arg) {				
				columnDisactivate(arg);
			} });
		pool.setDestroy(new Action__1<Path>(){

			public void invoke(Path arg) {				
				columnDestroy(arg);
			} });
		this.columns = pool;		
		
	}

	public void onInit()
	{
		super.onInit();

		setVisibleColumns(new List__1<Path>(new TypeInfo(Path.class)));

		// Thumbnail views leave the model's resolution and legend badge template untouched.
		if (!this.getIsThumbnailView())
		{
			//default resolution for radial series
			this.getModel().setResolution(4);

			// Legend badge drawn as a rectangle and measured with the standard badge measure.
			DataTemplate t = new DataTemplate();
			t.setRender(new DataTemplateRenderHandler(){
				public void invoke(DataTemplateRenderInfo arg){
								LegendTemplates.rectBadgeTemplate(arg);
							}
			});

			t.setMeasure(new DataTemplateMeasureHandler(){
				public void invoke(DataTemplateMeasureInfo arg){
								LegendTemplates.legendItemBadgeMeasure(arg);
				}
			});

			this.getModel().setLegendItemBadgeTemplate(t);
		}
	}
	

	private List__1<Path> _visibleColumns;
	
  
  protected List__1<Path> setVisibleColumns(List__1<Path> value)
{
	_visibleColumns = value;
			return value;
}
  
  protected List__1<Path> getVisibleColumns()
{
	return _visibleColumns; 
}

	public Path columnCreate()
	{
		Path path = new Path();
		// Every created path joins the list that renderOverride walks; it stays collapsed until
		// the pool activates it.
		this.getVisibleColumns().add(path);
		path.setVisibility(Visibility.COLLAPSED);
		return path;
	}
	
	public void columnActivate(Path path)
	{
		path.setVisibility(Visibility.VISIBLE);
	}
	public void columnDisactivate(Path path)
	{
		path.setVisibility(Visibility.COLLAPSED);
	}
	public void columnDestroy(Path path)
	{
		// Removing the path from the list keeps renderOverride from drawing it after it is
		// destroyed.
		this.getVisibleColumns().remove(path);
	}
	public Pool__1<Path> columns;

	public void positionRectangle(Rectangle r, double x, double y, double w, double h, double angle)
	{
		this.makeDirty();
	}
	
	protected void setupItemAppearanceOverride(Object item, int index)
	{
		//Base get item style
		super.setupItemAppearanceOverride(item, index);

		Path rect = (Path)item;

		rect.setFill(getModel().getActualBrush());
		rect.setStroke(getModel().getActualOutline());
		rect.setStrokeThickness(getModel().getThickness());
		rect.setStrokeDashArray(getModel().getDashArray());
		rect.setStrokeDashCap(getModel().getDashCap().getValue());
	}
	protected void setupItemHitAppearanceOverride(Object item, int index)
	{
		//Base get item style
			super.setupItemHitAppearanceOverride(item, index);
		Path rect = (Path)item;

		// Hit rendering fills and strokes with this index's hit brush. The stroke is 3 units wider
		// than the series thickness, so a thickness of 1 becomes 4.
		Brush brush = this.getHitBrush(index);

		rect.setFill(brush);
		rect.setStroke(brush);
		rect.setStrokeThickness(getModel().getThickness() + 3);
	}
	
	protected void renderOverride(RenderingContext context, boolean skipIndicators)
	{
		super.renderOverride(context, skipIndicators);

		//draw columns
		if (context.getShouldRender())
		{
			for (int i = 0; i < this.getVisibleColumns().getCount(); i++)
			{
				// Reads the list's backing array directly; only slots below getCount are read.
				// Collapsed paths are in the list as well.
				Path path = ((Path[])getVisibleColumns().inner)[i];

				// Styling runs for each path on every render, so brush, outline or thickness
				// changes apply without rebuilding geometry.
				this.setupItemAppearance(path, i, skipIndicators);

				context.renderPath(path);
			}
		}
	}
	
	public /* override */ void exportViewShapes(SeriesVisualData visualData)
	{
		super.exportViewShapes(visualData);

		int i = 0;
		// Only the pool's active paths are exported, named column0, column1 and so on in
		// enumeration order, each tagged Main and Fill.
		IEnumerator__1<Path> pathEnum = this.columns.getActive().getEnumerator();
		while (pathEnum.moveNext())
		{
			Path p = pathEnum.getCurrent();
			PathVisualData spd = new PathVisualData("column" + i, p);
			spd.getTags().add("Main");
			spd.getTags().add("Fill");
			visualData.getShapes().add(spd);
			i++;
		}
	}
	
	public void finalizeColumns()
	{
		this.makeDirty();
	}
}
