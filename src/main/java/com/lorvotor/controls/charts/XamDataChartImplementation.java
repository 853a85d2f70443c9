/*
 * Implements a chart that draws series against a collection of axes, with zooming and panning over
 * a horizontal and a vertical window scale. The static block registers dependency properties whose
 * change callbacks call raisePropertyChanged, and propertyUpdatedOverride turns those changes into
 * axis re-renders, brush refreshes or window-rect updates. Axes are attached to the viewer, view,
 * data sources and range-changed handler when the AxisCollection reports additions, and detached
 * on removal or reset. A range change on any axis refreshes crossing axes, re-renders the affected
 * series and is forwarded through the public axisRangeChanged handler. The axes field must exist
 * before the constructor hooks the collection events.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

/**
 * The XamDataChartImplementation is a SeriesViewer that renders a premade set
 * of ChartSeries, by selecting a number of Axes the range of data displayed by
 * the plot area, and providing built-in zooming and panning capabilities over
 * two axes at a time.
 */
public class XamDataChartImplementation extends SeriesViewerImplementation
{
    
    //#region static property names
        
        public static final String ActualWindowScaleHorizontalPropertyName = "ActualWindowScaleHorizontal";
        /**
         * These strings are the names passed to raisePropertyChanged and matched in
         * propertyUpdatedOverride; the two ActualWindowScale names have no dependency property and
         * are raised only by the plain setters further down.
         */
        public static final String ActualWindowScaleVerticalPropertyName = "ActualWindowScaleVertical";
        public static final String AlignsGridLinesToPixelsPropertyName = "AlignsGridLinesToPixels";
        public static final String BrushesPropertyName = "Brushes";
        public static final String DefaultAxisMajorStrokePropertyName = "DefaultAxisMajorStroke";
        public static final String DefaultAxisMinorStrokePropertyName = "DefaultAxisMinorStroke";
        public static final String DefaultAxisStrokePropertyName = "DefaultAxisStroke";
        public static final String GridModePropertyName = "GridMode";
        public static final String HorizontalZoomablePropertyName = "HorizontalZoomable";
        public static final String HorizontalZoombarVisibilityPropertyName = "HorizontalZoombarVisibility";
        public static final String IsSquarePropertyName = "IsSquare";
        public static final String MarkerBrushesPropertyName = "MarkerBrushes";
        public static final String MarkerOutlinesPropertyName = "MarkerOutlines";
        public static final String OutlinesPropertyName = "Outlines";
        public static final String PlotAreaBackgroundContentPropertyName = "PlotAreaBackgroundContent";
        public static final String VerticalZoomablePropertyName = "VerticalZoomable";
        public static final String VerticalZoombarVisibilityPropertyName = "VerticalZoombarVisibility";
        public static final String WindowScaleHorizontalPropertyName = "WindowScaleHorizontal";
        public static final String WindowScaleVerticalPropertyName = "WindowScaleVertical";
    //#endregion static property names
    
    public static double decimalMaximumValueAsDouble;
    public static double decimalMinimumValueAsDouble;
    
    /**
    * Specifies whether the ChartPlotArea of the XamDataChart should preserve a square aspect ratio.
    */
    public static DependencyProperty isSquareProperty;
    
    /**
     * Window scales default to NaN, the zoomable flags to false and both zoombar visibilities to
     * COLLAPSED, as set in the static block below.
     */
    public static DependencyProperty windowScaleHorizontalProperty;
    public static DependencyProperty windowScaleVerticalProperty;
    public static DependencyProperty horizontalZoomableProperty;
    public static DependencyProperty verticalZoomableProperty;
    public static DependencyProperty horizontalZoombarVisibilityProperty;
    public static DependencyProperty verticalZoombarVisibilityProperty;
    
    /**
    * Gets or sets the location of the ChartGridArea display layer.
    */
    public static DependencyProperty gridModeProperty;
    
    /**
    * Whether extent and thickness are constrained to round-pixel lengths.
    */
    public static DependencyProperty alignsGridLinesToPixelsProperty;
    
    /**
    * The collection to form the origin for automatically generated brushes.
    */
    public static DependencyProperty brushesProperty;
    
    /**
    * The collection to form the origin of automatically generated marker colors.
    */
    public static DependencyProperty markerBrushesProperty;
    
    /**
    * The collection to form the origin of automatically generated outline colors.
    */
    public static DependencyProperty outlinesProperty;
    
    /**
    * The collection to form the origin for automatically generated marker outline colors.
    */
    public static DependencyProperty markerOutlinesProperty;
    
    /**
    * Backing store for the DefaultAxisStroke property.
    */
    public static DependencyProperty defaultAxisStrokeProperty;
    
    /**
    * Backing store for the DefaultAxisMajorStroke property.
    */
    public static DependencyProperty defaultAxisMajorStrokeProperty;
    
    /**
    * Backing store for the DefaultAxisMinorStroke property.
    */
    public static DependencyProperty defaultAxisMinorStrokeProperty;
    /*
    *  
    * The background part of the ChartPlotArea that is always visible, and not affected by Pan / Zoom operations.
    */
    public static DependencyProperty plotAreaBackgroundContentProperty;
    
