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

/**
 * RadialPieSeriesView is a series view class for the radial series that will render out a pie chart
 */
public class RadialPieSeriesView extends AnchoredRadialSeriesView
{
    /**
     * Stores reference to the model for the view.
     */
    private RadialPieSeriesImplementation _radialPieModel;
    protected RadialPieSeriesImplementation setRadialPieModel(RadialPieSeriesImplementation value)
    {
        this._radialPieModel = value;
        return value;
    }
    protected RadialPieSeriesImplementation getRadialPieModel()
    {
        return _radialPieModel;
    }
    
    /**
     * Constructor for the RadialPieSeriesView class
     * 
     * @param model
     */
    public RadialPieSeriesView(RadialPieSeriesImplementation model)
    {
        super(model);
        
        this.setRadialPieModel(model);
        
        // The pool owns the slice paths. Creating a path registers it in the visible list,
        // activation shows it, deactivation collapses it, and destruction unregisters it.
        this.slices = new Pool__1<Path>(new TypeInfo(Path.class));
        this.slices.setCreate(new Func__1<Path>()
        {
            @Override
            public Path invoke()
            {
                return RadialPieSeriesView.this.pieCreate();
            }
        });
        this.slices.setActivate(new Action__1<Path>()
        {
            @Override
            public void invoke(Path p1)
            {
                RadialPieSeriesView.this.pieActivate(p1);
            }
        });
        this.slices.setDisactivate(new Action__1<Path>()
        {
            @Override
            public void invoke(Path p2)
            {
                RadialPieSeriesView.this.pieDisactivate(p2);
            }
        });
        this.slices.setDestroy(new Action__1<Path>()
        {
            @Override
            public void invoke(Path p3)
            {
                RadialPieSeriesView.this.pieDestroy(p3);
            }
        });
    }
    
    /**
     * Called when the View is initialized, it sets the template for the legend item
     */
    @Override
    public void onInit()
    {
        super.onInit();
        // This list must exist before the pool creates its first path, because pieCreate adds
        // every new path to it.
        this.setVisibleSlices(new List__1<Path>(new TypeInfo(Path.class)));
        if (!this.getIsThumbnailView())
        {
            // The resolution is set to 4.0 and a rectangle legend badge is assigned only for full
            // views, never for thumbnails.
            this.getModel().setResolution(4.0);
            
            // create the template
            DataTemplate t = new DataTemplate();
            t.setRender(new DataTemplateRenderHandler()
            {
                @Override
                public void invoke(DataTemplateRenderInfo p1)
                {
                    LegendTemplates.rectBadgeTemplate(p1);
                }
            });
            t.setMeasure(new DataTemplateMeasureHandler()
            {
                @Override
                public void invoke(DataTemplateMeasureInfo p2)
                {
                    LegendTemplates.legendItemBadgeMeasure(p2);
                }
            });
            
            // set the template
            this.getModel().setLegendItemBadgeTemplate(t);
        }
    }
    
    /**
     * List of all currently visible slices, pieces of the pie pool 
     */
    private List__1<Path> _visibleSlices;
    protected List__1<Path> setVisibleSlices(List__1<Path> value)
    {
        this._visibleSlices = value;
        return value;
    }
    protected List__1<Path> getVisibleSlices()
    {
        return _visibleSlices;
    }
    
    /**
     * Pool of all slices, which make up the pie
     */
    public Pool__1<Path> slices;
    
    /**
     * Called when a new path is created
     * 
     * @return 
     */
    public Path pieCreate()
    {
        // A new path starts collapsed and becomes visible only through pieActivate. Its data
        // context points at the series model.
        Path path = new Path();
        DataContext context = new DataContext();
        context.setSeries(this.getModel());
        path.setDataContext(context);
        // Every created path joins this list and stays there until pieDestroy, including while it
        // is deactivated.
        this.getVisibleSlices().add(path);
        path.setVisibility(Visibility.COLLAPSED);
        return path;
    }
    
    /**
     * Called when a path is activated, makes path visible
     * 
     * @param path
     */
    public void pieActivate(Path path)
    {
        path.setVisibility(Visibility.VISIBLE);
    }
    
    /**
     * Called when a path is deactivated, makes path no longer visible
     * 
     * @param path
     */
    public void pieDisactivate(Path path)
    {
        path.setVisibility(Visibility.COLLAPSED);
    }
    
    /**
     * Called when a path is destroyed, removes path from the visible path list
     * 
     * @param path
     */
    public void pieDestroy(Path path)
    {
        // Only destruction removes a path from the list; deactivation just collapses it.
        this.getVisibleSlices().remove(path);
    }
    
    /**
     * Setup the appearance of the item based on the model's properties
     * 
     * @param item
     * @param index
     */
    @Override
    protected void setupItemAppearanceOverride(Object item, int index)
    {
        super.setupItemAppearanceOverride(item, index);
        
        // Items passed here are always slice paths.
        Path path = (Path)item;
        path.setStroke(this.getModel().getActualOutline());
        path.setStrokeThickness(this.getModel().getThickness());
        path.setFill(this.getModel().getActualBrush());
        path.setStrokeDashArray(this.getModel().getDashArray());
        path.setStrokeDashCap(this.getModel().getDashCap().getValue());
    }
    
    /**
     * Setup the appearance of the hit test item based on the hit brush and the model's properties
     * 
     * @param item
     * @param index
     */
    @Override
    protected void setupItemHitAppearanceOverride(Object item, int index)
    {
        super.setupItemHitAppearanceOverride(item, index);
        
        Path path = (Path)item;
        // Stroke and fill both take the per-index hit brush, so the whole slice area maps back to
        // one index.
        Brush brush = this.getHitBrush(index);
        path.setStroke(brush);
        path.setStrokeThickness(this.getModel().getThickness());
        path.setFill(brush);
    }
    
    /**
     * Draw the slices on the RenderContext.
     */
    @Override
    protected void renderOverride(RenderingContext ctx, boolean isHitTestRender)
    {
        super.renderOverride(ctx, isHitTestRender);
        if (ctx.getShouldRender())
        {
            for (int i = 0; i < this.getVisibleSlices().getCount(); i++)
            {
                Path path = ((Path[]) this.getVisibleSlices().inner)[i];
                // The slice's position in the visible list is the index used for its appearance
                // and hit brush.
                this.setupItemAppearance(path, i, isHitTestRender);
                ctx.renderPath(path);	
            }
            return;	
        }
    }
    
    /**
     * Called when the slices are updated. Calls the base class to make the View dirty.
     */
    public void slicesUpdated()
    {
        // Marking the view dirty leads to the slices being drawn again.
        this.makeDirty();
    }
    
    /**
     * Dumps this View's elements to a SeriesVisualData item
     * 
     * @param data
     */
    @Override
    public void exportViewShapes(SeriesVisualData data)
    {
        super.exportViewShapes(data);
        // Only active slices are exported, named slice0, slice1 and so on in the pool's
        // enumeration order, each tagged Main and Fill.
        IEnumerator__1<Path> slicesEnumerator = this.slices.getActive().getEnumerator();
        int i = 0;
        while (slicesEnumerator.moveNext())
        {
            Path path = slicesEnumerator.getCurrent();
            PathVisualData visData = new PathVisualData("slice" + i, path);
            visData.getTags().add("Main");
            visData.getTags().add("Fill");
            data.getShapes().add(visData);
            i++;
        }
    }
}
