/*
 * Base for chart category axes. It keeps the axis's items source, item count and category layout
 * mode in step with the series drawn against it, and with axes on synchronized charts. An items
 * source is turned into a fast items source through the viewer's provider, and the axis subscribes
 * to that source's events so that count changes re-render it. Property changes arrive by name in
 * propertyUpdatedOverride, which re-renders the axis, its series or the crossing axis as each
 * property needs. Registering or removing a series runs spread, which walks related series and
 * axes to pick the category mode and group count, while getCategoryBoundingBox maps a viewport
 * position to its category band using the major line positions.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/**
 * Implements ICategoryScaler by forwarding its scaler queries to getCategoryMode, getCategorySize
 * and getGroupCenter; in this class the size and center versions return NaN.
 */
public abstract class CategoryAxisBaseImplementation extends AxisImplementation implements ICategoryScaler
{
    /**
     * Name string used both to register the dependency property and as the key passed to
     * raisePropertyChanged, matching a case label in propertyUpdatedOverride.
     */
    public static final String FastItemsSourcePropertyName = "FastItemsSource";
    /**
     * Registered with no default value. The callback only reports the old and new source under
     * FastItemsSourcePropertyName; the event subscription is moved in the FastItemsSource case of
     * propertyUpdatedOverride.
     */
    public static DependencyProperty fastItemsSourceProperty = DependencyProperty.register(FastItemsSourcePropertyName,
            IFastItemsSource.class, CategoryAxisBaseImplementation.class, new PropertyMetadata(
                    new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
                        {
                            CategoryAxisBaseImplementation a = (CategoryAxisBaseImplementation) Caster.dynamicCast(d, CategoryAxisBaseImplementation.class);
                            a.raisePropertyChanged(FastItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    public static final String ItemsSourcePropertyName = "ItemsSource";
    /**
     * Defaults to null. Before reporting the change, the callback hands the old items source back
     * to the provider, so the fast items source built for it is released. The fast source for the
     * new items source is requested later, in the ItemsSource case of propertyUpdatedOverride.
     */
    public static DependencyProperty itemsSourceProperty = DependencyProperty.register(ItemsSourcePropertyName,
            IEnumerable.class, CategoryAxisBaseImplementation.class, new PropertyMetadata(null,
                    new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
                        {
                            CategoryAxisBaseImplementation axis = (CategoryAxisBaseImplementation) Caster.dynamicCast(d, CategoryAxisBaseImplementation.class);
                            if (null != axis.getFastItemsSourceProvider())
                                axis.getFastItemsSourceProvider().releaseFastItemsSource((IEnumerable)e.getOldValue());

                            CategoryAxisBaseImplementation a = (CategoryAxisBaseImplementation) Caster.dynamicCast(d, CategoryAxisBaseImplementation.class);
                            a.raisePropertyChanged(ItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
                        }
                    }));
    public static final String GapPropertyName = "Gap";
    /**
     * Defaults to 0.2. A change marks thumbnails dirty and re-renders only the series preferring
     * MODE2; see the Gap case in propertyUpdatedOverride.
     */
    public static DependencyProperty gapProperty = DependencyProperty.register(GapPropertyName, Double.class,
            CategoryAxisBaseImplementation.class, new PropertyMetadata((double).2, new PropertyChangedCallback()
            {
                public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
                {
                    CategoryAxisBaseImplementation a = (CategoryAxisBaseImplementation) Caster.dynamicCast(d, CategoryAxisBaseImplementation.class);
                    a.raisePropertyChanged(GapPropertyName, e.getOldValue(), e.getNewValue());
                }
            }));
    public static final String OverlapPropertyName = "Overlap";
    /**
     * Defaults to 0 and shares the Gap handling in propertyUpdatedOverride.
     */
    public static DependencyProperty overlapProperty = DependencyProperty.register(OverlapPropertyName, Double.class,
            CategoryAxisBaseImplementation.class, new PropertyMetadata((double)0, new PropertyChangedCallback()
            {
                public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
                {
                    CategoryAxisBaseImplementation a = (CategoryAxisBaseImplementation) Caster.dynamicCast(d,
                            CategoryAxisBaseImplementation.class);
                    a.raisePropertyChanged(OverlapPropertyName, e.getOldValue(), e.getNewValue());
                }
            }));

    public static final String UseClusteringModePropertyName = "UseClusteringMode";
    /**
     * Defaults to false. When this flag is true here, or on any related axis seen by spread, a
     * MODE0 result is promoted to MODE2 with at least one group.
     */
    public static DependencyProperty useClusteringModeProperty = DependencyProperty
           .register(UseClusteringModePropertyName, Boolean.class, CategoryAxisBaseImplementation.class,
                    new PropertyMetadata(false, new PropertyChangedCallback()
                    {
                        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
                        {
                            CategoryAxisBaseImplementation axis = (CategoryAxisBaseImplementation) Caster.dynamicCast(d,
                                    CategoryAxisBaseImplementation.class);
                            axis.raisePropertyChanged(UseClusteringModePropertyName, e.getOldValue(), e.getNewValue());
                        }

                    }));
    /**
     * Copy of the fast items source, written by cacheFastItemsSource each time the FastItemsSource
     * property changes.
     */
    private IFastItemsSource _fastItemsSource;
    /**
     * A plain field rather than a dependency property. It is null until setCategoryMode first
     * stores a value, so getCategoryMode can return null before spread or updateCategoryMode has
     * run.
     */
    private CategoryMode _categoryMode;
    public static final String CategoryModePropertyName = "CategoryMode";
    public static final String ItemsCountPropertyName = "ItemsCount";
    public static final String GroupCountPropertyName = "GroupCount";
    /**
     * Starts with an empty marker list, so getMajorLinePositions never returns null before the
     * axis first renders.
     */
    protected CategoryAxisBaseImplementation()
    {
        setMajorLinePositions(new DoubleList());
    }
    /**
     * Beyond the base checks, the axis is valid only when it has an items source and the cached
     * count is positive; a source holding 0 items fails.
     */
    @Override
    public boolean validateAxis(Rect window, Rect viewport, AxisView view)
    {
        if(!super.validateAxis(window, viewport, view))
            return false;
        return this.getItemsSource() != null && this.cachedItemsCount > 0;
    }

    /**
     * Releases the fast items source through the provider when detaching, and stores whatever the
     * provider returns. The fast source, the provider and the items source must all be present.
     */
    public void onDetached()
    {
        if (getFastItemsSource() != null && getFastItemsSourceProvider() != null && getItemsSource() != null)
            setFastItemsSource(getFastItemsSourceProvider().releaseFastItemsSource(getItemsSource()));

    }
    /**
     * Mirror of onDetached. It requests a fast items source only when none is held yet, so
     * attaching twice does not request a second one.
     */
    public void onAttached()
    {
        if (getFastItemsSource() == null && getFastItemsSourceProvider() != null && getItemsSource() != null)
            setFastItemsSource(getFastItemsSourceProvider().getFastItemsSource(getItemsSource()));

    }

    private DoubleList _majorLinePositions;

    /**
     * Stores the list as given, without copying it; a caller that later changes the list changes
     * what getCategoryBoundingBox reads.
     */
    public DoubleList setMajorLinePositions(DoubleList value)
    {
        return _majorLinePositions = value;
    }
    public DoubleList getMajorLinePositions()
    {
        return _majorLinePositions;
    }

    /**
     * Angular axes have no straight bands, so they get an empty rect. Otherwise the orientation
     * comes from getIsVertical.
     */
    public Rect getCategoryBoundingBox(Point sourcePoint, boolean dataPoint, double size)
    {
        if (getIsAngular())
            return Rect.getEmpty();

        return getCategoryBoundingBoxHelper(sourcePoint, dataPoint, size, getIsVertical());
    }

    /**
     * Works in viewport coordinates along one dimension: x with left and right when horizontal, y
     * with top and bottom when vertical. In MODE0 it centers a band of the given size; in any
     * other mode, including a null mode, it returns the span between the major lines that surround
     * the point.
     */
    public Rect getCategoryBoundingBoxHelper(Point sourcePoint, boolean dataPoint, double size, boolean isVertical)
    {
        double point = sourcePoint.getX();
        double start = getViewportRect()._left;
        double end = getViewportRect()._right;
        DoubleList markers;

        if (isVertical)
        {
            point = sourcePoint.getY();
            start = getViewportRect()._top;
            end = getViewportRect()._bottom;
        }

        // When no reversal applies, the stored list is read directly; the search below only reads
        // it and never changes it.
        markers = this.getMajorLinePositions();

        // For vertical non-inverted and horizontal inverted axes, the marker order is flipped into
        // a new list, leaving the stored list untouched. The non-MODE0 scan further down treats
        // the markers as ascending along the chosen dimension.
        if ((isVertical && !getIsInverted()) ||
            (!isVertical && getIsInverted()))
        {
            // make a reversed copy
            markers = new DoubleList();
            for (int j = getMajorLinePositions().getCount() - 1; j >= 0; j--)
            {
                markers.add(getMajorLinePositions().inner[j]);
            }
        }

        if (this.getCategoryMode() == CategoryMode.MODE0)
        {
            // With dataPoint set, the band is centered on the source point itself. Example:
            // horizontal, x 100 and size 20 give a rect from x 90 of width 20 that spans the
            // viewport height, then is clipped.
            if (dataPoint)
            {
                double x, y, w, h;
                Rect bounds;
                // data point bounds
                if (isVertical)
                {
                    x = getViewportRect()._left;
                    y = sourcePoint.getY() - size / 2;
                    w = getViewportRect()._width;
                    h = size;
                }
                else
                {
                    x = sourcePoint.getX() - size / 2;
                    y = getViewportRect()._top;
                    w = size;
                    h = getViewportRect()._height;
                }

                bounds = new Rect(x, y, w, h);
                // Clipping trims any part of the band that lies outside the viewport.
                bounds.intersect(getViewportRect());
                return bounds;
            }
            else
            {
                // category bounds
                if (point > end)
                    return Rect.getEmpty();

                if (point < start)
                    return Rect.getEmpty();

                double dist;
                int indexToUse;
                double minDist;

                minDist = Double.MAX_VALUE;
                indexToUse = -1;

                // Linear search for the marker nearest the point; the strict less-than keeps the
                // first of two equally near markers. Example: markers 50, 150, 250 and point 170
                // give distances 120, 20 and 80, so index 1 at 150 is used.
                for (int k = 0; k < markers.getCount(); k++)
                {
                    dist = Math.abs(markers.inner[k] - point);
                    if (dist < minDist)
                    {
                        indexToUse = k;
                        minDist = dist;
                    }
                }

                // The index stays -1 only when there are no markers at all.
                if (indexToUse == -1)
                    return Rect.getEmpty();

                double pt = markers.inner[indexToUse];
                Rect r;

                // The band is centered on the nearest marker rather than on the point, and is then
                // clipped like the data point band.
                if (isVertical)
                {
                    double x = getViewportRect()._left;
                    double y = pt - size / 2;
                    double w = getViewportRect()._width;
                    double h = size;
                    r = new Rect(x, y, w, h);
                }
                else
                {
                    double x = pt - size / 2;
                    double y = getViewportRect()._top;
                    double w = size;
                    double h = getViewportRect()._height;
                    r = new Rect(x, y, w, h);
                }
                r.intersect(getViewportRect());
                return r;
            }
        }
        else
        {
            int i;

            // Finds the first marker past the point. When no marker is greater, i ends equal to
            // the marker count.
            for (i = 0; i < markers.getCount(); i++)
            {
                if (markers.inner[i] > point)
                {
                    break;
                }
            }

            // With i at 0, no marker lies at or before the point, so the point is before the first
            // band. This check runs before the viewport range checks.
            if (i == 0)
            {
                return Rect.getEmpty();
            }

            if (point > end)
            {
                return Rect.getEmpty();
            }

            if (point < start)
            {
                return Rect.getEmpty();
            }

            // The band end defaults to the viewport's far edge; this default is used when the
            // point lies past the last marker.
            if (isVertical)
            {
                end = getViewportRect()._bottom;
            }
            else
            {
                end = getViewportRect()._right;
            }

            // Example: markers 50, 150, 250 and point 170 stop at i 2, so the band runs from 150
            // to 250. Point 300 in a viewport ending at 400 stops at i 3, so the band runs from
            // 250 to 400.
            if (i < markers.getCount())
            {
                end = markers.inner[i];  // until the next major line
            }

            // return a range
            if (isVertical)
            {
                double x = getViewportRect()._left;
                // Decrementing i moves to the marker at or before the point, which starts the
                // band; the height is measured from that same marker.
                double y = markers.inner[--i];

                double w = getViewportRect()._width;
                double h = end - markers.inner[i];
                return new Rect(x, y, w, h);
            }
            else
            {
                // Same start-marker step for horizontal axes; the width runs from the marker to
                // the band end.
                double x = markers.inner[--i];
                double y = getViewportRect()._top;

                double w = end - markers.inner[i];
                double h = getViewportRect()._height;
                return new Rect(x, y, w, h);
            }
        }
    }

    /**
     * Returns the value passed in rather than reading the property back.
     */
    public IFastItemsSource setFastItemsSource(IFastItemsSource value)
    {
        setValue(fastItemsSourceProperty, value);
        return value;
    }
    public IFastItemsSource getFastItemsSource()
    {
        return (IFastItemsSource)getValue(fastItemsSourceProperty);
    }

    public IEnumerable setItemsSource(IEnumerable value)
    {
        setValue(itemsSourceProperty, value);
        return value;
    }
    public IEnumerable getItemsSource()
    {
        return (IEnumerable)getValue(itemsSourceProperty);
    }

    /**
     * Count exposed as ItemsCount; setItemsCount writes it together with cachedItemsCount.
     */
    private int _itemsCount = 0;
    /**
     * Held in a final field so that the same instance passed to Delegate.combine can later be
     * passed to Delegate.remove when the fast items source changes.
     */
    private final EventHandler__1<FastItemsSourceEventArgs> _itemsSourceEventHandler = new EventHandler__1<FastItemsSourceEventArgs>(){ public void invoke(Object sender, FastItemsSourceEventArgs args) {
        handleFastItemsSourceEvent(sender, args);
    }};
    /**
     * cachedItemsCount is written on every call, but the ItemsCount change is raised only when the
     * value differs. Setting the same count twice therefore raises it once.
     */
    public int setItemsCount(int value)
    {
        int oldValue = _itemsCount;
        cachedItemsCount = value;
        _itemsCount = value;
        if (oldValue != value)
            raisePropertyChanged(ItemsCountPropertyName, oldValue, value);
        return value;
    }

    public int getItemsCount()
    {
        return _itemsCount;
    }

    /**
     * Public mirror of the item count, read by validateAxis; setItemsCount keeps it equal to
     * _itemsCount.
     */
    public int cachedItemsCount = 0;

    /**
     * Raises CategoryMode only on an actual change. Enum constants compare by identity, so the
     * reference check is exact.
     */
    public CategoryMode setCategoryMode(CategoryMode value)
    {
        CategoryMode oldValue = _categoryMode;
        if (oldValue != value)
        {
            _categoryMode = value;
            raisePropertyChanged(CategoryModePropertyName, oldValue, value);
        }
        return value;
    }
    public CategoryMode getCategoryMode()
    {
        return _categoryMode;
    }

    public double setGap(double value)
    {
        setValue(gapProperty, value);
        return value;
    }
    public double getGap()
    {
         return (Double)getValue(gapProperty);
    }

    public double setOverlap(double value)
    {
        setValue(overlapProperty, value);
        return value;
    }
    public double getOverlap()
    {
         return (Double)getValue(overlapProperty);
    }

    public boolean setUseClusteringMode(boolean value)
    {
        setValue(useClusteringModeProperty, value);
        return value;
    }

    public boolean getUseClusteringMode()
    {
        return (Boolean)getValue(useClusteringModeProperty);
    }

    /**
     * Number of series owned by this axis that prefer MODE2, as counted by spread.
     * updateCategoryMode only lifts it from 0 to 1.
     */
    private int mode2GroupCount = 0;

    /**
     * Raises GroupCount only when the value changes.
     */
    public int setMode2GroupCount(int value)
    {
        int oldValue = mode2GroupCount;
        if (value != oldValue)
        {
            mode2GroupCount = value;
            raisePropertyChanged(GroupCountPropertyName, oldValue, mode2GroupCount);
        }
        return value;
    }
    public int getMode2GroupCount()
    {
        return mode2GroupCount;
    }

    /**
     * Builds scaler parameters from the series viewer's window rect, this axis's viewport and its
     * inversion flag, so a series viewer must be set. In this class the ScalerParams overload
     * returns NaN.
     */
    public double unscaleValue(double y)
    {
        Rect w = getSeriesViewer().getWindowRect();
        Rect v = getViewportRect();

        return getUnscaledValue(y, new ScalerParams(
                w,
                v,
                getIsInverted()
        ));
    }
    /**
     * Returns NaN in this class, whatever the input.
     */
    public double getUnscaledValue(double pixel, Rect windowRect, Rect viewportRect, CategoryMode categoryMode)
    {
        return Double.NaN;
    }

    /**
     * Lazily yields this axis's own series. Then, when the series viewer is sync ready and
     * shouldShareMode accepts it, it yields the series of every other synchronized chart. Each
     * getEnumerator call builds fresh closure state, so separate walks do not interfere.
     */
    private IEnumerable__1<SeriesImplementation> relatedSeries()
    {
        return new EnumerableImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class))
        {
            public IEnumerator getEnumeratorObject()
            {
                return getEnumerator();
            }

            public IEnumerator__1<SeriesImplementation> getEnumerator()
            {
                // Holds the enumerators and current items across moveNext calls, because the state
                // machine returns from the middle of its loops.
                final RelatedSeriesState closure = new RelatedSeriesState();

                return new EnumeratorImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class))
                {
                    public int state = 0;

                    public Object getCurrentObject() { return this.current; }

                    public SeriesImplementation current;
                    public SeriesImplementation getCurrent() { return this.current; }

                    // Runs state steps until one yields an item and returns true, or until the
                    // state reaches -2, the end state. From then on, every call returns false.
                    public boolean moveNext()
                    {
                        do
                        {
                            switch (state)
                            {
                                case 0:
                                    state = 1;
                                    break;
                                case 1:
                                    closure.en = (getSeries().getEnumerator());
                                    state = 4;
                                    break;
                                // Yield point for this axis's own series. On resume, state 3 leads
                                // back to the moveNext test in state 4.
                                case 2:
                                    closure.currentSeries = closure.en.getCurrent();
                                    this.current = closure.currentSeries;
                                    state = 3;
                                    return true;
                                case 3:
                                    state = 4;
                                    break;
                                case 4:
                                    if (closure.en.moveNext())
                                        state = 2;
                                    else
                                        state = 5;
                                    break;
                                case 5:
                                    state = 6;
                                    break;
                                // Gate for the cross-chart walk. shouldShareMode returns false in
                                // this class, so only the own series are yielded unless a subclass
                                // overrides it.
                                case 6:
                                    if (getSeriesViewer() != null && getSeriesViewer().getIsSyncReady() && shouldShareMode(getSeriesViewer()))
                                        state = 7;
                                    else
                                        state = 20;
                                    break;
                                case 7:
                                    state = 8;
                                    break;
                                case 8:
                                    closure.en1 = (getSeriesViewer().synchronizedCharts().getEnumerator());
                                    state = 18;
                                    break;
                                case 9:
                                    closure.chart = closure.en1.getCurrent();
                                    state = 10;
                                    break;
                                // Skips the viewer this axis belongs to, so that only other
                                // synchronized charts contribute series here.
                                case 10:
                                    if (closure.chart != getSeriesViewer())
                                        state = 11;
                                    else
                                        state = 17;
                                    break;
                                case 11:
                                    state = 12;
                                    break;
                                case 12:
                                    closure.en2 = (closure.chart.getSeries().getEnumerator());
                                    state = 15;
                                    break;
                                // Yield point for a series of another synchronized chart. State 15
                                // advances within that chart, and state 18 moves on to the next
                                // chart.
                                case 13:
                                    closure.currentSeries1 = closure.en2.getCurrent();
                                    this.current = closure.currentSeries1;
                                    state = 14;
                                    return true;
                                case 14:
                                    state = 15;
                                    break;
                                case 15:
                                    if (closure.en2.moveNext())
                                        state = 13;
                                    else
                                        state = 16;
                                    break;
                                case 16:
                                    state = 17;
                                    break;
                                case 17:
                                    state = 18;
                                    break;
                                case 18:
                                    if (closure.en1.moveNext())
                                        state = 9;
                                    else
                                        state = 19;
                                    break;
                                case 19:
                                    state = 20;
                                    break;
                                case 20:
                                    state = -2;
                                    break;
                            }
                        } while (state > 0);

                        return false;
                    }
                };
            }
        };
    }