    /**
     * Each registration pairs a default value with a callback that casts the owner to this class
     * and calls raisePropertyChanged with the same name, so every dependency property change ends
     * up in propertyUpdatedOverride.
     */
    static
    {
        decimalMaximumValueAsDouble = Double.MAX_VALUE;
        decimalMinimumValueAsDouble = -Double.MAX_VALUE;
        // One boxed false is kept here and reused as the default for IsSquare, both zoomable flags
        // and AlignsGridLinesToPixels; the assignment inside the first register call both stores
        // and passes it.
        Boolean falseValue;
        isSquareProperty = DependencyProperty.register("IsSquare", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata((falseValue = false), new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("IsSquare", e.getOldValue(), e.getNewValue());
            }
        }));
        // Likewise one boxed NaN serves as the default for both WindowScaleHorizontal and
        // WindowScaleVertical, which is how "no requested scale" is represented.
        Double nanValue;
        windowScaleHorizontalProperty = DependencyProperty.register("WindowScaleHorizontal", Double.class, XamDataChartImplementation.class, new PropertyMetadata(nanValue = Double.NaN, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("WindowScaleHorizontal", e.getOldValue(), e.getNewValue());
            }
        }));
        windowScaleVerticalProperty = DependencyProperty.register("WindowScaleVertical", Double.class, XamDataChartImplementation.class, new PropertyMetadata(nanValue, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("WindowScaleVertical", e.getOldValue(), e.getNewValue());
            }
        }));
        horizontalZoomableProperty = DependencyProperty.register("HorizontalZoomable", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(falseValue, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("HorizontalZoomable", e.getOldValue(), e.getNewValue());
            }
        }));
        verticalZoomableProperty = DependencyProperty.register("VerticalZoomable", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(falseValue, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("VerticalZoomable", e.getOldValue(), e.getNewValue());
            }
        }));
        horizontalZoombarVisibilityProperty = DependencyProperty.register("HorizontalZoombarVisibility", Visibility.class, XamDataChartImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("HorizontalZoombarVisibility", e.getOldValue(), e.getNewValue());
            }
        }));
        verticalZoombarVisibilityProperty = DependencyProperty.register("VerticalZoombarVisibility", Visibility.class, XamDataChartImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("VerticalZoombarVisibility", e.getOldValue(), e.getNewValue());
            }
        }));
        // With the BEHINDSERIES default, getGridZIndex returns 1 and getSeriesZIndex returns 2, so
        // the grid starts under the series.
        gridModeProperty = DependencyProperty.register("GridMode", GridMode.class, XamDataChartImplementation.class, new PropertyMetadata(GridMode.BEHINDSERIES, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("GridMode", e.getOldValue(), e.getNewValue());
            }
        }));
        alignsGridLinesToPixelsProperty = DependencyProperty.register("AlignsGridLinesToPixels", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(falseValue, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("AlignsGridLinesToPixels", e.getOldValue(), e.getNewValue());
            }
        }));
        // The four brush collections default to null, so the index-based brush lookups return null
        // until a collection is assigned.
        brushesProperty = DependencyProperty.register("Brushes", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("Brushes", e.getOldValue(), e.getNewValue());
            }
        }));
        markerBrushesProperty = DependencyProperty.register("MarkerBrushes", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("MarkerBrushes", e.getOldValue(), e.getNewValue());
            }
        }));
        outlinesProperty = DependencyProperty.register("Outlines", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("Outlines", e.getOldValue(), e.getNewValue());
            }
        }));
        markerOutlinesProperty = DependencyProperty.register("MarkerOutlines", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("MarkerOutlines", e.getOldValue(), e.getNewValue());
            }
        }));
        defaultAxisStrokeProperty = DependencyProperty.register("DefaultAxisStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("DefaultAxisStroke", e.getOldValue(), e.getNewValue());
            }
        }));
        defaultAxisMajorStrokeProperty = DependencyProperty.register("DefaultAxisMajorStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("DefaultAxisMajorStroke", e.getOldValue(), e.getNewValue());
            }
        }));
        defaultAxisMinorStrokeProperty = DependencyProperty.register("DefaultAxisMinorStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("DefaultAxisMinorStroke", e.getOldValue(), e.getNewValue());
            }
        }));
        plotAreaBackgroundContentProperty = DependencyProperty.register("PlotAreaBackgroundContent", FrameworkElement.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
        {
            @Override
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
            {
                ((XamDataChartImplementation)Caster.dynamicCast(d, XamDataChartImplementation.class)).raisePropertyChanged("PlotAreaBackgroundContent", e.getOldValue(), e.getNewValue());
            }
        }));
    }
    
    /**
     * Returns one more than the largest index among the series reported by
     * XamDataChartView.getAllSeries, or -1 when the series has no viewer, is not indexed, or that
     * sequence is empty. Example: sibling indices 0, 2 and 3 give 3 + 1 = 4.
     */
    public static int findSeriesIndex(SeriesImplementation series)
    {
        if (series.getSeriesViewer() == null)
        {
            return -1;
        }
        
        if (!series.getIsIndexed())
        {
            return -1;
        }
        
        IEnumerable__1 siblings = XamDataChartView.getAllSeries(series);
        
        // The empty check comes first so that Enumerable.max is only reached with at least one
        // element to compare.
        if (Enumerable.count(new TypeInfo(SeriesImplementation.class), siblings) == 0)
        {
            return -1;
        }
        
        return Enumerable.max(new TypeInfo(SeriesImplementation.class), siblings, new Func__2<SeriesImplementation, Integer>()
        {
            @Override
            public Integer invoke(SeriesImplementation series)
            {
                return series.getIndex();
            }
        }) + 1;
    }
    
    /**
     * Stored by onViewCreated; getFontBrush, getFont and getAxisLineBrush read through it, so they
     * need the view to have been created.
     */
    private XamDataChartView _chartView;
    /**
     * One handler instance is kept for the lifetime of the chart because the same object is passed
     * to Delegate.combine when an axis is added and to Delegate.remove when it is detached.
     */
    private final AxisRangeChangedEventHandler _axisRangeChangedHandler = new AxisRangeChangedEventHandler() {
        public void invoke(Object sender, AxisRangeChangedEventArgs e)
        {
            axis_RangeChanged(sender, e);
        }
    };
    /**
     * Actual scales start at 1 while the requested WindowScale properties default to NaN, so the
     * actual values differ from the requested ones until a scale is set or the window is updated.
     */
    public XamDataChartImplementation()
    {
        this._actualWindowScaleHorizontal = 1;
        this._actualWindowScaleVertical = 1;
        // The collection must be created here before the handlers below are attached, since
        // getAxes simply returns this field.
        this.axes = new AxisCollection();
        this.axisRangeChanged = null;
        
        this.setDefaultStyleKey(XamDataChartImplementation.class);
        
        // Delegate.combine keeps any handler already on the collection and adds this one, so
        // changes reach axes_CollectionChanged alongside other listeners.
        this.getAxes()
                    .setCollectionChanged(Delegate.combine(this.getAxes()
                    .getCollectionChanged(), new NotifyCollectionChangedEventHandler() {        public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
        {
            axes_CollectionChanged(sender, e);
        }
    }));
    // A reset is reported through its own event; axes_CollectionResetting detaches every axis
    // still in the collection and re-renders the series.
    this.getAxes()
                    .setCollectionResetting(Delegate.combine(this.getAxes()
                    .getCollectionResetting(), new EventHandler__1<EventArgs>() {        public void invoke(Object sender, EventArgs e)
        {
            axes_CollectionResetting(sender, e);
        }
    }));
    }
    
    /**
     * The base class handles the change first; this override then reacts only to the names below
     * and ignores all others.
     */
    @Override 

    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        // A null name cannot be matched in the string switch, so it returns early after the base
        // call.
        if (propertyName == null)
        {
            return;
        }
        // Requested scales are copied into the actual ones; each actual setter raises its own
        // change, which comes back here to the ActualWindowScale cases. Example:
        // setWindowScaleHorizontal(0.5) makes the actual horizontal scale 0.5, then
        // updateWindowRect(0.5, current vertical scale) runs.
        switch (propertyName) {            case "WindowScaleHorizontal":
                this.setActualWindowScaleHorizontal(this.getWindowScaleHorizontal());
                break;
            case "WindowScaleVertical":
                this.setActualWindowScaleVertical(this.getWindowScaleVertical());
                break;
            case "ActualWindowScaleHorizontal":
            case "ActualWindowScaleVertical":
                // While getSuspendWindowRect is true the new actual scale is stored but not
                // applied to the window rect.
                if (!this.getSuspendWindowRect())
                {
                    this.updateWindowRect(this.fetchActualWindowScaleHorizontal(), this.fetchActualWindowScaleVertical());
                }
                break;
            // The view moves the grid layer first, then every axis re-renders so its lines are
            // drawn in the new layer.
            case "GridMode":
                ((XamDataChartView) this.getView()).updateGridMode(newValue);
                for (IEnumerator__1<AxisImplementation> tempEnumerator = this.getAxes().getEnumerator(); tempEnumerator.moveNext();)
                {
                    AxisImplementation axis = (AxisImplementation) tempEnumerator.getCurrent();
                    axis.renderAxis();
                }
                break;
            case "HorizontalZoomable":
            case "VerticalZoomable":
                // Either zoomable flag can change whether the overview-plus-detail control panel
                // should be visible, so both share one update.
                this.updateOverviewPlusDetailPaneControlPanelVisibility();
                break;
            case "AlignsGridLinesToPixels":
                // Axes are re-rendered only when the old and new values compare as different here.
                if (oldValue != newValue)
                {
                    for (IEnumerator__1<AxisImplementation> tempEnumerator2 = this.getAxes().getEnumerator(); tempEnumerator2.moveNext();)
                    {
                        AxisImplementation axis = (AxisImplementation) tempEnumerator2.getCurrent();
                        axis.renderAxis();
                    }
                }
                
                break;
            case "DefaultAxisStroke":
            case "DefaultAxisMajorStroke":
            case "DefaultAxisMinorStroke":
                // A default stroke change only makes each axis recompute its actual brushes; no
                // full re-render is requested here.
                for (IEnumerator__1<AxisImplementation> tempEnumerator4 = this.getAxes().getEnumerator(); tempEnumerator4.moveNext();)
                {
                    AxisImplementation axis = (AxisImplementation) tempEnumerator4.getCurrent();
                    axis.updateActualBrushes();
                }
                break;
        }
    }
    
    /**
    * Specifies whether the ChartPlotArea of the XamDataChart should preserve a square aspect ratio.
    */
    public boolean setIsSquare(boolean value)
    {
        this.setValue(isSquareProperty, value);
        return value;
    }
    
    public boolean getIsSquare()
    {
        return (Boolean) this.getValue(isSquareProperty);
    }

    /**
     * Gives the base class the actual horizontal scale, which propertyUpdatedOverride also passes
     * to updateWindowRect.
     */
    @Override 
    
    public double fetchActualWindowScaleHorizontal()
    {
        return this.getActualWindowScaleHorizontal();
    }

    @Override 
    
    public double fetchActualWindowScaleVertical()
    {
        return this.getActualWindowScaleVertical();
    }

    /**
     * After the base class updates the actual window rect, its width and height become the actual
     * horizontal and vertical scales; each setter raises a change that flows through
     * propertyUpdatedOverride.
     */
    @Override 
    protected void updateAcutalWindowProperties()
    {
        super.updateAcutalWindowProperties();
        this.setActualWindowScaleHorizontal(this.getActualWindowRect()._width);
        this.setActualWindowScaleVertical(this.getActualWindowRect()._height);
    }
    
    /**
     * Setting this raises WindowScaleHorizontal, which propertyUpdatedOverride copies into the
     * actual horizontal scale.
     */
    public double setWindowScaleHorizontal(double value)
    {
        this.setValue(windowScaleHorizontalProperty, value);
        return value;
    }
    
    public double getWindowScaleHorizontal()
    {
        return (Double) this.getValue(windowScaleHorizontalProperty);
    }
    
    public double setWindowScaleVertical(double value)
    {
        this.setValue(windowScaleVerticalProperty, value);
        return value;
    }
    
    public double getWindowScaleVertical()
    {
        return (Double) this.getValue(windowScaleVerticalProperty);
    }
    /**
     * Holds the scale last applied, starting at 1 from the constructor; it is a plain field, not a
     * dependency property.
     */
    private double _actualWindowScaleHorizontal;
    /**
     * Raises ActualWindowScaleHorizontal with the previous and new values on every call, whether
     * or not the value changed in this method.
     */
    protected double setActualWindowScaleHorizontal(double value)
    {
        double oldValue = this._actualWindowScaleHorizontal;
        this._actualWindowScaleHorizontal = value;
        this.raisePropertyChanged("ActualWindowScaleHorizontal", oldValue, this._actualWindowScaleHorizontal);
        return value;
    }
    
    public double getActualWindowScaleHorizontal()
    {
        return this._actualWindowScaleHorizontal;
    }
    private double _actualWindowScaleVertical;
    /**
     * Mirrors setActualWindowScaleHorizontal for the vertical scale and raises
     * ActualWindowScaleVertical.
     */
    protected double setActualWindowScaleVertical(double value)
    {
        double oldValue = this._actualWindowScaleVertical;
        this._actualWindowScaleVertical = value;
        this.raisePropertyChanged("ActualWindowScaleVertical", oldValue, this._actualWindowScaleVertical);
        return value;
    }
    
    public double getActualWindowScaleVertical()
    {
        return this._actualWindowScaleVertical;
    }

    /**
     * The base class asks through this method whether horizontal zooming is allowed; the answer is
     * the HorizontalZoomable property.
     */
    @Override
    public boolean isZoomingHorizontallyEnabled()
    {
        return this.getHorizontalZoomable();
    }

    /**
     * Same mapping for the vertical direction via VerticalZoomable.
     */
    @Override
    public boolean isZoomingVerticallyEnabled()
    {
        return this.getVerticalZoomable();
    }
    
    /**
    * Specifies whether the chart can be zoomed horizontally.
    */
    public boolean setHorizontalZoomable(boolean value)
    {
        this.setValue(horizontalZoomableProperty, value);
        return value;
    }
    
    public boolean getHorizontalZoomable()
    {
        return (Boolean) this.getValue(horizontalZoomableProperty);
    }
    
    public boolean setVerticalZoomable(boolean value)
    {
        this.setValue(verticalZoomableProperty, value);
        return value;
    }
    
    public boolean getVerticalZoomable()
    {
        return (Boolean) this.getValue(verticalZoomableProperty);
    }
    
    /**
     * Defaults to COLLAPSED; changes are raised as HorizontalZoombarVisibility, which
     * propertyUpdatedOverride does not act on.
     */
    public Visibility setHorizontalZoombarVisibility(Visibility value)
    {
        this.setValue(horizontalZoombarVisibilityProperty, value);
        return value;
    }
    
    public Visibility getHorizontalZoombarVisibility()
    {
        return (Visibility) this.getValue(horizontalZoombarVisibilityProperty);
    }
    
    public Visibility setVerticalZoombarVisibility(Visibility value)
    {
        this.setValue(verticalZoombarVisibilityProperty, value);
        return value;
    }
    
    public Visibility getVerticalZoombarVisibility()
    {
        return (Visibility) this.getValue(verticalZoombarVisibilityProperty);
    }
    
    /**
    *  Gets or sets the location of the ChartGridArea display layer.
    */
    public GridMode setGridMode(GridMode value)
    {
        this.setValue(gridModeProperty, value);
        return value;
    }
    
    /**
     * Read by getGridZIndex and getSeriesZIndex to order the grid and series layers.
     */
    public GridMode getGridMode()
    {
        return (GridMode) this.getValue(gridModeProperty);
    }
    
    /**
    * Whether extent and thickness are constrained to round-pixel lengths.
    */
    public boolean setAlignsGridLinesToPixels(boolean value)
    {
        this.setValue(alignsGridLinesToPixelsProperty, value);
        return value;
    }
    
    public boolean getAlignsGridLinesToPixels()
    {
        return (Boolean) this.getValue(alignsGridLinesToPixelsProperty);
    }
    
    public BrushCollection setBrushes(BrushCollection value)
    {
        this.setValue(brushesProperty, value);
        return value;
    }
    
    /**
     * Read by getBrushByIndex, which cycles through it by series index.
     */
    public BrushCollection getBrushes()
    {
        return (BrushCollection) this.getValue(brushesProperty);
    }
    
    public BrushCollection setMarkerBrushes(BrushCollection value)
    {
        this.setValue(markerBrushesProperty, value);
        return value;
    }
    
    public BrushCollection getMarkerBrushes()
    {
        return (BrushCollection) this.getValue(markerBrushesProperty);
    }
    
    public BrushCollection setOutlines(BrushCollection value)
    {
        this.setValue(outlinesProperty, value);
        return value;
    }
    
    public BrushCollection getOutlines()
    {
        return (BrushCollection) this.getValue(outlinesProperty);
    }
    
    public BrushCollection setMarkerOutlines(BrushCollection value)
    {
        this.setValue(markerOutlinesProperty, value);
        return value;
    }
    
    public BrushCollection getMarkerOutlines()
    {
        return (BrushCollection) this.getValue(markerOutlinesProperty);
    }
    
    /**
     * A change to any of the three default axis strokes makes every axis call updateActualBrushes.
     */
    public Brush setDefaultAxisStroke(Brush value)
    {
        this.setValue(defaultAxisStrokeProperty, value);
        return value;
    }
    
    public Brush getDefaultAxisStroke()
    {
        return (Brush) this.getValue(defaultAxisStrokeProperty);
    }
    
    public Brush setDefaultAxisMajorStroke(Brush value)
    {
        this.setValue(defaultAxisMajorStrokeProperty, value);
        return value;
    }
    
    public Brush getDefaultAxisMajorStroke()
    {
        return (Brush) this.getValue(defaultAxisMajorStrokeProperty);
    }
    
    public Brush setDefaultAxisMinorStroke(Brush value)
    {
        this.setValue(defaultAxisMinorStrokeProperty, value);
        return value;
    }
    
    public Brush getDefaultAxisMinorStroke()
    {
        return (Brush) this.getValue(defaultAxisMinorStrokeProperty);
    }
    /**
     * Created once in the constructor; its change and reset events drive attaching and detaching
     * axes.
     */
    private AxisCollection axes;
    /**
    *  Gets the collection of ChartAxis that are providing axis ranges to the plot area.
    */
    public AxisCollection getAxes()
    {
        return this.axes;
    }
    
    /**
     * Removed axes are detached in this order: data link and viewer cleared, data source removed,
     * view and label panel removed, range handler unhooked, then series that used the axis
     * redrawn. Added axes are linked the opposite way. Null entries are skipped in both lists.
     */
    private void axes_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
    {
        if (e.getOldItems() != null)
        {
            for (IEnumerator enumObj = e.getOldItems().getEnumeratorObject(); enumObj.moveNext(); )
            {
                AxisImplementation o = (AxisImplementation) enumObj.getCurrentObject();
                
                if (o == null)
                {
                    continue;
                }
                
                o.setFastItemsSourceProvider(null);
                o.setSeriesViewer(null);
                
                this.removeDataSource(o);
                this.getView().removeAxis(o);
                o.setRangeChanged(Delegate.remove(o.getRangeChanged(), this._axisRangeChangedHandler));
            this.getView().removeLabelPanel(o);
            
            // Refresh all series which may reference this axis
            if (o.getSeries() != null)
            {
                // renderSeries(false) redraws each dependent series without animation so it stops
                // drawing against the removed axis.
                for (IEnumerator__1<SeriesImplementation> it = o.directSeries().getEnumerator(); it.moveNext();)
                {
                    SeriesImplementation series = it.getCurrent();
                    series.renderSeries(false);
                }
            }
        }
        // Checked only after removals: once the last axis is gone the zoom is reset.
        if (this.getAxes().getCount() == 0)
        {
            this.resetZoom();
        }
    }
    
    // For each added axis the data source is updated before the sync link and viewer are assigned,
    // then the axis joins the view, gets the range handler and receives a label panel.
    if (e.getNewItems() != null)
    {
        for (IEnumerator enumObj = e.getNewItems().getEnumeratorObject(); enumObj.moveNext(); )
        {
            AxisImplementation o = (AxisImplementation) enumObj.getCurrentObject();
            
            if (o == null)
            {
                continue;
            }
            
            this.updateDataSourceFor(o);
            o.setFastItemsSourceProvider(this.getActualSyncLink());
            o.setSeriesViewer(this);
            this.getView().attachAxis(o);
            // Combining with the existing RangeChanged delegate keeps other listeners on the axis;
            // axis_RangeChanged then receives its range changes.
            o.setRangeChanged(Delegate.combine(o.getRangeChanged(), this._axisRangeChangedHandler));
            
            this.getView().addLabelPanel(o);
        }
    }
    
    // Runs once per collection change, for additions and removals alike, so the thumbnail reflects
    // the new axis set.
    this.notifyThumbnailAppearanceChanged();
}
/**
 * Collects each series exactly once, first from every axis's direct series and then from all
 * series of the chart, detaches every axis, then renders the collected series. Example: series S
 * on axes X and Y plus series T on no axis gives the list [S, T], so S is rendered once.
 */
