/*
 * Provides the shared logic for a category chart series that plots a low and a high value for each
 * category. The low and high member paths are registered as double columns on the fast items
 * source. They are registered again whenever the source or a path changes, and a column change
 * then either updates the numeric axis range or recalculates buckets and re-renders. Frame
 * building is handed to a RangeCategoryFramePreparer, after which renderFrame rasterizes and
 * colorizes markers, and the view draws the band through rasterizePolygon. getRange and
 * validateSeries both treat a missing or empty low or high column as having no data.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

import java.util.Objects;

/**
* Represents category range series implementation.
    */


    public abstract class RangeCategorySeriesImplementation extends CategorySeriesImplementation implements IIsCategoryBased, IHasHighLowValueCategory {
    /**
    * Name of the property LowColumn.
    */
    public static final String LowColumnPropertyName = "LowColumn";

    /**
    * Name of the property LowMemberPath.
    */
    public static final String LowMemberPathPropertyName = "LowMemberPath";

    /**
    * Name of the property HighColumn.
    */
    public static final String HighColumnPropertyName = "HighColumn";

    /**
    * Name of the property HighMemberPath.
    */
    public static final String HighMemberPathPropertyName = "HighMemberPath";
/**
 * The view must be a RangeCategorySeriesView, because onViewCreated casts it to that type; an
 * override that returns any other view type would make that cast throw.
 */
protected SeriesView createView()
    {
        return new RangeCategorySeriesView(this);
    }

    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);
        this.setRangeView((RangeCategorySeriesView)view);
    }

    /**
     * Has no initializer, so Java does not reset it after the superclass constructor has run; the
     * constructor below dereferences it, so it must already hold the view by that point.
     */
    private RangeCategorySeriesView _rangeView;
    public RangeCategorySeriesView setRangeView(RangeCategorySeriesView value)
    {
        return _rangeView = value;
    }
    public RangeCategorySeriesView getRangeView()
    {
        return _rangeView;
    }

    public RangeCategorySeriesImplementation()
    {
        // The main preparer is wired to the range view for markers and for its bucket calculator;
        // because getRangeView() is dereferenced here, the view must already have been created and
        // passed through onViewCreated, or this line throws a NullPointerException.
        this.setRangeFramePreparer(new RangeCategoryFramePreparer(this, this.getRangeView(), this, this, this.getRangeView().getBucketCalculator()));
    }

    private RangeCategoryFramePreparer _rangeFramePreparer;
    public RangeCategoryFramePreparer setRangeFramePreparer(RangeCategoryFramePreparer value)
    {
        return _rangeFramePreparer = value;
    }
    public RangeCategoryFramePreparer getRangeFramePreparer()
    {
        return _rangeFramePreparer;
    }

    /**
    * Gets or sets the {@link #getLowMemberPath
    * LowMemberPath} dependency property.
    */
    public static DependencyProperty lowMemberPathProperty = DependencyProperty.register("LowMemberPath", String.class, RangeCategorySeriesImplementation.class, new PropertyMetadata((String)null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((RangeCategorySeriesImplementation)Caster.dynamicCast(d, RangeCategorySeriesImplementation.class)).raisePropertyChanged(RangeCategorySeriesImplementation.LowMemberPathPropertyName, e.getOldValue(), e.getNewValue()); } }));

    /**
    * Gets or sets the property path of the property from the data objects from a bound items source
    * which should provide the low values for the series.
    */
    public String setLowMemberPath(String value)
    {
        this.setValue(RangeCategorySeriesImplementation.lowMemberPathProperty, value);
        return value;
    }



    public String getLowMemberPath()
    {
        return (String)this.getValue(RangeCategorySeriesImplementation.lowMemberPathProperty);
    }

    /**
     * Holds the column registered for LowMemberPath on the current items source; it starts null
     * and is set back to null when the source is replaced.
     */
    private IFastItemColumn__1<Double> lowColumn;
    /**
     * Raises LowColumn only when the reference actually changes, so assigning the same column
     * again, or null twice, triggers no axis update or re-render through that case.
     */
    private IFastItemColumn__1<Double> setLowColumn(IFastItemColumn__1<Double> value)
    {
        IFastItemColumn__1<Double> oldValue = this.lowColumn;
        if (oldValue != value)
        {
            this.lowColumn = value;
            this.raisePropertyChanged(LowColumnPropertyName, oldValue, value);
        }
        return value;
    }
 
     /**
     * Gets the {@link IFastItemColumn__1
     * IFastItemColumn__1} containing lower values.
     */
    public IFastItemColumn__1<Double> getLowColumn()
    {
        return lowColumn;
    }

    /**
    * Gets or sets the {@link #getHighMemberPath
    * HighMemberPath} dependency property.
    */
    public static DependencyProperty highMemberPathProperty = DependencyProperty.register("HighMemberPath", String.class, RangeCategorySeriesImplementation.class, new PropertyMetadata((String)null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((RangeCategorySeriesImplementation)Caster.dynamicCast(d, RangeCategorySeriesImplementation.class)).raisePropertyChanged(RangeCategorySeriesImplementation.HighMemberPathPropertyName, e.getOldValue(), e.getNewValue()); } }));

    /**
    * Gets or sets the property path of the property from the data objects from a bound items source.
    */
    public String setHighMemberPath(String value)
    {
        this.setValue(RangeCategorySeriesImplementation.highMemberPathProperty, value);
        return value;
    }



    public String getHighMemberPath()
    {
        return (String)this.getValue(RangeCategorySeriesImplementation.highMemberPathProperty);
    }

    private IFastItemColumn__1<Double> highColumn;
    /**
     * Mirrors setLowColumn: HighColumn is raised only when the column reference changes.
     */
    private IFastItemColumn__1<Double> setHighColumn(IFastItemColumn__1<Double> value)
    {
        IFastItemColumn__1<Double> oldValue = this.highColumn;
        if (oldValue != value)
        {
            this.highColumn = value;
            this.raisePropertyChanged(HighColumnPropertyName, oldValue, value);
        }
        return value;
    }
 
     /**
     * Gets the {@link IFastItemColumn__1
     * IFastItemColumn__1} containing higher values.
     */
    public IFastItemColumn__1<Double> getHighColumn()
    {
        return highColumn;
    }


    /**
     * Subclasses get EXPAND as their transition-in mode unless they override this.
     */
    protected CategoryTransitionInMode getDefaultTransitionInMode()
    {
        return CategoryTransitionInMode.EXPAND;
    }

    public void renderFrame(CategoryFrame frame, CategorySeriesView view)
    {
        super.renderFrame(frame, view);
        // Markers are placed from the frame only after the base render, and colorizeMarkers runs
        // last so it acts on the markers just rasterized.
        CategoryMarkerManager.rasterizeMarkers(this, frame.markers, view.getMarkers(), this.getUseLightweightMarkers());
        this.colorizeMarkers(view, frame);
    }

    protected void rasterizePolygon(Polyline topLine, Polygon polygon, Polyline bottomLine, int steps, List__1<float[]> frame, boolean usePre)
    {
        this.getRangeView().rasterizePolygon(topLine, polygon, bottomLine, steps, frame, usePre);
    }

    public boolean scrollIntoView(Object item)
    {
        // All scaling here uses a 0-1 unit rect for both viewport and window, so xi and the y
        // values come out in the same relative coordinates as the window rect r.
        Rect unitRect = new Rect(0, 0, 1, 1);
        Rect r = this.getView() != null ? this.getView().getWindowRect() : Rect.getEmpty();
        Rect vpR = this.getView() != null ? this.getView().getViewport() : Rect.getEmpty();
        // The index stays -1 when the window or viewport is empty or there is no items source,
        // which makes the method return false below without touching the window.
        int index = !r.getIsEmpty() && !vpR.getIsEmpty() && this.getFastItemsSource() != null ? this.getFastItemsSource().indexOf(item) : -1;
        AxisImplementation xax = this.fetchXAxis();
        AxisImplementation yax = this.fetchYAxis();
        double xi = xax != null ? xax.getScaledValue(index, new ScalerParams(unitRect, unitRect, xax.getIsInverted())) : Double.NaN;
        // Adds the frame preparer's x offset for this axis; with no x axis, xi stays NaN and the
        // horizontal step below is skipped.
        xi += xax != null ? this.getRangeFramePreparer().getOffset((ICategoryScaler)Caster.dynamicCast(xax, ICategoryScaler.class), new Rect(0, 0, 1, 1), new Rect(0, 0, 1, 1)) : 0;

        if (index < 0 || r == null || vpR == null)
        {
            return index >= 0;
        }

        // anchor around items
        if (!Double.isNaN(xi))
        {
            // Example: window left 0.2 and width 0.4 (right 0.6). xi 0.21 is below 0.24, so it
            // becomes 0.37. That is not above 0.56, so the window x becomes 0.37 - 0.2 = 0.17. A
            // point inside the right 10% band is pulled back by 40% of the width in the same way
            // before the window is centered on xi.
            if (xi < r._left + r._width * .1)
            {
                xi += r._width * .4;
            }
            xi = xi > r._right - r._width * .1 ? xi - r._width * .4 : xi;
            r.setX(xi - r._width * .5);
        }

        // for ranges, we want the whole range on the screen, which is what we do here.
        if (yax != null && this.getHighColumn() != null && index < this.getHighColumn().getCount())
        {
            ScalerParams sp = new ScalerParams(unitRect, unitRect, yax.getIsInverted());
            double yh = yax.getScaledValue(this.getHighColumn().getItem(index), sp);
            double yl = yax.getScaledValue(this.getLowColumn().getItem(index), sp);
            if (!Double.isNaN(yh) && !Double.isNaN(yl))
            {
                double dy = Math.abs(yl - yh);
                // If the band from low to high is taller than the window, the window grows to
                // exactly that height with its top at the smaller scaled value, so both ends fit.
                // Otherwise the height is kept and the window is positioned on the low value,
                // using the same 10%/40% nudging as for x.
                if (r._height < dy)
                {
                    r.setHeight(dy);
                    r.setY(Math.min(yl, yh));
                }
                else
                {
                    if (yl < r._top + r._height * .1)
                    {
                        yl += r._height * .4;
                    }
                    yl = yl > r._bottom - r._height * .1 ? yl - r._height * .4 : yl;
                    r.setY(yl - r._height * .5);
                }
            }
        }

        // The adjusted rect is handed to the viewer only through the sync link, when one is set.
        if (this.getSyncLink() != null)
        {
            this.getSyncLink().windowNotify(this.getSeriesViewer(), r);
        }

        return index >= 0;
    }

    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        // Guards the switch below, since switching on a null String throws a NullPointerException.
        if (propertyName == null)
        {
            return;
        }
        switch(propertyName)
        {
            case "FastItemsSource":
                {
                    // Old columns are deregistered from the old source before being cleared. New
                    // ones are then built from the current member paths, so paths set before any
                    // source was attached take effect here.
                    if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
                    {
                        ((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(this.getLowColumn());
                        ((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(this.getHighColumn());
                        this.setLowColumn(null);
                        this.setHighColumn(null);
                    }
                    if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
                    {
                        this.setLowColumn(this.registerDoubleColumn(this.getLowMemberPath()));
                        this.setHighColumn(this.registerDoubleColumn(this.getHighMemberPath()));
                    }
                    // When updateNumericAxisRange returns false, buckets are recalculated at the
                    // current resolution before rendering, so the render uses buckets that match
                    // the new columns.
                    if (!this.updateNumericAxisRange())
                    {
                        this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
                        this.renderSeries(false);
                    }
                    break;
                }
            case LowMemberPathPropertyName:
                {

                    // A path change with no items source does nothing yet; the column is built
                    // once a source arrives. setLowColumn raises LowColumn, which is the name
                    // handled by the next case.
                    if (this.getFastItemsSource() != null)
                    {
                        this.getFastItemsSource().deregisterColumn(this.getLowColumn());
                        this.setLowColumn(this.registerDoubleColumn(this.getLowMemberPath()));
                    }
                    break;
                }
            case LowColumnPropertyName:
                {
                    if (!this.updateNumericAxisRange())
                    {
                        this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
                        this.renderSeries(false);
                    }
                    break;
                }
            case HighMemberPathPropertyName:
                {

                    // Same handling as the low path: the high column is rebuilt only while a
                    // source is attached, and setHighColumn raises HighColumn for the case below.
                    if (this.getFastItemsSource() != null)
                    {
                        this.getFastItemsSource().deregisterColumn(this.getHighColumn());
                        this.setHighColumn(this.registerDoubleColumn(this.getHighMemberPath()));
                    }
                    break;
                }
            case HighColumnPropertyName:
                {
                    if (!this.updateNumericAxisRange())
                    {
                        this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
                        this.renderSeries(false);
                    }
                    break;
                }
        }
    }


    public AxisRange getRange(AxisImplementation axis)
    {
        // Both columns must hold data; a series with either one missing or empty reports no range
        // on any axis.
        if (this.getLowColumn() == null || this.getLowColumn().getCount() == 0 || this.getHighColumn() == null || this.getHighColumn().getCount() == 0)
        {
            return null;
        }

        if (axis == this.fetchXAxis())
        {
            // Example: 5 low and 4 high values give an x range of 0 to 3, since only indices
            // present in both columns are counted.
            int count = Math.min(this.getLowColumn().getCount(), this.getHighColumn().getCount());
            return new AxisRange(0, (double)count - 1);
        }
        else if (axis == this.fetchYAxis())
        {
            // The y range spans from the smaller of the two minima to the larger of the two
            // maxima; the final min/max ordering keeps it ascending even if those come out
            // reversed.
            double min = Math.min(((Double)this.getLowColumn().getMinimum()).doubleValue(), ((Double)this.getHighColumn().getMinimum()).doubleValue());
            double max = Math.max(((Double)this.getLowColumn().getMaximum()).doubleValue(), ((Double)this.getHighColumn().getMaximum()).doubleValue());
            return new AxisRange(Math.min(min, max), Math.max(min, max));
        }
        return null;
    }



    protected void dataUpdatedOverride(FastItemsSourceEventAction action, int index, int count, String propertyName)
    {
        // A sorting x axis is told about the change first, before any buckets are recalculated
        // from the data.
        if (this.fetchXAxis() != null && Caster.dynamicCast(this.fetchXAxis(), ISortingAxis.class) != null)
        {
            ((ISortingAxis)Caster.dynamicCast(this.fetchXAxis(), ISortingAxis.class)).notifyDataChanged();
        }
        switch (action)
        {
            // Reset, insert and remove change the item count, so buckets are recalculated before
            // the axis range check and the render.
            case RESET:
                this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
                if (!this.updateNumericAxisRange())
                {
                    this.renderSeries(true);
                }
                break;
            case INSERT:
                this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
                if (!this.updateNumericAxisRange())
                {
                    this.renderSeries(true);
                }
                break;
            case REMOVE:
                this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
                if (!this.updateNumericAxisRange())
                {
                    this.renderSeries(true);
                }
                break;
            case REPLACE:
                // Replace keeps the count, so buckets are not recalculated. It is ignored while
                // either member path is null or while the bucket size is zero or negative.
                if (this.getLowMemberPath() == null || this.getHighMemberPath() == null || this.getCategoryView().getBucketCalculator().bucketSize <= 0)
                {
                    break;
                }
                if (!this.updateNumericAxisRange())
                {
                    this.renderSeries(true);
                }
                break;
            case CHANGE:
                // Change re-renders only when the changed property is the low or high member path;
                // Objects.equals lets a null name or path compare without throwing.
                if (!Objects.equals(propertyName, this.getLowMemberPath()) && !Objects.equals(propertyName, this.getHighMemberPath()))
                {
                    break;
                }
                if (!this.updateNumericAxisRange())
                {
                    this.renderSeries(true);
                }
                break;
        }
    }


    public boolean validateSeries(Rect vp, Rect win, SeriesView view)
    {
        boolean valid = super.validateSeries(vp, win, view);

        // The series is invalid whenever the low or high column is missing or empty, even if the
        // base checks pass.
        if (this.getLowColumn() == null || this.getLowColumn().getCount() == 0 || this.getHighColumn() == null || this.getHighColumn().getCount() == 0)
        {
            valid = false;
        }

        return valid;
    }

    public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
    {
        super.prepareFrame(frame, view);
        // Base preparation runs first, then the range preparer fills in the same frame.
        this.getRangeFramePreparer().prepareFrame(frame, view);
    }

    public CategoryMode getCurrentCategoryMode()
    {
        return preferredCategoryMode((CategoryAxisBaseImplementation)Caster.dynamicCast(this.fetchXAxis(), CategoryAxisBaseImplementation.class));
    }

    public ICategoryScaler getScaler()
    {
        return (ICategoryScaler)Caster.dynamicCast(this.fetchXAxis(), ICategoryScaler.class);
    }


    public IScaler getYScaler()
    {
        return (IScaler)Caster.dynamicCast(this.fetchYAxis(), IScaler.class);
    }

    public IBucketizer getBucketizer()
    {
        return this.getCategoryView().getBucketCalculator();
    }



    public int getCurrentMode2Index()
    {
        return this.getMode2Index();
    }


    public IList__1<Double> getCategoryHighColumn()
    {
        return this.getHighColumn();
    }


    public IList__1<Double> getCategoryLowColumn()
    {
        return this.getLowColumn();
    }


    public IDetectsCollisions provideCollisionDetector()
    {
        return new CollisionAvoider();
    }

    public void renderThumbnail(Rect clip, RenderSurface surface)
    {
        // force thumbnail up-to-date
        this.getThumbnailDirty();
        super.renderThumbnail(clip, surface);
    }

    private CategoryFrame setAlternateFrame(CategoryFrame value)
    {
        return _alternateFrame = value;
    }

    /**
     * Created on the first alternate-view render, then reused and cleared before each preparation.
     */
    private CategoryFrame _alternateFrame;
    private CategoryFrame getAlternateFrame()
    {
        return _alternateFrame;
    }

    public void renderAlternateView(Rect viewport, Rect window, RenderSurface surface, String name)
    {
        super.renderAlternateView(viewport, window, surface, name);

        // The named alternate view must be a RangeCategorySeriesView, or the cast on the next line
        // throws.
        SeriesView view = (SeriesView)this.getAlternateViews().getItem(name);
        RangeCategorySeriesView cview = (RangeCategorySeriesView)view;
        // Buckets are computed on the alternate view's own calculator rather than the main view's.
        cview.getBucketCalculator().calculateBuckets(this.getResolution());

        view.prepAltSurface(surface);
        if (clearAndAbortIfInvalid(cview)) return;
        // A separate preparer is built on each call, bound to the alternate view for markers and
        // buckets, so the main preparer's wiring to the range view is not used for this render.
        RangeCategoryFramePreparer altPrep = new RangeCategoryFramePreparer(this, (ISupportsMarkers)Caster.dynamicCast(view, ISupportsMarkers.class), view, this, ((CategorySeriesView)view).getBucketCalculator());
        if (this.getAlternateFrame() == null) this.setAlternateFrame(new CategoryFrame(3));
        this.getAlternateFrame().clearFrame();
        altPrep.prepareFrame(this.getAlternateFrame(), cview);
        this.renderFrame(this.getAlternateFrame(), cview);
    }
}