    /**
     * Closure state for one relatedSeries walk: en walks the own series, en1 the synchronized
     * charts, and en2 the current chart's series.
     */
    class RelatedSeriesState
    {
        public IEnumerator__1<SeriesImplementation> en;
        public IEnumerator__1<SeriesViewerImplementation> en1;
        public SeriesViewerImplementation chart;
        public IEnumerator__1<SeriesImplementation> en2;
        public SeriesImplementation currentSeries;
        public SeriesImplementation currentSeries1;
    }

    /**
     * Membership test against the axis's own series. spread uses it so that only series owned by
     * this axis add to the group count.
     */
    private boolean hasSeries(SeriesImplementation series)
    {
        return this.getSeries().contains(series);
    }

    /**
     * Lazily yields the category axes of other synchronized charts, never this axis itself. It
     * yields nothing unless the viewer casts to XamDataChartImplementation, is sync ready and
     * passes shouldShareMode.
     */
    private IEnumerable__1<CategoryAxisBaseImplementation> relatedAxes()
    {
        return new EnumerableImpl__1<CategoryAxisBaseImplementation>(new TypeInfo(CategoryAxisBaseImplementation.class))
        {
            public IEnumerator getEnumeratorObject()
            {
                return getEnumerator();
            }

            public IEnumerator__1<CategoryAxisBaseImplementation> getEnumerator()
            {
                final RelatedAxesState closure = new RelatedAxesState();

                return new EnumeratorImpl__1<CategoryAxisBaseImplementation>(new TypeInfo(CategoryAxisBaseImplementation.class))
                {
                    public int state = 0;

                    public Object getCurrentObject() { return this.current; }

                    public CategoryAxisBaseImplementation current;
                    public CategoryAxisBaseImplementation getCurrent() { return this.current; }

                    // Same state machine pattern as relatedSeries. States loop until state 12
                    // yields an axis, or until state 21 moves to the end state -2.
                    public boolean moveNext()
                    {
                        do
                        {
                            switch (state)
                            {
                                case 0:
                                    closure.dataChart = (XamDataChartImplementation) Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);

                                    state = 1;
                                    break;
                                case 1:
                                    if (closure.dataChart != null && closure.dataChart.getIsSyncReady() && shouldShareMode(closure.dataChart))
                                        state = 2;
                                    else
                                        state = 21;
                                    break;
                                case 2:
                                    state = 3;
                                    break;
                                case 3:
                                    closure.en = (closure.dataChart.synchronizedCharts().getEnumerator());
                                    state = 19;
                                    break;
                                case 4:
                                    closure.chart = closure.en.getCurrent();
                                    state = 5;
                                    break;
                                case 5:
                                    if (closure.chart != getSeriesViewer())
                                        state = 6;
                                    else
                                        state = 18;
                                    break;
                                // Charts that do not cast to the data chart type are skipped
                                // through state 17.
                                case 6:
                                    closure.otherChart = (XamDataChartImplementation) Caster.dynamicCast(closure.chart, XamDataChartImplementation.class);
                                    state = 7;
                                    break;
                                case 7:
                                    if (closure.otherChart != null)
                                        state = 8;
                                    else
                                        state = 17;
                                    break;
                                case 8:
                                    state = 9;
                                    break;
                                case 9:
                                    closure.en1 = (closure.otherChart.getAxes().getEnumerator());
                                    state = 15;
                                    break;
                                case 10:
                                    closure.axis = closure.en1.getCurrent();
                                    state = 11;
                                    break;
                                // Axes of other kinds are passed over; only axes that cast to
                                // CategoryAxisBaseImplementation are yielded.
                                case 11:
                                    if (Caster.dynamicCast(closure.axis, CategoryAxisBaseImplementation.class) != null)
                                        state = 12;
                                    else
                                        state = 14;
                                    break;
                                case 12:
                                    this.current = (CategoryAxisBaseImplementation) Caster.dynamicCast(closure.axis, CategoryAxisBaseImplementation.class);
                                    state = 13;
                                    return true;
                                case 13:
                                    state = 14;
                                    break;
                                case 14:
                                    state = 15;
                                    break;
                                case 15:
                                    if (closure.en1.moveNext())
                                        state = 10;
                                    else
                                        state = 16;
                                    break;
                                case 16:
                                    state = 17;
                                    break;
                                case 17:
                                    state = 18;
                                    break;
                                case 18:
                                    state = 19;
                                    break;
                                case 19:
                                    if (closure.en.moveNext())
                                        state = 4;
                                    else
                                        state = 20;
                                    break;
                                case 20:
                                    state = 21;
                                    break;
                                case 21:
                                    state = -2;
                                    break;
                            }
                        } while (state > 0);

                        return false;
                    }
                };
            }
        };
    }

    /**
     * Closure state for one relatedAxes walk: en walks the synchronized charts, and en1 the
     * current chart's axes.
     */
    class RelatedAxesState
    {
        public XamDataChartImplementation dataChart;
        public IEnumerator__1<SeriesViewerImplementation> en;
        public SeriesViewerImplementation chart;
        public XamDataChartImplementation otherChart;
        public IEnumerator__1<AxisImplementation> en1;
        public AxisImplementation axis;
    }

    /**
     * Reentrancy guard. It is set for the duration of spread, so a nested call on the same axis
     * returns at once.
     */
    private boolean _spreading = false;
    /**
     * Chooses the category mode and the MODE2 group count from related series and the clustering
     * flags. With conductive true, it also calls spread(false) on each related axis. Those calls
     * do not walk further, so only one level of axes is refreshed.
     */
    private void spread(boolean conductive)
    {
        if (_spreading)
            return;

        try
        {
            _spreading = true;
            boolean needToResetCategory = false;
            // Mode priority is MODE2 over MODE1 over MODE0. Once a MODE2 preference is seen, later
            // MODE1 preferences are ignored, and a later MODE2 overrides an earlier MODE1.
            CategoryMode cm = CategoryMode.MODE0;
            int groupCount = 0;

            IEnumerator__1<SeriesImplementation> sEn = this.relatedSeries().getEnumerator();
            while (sEn.moveNext())
            {
                SeriesImplementation series = sEn.getCurrent();
                IHasCategoryModePreference preference = (IHasCategoryModePreference) Caster.dynamicCast(series, IHasCategoryModePreference.class);
                if (null != preference)
                {
                    CategoryMode pref = preference.modePreference(this);
                    if (pref == CategoryMode.MODE2)
                    {
                        needToResetCategory = true;
                        cm = CategoryMode.MODE2;

                        // Series from synchronized charts can force MODE2, but they add to the
                        // group count only when this axis owns them. Example: own series
                        // preferring MODE1, MODE2 and MODE2 give MODE2 with 2 groups.
                        if (this.hasSeries(series))
                        {
                            groupCount++;
                        }
                    }
                    if (pref == CategoryMode.MODE1 && !needToResetCategory)
                    {
                        cm = CategoryMode.MODE1;
                    }
                }
            }

            // set up cluster mode.
            boolean useClusterPreference = this.getUseClusteringMode();

            IEnumerator__1<CategoryAxisBaseImplementation> axisEnum = this.relatedAxes().getEnumerator();
            while (axisEnum.moveNext())
            {
                CategoryAxisBaseImplementation axis = axisEnum.getCurrent();

                // enforce cluster mode.
                if (axis.getUseClusteringMode())
                    useClusterPreference = true;

                // The nested spread(false) runs on the other axis without walking axes again, so
                // it cannot call back into this one.
                if (conductive)
                {
                    axis.spread(false);
                }
            }

            // With no series preference, clustering on this axis or on any related axis yields
            // MODE2 with a group count of 1.
            if (cm == CategoryMode.MODE0 && useClusterPreference)
            {
                cm = CategoryMode.MODE2;

                if (groupCount == 0)
                    groupCount = 1;
            }

            // Each setter raises its change only when the value differs, so a spread that finds
            // nothing new raises nothing.
            this.setCategoryMode(cm);
            this.setMode2GroupCount(groupCount);

        }
        finally
        {
            // Cleared in finally, so an exception during the walk cannot leave spread permanently
            // returning early.
            _spreading = false;
        }
    }

    /**
     * Reacts to each property change by name after the base handling. Names with no case do
     * nothing, and a null name is mapped to an empty string so that the string switch does not
     * throw.
     */
    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        switch (propertyName == null ? "" : propertyName)
        {
            case "FastItemsSourceProvider":
                {
                    // Releases the fast source from the old provider, then requests one from the
                    // new provider. Each setFastItemsSource call raises a FastItemsSource change
                    // through its property callback.
                    if (Caster.dynamicCast(oldValue, IFastItemsSourceProvider.class) != null)
                        setFastItemsSource(((IFastItemsSourceProvider) Caster.dynamicCast(oldValue, IFastItemsSourceProvider.class)).releaseFastItemsSource(getItemsSource()));
                    if (Caster.dynamicCast(newValue, IFastItemsSourceProvider.class) != null)
                        setFastItemsSource(((IFastItemsSourceProvider) Caster.dynamicCast(newValue, IFastItemsSourceProvider.class)).getFastItemsSource(getItemsSource()));

                    // Resetting the count to 0 before reading the new one raises ItemsCount events
                    // even when the count is unchanged. With old and new counts both 5, it raises
                    // 5 to 0, then 0 to 5.
                    setItemsCount(0);
                    if (getFastItemsSource() != null)
                        setItemsCount(getFastItemsSource().getCount());

                    // Recomputes the mode and group count, including on related axes.
                    spread(true);
                }
                break;
            case ItemsSourcePropertyName:
                // The old items source was already released in the ItemsSource property callback;
                // here the provider builds a fast source for the new one.
                if (null != getFastItemsSourceProvider())
                    setFastItemsSource(getFastItemsSourceProvider().getFastItemsSource(getItemsSource()));
                break;
            case FastItemsSourcePropertyName:
                {
                    // Moves the event subscription from the old fast source to the new one, so
                    // this axis listens only to the current source.
                    IFastItemsSource oldFastItemsSource = (IFastItemsSource) Caster.dynamicCast(oldValue, IFastItemsSource.class);
                    this.cacheFastItemsSource();
                    this.setMustInvalidateLabels(true);
                    if (oldFastItemsSource != null)
                        oldFastItemsSource.setEvent(Delegate.remove(oldFastItemsSource.getEvent(), _itemsSourceEventHandler));

                    // Same reset-to-zero pattern as the provider case, so the range and axis
                    // refresh on every source swap.
                    this.setItemsCount(0);
                    if (getFastItemsSource() != null)
                        this.setItemsCount(getFastItemsSource().getCount());

                    if (getFastItemsSource() != null)
                    {
                        // With a source present, the axis and each directly attached series render
                        // again, and series that have a viewer also update their thumbnails.
                        getFastItemsSource().setEvent(Delegate.combine(getFastItemsSource().getEvent(), _itemsSourceEventHandler));

                        this.renderAxis(false);

                        IEnumerator__1<SeriesImplementation> sEn = this.directSeries().getEnumerator();
                        while (sEn.moveNext())
                        {
                            SeriesImplementation series = sEn.getCurrent();
                            series.renderSeries(false);
                            if (null != series.getSeriesViewer())
                                series.notifyThumbnailAppearanceChanged();
                        }
                    }
                    else
                    {
                        // Without a source, the marks are cleared and each direct series clears
                        // its rendering instead of redrawing.
                        this.clearAllMarks();

                        IEnumerator__1<SeriesImplementation> sEn = this.directSeries().getEnumerator();
                        while (sEn.moveNext())
                        {
                            SeriesImplementation series = sEn.getCurrent();
                            series.clearRendering(true, series.getView());
                            if (null != series.getSeriesViewer())
                                series.notifyThumbnailAppearanceChanged();
                        }
                    }
                }
                break;
            case ItemsCountPropertyName:
                // The range is passed as last indexes, that is, the count minus one. Example: a
                // count going from 0 to 10 reports an old maximum of -1 and a new maximum of 9.
                this.raiseRangeChanged(new AxisRangeChangedEventArgs(0, 0, (Integer)oldValue - 1, (Integer)newValue - 1));
                this.renderAxis(false);
                break;
            case UseClusteringModePropertyName:
                // A clustering change uses updateCategoryMode, which reads only this axis's own
                // series, not synchronized charts.
                this.setMustInvalidateLabels(true);
                updateCategoryMode();
                this.renderAxis(false);
                forceSeriesUpdate();
                break;
            case CategoryModePropertyName:
                // A mode change also re-renders the y axis that crosses this one; see
                // renderCrossingAxis.
                this.setMustInvalidateLabels(true);
                this.renderAxis(false);
                this.renderCrossingAxis();
                forceSeriesUpdate();
                break;
            case OverlapPropertyName:
            case GapPropertyName:
                {
                    this.setMustInvalidateLabels(true);
                    IEnumerator__1<SeriesImplementation> sEn = this.directSeries().getEnumerator();
                    while (sEn.moveNext())
                    {
                        SeriesImplementation series = sEn.getCurrent();
                        series.setThumbnailDirty(true);
                        IHasCategoryModePreference self = (IHasCategoryModePreference) Caster.dynamicCast(series, IHasCategoryModePreference.class);
                        if (null != self)
                        {
                            CategoryMode rslt = self.modePreference(this);
                            if (rslt == CategoryMode.MODE2)
                            {
                                series.renderSeries(false);
                            }
                        }
                    }
                    this.renderAxis(false);
                    if (null != this.getSeriesViewer())
                        this.getSeriesViewer().notifyThumbnailAppearanceChanged();
                }
                break;
            case "CrossingValue":
            case "CrossingAxis":
                // Crossing changes call renderAxis with true, the only case in this switch that
                // does so.
                this.setMustInvalidateLabels(true);
                this.renderAxis(true);
                break;
        }
    }
    /**
     * Re-renders every series attached directly to this axis; series on synchronized charts are
     * not touched.
     */
    private void forceSeriesUpdate()
    {
        IEnumerator__1<SeriesImplementation> sEn = this.directSeries().getEnumerator();
        while (sEn.moveNext())
        {
            sEn.getCurrent().renderSeries(false);
        }
    }

    /**
     * Called through _itemsSourceEventHandler. For the listed actions, the count is refreshed and
     * the axis re-rendered; any other action only refreshes the count below. The second
     * setItemsCount raises nothing when the count already matches.
     */
    public void handleFastItemsSourceEvent(Object sender, FastItemsSourceEventArgs e)
    {
        switch (e.getAction())
        {
            case REMOVE:
            case INSERT:
            case REPLACE:
            case CHANGE:
            case RESET:
                if (this.getFastItemsSource() != null)
                {
                    this.setItemsCount(this.getFastItemsSource().getCount());
                }
                this.renderAxis(false);
                break;
        }
        // update count
        if (this.getFastItemsSource() != null)
        {
            this.setItemsCount(this.getFastItemsSource().getCount());
        }
    }

    /**
     * Uses only this axis's own series, not synchronized charts. With clustering on and no
     * preference, it picks MODE2 and makes sure the group count is at least 1.
     */
    private void updateCategoryMode()
    {
        IEnumerator__1<SeriesImplementation> sen = this.getSeries().getEnumerator();
        boolean needsMode2 = false, needsMode1 = false;
        while (sen.moveNext())
        {
            SeriesImplementation series = sen.getCurrent();
            IHasCategoryModePreference catPref = (IHasCategoryModePreference) Caster.dynamicCast(series, IHasCategoryModePreference.class);
            if (null != catPref)
            {
                CategoryMode m = catPref.modePreference(this);
                needsMode1 |= m == CategoryMode.MODE1;
                needsMode2 |= m == CategoryMode.MODE2;
            }
        }
        // MODE2 wins over MODE1, and MODE1 over MODE0, whatever the order of the series.
        CategoryMode c = needsMode2 ? CategoryMode.MODE2 : (needsMode1 ? CategoryMode.MODE1 : CategoryMode.MODE0);

        if (c == CategoryMode.MODE0 && this.getUseClusteringMode())
        {
            c = CategoryMode.MODE2;

            // Unlike spread, this path never recounts groups, so an existing nonzero group count
            // is kept as it is.
            if (this.getMode2GroupCount() == 0)
            {
                this.setMode2GroupCount(1);
            }
        }

        this.setCategoryMode(c);
    }
    /**
     * After the base registers the series, spread recomputes the mode and group count. If the new
     * series prefers MODE2, the other MODE2 series on this axis are re-rendered, because the group
     * count now includes the new series. The axis then renders and updates its range.
     */
    public boolean registerSeries(SeriesImplementation series)
    {
        boolean value = super.registerSeries(series);
        if (value)
        {
            this.spread(true);
            IHasCategoryModePreference self = (IHasCategoryModePreference) Caster.dynamicCast(series, IHasCategoryModePreference.class);
            if (null != self)
            {
                CategoryMode rslt = self.modePreference(this);
                if (rslt == CategoryMode.MODE2)
                {
                    IEnumerator__1<SeriesImplementation> sen = this.directSeries().getEnumerator();
                    while (sen.moveNext())
                    {
                        SeriesImplementation otherSeries = sen.getCurrent();
                        IHasCategoryModePreference other = (IHasCategoryModePreference) Caster.dynamicCast(otherSeries, IHasCategoryModePreference.class);
                        // The other != self test keeps the newly added series out of this
                        // re-render pass.
                        if (null != other && other != self)
                        {
                            CategoryMode otherModePref = other.modePreference(this);
                            if (otherModePref == CategoryMode.MODE2)
                            {
                                otherSeries.renderSeries(false);
                            }
                        }
                    }
                }
            }
            this.renderAxis(false);
            this.updateRange();
        }
        return value;
    }
    /**
     * After a successful removal, spread recomputes without the series. If the removed series
     * preferred anything but MODE0, every remaining direct series that states a preference is
     * re-rendered, because the shared mode or group count may have changed.
     */
    public boolean deregisterSeries(SeriesImplementation series)
    {
        boolean value = super.deregisterSeries(series);
        if (value)
        {
            this.spread(true);
            IHasCategoryModePreference self = (IHasCategoryModePreference) Caster.dynamicCast(series, IHasCategoryModePreference.class);
            if (null != self)
            {
                // The removed series is still asked for its preference with this axis after
                // deregistration.
                CategoryMode rslt = self.modePreference(this);
                if (rslt != CategoryMode.MODE0)
                {
                    IEnumerator__1<SeriesImplementation> sen = this.directSeries().getEnumerator();
                    while (sen.moveNext())
                    {
                        SeriesImplementation otherSeries = sen.getCurrent();
                        IHasCategoryModePreference other = (IHasCategoryModePreference) Caster.dynamicCast(otherSeries, IHasCategoryModePreference.class);
                        if (null != other)
                        {
                            otherSeries.renderSeries(false);
                        }
                    }
                }
            }
            this.renderAxis(false);
        }
        return value;
    }
    /**
     * Looks for a y axis of a direct category series whose crossing axis is this one. When several
     * match, only the last one found is rendered.
     */
    private void renderCrossingAxis()
    {
        AxisImplementation found = null;

        IEnumerator__1<SeriesImplementation> senum = this.directSeries().getEnumerator();
        while (senum.moveNext())
        {
            SeriesImplementation series = senum.getCurrent();
            CategorySeriesImplementation catSeries = (CategorySeriesImplementation) Caster.dynamicCast(series, CategorySeriesImplementation.class);
            if (catSeries != null)
            {
                AxisImplementation axis = catSeries.fetchYAxis();

                if (axis != null && axis.getCrossingAxis() == this)
                {
                    found = axis;
                }
            }
        }

        if (found != null)
        {
            found.renderAxis();
        }
    }
    /**
     * ICategoryScaler forwarder for the current category mode, which may be null before the first
     * mode is set.
     */
    public CategoryMode getScalerCategoryMode()
    {
        return this.getCategoryMode();
    }
    public double getScalerCategorySize(Rect window, Rect viewport)
    {
        return this.getCategorySize(window, viewport);
    }
    public double getScalerGroupCenter(int index, Rect window, Rect viewport)
    {
        return this.getGroupCenter(index, window, viewport);
    }
    /**
     * Returns NaN in this class, as do getGroupCenter and getGroupSize below, so the scaler
     * queries give NaN unless overridden.
     */
    public double getCategorySize(Rect window, Rect viewport)
    {
        return Double.NaN;
    }
    public double getGroupCenter(int index, Rect window, Rect viewport)
    {
        return Double.NaN;
    }
    public double getGroupSize(Rect window, Rect viewport)
    {
        return Double.NaN;
    }
    /**
     * Always true here, marking the axis as category based.
     */
    public boolean getIsCategory()
    {
        return true;
    }
    public double getUnscaledValue(double pixel, ScalerParams scaler)
    {
        return Double.NaN;
    }
    /**
     * Returning false limits relatedSeries and relatedAxes to this chart in this class.
     */
    public boolean shouldShareMode(SeriesViewerImplementation chart)
    {
        return false;
    }
    public CategoryAxisBaseView setCategoryView(CategoryAxisBaseView value)
    {
        return _categoryView = value;
    }

    public CategoryAxisBaseView getCategoryView()
    {
        return _categoryView;
    }
    private CategoryAxisBaseView _categoryView;
    /**
     * Called from the FastItemsSource case, so the cached field follows the property.
     */
    public void cacheFastItemsSource()
    {
        this._fastItemsSource = this.getFastItemsSource();
    }
    /**
     * Sizes the text block pool to the labels that the category view adds. A null settings object
     * is treated as default settings, and collapsed labels empty the pool without asking the view.
     * It needs the category view stored by onViewCreated.
     */
    public void renderLabels()
    {
        AxisLabelSettings axisLabelSettings = getLabelSettings();
        if(axisLabelSettings == null)
            axisLabelSettings = new AxisLabelSettings();

        if (axisLabelSettings.getVisibility() == Visibility.COLLAPSED)
        {
            getTextBlocks().setCount(0);
            return;
        }
        int labelCount = this.getCategoryView().addLabels(this.getLabelDataContext());
        getTextBlocks().setCount(labelCount);
    }

    /**
     * Each axis gets a CategoryAxisBaseView, which onViewCreated also stores as the category view.
     */
    @Override
    public AxisView createView()
    {
        return new CategoryAxisBaseView(this);
    }

    @Override
    public void onViewCreated(AxisView view)
    {
        // The base runs first, then the view is cast and kept for renderLabels. A view of another
        // type fails the cast.
        super.onViewCreated(view);
        setCategoryView((CategoryAxisBaseView)view);
    }

    /**
     * Forwards collection changes to the fast items source; when there is no fast source, the
     * change is dropped.
     */
    public void handleCollectionChanged(NotifyCollectionChangedEventArgs e)
    {
        if (getFastItemsSource() != null)
            getFastItemsSource().handleCollectionChanged(e);
    }

    /**
     * Reports a replaced item at the index, passing the new item before the old, as the event
     * constructor takes them.
     */
    public void notifySetItem(int index, Object oldItem, Object newItem)
    {
        NotifyCollectionChangedEventArgs e =
                new NotifyCollectionChangedEventArgs(
                        NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index);
        handleCollectionChanged(e);
    }

    /**
     * Reports a reset that carries no items or index.
     */
    public void notifyClearItems()
    {
        NotifyCollectionChangedEventArgs e =
                new NotifyCollectionChangedEventArgs(
                        NotifyCollectionChangedAction.RESET);
        handleCollectionChanged(e);
    }

    /**
     * Reports an added item at the index, using the ADD action.
     */
    public void notifyInsertItem(int index, Object newItem)
    {
        NotifyCollectionChangedEventArgs e =
                new NotifyCollectionChangedEventArgs(
                        NotifyCollectionChangedAction.ADD, newItem, index);
        handleCollectionChanged(e);
    }

    /**
     * Reports a removed item at the index, using the REMOVE action.
     */
    public void notifyRemoveItem(int index, Object oldItem)
    {
        NotifyCollectionChangedEventArgs e =
                new NotifyCollectionChangedEventArgs(
                        NotifyCollectionChangedAction.REMOVE, oldItem, index);
        handleCollectionChanged(e);
    }
}