private void axes_CollectionResetting(Object sender, EventArgs e) {
	List__1<SeriesImplementation> seriesToUpdate = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
	for (IEnumerator__1<AxisImplementation> ite = this.getAxes().getEnumerator(); ite.moveNext();) {
		AxisImplementation axis = ite.getCurrent();
		if (axis.getSeries() != null) {
			for (IEnumerator__1<SeriesImplementation> sEn = axis.directSeries().getEnumerator(); sEn.moveNext();) {
				SeriesImplementation s = sEn.getCurrent();
				// The contains check keeps a series shared by two axes from being added twice.
				if (!seriesToUpdate.contains(s)) {
					seriesToUpdate.add(s);
				}
			}
		}

		// The detach steps match those for removed items in axes_CollectionChanged.
		axis.setFastItemsSourceProvider(null);
		axis.setSeriesViewer(null);

		this.removeDataSource(axis);
		this.getView().removeAxis(axis);
		axis.setRangeChanged(Delegate.remove(axis.getRangeChanged(), this._axisRangeChangedHandler));

		this.getView().removeLabelPanel(axis);
		// resetZoom runs once for each axis detached in this loop.
		this.resetZoom();
	}
	// Series without an axis are added too, so every series of the chart is redrawn after the
	// reset.
	for (IEnumerator__1<SeriesImplementation> sEn = this.getSeries().getEnumerator(); sEn.moveNext();) {
		SeriesImplementation s = sEn.getCurrent();
		if (!seriesToUpdate.contains(s)) {
			seriesToUpdate.add(s);
		}
	}
	for (IEnumerator__1<SeriesImplementation> sEn = seriesToUpdate.getEnumerator(); sEn.moveNext();) {
		SeriesImplementation series = sEn.getCurrent();
		series.renderSeries(false);
	}
}

