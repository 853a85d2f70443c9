/*
 * Base for category series that plot along a category X axis and a numeric Y axis. The XAxis and
 * YAxis dependency properties report changes through raisePropertyChanged under their name
 * constants. propertyUpdatedOverride matches on those names to copy the axis into a cached field,
 * move axis registration, recompute buckets and re-render. Hit-testing and value lookups pass the
 * cached X axis, the value column and getExactUnsortedItemIndex to inherited helpers, and several
 * of them dereference the cached X axis without a null check. dataUpdatedOverride refreshes axis
 * ranges after data edits and re-renders when the Y axis range update returns false.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

public abstract class HorizontalAnchoredCategorySeriesImplementation extends AnchoredCategorySeriesImplementation
{
    public HorizontalAnchoredCategorySeriesImplementation()
    {
    }

    public static final String XAxisPropertyName = "XAxis";

    /**
     * Defaults to null. The callback casts the owner and forwards the old and new values under
     * XAxisPropertyName, the same constant the switches in propertyUpdatedOverride compare
     * against.
     */
    public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, CategoryAxisBaseImplementation.class, HorizontalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke( DependencyObject obj, DependencyPropertyChangedEventArgs args )
        {
            ( ( HorizontalAnchoredCategorySeriesImplementation ) Caster.dynamicCast( obj, HorizontalAnchoredCategorySeriesImplementation.class ) ).raisePropertyChanged( HorizontalAnchoredCategorySeriesImplementation.XAxisPropertyName, args.getOldValue(), args.getNewValue() );
        }
    }));

    /**
     * Returns the argument as given rather than reading the stored value back.
     */
    public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
    {
        setValue( xAxisProperty, value );
        return value;
    }

    public CategoryAxisBaseImplementation getXAxis()
    {
        return ( CategoryAxisBaseImplementation ) getValue(xAxisProperty );
    }

    public static final String YAxisPropertyName = "YAxis";

    /**
     * Mirrors the X axis registration, typed to NumericYAxisImplementation and reported under
     * YAxisPropertyName.
     */
    public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName,  NumericYAxisImplementation.class, HorizontalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke( DependencyObject obj, DependencyPropertyChangedEventArgs args )
        {
            ( ( HorizontalAnchoredCategorySeriesImplementation ) Caster.dynamicCast( obj, HorizontalAnchoredCategorySeriesImplementation.class ) ).raisePropertyChanged( HorizontalAnchoredCategorySeriesImplementation.YAxisPropertyName, args.getOldValue(), args.getNewValue() );
        }
    }));

    public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
    {
        setValue( yAxisProperty, value );
        return value;
    }

    public NumericYAxisImplementation getYAxis()
    {
        return ( NumericYAxisImplementation ) getValue( yAxisProperty );
    }

    @Override public double getOffsetValue()
    {
        // The frame preparer derives the offset from the cached X axis together with the view's
        // current window rectangle and viewport.
        return getFramePreparer().getOffset(getCachedXAxis(), getView().getWindowRect(), getView().getViewport());
    }

    /**
     * Asks the cached X axis for the size of one category in the current window and viewport;
     * throws if no X axis has been cached yet.
     */
    public double getCategoryWidth()
    {
        return getCachedXAxis().getCategorySize(getView().getWindowRect(), getView().getViewport());
    }

    /**
     * Returns NaN with no series viewer. Otherwise it scales with the viewer's actual window
     * rectangle instead of the view's window rectangle that getOffsetValue uses. The callback
     * turns a point into a fractional item index for the helper.
     */
    public double getSeriesValue(Point windowPoint, boolean useOffset, boolean useValue)
    {
        if (getSeriesViewer() == null)
            return java.lang.Double.NaN;

        ScalerParams scaler = new ScalerParams(getSeriesViewer().getActualWindowRect(), getView().getViewport(), getCachedXAxis().getIsInverted());
        double offset = getFramePreparer().getOffset(getCachedXAxis(), getSeriesViewer().getActualWindowRect(), getView().getViewport());

        return getSeriesValueHelper(getValueColumn(), windowPoint, getCachedXAxis(), scaler, offset, 
                new Func__2<Point, java.lang.Double>() 
        {
            public java.lang.Double invoke( Point p )
            {
                return getExactUnsortedItemIndex(p);
            }
        }, useOffset, useValue);
    }

    /**
     * The fractional flag and the cached X axis pass straight to the inherited helper, which maps
     * the point to an index through the same unsorted index callback.
     */
    public int getPreviousOrExactIndex(Point mousePosition, boolean fractional)
    {
        return getPreviousOrExactIndexHelper(mousePosition, fractional, getCachedXAxis(),
                new Func__2<Point, java.lang.Double>()
        {
            public java.lang.Double invoke(Point p)
            {
                return getExactUnsortedItemIndex(p);
            }
        }, getValueColumn());
    }

    public int getNextOrExactIndex(Point mousePosition, boolean fractional)
    {
        return getNextOrExactIndexHelper(mousePosition, fractional, getCachedXAxis(), 
                new Func__2<Point, java.lang.Double>()
        {
            public java.lang.Double invoke(Point p)
            {
                return getExactUnsortedItemIndex(p);
            }
        }, getValueColumn());
    }

    /**
     * With no value column the distance is positive infinity, so any search for the closest index
     * ranks this series last. Otherwise the column's count bounds the index search in the helper.
     */
    protected double getDistanceToIndex(Point windowPoint, int index, AxisImplementation valueAxis, ScalerParams scalerParams, double offset)
    {
        if ( getValueColumn() == null )
            return Double.POSITIVE_INFINITY;

        return getDistanceToIndexHelper(windowPoint, index, getCachedXAxis(), scalerParams, offset, getValueColumn().getCount(),
                new Func__2<Point, java.lang.Double>()
        {
            public java.lang.Double invoke(Point p)
            {
                return getExactUnsortedItemIndex(p);
            }
        });

    }

    /**
     * The offset is computed the same way as in getOffsetValue. The Y axis is passed ahead of the
     * X axis.
     */
    public Point getSeriesValuePosition(Point windowPosition, boolean insideClip, boolean indicatorPrecision)
    {
        return getSeriesValuePositionHelper(windowPosition, insideClip, indicatorPrecision, getFramePreparer().getOffset(getCachedXAxis(), getView().getWindowRect(), getView().getViewport()),
                getCachedYAxis(), getCachedXAxis(), null, null, null);
    }

    public AxisImplementation fetchXAxis()
    {
        return getCachedXAxis();
    }

    public AxisImplementation fetchYAxis()
    {
        return getCachedYAxis();
    }

    /**
     * Adapters for callers holding a general AxisImplementation: Caster.dynamicCast narrows the
     * value, then the typed setter stores it.
     */
    public void setXAxis(AxisImplementation value)
    {
        setXAxis((CategoryAxisBaseImplementation)Caster.dynamicCast(value, CategoryAxisBaseImplementation.class));
    }
    public void setYAxis(AxisImplementation value)
    {
        setYAxis((NumericYAxisImplementation)Caster.dynamicCast(value, NumericYAxisImplementation.class));
    }

    /**
     * Returns false when no Y axis is cached, otherwise whatever its updateRange reports.
     */
    public boolean updateNumericAxisRange()
    {
        if (getCachedYAxis() != null)
            return getCachedYAxis().updateRange();

        return false;
    }

    protected CategoryAxisBaseImplementation setCachedXAxis(CategoryAxisBaseImplementation value)
    {
        _cachedXAxis = value;
        return value;
    }
    protected CategoryAxisBaseImplementation getCachedXAxis()
    {
        return _cachedXAxis;
    }
    /**
     * Kept in step with the XAxis property by propertyUpdatedOverride, and read by all geometry
     * and data-update code here.
     */
    private CategoryAxisBaseImplementation _cachedXAxis;
    protected NumericYAxisImplementation setCachedYAxis(NumericYAxisImplementation value)
    {
        _cachedYAxis = value;
        return value;
    }
    protected NumericYAxisImplementation getCachedYAxis()
    {
        return _cachedYAxis;
    }
    /**
     * Kept in step with the YAxis property in the same way, and read by updateNumericAxisRange,
     * getSeriesValuePosition and dataUpdatedOverride.
     */
    private NumericYAxisImplementation _cachedYAxis;

    public void cacheXAxis(CategoryAxisBaseImplementation xAxis)
    {
        setCachedXAxis(xAxis);
    }

    public void cacheYAxis(NumericYAxisImplementation yAxis)
    {
        setCachedYAxis(yAxis);
    }

    public Object[] getCategoryItems(int startInclusive, int endExclusive)
    {
        return getCategoryItemsHelper(startInclusive, endExclusive, getCachedXAxis());
    }

    /**
     * A null property name is mapped to "" because a switch on a null String throws
     * NullPointerException. The first switch runs before the base class so the cached X axis and
     * trend line manager are current during base handling; the second runs after it.
     */
    @Override protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        switch (propertyName == null ? "" : propertyName)
        {
        case XAxisPropertyName:
            cacheXAxis(getXAxis());
            // might need to switch category trend lines on or off, depending on what type of axis we now have
            getAnchoredView().setTrendLineManager(CategoryTrendLineManagerBase.selectManager(getAnchoredView().getTrendLineManager(), getCachedXAxis(), getRootCanvas(), this));
            break;
        }

        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        switch (propertyName == null ? "" : propertyName)
        {
            case YAxisPropertyName:
                // Reference comparison: assigning the same axis instance skips re-registration and
                // re-rendering.
                if (oldValue != newValue)
                {
                    // The old axis is released before the new one is registered, so the series is
                    // never left registered with both.
                    deregisterForAxis( ( AxisImplementation ) Caster.dynamicCast( oldValue, AxisImplementation.class ) );
                    registerForAxis( ( AxisImplementation ) Caster.dynamicCast( newValue, AxisImplementation.class ) );
    
                    // The axis must be cached before buckets are recalculated and the range
                    // updated, because both read the cache. Only this Y branch refreshes the
                    // numeric range; the X branch below does not.
                    cacheYAxis(getYAxis());
    
                    getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
                    updateNumericAxisRange();
                    renderSeries(false);
                    notifyThumbnailAppearanceChanged();
                }
                break;
            case XAxisPropertyName:
                if (oldValue != newValue)
                {
                    deregisterForAxis((AxisImplementation) Caster.dynamicCast(oldValue, AxisImplementation.class));
                    registerForAxis((AxisImplementation) Caster.dynamicCast(newValue, AxisImplementation.class));

                    // Already cached in the first switch; caching again after the base call keeps
                    // the field matching the property.
                    cacheXAxis(getXAxis());

                    getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
                    renderSeries(false);
                    notifyThumbnailAppearanceChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override protected void dataUpdatedOverride(FastItemsSourceEventAction action, int newOldIndex, int count, String catItemMemPath)
    {
        // The base class handles the change first; the axis refresh below follows it.
        super.dataUpdatedOverride(action, newOldIndex, count, catItemMemPath);

        // Sorting X axes are told the data changed before any range update below reads it.
        if (getCachedXAxis() != null && Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null)
        {
            (( ISortingAxis ) Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class)).notifyDataChanged();
        }

        switch (action)
        {
            // For removals, inserts and resets the X range is refreshed unconditionally.
            // renderSeries(true) runs only when the Y range update returns false.
            case REMOVE:
                if (getCachedXAxis() != null)
                    getCachedXAxis().updateRange();
                if (getCachedYAxis() != null && !getCachedYAxis().updateRange())
                    renderSeries(true);
                break;
            case INSERT:
                if (getCachedXAxis() != null)
                    getCachedXAxis().updateRange();
                if (getCachedYAxis() != null && !getCachedYAxis().updateRange())
                    renderSeries(true);
                break;
            case REPLACE:
                // Replacements touch only the Y axis, and only when a value member path is set and
                // bucket size is positive; the X range is left as is.
                if (getCachedValueMemberPath() != null && getAnchoredView().getBucketCalculator().bucketSize > 0)
                    if (getCachedYAxis() != null && !getCachedYAxis().updateRange())
                        renderSeries(true);
                break;
            case CHANGE:
                // A property change matters only when it is on the value member path.
                // Objects.equals also treats two null paths as a match.
                if (java.util.Objects.equals(catItemMemPath, getCachedValueMemberPath()))
                {
                    if (getCachedXAxis() != null)
                        getCachedXAxis().updateRange();
                    if (getCachedYAxis() != null && !getCachedYAxis().updateRange())
                        renderSeries(true);
                }
                break;
            // A reset refreshes both ranges the same way as insert and remove.
            case RESET:
                if (getCachedXAxis() != null)
                    getCachedXAxis().updateRange();
                if (getCachedYAxis() != null && !getCachedYAxis().updateRange())
                    renderSeries(true);
                break;
        }
    }
}