/**
 * Raised whenever a ChartAxis sets a new range for displaying its associated
 * values along its axis line. The axis may also be enclosed within the
 * ChartAxisRangeChangedEventArgs if they would like more information about this
 * event.
 */
public DataChartAxisRangeChangedEventHandler axisRangeChanged;

/**
 * Assignment replaces any handler set before; this is not combined with existing handlers.
 */
public void setAxisRangeChanged(DataChartAxisRangeChangedEventHandler handler) {
	this.axisRangeChanged = handler;
}

public DataChartAxisRangeChangedEventHandler getAxisRangeChanged() {
	return this.axisRangeChanged;
}

/**
 * Handles RangeChanged from any attached axis: notifies the thumbnail, raises axisRangeChanged,
 * refreshes crossing axes and the axis itself, then re-renders its series.
 */
private void axis_RangeChanged(Object sender, AxisRangeChangedEventArgs e) {
	AxisImplementation axis = (AxisImplementation) Caster.dynamicCast(sender, AxisImplementation.class);

	// A sender that is not an AxisImplementation is ignored.
	if (axis == null) {
		return;
	}

	this.notifyThumbnailAppearanceChanged();
	if (this.getAxisRangeChanged() != null) {
		// The chart-level event carries this chart, the axis and the old and new minimum and
		// maximum taken from the axis event.
		this.getAxisRangeChanged().invoke(this, new ChartAxisRangeChangedEventArgs(this, axis, e.getOldMinimumValue(),
				e.getMinimumValue(), e.getOldMaximumValue(), e.getMaximumValue()));
	}
	// The axis this one crosses is refreshed before the axis itself.
	if (axis.getCrossingAxis() != null) {
		axis.getCrossingAxis().refresh();
	}
	axis.refresh();

	// Animation follows the chart setting, except that category axes always animate their series.
	boolean animate = this.getAnimateSeriesWhenAxisRangeChanges();

	if (Caster.dynamicCast(axis, CategoryAxisBaseImplementation.class) != null) {
		animate = true;
	}

	for (IEnumerator__1<SeriesImplementation> it = axis.directSeries().getEnumerator(); it.moveNext();) {
		SeriesImplementation series = it.getCurrent();

		// Each series is marked thumbnail-dirty and the thumbnail is notified before the series
		// renders.
		series.setThumbnailDirty(true);
		this.notifyThumbnailAppearanceChanged();
		series.renderSeries(animate);
	}
	// Every series of the axis's viewer is passed to onValueOverlayRangeChanged with the same
	// animate flag.
	for (IEnumerator__1<SeriesImplementation> it = axis.getSeriesViewer().getSeries().getEnumerator(); it.moveNext();) {
		onValueOverlayRangeChanged(axis, animate, it.getCurrent());
	}

	// Also refreshes every other axis whose crossing axis is this one, so crossings are updated in
	// both directions.
	for (IEnumerator__1<AxisImplementation> it = this.getAxes().getEnumerator(); it.moveNext();) {
		AxisImplementation ax = it.getCurrent();
		if (ax != axis) {
			if (ax.getCrossingAxis() != null && ax.getCrossingAxis() == axis) {
				ax.refresh();
			}
		}
	}
}

/**
 * After the base class switches sync links, every axis is pointed at the new actual sync link and
 * at this viewer again.
 */
@Override
public void updateSyncLink(SyncLink oldValue, SyncLink newValue) {
	super.updateSyncLink(oldValue, newValue);
	// axes is assigned in this class's constructor, so a call that arrives before that sees null
	// and returns.
	if (this.getAxes() == null) {
		return;
	}

	for (IEnumerator__1<AxisImplementation> it = this.getAxes().getEnumerator(); it.moveNext();) {
		AxisImplementation axis = it.getCurrent();
		axis.setFastItemsSourceProvider(this.getActualSyncLink());
		axis.setSeriesViewer(this);
	}
}

private static void onValueOverlayRangeChanged(AxisImplementation axis, boolean animate, SeriesImplementation series) {}

/**
 * BEFORESERIES gives the grid 2 and the series 1; every other mode gives the grid 1 and the series
 * 2, putting the grid under the series.
 */
public int getGridZIndex() {
	return this.getGridMode() == GridMode.BEFORESERIES ? 2 : 1;
}

public int getSeriesZIndex() {
	return this.getGridMode() == GridMode.BEFORESERIES ? 1 : 2;
}

/**
 * After a style change the view updates first, then every axis re-renders without animation, then
 * each series refreshes its legend visual and re-renders.
 */
public void styleUpdated() {
	this.getView().styleUpdated();
	for (IEnumerator__1<AxisImplementation> it = this.getAxes().getEnumerator(); it.moveNext();) {
		AxisImplementation axis = it.getCurrent();
		axis.renderAxis(false);
	}
	for (IEnumerator__1<SeriesImplementation> it = this.getSeries().getEnumerator(); it.moveNext();) {
		SeriesImplementation series = it.getCurrent();
		series.getView().updateLegendItemVisual();
		series.renderSeries(false);
	}
}

/**
 * Delegates to the chart view, so this needs onViewCreated to have run.
 */
@Override
public Brush getFontBrush() {
	return this.getChartView().getFontBrush();
}

@Override
public String getFont() {
	return this.getChartView().getFont();
}

@Override
public Brush getAxisLineBrush() {
	return this.getChartView().getAxisLineBrush();
}

/**
 * The base class updates series sources first; axes are updated only when the chart manages data
 * sources.
 */
@Override
protected void updateDataSources()

{
	super.updateDataSources();

	if (!this.getManageDataSources()) {
		return;
	}

	for (IEnumerator__1<AxisImplementation> it = this.getAxes().getEnumerator(); it.moveNext();) {
		AxisImplementation axis = it.getCurrent();

		this.updateDataSourceFor(axis);
	}
}

/**
 * The axes are copied into a separate list first so that removing them does not shift the
 * positions being iterated. Example: with axes [A, B, C], removing by index from the live
 * collection would skip B after A left; looping over the copy removes all three.
 */
@Override
protected void destroyOverride() {
	super.destroyOverride();
	List__1<AxisImplementation> axescol = new List__1<AxisImplementation>(new TypeInfo(AxisImplementation.class));

	for (int i = 0; i < this.getAxes().getCount(); i++) {
		axescol.add(this.getAxes().inner[i]);
	}

	for (int i = 0; i < axescol.getCount(); i++) {
		this.getAxes().remove(((AxisImplementation[]) axescol.inner)[i]);
		// Category axes also lose their named data source and their items source.
		if (Caster.dynamicCast(((AxisImplementation[]) axescol.inner)[i], CategoryAxisBaseImplementation.class) != null) {
			CategoryAxisBaseImplementation axis = (CategoryAxisBaseImplementation) Caster
					.dynamicCast(((AxisImplementation[]) axescol.inner)[i], CategoryAxisBaseImplementation.class);
			this.removeSpecificDataSource(axis.getName(), true);
			axis.setItemsSource(null);
		}
		((AxisImplementation[]) axescol.inner)[i].provideContext(null, null);
	}
}

/**
 * Series palette lookup uses the Brushes collection; the other index lookups below use their own
 * collections with the same cycling rule.
 */
@Override
public Brush getBrushByIndex(int index) {
	return this.getBrushByIndex(index, this.getBrushes());
}

/**
 * Returns null for a null or empty collection; otherwise the index wraps around. Example: 5
 * brushes and index 7 give 7 % 5 = 2.
 */
private Brush getBrushByIndex(int index, BrushCollection brushes) {
	if (brushes == null || brushes.getCount() <= 0) {
		return null;
	}

	return brushes.getItem(index % brushes.getCount());
}

@Override
public Brush getMarkerBrushByIndex(int index) {
	return this.getBrushByIndex(index, this.getMarkerBrushes());
}

@Override
public Brush getMarkerOutlineByIndex(int index) {
	return this.getBrushByIndex(index, this.getMarkerOutlines());
}

@Override
public Brush getOutlineByIndex(int index) {
	return this.getBrushByIndex(index, this.getOutlines());
}

/**
 * Returns whether the underlying transform to be done by the chart is going
 * to be square, depending on IsSquare and the types of series and axes in the
 * chart.
 *
 * @return If the chart should be square.
 */
@Override
public boolean effectiveIsSquare() {
	if (this.getIsSquare()) {
		return true;
	}

	return this.hasPolarOrRadial();
}

/**
 * Series are checked first and the method returns on the first match; axes are checked only when
 * no such series exists.
 */
private boolean hasPolarOrRadial() {
	IEnumerable__1 polarOrRadialSeries = Enumerable.where(
			new TypeInfo(SeriesImplementation.class), this.getSeries(),
			new Func__2<SeriesImplementation, Boolean>() {
				@Override
				public Boolean invoke(SeriesImplementation series) {
					return Caster.dynamicCast(series,
							RadialBaseImplementation.class) != null|| Caster.dynamicCast(series,
							PolarBaseImplementation.class) != null;
				}
			});

	if (Enumerable.any(new TypeInfo(SeriesImplementation.class), polarOrRadialSeries)) {
		return true;
	}

	IEnumerable__1 angleAxes = Enumerable.where(
			new TypeInfo(AxisImplementation.class), this.getAxes(), new Func__2<AxisImplementation, Boolean>() {
				@Override
				public Boolean invoke(AxisImplementation axis) {
					// NumericAngleAxis, NumericRadiusAxis and CategoryAngleAxis implementations
					// each count as a reason to keep the plot square.
					return Caster.dynamicCast(axis,
							NumericAngleAxisImplementation.class) != null|| Caster.dynamicCast(axis,
							NumericRadiusAxisImplementation.class) != null|| Caster.dynamicCast(axis,
							CategoryAngleAxisImplementation.class) != null;
				}
			});

	if (Enumerable.any(new TypeInfo(AxisImplementation.class), angleAxes)) {
		return true;
	}

	return false;
}
/**
 * The base class gets a XamDataChartView, which onViewCreated then stores as the typed chart view.
 */
@Override
protected SeriesViewerView createView() {
	return new XamDataChartView(this);
}

/**
 * Keeps a typed reference so chart-specific view calls need no cast each time.
 */
@Override
protected void onViewCreated(SeriesViewerView view) {
	super.onViewCreated(view);
	this.setChartView((XamDataChartView) view);
}

public XamDataChartView setChartView(XamDataChartView value) {
	this._chartView = value;
	return value;
}

public XamDataChartView getChartView() {
	return this._chartView;
}

/**
 * Axes re-render without animation before the base class refreshes the remaining content.
 */
@Override
protected void refreshAllContentAfterTiledZoom() {
	for (int i = 0; i < this.axes.getCount(); i++) {
		this.axes.inner[i].renderAxis(false);
	}
	super.refreshAllContentAfterTiledZoom();
}

/**
 * Auto margins are always requested by this chart.
 */
@Override
public boolean shouldAddAutoMargins() {
	return true;
}

/**
 * The background part of the ChartPlotArea that is always visible, and not
 * affected by Pan / Zoom operations.
 */
public FrameworkElement setPlotAreaBackgroundContent(FrameworkElement value) {
	this.setValue(plotAreaBackgroundContentProperty, value);
	return value;
}

public FrameworkElement getPlotAreaBackgroundContent() {
	return (FrameworkElement) this.getValue(plotAreaBackgroundContentProperty);
}

/**
 * Exports the chart's visual data.
 *
 * @return Chart visual data object containing all relevant information.
 */
public ChartVisualData exportVisualData() {
	ChartVisualData chartData = new ChartVisualData();

	for (int i = 0; i < this.getAxes().getCount(); i++) {
		AxisVisualData axisData = this.getAxes().inner[i].exportVisualData();

		chartData.getAxes().add(axisData);
	}
	for (int i = 0; i < this.getSeries().getCount(); i++) {
		SeriesVisualData seriesData = this.getSeries().inner[i].exportVisualData();

		chartData.getSeries().add(seriesData);
	}
	chartData.setName(this.getName());
	chartData.setDipScalingRatio(DeviceUtils.getDIPScalingRatio());
	this.exportTitleData(chartData);
	this.getView().exportChartData(chartData);

	return chartData;
}

/**
 * While a tiled zoom runs each axis extent is pinned to its label panel extent, or to 50 when that
 * extent is NaN. Example: NaN gives 50, 37.5 stays 37.5.
 */
@Override
protected void prepareAxesForTiledZoom() {
	super.prepareAxesForTiledZoom();

	for (int i = 0; i < this.getAxes().getCount(); i++) {
		AxisImplementation a = this.getAxes().inner[i];

		a.setExtentOverride(!Double.isNaN(a.getLabelPanel().getExtent()) ? a.getLabelPanel().getExtent() : 50);
	}
}

/**
 * Clearing the override with NaN lets axes size themselves again; labels are invalidated and the
 * axis re-renders without animation.
 */
@Override
protected void releaseAxesFromTiledZoom() {
	super.releaseAxesFromTiledZoom();

	for (int i = 0; i < this.getAxes().getCount(); i++) {
		AxisImplementation a = this.getAxes().inner[i];

		a.setExtentOverride(Double.NaN);
		a.setMustInvalidateLabels(true);
		a.renderAxis(false);
	}
}
}
