package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.ErrorBarCalculatorReference;
import com.lorvotor.ErrorBarCalculatorType;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.HashPool__2;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * An abstract base class for scatter series that render markers, a trend line and error bars.
 * 
 * The XColumn and YColumn properties provide the X and Y values of the data; they are registered
 * on the FastItemsSource using the XMemberPath and YMemberPath properties.
 */
public abstract class ScatterBaseImplementation extends MarkerSeriesImplementation implements ISupportsErrorBars {
    private static final String ErrorBarSettingsPropertyName = "ErrorBarSettings";
    public static final String MarkerCollisionAvoidancePropertyName = "MarkerCollisionAvoidance";
    public static final String MaximumMarkersPropertyName = "MaximumMarkers";
    public static final String XAxisPropertyName = "XAxis";
    public static final String XColumnPropertyName = "XColumn";
    public static final String XMemberPathPropertyName = "XMemberPath";
    public static final String YAxisPropertyName = "YAxis";
    public static final String YColumnPropertyName = "YColumn";
    public static final String YMemberPathPropertyName = "YMemberPath";

    /**
     * renderSeriesOverride rotates these three frames, and TransitionProgress interpolates between
     * previous and current into the transition frame.
     */
    public ScatterFrame currentFrame;
    public ScatterFrame previousFrame;
    public ScatterFrame transitionFrame;

    /**
     * Creates the view used by this series.
     * 
     * @return Returns a new ScatterBaseView for this series.
     */
    protected SeriesView createView() {
        return new ScatterBaseView(this);
    }

    /**
     * Raised when a ScatterSeriesView is initially created.
     * 
     * @param view The ScatterSeriesBaseView that was created.
     * @return This method does not return a value.
     */
    public void onViewCreated(SeriesView view) {
        super.onViewCreated(view);
        // The view passed in must be a ScatterBaseView, or this cast throws.
        setScatterView((ScatterBaseView) view);
    }

    private ScatterBaseView _scatterView;
    /**
     * Holds a reference to the View object associated with the current ScatterImplementation.
     */
    public ScatterBaseView setScatterView(ScatterBaseView value) {
        return _scatterView = value;
    }

    /**
     * Holds a reference to the View object associated with the current ScatterImplementation.
     */
    public ScatterBaseView getScatterView() {
        return _scatterView;
    }

    /**
     * Creates a new ScatterBaseImplementation.
     */
    public ScatterBaseImplementation() {
        // Empty rectangles mark "no cached view info" for getViewInfo.
        _cachedWindowRect = Rect.getEmpty();
        _cachedViewportRect = Rect.getEmpty();
        this.setThumbnailFrame(new ScatterFrame());
    }

    private ScatterAxisInfoCache _axisInfoCache;
    /**
     * Used to store meta data about the axes in effect at the time of the last render call.
     */
    public ScatterAxisInfoCache setAxisInfoCache(ScatterAxisInfoCache value) {
        return _axisInfoCache = value;
    }

    /**
     * Used to store meta data about the axes in effect at the time of the last render call.
     */
    public ScatterAxisInfoCache getAxisInfoCache() {
        return _axisInfoCache;
    }

    /**
     * Gets or sets the XAxis to be used by this ScatterSeries.  This axis may be shared by multiple series.
     */
    public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value) {
        this.setValue(xAxisProperty, value);
        return value;
    }

    /**
     * Gets or sets the XAxis to be used by this ScatterSeries.  This axis may be shared by multiple series.
     */
    public NumericXAxisImplementation getXAxis() {
        return (NumericXAxisImplementation) this.getValue(xAxisProperty);
    }

    public static DependencyProperty xAxisProperty = DependencyProperty.register("XAxis", NumericXAxisImplementation.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("XAxis", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets or sets the YAxis to be used by this ScatterSeries.  This axis may be shared by multiple series.
     */
    public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value) {
        this.setValue(yAxisProperty, value);
        return value;
    }

    /**
     * Gets or sets the YAxis to be used by this ScatterSeries.  This axis may be shared by multiple series.
     */
    public NumericYAxisImplementation getYAxis() {
        return (NumericYAxisImplementation) this.getValue(yAxisProperty);
    }

    public static DependencyProperty yAxisProperty = DependencyProperty.register("YAxis", NumericYAxisImplementation.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("YAxis", args.getOldValue(), args.getNewValue());
            }
        }));

    // The member path used to determine the property to store in the XColumn

    /**
     * Gets or sets the XMemberPath that is used to bind XColumn values.
     */
    public String setXMemberPath(String value) {
        this.setValue(xMemberPathProperty, value);
        return value;
    }

    // The member path used to determine the property to store in the XColumn

    /**
     * Gets or sets the XMemberPath that is used to bind XColumn values.
     */
    public String getXMemberPath() {
        return (String) this.getValue(xMemberPathProperty);
    }

    public static DependencyProperty xMemberPathProperty = DependencyProperty.register("XMemberPath", String.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("XMemberPath", args.getOldValue(), args.getNewValue());
            }
        }));

    // The column of values to use as X values in mapping to axis space and onto the view

    /**
     * Gets the FastItemColumn that is used to provide the X values with which to map values to the view.
     */
    private IFastItemColumn__1<Double> setXColumn(IFastItemColumn__1<Double> value) {
        // XColumn is raised only when the column reference actually changes, and the old column is
        // captured before it is replaced so the event carries both values.
        if (xColumn != value) {
            IFastItemColumn__1<Double> xColumn1 = getXColumn();

            this.xColumn = value;
            raisePropertyChanged("XColumn", xColumn1, this.getXColumn());
        }

        return value;
    }

    // The column of values to use as X values in mapping to axis space and onto the view

    /**
     * Gets the FastItemColumn that is used to provide the X values with which to map values to the view.
     */
    public IFastItemColumn__1<Double> getXColumn() {
        return xColumn;
    }

    private IFastItemColumn__1<Double> xColumn;
    // The member path used to determine the property to store in the YColumn

    /**
     * Gets or sets the YMemberPath that is used to bind YColumn values.
     */
    public String setYMemberPath(String value) {
        this.setValue(yMemberPathProperty, value);
        return value;
    }

    // The member path used to determine the property to store in the YColumn

    /**
     * Gets or sets the YMemberPath that is used to bind YColumn values.
     */
    public String getYMemberPath() {
        return (String) this.getValue(yMemberPathProperty);
    }

    public static DependencyProperty yMemberPathProperty = DependencyProperty.register("YMemberPath", String.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("YMemberPath", args.getOldValue(), args.getNewValue());
            }
        }));

    // The column of values to use as Y values in mapping to axis space and onto the view

    /**
     * Gets the FastItemColumn that is used to provide the Y values with which to map values to the view.
     */
    private IFastItemColumn__1<Double> setYColumn(IFastItemColumn__1<Double> value) {
        if (yColumn != value) {
            IFastItemColumn__1<Double> yColumn1 = getYColumn();

            this.yColumn = value;
            raisePropertyChanged("YColumn", yColumn1, this.getYColumn());
        }

        return value;
    }

    // The column of values to use as Y values in mapping to axis space and onto the view

    /**
     * Gets the FastItemColumn that is used to provide the Y values with which to map values to the view.
     */
    public IFastItemColumn__1<Double> getYColumn() {
        return yColumn;
    }

    private IFastItemColumn__1<Double> yColumn;
    /**
     * Gets or sets the linetype used to display a trendline displayed on top of the series.
     */
    public TrendLineType setTrendLineType(TrendLineType value) {
        this.setValue(trendLineTypeProperty, value);
        return value;
    }

    /**
     * Gets or sets the linetype used to display a trendline displayed on top of the series.
     */
    public TrendLineType getTrendLineType() {
        return (TrendLineType) this.getValue(trendLineTypeProperty);
    }

    public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, ScatterBaseImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("TrendLineType", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets or sets the brush used by the TrendLine.
     */
    public Brush setTrendLineBrush(Brush value) {
        this.setValue(trendLineBrushProperty, value);
        return value;
    }

    /**
     * Gets or sets the brush used by the TrendLine.
     */
    public Brush getTrendLineBrush() {
        return (Brush) this.getValue(trendLineBrushProperty);
    }

    public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("TrendLineBrush", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets the brush actually used by the TrendLine.
     */
    public Brush setActualTrendLineBrush(Brush value) {
        this.setValue(actualTrendLineBrushProperty, value);
        return value;
    }

    /**
     * Gets the brush actually used by the TrendLine.
     */
    public Brush getActualTrendLineBrush() {
        return (Brush) this.getValue(actualTrendLineBrushProperty);
    }

    public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("ActualTrendLineBrush", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets or sets the thickness used by the TrendLine.
     */
    public double setTrendLineThickness(double value) {
        this.setValue(trendLineThicknessProperty, value);
        return value;
    }

    /**
     * Gets or sets the thickness used by the TrendLine.
     */
    public double getTrendLineThickness() {
        return (Double) this.getValue(trendLineThicknessProperty);
    }

    public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, ScatterBaseImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("TrendLineThickness", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets or sets the dash line cap used by the TrendLine.
     */
    public PenLineCap setTrendLineDashCap(PenLineCap value) {
        this.setValue(trendLineDashCapProperty, value);
        return value;
    }

    /**
     * Gets or sets the dash line cap used by the TrendLine.
     */
    public PenLineCap getTrendLineDashCap() {
        return (PenLineCap) this.getValue(trendLineDashCapProperty);
    }

    public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, ScatterBaseImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("TrendLineDashCap", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets or sets the dash line array used by the TrendLine.
     */
    public DoubleCollection setTrendLineDashArray(DoubleCollection value) {
        this.setValue(trendLineDashArrayProperty, value);
        return value;
    }

    /**
     * Gets or sets the dash line array used by the TrendLine.
     */
    public DoubleCollection getTrendLineDashArray() {
        return (DoubleCollection) this.getValue(trendLineDashArrayProperty);
    }

    public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, ScatterBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("TrendLineDashArray", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets or sets the trend line period.
     */
    public int setTrendLinePeriod(int value) {
        this.setValue(trendLinePeriodProperty, value);
        return value;
    }

    /**
     * Gets or sets the trend line period.
     */
    public int getTrendLinePeriod() {
        return (Integer) this.getValue(trendLinePeriodProperty);
    }

    /**
     * The trend line period defaults to 7.
     */
    public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("TrendLinePeriod", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets or sets the type of colision avoidance performed by the series.
     */
    public CollisionAvoidanceType setMarkerCollisionAvoidance(CollisionAvoidanceType value) {
        this.setValue(markerCollisionAvoidanceProperty, value);
        return value;
    }

    /**
     * Gets or sets the type of colision avoidance performed by the series.
     */
    public CollisionAvoidanceType getMarkerCollisionAvoidance() {
        return (CollisionAvoidanceType) this.getValue(markerCollisionAvoidanceProperty);
    }

    public static DependencyProperty markerCollisionAvoidanceProperty = DependencyProperty.register("MarkerCollisionAvoidance", CollisionAvoidanceType.class, ScatterBaseImplementation.class, new PropertyMetadata(CollisionAvoidanceType.NONE, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("MarkerCollisionAvoidance", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Accesses the AxisImplementation for the x-axis.
     */
    public AxisImplementation getGetErrorBarsXAxis() {
        return getXAxis();
    }

    /**
     * Accesses the AxisImplementation for the y-axis.
     */
    public AxisImplementation getGetErrorBarsYAxis() {
        return getYAxis();
    }

    /**
     * Gets or sets the index of the z-order where the trend line is placed.
     */
    public int setTrendLineZIndex(int value) {
        this.setValue(trendLineZIndexProperty, value);
        return value;
    }

    /**
     * Gets or sets the index of the z-order where the trend line is placed.
     */
    public int getTrendLineZIndex() {
        return (Integer) this.getValue(trendLineZIndexProperty);
    }

    public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(1001, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("TrendLineZIndex", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Gets or sets the number of markers rendered when the series is in limited display mode.
     */
    public int setMaximumMarkers(int value) {
        this.setValue(maximumMarkersProperty, value);
        return value;
    }

    /**
     * Gets or sets the number of markers rendered when the series is in limited display mode.
     */
    public int getMaximumMarkers() {
        return (Integer) this.getValue(maximumMarkersProperty);
    }

    /**
     * The default cap is 400 markers. This value also gates animation, cached points and line
     * points.
     */
    public static DependencyProperty maximumMarkersProperty = DependencyProperty.register("MaximumMarkers", Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(400, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("MaximumMarkers", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Used to manually rerender the series and connected axes.
     */
    public void invalidateAxes() {
        super.invalidateAxes();
        if (getXAxis() != null) {
            getXAxis().renderAxis(false);
        }
        if (getYAxis() != null) {
            getYAxis().renderAxis(false);
        }
    }

    /**
     * Gets or sets a ScatterErrorBarSettings object that can be used to set error bar behaviors.
     */
    public ScatterErrorBarSettings setErrorBarSettings(ScatterErrorBarSettings value) {
        this.setValue(errorBarSettingsProperty, value);
        return value;
    }

    /**
     * Gets or sets a ScatterErrorBarSettings object that can be used to set error bar behaviors.
     */
    public ScatterErrorBarSettings getErrorBarSettings() {
        return (ScatterErrorBarSettings) this.getValue(errorBarSettingsProperty);
    }

    public static DependencyProperty errorBarSettingsProperty = DependencyProperty.register("ErrorBarSettings", ScatterErrorBarSettings.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
            public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs args) {
                ScatterBaseImplementation scatter = (ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class);
                scatter.raisePropertyChanged("ErrorBarSettings", args.getOldValue(), args.getNewValue());
            }
        }));

    /**
     * Raised when properties on the current object are updated.
     * 
     * @param sender
     *         The object sending the notification.
     * @param propertyName
     *         The name of the property that was changed.
     * @param oldValue
     *         The old value that was set.
     * @param newValue
     *         The new value that was set.
     * @return This method does not return a value.
     */
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        // The trend line manager sees every change, including ones with a null property name. The
        // scatter view must therefore already be set by onViewCreated before any property changes.
        if (getScatterView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue)) {
            this.renderSeries(false);
            this.notifyThumbnailAppearanceChanged();
        }

        if (propertyName == null) {
            return;
        }

        switch (propertyName) {
            case "FastItemsSource":
                // The columns are deregistered from the old source before being cleared. Each
                // setXColumn/setYColumn call raises XColumn/YColumn, which resets the trend line
                // and updates the axis range below.
                if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null) {
                    ((IFastItemsSource) Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(getXColumn());
                    ((IFastItemsSource) Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(getYColumn());
                    this.setXColumn(null);
                    this.setYColumn(null);
                }
                if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null) {
                    this.setXColumn(registerDoubleColumn(this.getXMemberPath()));
                    this.setYColumn(registerDoubleColumn(this.getYMemberPath()));
                }
                // && binds tighter than ||, so this reads as (Y axis set and its updateRange
                // false) or (X axis set and its updateRange false). When the Y test is true, the X
                // axis's updateRange is not called.
                if (getYAxis() != null && !getYAxis().updateRange() || getXAxis() != null && !getXAxis().updateRange()) {
                    this.renderSeries(false);
                }

                break;

            case "XAxis":
                if (oldValue != null) {
                    ((AxisImplementation) Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
                }
                if (newValue != null) {
                    ((AxisImplementation) Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
                }
                // A removed axis (old value set, new value null) also forces a render, so the
                // series does not keep drawing against the axis it no longer has.
                if (getXAxis() != null && !getXAxis().updateRange() || (newValue == null && oldValue != null)) {
                    this.renderSeries(false);
                }
                this.notifyThumbnailAppearanceChanged();

                break;

            case "YAxis":
                if (oldValue != null) {
                    ((AxisImplementation) Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
                }
                if (newValue != null) {
                    ((AxisImplementation) Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
                }
                if (getYAxis() != null && !getYAxis().updateRange() || (newValue == null && oldValue != null)) {
                    this.renderSeries(false);
                }
                this.notifyThumbnailAppearanceChanged();

                break;

            // The column is re-registered under the new path only when a source exists; with no
            // source, registration happens when FastItemsSource is set.
            case "XMemberPath":
                if (getFastItemsSource() != null) {
                    getFastItemsSource().deregisterColumn(getXColumn());
                    this.setXColumn(registerDoubleColumn(this.getXMemberPath()));
                }

                break;

            case "XColumn":
                // A new X column invalidates any trend line computed from the old data.
                getScatterView().getTrendLineManager().reset();
                if (getXAxis() != null && !getXAxis().updateRange()) {
                    this.renderSeries(false);
                }

                break;

            case "YMemberPath":
                if (getFastItemsSource() != null) {
                    getFastItemsSource().deregisterColumn(getYColumn());
                    this.setYColumn(registerDoubleColumn(this.getYMemberPath()));
                }

                break;

            case "YColumn":
                // A new Y column invalidates any trend line computed from the old data.
                getScatterView().getTrendLineManager().reset();
                if (getYAxis() != null && !getYAxis().updateRange()) {
                    this.renderSeries(false);
                }

                break;

            case "MarkerCollisionAvoidance":
                this.renderSeries(false);
                this.notifyThumbnailAppearanceChanged();
                break;

            case "MaximumMarkers":
                this.renderSeries(false);
                this.notifyThumbnailAppearanceChanged();
                break;

            case "TransitionProgress":
                // The transition frame is rebuilt from the previous and current frames before the
                // view rectangles are cached and drawn.
                this.transitionFrame.interpolate((float) this.getTransitionProgress(), this.previousFrame, this.currentFrame);
                this.cacheViewInfo();

                try {
                    boolean invalid = clearAndAbortIfInvalid(this.getView());
                    if (invalid) {
                        return;
                    }

                    // The progress is rounded to five decimals before comparing with 1.0, so a
                    // value such as 0.9999996 counts as finished. The exact current frame is then
                    // drawn instead of an interpolation that lands just short of it.
                    if (Math.round(this.getTransitionProgress() * 100000.0) / 100000.0 == 1.0) {
                        this.renderFrame(this.currentFrame, this.getScatterView());
                    }
                    else {
                        this.renderFrame(this.transitionFrame, this.getScatterView());
                    }
                }
                finally {
                    this.unCacheViewInfo();
                }
                break;

            case "TrendLineBrush":
                this.updateIndexedProperties();
                break;

            case "ErrorBarSettings":
                // The settings object is given this series so it can reach the series it belongs
                // to.
                if (getErrorBarSettings() != null) {
                    getErrorBarSettings().setSeries(this);
                }

                this.renderSeries(false);
                this.notifyThumbnailAppearanceChanged();
                break;

            case "TrendLineType":
                this.notifyThumbnailAppearanceChanged();
                break;
        }
    }

    private Rect _cachedWindowRect;
    private Rect _cachedViewportRect;

    private void unCacheViewInfo() {
        this._cachedViewportRect = Rect.getEmpty();
        this._cachedWindowRect = Rect.getEmpty();
    }

    private void cacheViewInfo() {
        ByRefParam<Rect> viewportParam = new ByRefParam<Rect>(this._cachedViewportRect);
        ByRefParam<Rect> windowParam = new ByRefParam<Rect>(this._cachedWindowRect);

        this.getViewInfo(viewportParam, windowParam);
        this._cachedViewportRect = viewportParam.value;
        this._cachedWindowRect = windowParam.value;
    }

    protected boolean mustReact(String path, FastItemsSourceEventAction action) {
        // Add, remove and reset actions always trigger a reaction, as does a change with no path.
        // A change to a named path reacts only when it names the X or Y member path.
        if (action != FastItemsSourceEventAction.CHANGE) {
            return true;
        }
        else if (path == null) {
            return true;
        }
        else {
            return path.equals(this.getXMemberPath()) || path.equals(this.getYMemberPath());
        }
    }

    /**
     * Reacts to updates on the data, responds accordingly.
     * 
     * @param action
     *         The action on the data object.
     * @param index
     *         The index of the data object where the action occurred.
     * @param count
     *         The number of data objects where the action occurred.
     * @param path
     *         The path of the data object where the action occurred.
     * @return This method does not return a value.
     */
    protected void dataUpdatedOverride(FastItemsSourceEventAction action, int index, int count, String path) {
        if (!mustReact(path, action)) {
            return;
        }
        this.getScatterView().getTrendLineManager().dataUpdated(action, index, count, path);
        boolean animate = false;

        if (getXAxis() != null) {
            // A true result from updateRange leaves the flag as it was; a false result from either
            // axis sets it. The series re-renders here, animated, only when at least one axis
            // returned false.
            animate = getXAxis().updateRange() ? animate : true;
        }
        if (getYAxis() != null) {
            animate = getYAxis().updateRange() ? animate : true;
        }
        if (animate) {
            this.renderSeries(true);
        }
    }

    /**
     * Stores variables used in the prepLinePoints method.
     */
    class PrepLinePointsContext {

        public IFastItemsSource fastItemsSource;
        public int index1;
        public int index2;
    }

    /**
     * Prepares the polyline of the provided ScatterFrame.
     * 
     * @param frame
     *         The ScatterFrame to use to prepare the polyline.
     * @return This method does not return a value.
     */
    public void prepLinePoints(ScatterFrame frame) {
        this.prepLinePoints(frame, null);
    }

    /**
     * Prepares the polyline of the provided ScatterFrame.
     * 
     * @param frame
     *         The ScatterFrame to use to prepare the polyline.
     * @param box
     *         The Clipper to use to clip the polyline.
     * @return This method does not return a value.
     */
    public void prepLinePoints(ScatterFrame frame, Clipper box) {
        final PrepLinePointsContext LINEPOINTS_CXT = new PrepLinePointsContext();
        PrepLinePointsContext context = LINEPOINTS_CXT;

        int xCount = (getXColumn() != null) ? getXColumn().getCount() : 0;
        int yCount = (getYColumn() != null) ? getYColumn().getCount() : 0;
        int count = Math.min(xCount, yCount);

        // Line points are rebuilt only when the item count is at most MaximumMarkers. Above that,
        // frame.getPoints() is left exactly as it was.
        if (count <= getMaximumMarkers()) {
            frame.getPoints().clear();
            List__1<OwnedPoint> sorted = new List__1<OwnedPoint>(new TypeInfo(OwnedPoint.class));
            IEnumerator__1<OwnedPoint> itr = frame.getLinePoints().getValues().getEnumerator();
            while (itr.moveNext()) {
                OwnedPoint x = itr.getCurrent();
                sorted.add(x);
            }

            context.fastItemsSource = this.getFastItemsSource();

            // order the points by the index of their owner item in the data source
            sorted.sort(new Func__3<OwnedPoint, OwnedPoint, Integer>() {

                    // indexOf is called for both owners on every comparison. An owner no longer in
                    // the source gets -1 and sorts first, and the loop below then drops it.
                    public Integer invoke(OwnedPoint a, OwnedPoint b) {
                        context.index1 = context.fastItemsSource.indexOf(a.getOwnerItem());
                        context.index2 = context.fastItemsSource.indexOf(b.getOwnerItem());
                        if (context.index1 < context.index2) {
                            return -1;
                        }
                        else if (context.index1 > context.index2) {
                            return 1;
                        }
                        else {
                            return 0;
                        }
                    }
                });

            // With a clipper, the points are written into frame.getPoints() through the clipper's
            // target; without one, each point is copied into a new Point.
            if (box != null) {
                box.setTarget(frame.getPoints());
            }
            itr = sorted.getEnumerator();
            while (itr.moveNext()) {
                OwnedPoint op = itr.getCurrent();
                // Owners that are no longer in the source, with an index of -1, are left out of
                // the line.
                if (context.fastItemsSource.indexOf(op.getOwnerItem()) >= 0) {
                    if (box != null) {
                        box.add(op.getPoint());
                    }
                    else {
                        frame.getPoints().add(new Point(op.getPoint().getX(), op.getPoint().getY()));
                    }
                }
            }
        }
    }

    /**
     * Gets the range for a specified axis.
     * 
     * @param axis
     *         The axis for which the range is required.
     * @return Returns an AxisRange object indicating the range for the specified axis.
     */
    public AxisRange getRange(AxisImplementation axis) {
        // The X axis is checked first. An axis that belongs to neither role, or whose column is
        // missing, yields null.
        if (axis != null && axis == this.getXAxis() && this.getXColumn() != null) {
            return new AxisRange(this.getXColumn().getMinimum(), this.getXColumn().getMaximum());
        }
        else if (axis != null && axis == this.getYAxis() && this.getYColumn() != null) {
            return new AxisRange(this.getYColumn().getMinimum(), this.getYColumn().getMaximum());
        }

        return null;
    }

    /**
     * Moves the window rectangle so that the specified item is in view.
     * 
     * @param item
     *         The item to scroll into view.
     * @return true if the item was scrolled into view; otherwise, false.
     */
    public boolean scrollIntoView(Object item) {
        Rect windowRect = (this.getSeriesViewer() != null) ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
        Rect viewportRect = (this.getSeriesViewer() != null) ? this.getSeriesViewer().getViewportRect() : Rect.getEmpty();

        // Unit rectangles are used for both window and viewport, so the scaled values land in the
        // same 0–1 space as the viewer's window rectangle.
        Rect unitRect = new Rect(0.0, 0.0, 1.0, 1.0);

        ScalerParams xParams = new ScalerParams(unitRect, unitRect, this.getXAxis().getIsInverted());
        ScalerParams yParams = new ScalerParams(unitRect, unitRect, this.getYAxis().getIsInverted());

        int index = -1;

        if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getFastItemsSource() != null) {
            index = this.getFastItemsSource().indexOf(item);
        }

        double x = Double.NaN;
        double y = Double.NaN;

        NumericXAxisImplementation xAxis = this.getXAxis();

        if (xAxis != null && this.getXColumn() != null && index >= 0 && index < this.getXColumn().getCount()) {
            x = this.getXAxis().getScaledValue((double) this.getXColumn().getItem(index), xParams);
        }
        if (this.getYAxis() != null && this.getYColumn() != null && index >= 0 && index < this.getYColumn().getCount()) {
            y = this.getYAxis().getScaledValue(this.getYColumn().getItem(index), yParams);
        }

        if (!Double.isNaN(x)) {
            // move the window if the point lies within 10% of its left edge
            if (x < windowRect._left + windowRect._width * 0.1) {
                x += windowRect._width * 0.4;
                windowRect.setX(x - windowRect._width * 0.5);
            }

            // move the window if the point lies within 10% of its right edge
            if (x > windowRect._right - windowRect._width * 0.1) {
                // The new left is x − 0.9 × width, which leaves the point 10% in from the right
                // edge. For example, a width of 0.5 and a point at 0.9 give a window from 0.45 to
                // 0.95.
                windowRect.setX(x - windowRect._width * 0.4 - windowRect._width * 0.5);
            }
        }

        if (!Double.isNaN(y)) {
            // move the window if the point lies within 10% of its top edge
            if (y < windowRect._top + windowRect._height * 0.1) {
                y += windowRect._height * 0.4;
                windowRect.setY(y - windowRect._height * 0.5);
            }

            // move the window if the point lies within 10% of its bottom edge
            if (y > windowRect._bottom - windowRect._height * 0.1) {
                windowRect.setY(y - windowRect._height * 0.4 - windowRect._height * 0.5);
            }
        }

        // The adjusted window reaches the viewer only through the sync link.
        if (this.getSyncLink() != null) {
            this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
        }

        // True only when the item was found in the items source, regardless of whether the window
        // moved.
        return index >= 0;
    }

    /**
     * Reacts to a changed viewport by re-rendering the series.
     * 
     * @param oldValue
     *         The old value of the viewport rectangle.
     * @param newValue
     *         The new value of the viewport rectangle.
     * @return This method does not return a value.
     */
    protected void viewportRectChangedOverride(Rect oldValue, Rect newValue) {
        this.renderSeries(false);
    }

    /**
     * Reacts to a changed window rectangle by re-rendering the series.
     * 
     * @param oldValue
     *         The old value of the window rectangle.
     * @param newValue
     *         The new value of the window rectangle.
     * @return This method does not return a value.
     */
    protected void windowRectChangedOverride(Rect oldValue, Rect newValue) {
        this.renderSeries(false);
    }

    /**
     * Calculates the cached points of the frame from the X and Y columns.
     * 
     * @param frame
     *         The Frame in which to store the cached points.
     * @param count
     *         The number of items to process.
     * @param windowRect
     *         The current window Rect object.
     * @param viewportRect
     *         The current viewport Rect object.
     * @return This method does not return a value.
     */
    public void calculateCachedPoints(ScatterFrame frame, int count, Rect windowRect, Rect viewportRect) {
        // Precondition: count may not exceed either column or the items source. The axis info
        // cache must already be set, as prepareFrame does just before calling this.
        frame.setCachedPoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class), count));

        IFastItemsSource fastItemsSource = this.getFastItemsSource();
        ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getAxisInfoCache().getXAxisIsInverted());
        xParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());

        ScalerParams yParams = new ScalerParams(windowRect, viewportRect, this.getAxisInfoCache().getYAxisIsInverted());
        yParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());

        for (int i = 0; i < count; i++) {
            double originalX = this.getXColumn().getItem(i);
            double originalY = this.getYColumn().getItem(i);

            Point point = new Point(this.getAxisInfoCache().getXAxis().getScaledValue(originalX, xParams), this.getAxisInfoCache().getYAxis().getScaledValue(originalY, yParams));

            // Points that scale to infinity are dropped; NaN values are not filtered here.
            if (Double.isInfinite(point.getX()) || Double.isInfinite(point.getY())) {
                continue;
            }

            // The owner is looked up by the same index as the column values. This relies on the
            // source count matching the column counts, which validateSeries checks.
            Object ownerItem = fastItemsSource.getItem(i);
            // If the same owner item appears more than once, only its first occurrence is cached.
            if (!frame.getCachedPoints().containsKey(ownerItem)) {
                Point columnValues = new Point(originalX, originalY);
                Point scaledPoint = new Point(point.getX(), point.getY());
                OwnedPoint op = new OwnedPoint();
                op.setOwnerItem(ownerItem);
                op.setColumnValues(columnValues);
                op.setPoint(scaledPoint);

                frame.getCachedPoints().add(ownerItem, op);
            }
        }
    }

    /**
     * Stores variables used in the prepareFrame method.
     */
    class PrepareFrameContext {

        public Rect viewportRect;
        public Rect windowRect;
        public ScalerParams xParams;
        public ScalerParams yParams;

        public ScatterFrame frame;
    }

    /**
     * Used to prepare the current frame.
     * 
     * @param frame
     *         The Frame object to prepare.
     * @param seriesView
     *         The ScatterSeriesBaseView object containing the frame.
     * @return This method does not return a value.
     */
    public void prepareFrame(ScatterFrame frame, ScatterBaseView seriesView) {
        final PrepareFrameContext FRAME_CXT = new PrepareFrameContext();
        PrepareFrameContext context = FRAME_CXT;

        context.frame = frame;
        ScatterFrame _frame = context.frame;
        _frame.getMarkers().clear();
        _frame.getTrendLine().clear();
        _frame.getHorizontalErrorBars().clear();
        _frame.getVerticalErrorBars().clear();
        _frame.getHorizontalErrorBarWidths().clear();
        _frame.getVerticalErrorBarHeights().clear();

        int xCount = (this.getXColumn() != null) ? this.getXColumn().getCount() : 0;
        int yCount = (this.getYColumn() != null) ? this.getYColumn().getCount() : 0;
        int count = Math.min(xCount, yCount);

        // Window and viewport come from the given view, so thumbnail and alternate views scale
        // against their own rectangles rather than the main view's.
        context.windowRect = seriesView.getWindowRect();
        context.viewportRect = seriesView.getViewport();

        // Both axes are dereferenced before the count check. Callers rely on validateSeries having
        // ensured that both axes exist.
        context.xParams = new ScalerParams(context.windowRect, context.viewportRect, this.getXAxis().getIsInverted());
        context.xParams.effectiveViewportRect = this.getEffectiveViewport(seriesView);

        context.yParams = new ScalerParams(context.windowRect, context.viewportRect, this.getYAxis().getIsInverted());
        context.yParams.effectiveViewportRect = this.getEffectiveViewport(seriesView);

        // With no data, the frame keeps the emptied collections from above, and the axis info
        // cache is not replaced.
        if (count < 1) {
            return;
        }

        // This cache records the axes, their inversion and the items source in effect for this
        // prepare. calculateCachedPoints, prepareErrorBars and getMarkerLocations read from it
        // rather than from the live properties.
        ScatterAxisInfoCache axisCache = new ScatterAxisInfoCache();
        axisCache.setXAxis(this.getXAxis());
        axisCache.setYAxis(this.getYAxis());
        axisCache.setXAxisIsInverted(this.getXAxis().getIsInverted());
        axisCache.setYAxisIsInverted(this.getYAxis().getIsInverted());
        axisCache.setFastItemsSource(this.getFastItemsSource());
        this.setAxisInfoCache(axisCache);

        // Cached points are rebuilt only when the count is at most MaximumMarkers; above that,
        // this call does not replace them.
        if (count <= this.getMaximumMarkers()) {
            this.calculateCachedPoints(context.frame, count, context.windowRect, context.viewportRect);
        }

        // The marker map cleared above is handed to the marker manager together with the
        // MaximumMarkers cap and the current resolution.
        if (this.shouldDisplayMarkers()) {
            seriesView.getMarkerManager().winnowMarkers(_frame.getMarkers(), this.getMaximumMarkers(), context.windowRect, context.viewportRect, this.getResolution());
        }

        // The trend line is clipped to the viewport and written straight into the frame's trend
        // line collection.
        Clipper clipper = new Clipper(context.viewportRect, false);
        clipper.setTarget(_frame.getTrendLine());

        // The viewport's horizontal edges are converted to axis units to bound the trend line on
        // the x axis.
        double left = this.getXAxis().getUnscaledValue(context.viewportRect._left, context.xParams);
        double right = this.getXAxis().getUnscaledValue(context.viewportRect._right, context.xParams);

        TrendResolutionParams trendResParams = new TrendResolutionParams();
        trendResParams.setResolution(this.getResolution());
        trendResParams.setViewport(context.viewportRect);
        trendResParams.setWindow(context.windowRect);

        // Both functions read context.xParams/yParams when invoked, so they scale with the
        // parameters of this prepare.
        Func__2<Double, Double> getXAxisFunc = new Func__2<Double, Double>() {
                public Double invoke(Double x) {
                    return ScatterBaseImplementation.this.getXAxis().getScaledValue(x, context.xParams);
                }
            };

        Func__2<Double, Double> getYAxisFunc = new Func__2<Double, Double>() {
                public Double invoke(Double y) {
                    return ScatterBaseImplementation.this.getYAxis().getScaledValue(y, context.yParams);
                }
            };

        seriesView.getTrendLineManager().prepareLine(_frame.getTrendLine(), this.getTrendLineType(), this.getXColumn(), this.getYColumn(), this.getTrendLinePeriod(), getXAxisFunc, getYAxisFunc, trendResParams, clipper, left, right);
        // Error bars are built last because they iterate the markers that were just winnowed into
        // the frame.
        this.prepareErrorBars(context.frame, seriesView);
    }

    /**
     * Used to clear the rendering of the series view.
     * 
     * @param wipeClean
     *         Passed on to the base implementation and the view.
     * @param seriesView
     *         The ScatterSeriesBaseView object containing the frame.
     */
    public void clearRendering(boolean wipeClean, SeriesView seriesView) {
        // The base rendering is cleared before the scatter view's own content.
        super.clearRendering(wipeClean, seriesView);

        ((ScatterBaseView) seriesView).clearRendering(wipeClean);
    }

    /**
     * Used to render the frame onto the series view.
     * 
     * @param frame
     *         The Frame object to render.
     * @param seriesView
     *         The ScatterSeriesBaseView object containing the frame.
     * @return This method does not return a value.
     */
    public void renderFrame(ScatterFrame frame, ScatterBaseView seriesView) {
        Rect viewportRect = seriesView.getViewport();
        // This cache holds the axes and inversion flags in effect at render time; the items source
        // is not set on it here.
        ScatterAxisInfoCache axisCache = new ScatterAxisInfoCache();
        axisCache.setXAxis(this.getXAxis());
        axisCache.setYAxis(this.getYAxis());
        axisCache.setXAxisIsInverted(this.getXAxis().getIsInverted());
        axisCache.setYAxisIsInverted(this.getYAxis().getIsInverted());
        this.setAxisInfoCache(axisCache);

        if (this.shouldDisplayMarkers()) {
            seriesView.getMarkerManager().render(frame.getMarkers(), this.getUseLightweightMarkers());
        }

        seriesView.renderMarkers();

        // NaN is passed for both horizontal bounds, so only the viewport's bottom and top are
        // supplied to this clipper.
        Clipper clipper = new Clipper(Double.NaN, viewportRect._bottom, Double.NaN, viewportRect._top, false);
        clipper.setTarget(seriesView.getTrendLineManager().getTrendPolyline().getPoints());
        seriesView.getTrendLineManager().rasterizeTrendLine(frame.getTrendLine(), clipper);

        this.renderErrorBars(frame, seriesView);
    }

    /**
     * Stores variables used in the prepareErrorBars method.
     */
    class PrepareErrorBarsContext {

        public ErrorBarsHelper errorBarsHelper;
        public IErrorBarCalculator horizontalCalculator;
        public IErrorBarCalculator verticalCalculator;
        public double errorBarPositionX;
        public double errorBarPositionY;
        public double errorBarWidth;
        public double errorBarHeight;
        public double horizontalValue;
        public double verticalValue;
        public NumericAxisBaseImplementation horizontalRefAxis;
        public NumericAxisBaseImplementation verticalRefAxis;
        public NumericAxisBaseImplementation horizontalTargetAxis;
        public NumericAxisBaseImplementation verticalTargetAxis;
        public double horizontalUnscaledValue;
        public double verticalUnscaledValue;
    }

    /**
     * Used to prepare the error bars of the current frame.
     * 
     * @param frame
     *         The Frame object to prepare.
     * @param seriesView
     *         The ScatterSeriesBaseView object containing the frame.
     * @return This method does not return a value.
     */
    public void prepareErrorBars(ScatterFrame frame, ScatterBaseView seriesView) {
        final PrepareErrorBarsContext ERRORBARS_CXT = new PrepareErrorBarsContext();
        PrepareErrorBarsContext context = ERRORBARS_CXT;

        context.errorBarsHelper = new ErrorBarsHelper(this, seriesView);

        // With no settings, the frame's error bar maps stay empty, because prepareFrame cleared
        // them.
        if (this.getErrorBarSettings() == null) {
            return;
        }

        context.horizontalCalculator = this.getErrorBarSettings().getHorizontalCalculator();
        context.verticalCalculator = this.getErrorBarSettings().getVerticalCalculator();

        context.errorBarPositionX = 0.0;
        context.errorBarPositionY = 0.0;
        context.errorBarWidth = 0.0;
        context.errorBarHeight = 0.0;

        // Independent calculators yield one position and one size shared by every marker, so they
        // are computed once before the loop. A width computed here persists for every marker
        // unless a PERCENTAGE or DATA branch overwrites it.
        if (context.horizontalCalculator != null && context.errorBarsHelper.isCalculatorIndependent(context.horizontalCalculator)) {
            ByRefParam<Double> positionXParam = new ByRefParam<Double>(context.errorBarPositionX);
            context.errorBarsHelper.calculateIndependentErrorBarPosition(context.horizontalCalculator, positionXParam);
            context.errorBarPositionX = positionXParam.value;

            NumericXAxisImplementation refAxis = this.getAxisInfoCache().getXAxis();

            ByRefParam<Double> widthParam = new ByRefParam<Double>(context.errorBarWidth);
            context.errorBarsHelper.calculateIndependentErrorBarSize(context.horizontalCalculator, refAxis, widthParam);
            context.errorBarWidth = widthParam.value;

        }

        if (context.verticalCalculator != null && context.errorBarsHelper.isCalculatorIndependent(context.verticalCalculator)) {
            ByRefParam<Double> positionYParam = new ByRefParam<Double>(context.errorBarPositionY);
            context.errorBarsHelper.calculateIndependentErrorBarPosition(context.verticalCalculator, positionYParam);
            context.errorBarPositionY = positionYParam.value;

            NumericYAxisImplementation refAxis = this.getAxisInfoCache().getYAxis();

            ByRefParam<Double> heightParam = new ByRefParam<Double>(context.errorBarHeight);
            context.errorBarsHelper.calculateIndependentErrorBarSize(context.verticalCalculator, refAxis, heightParam);
            context.errorBarHeight = heightParam.value;

        }

        IEnumerator__1<Object> enumerator = frame.getMarkers().getKeys().getEnumerator();
        while (enumerator.moveNext()) {
            Object ownerItem = enumerator.getCurrent();
            OwnedPoint op = frame.getMarkers().getItem(ownerItem);

            if (context.horizontalCalculator != null) {
                // A percentage bar's size depends on this marker. The value is taken from the
                // marker's scaled position, X or Y according to the reference setting, while the
                // target axis is always the X axis.
                if (context.horizontalCalculator.getCalculatorType() == ErrorBarCalculatorType.PERCENTAGE) {
                    context.horizontalValue = 0.0;
                    context.horizontalRefAxis = null;
                    context.horizontalTargetAxis = null;
                    // The target axis for horizontal bars is always the X axis.
                    context.horizontalTargetAxis = this.getAxisInfoCache().getXAxis();

                    if (this.getErrorBarSettings().getHorizontalCalculatorReference() == ErrorBarCalculatorReference.X) {
                        context.horizontalValue = op.getPoint().getX();
                        context.horizontalRefAxis = this.getAxisInfoCache().getXAxis();
                    }
                    else {
                        context.horizontalValue = op.getPoint().getY();
                        context.horizontalRefAxis = this.getAxisInfoCache().getYAxis();
                    }

                    ByRefParam<Double> widthParam = new ByRefParam<Double>(context.errorBarWidth);
                    context.errorBarsHelper.calculateDependentErrorBarSize(context.horizontalValue, context.horizontalCalculator, context.horizontalRefAxis, context.horizontalTargetAxis, widthParam);
                    context.errorBarWidth = widthParam.value;

                }
                else if (context.horizontalCalculator.getCalculatorType() == ErrorBarCalculatorType.DATA) {
                    IFastItemColumn__1<Double> column = context.horizontalCalculator.getItemColumn();
                    int index = this.getFastItemsSource().indexOf(ownerItem);
                    // A missing data column, or an item index past its end, yields a NaN width;
                    // the renderer skips bars whose width is NaN.
                    if (column == null || index >= column.getCount()) {
                        context.errorBarWidth = Double.NaN;
                    }
                    else {
                        context.horizontalUnscaledValue = column.getItem(this.getFastItemsSource().indexOf(ownerItem));
                        NumericXAxisImplementation refAxis = this.getAxisInfoCache().getXAxis();

                        ByRefParam<Double> widthParam = new ByRefParam<Double>(context.errorBarWidth);
                        context.errorBarsHelper.calculateErrorBarSize(context.horizontalUnscaledValue, refAxis, widthParam);
                        context.errorBarWidth = widthParam.value;

                    }
                }

                OwnedPoint april = new OwnedPoint();
                april.setPoint(context.errorBarsHelper.calculateErrorBarCenterHorizontal(context.horizontalCalculator, this.getAxisInfoCache().getXAxis(), op.getPoint(), context.errorBarPositionX));
                april.setOwnerItem(op.getOwnerItem());
                // The bar centre and its width are stored under the same owner item. The renderer
                // draws a bar only when a width entry exists for that item.
                frame.getHorizontalErrorBars().add(ownerItem, april);
                frame.getHorizontalErrorBarWidths().add(ownerItem, context.errorBarWidth);
            }

            if (context.verticalCalculator != null) {
                // This mirrors the horizontal case, with the Y axis as the target axis and the
                // height as the result.
                if (context.verticalCalculator.getCalculatorType() == ErrorBarCalculatorType.PERCENTAGE) {
                    context.verticalValue = 0.0;
                    context.verticalRefAxis = null;
                    context.verticalTargetAxis = null;
                    context.verticalTargetAxis = this.getAxisInfoCache().getYAxis();

                    if (this.getErrorBarSettings().getVerticalCalculatorReference() == ErrorBarCalculatorReference.X) {
                        context.verticalValue = op.getPoint().getX();
                        context.verticalRefAxis = this.getAxisInfoCache().getXAxis();
                    }
                    else {
                        context.verticalValue = op.getPoint().getY();
                        context.verticalRefAxis = this.getAxisInfoCache().getYAxis();
                    }

                    ByRefParam<Double> heightParam = new ByRefParam<Double>(context.errorBarHeight);
                    context.errorBarsHelper.calculateDependentErrorBarSize(context.verticalValue, context.verticalCalculator, context.verticalRefAxis, context.verticalTargetAxis, heightParam);
                    context.errorBarHeight = heightParam.value;

                }
                else if (context.verticalCalculator.getCalculatorType() == ErrorBarCalculatorType.DATA) {
                    IFastItemColumn__1<Double> column = context.verticalCalculator.getItemColumn();
                    int index = this.getFastItemsSource().indexOf(ownerItem);
                    // A missing data column, or an item index past its end, yields a NaN height,
                    // which the renderer skips.
                    if (column == null || index >= column.getCount()) {
                        context.errorBarHeight = Double.NaN;
                    }
                    else {
                        context.verticalUnscaledValue = column.getItem(this.getFastItemsSource().indexOf(ownerItem));
                        NumericYAxisImplementation refAxis = this.getAxisInfoCache().getYAxis();

                        ByRefParam<Double> heightParam = new ByRefParam<Double>(context.errorBarHeight);
                        context.errorBarsHelper.calculateErrorBarSize(context.verticalUnscaledValue, refAxis, heightParam);
                        context.errorBarHeight = heightParam.value;

                    }
                }

                OwnedPoint april = new OwnedPoint();
                april.setPoint(context.errorBarsHelper.calculateErrorBarCenterVertical(context.verticalCalculator, this.getAxisInfoCache().getYAxis(), op.getPoint(), context.errorBarPositionY));
                april.setOwnerItem(op.getOwnerItem());
                frame.getVerticalErrorBars().add(ownerItem, april);
                frame.getVerticalErrorBarHeights().add(ownerItem, context.errorBarHeight);

            }
        }
    }

    /**
     * Used to render the error bars onto the current frame.
     * 
     * @param frame
     *         The Frame object to render.
     * @param seriesView
     *         The ScatterSeriesBaseView object containing the frame.
     * @return This method does not return a value.
     */
    public void renderErrorBars(ScatterFrame frame, ScatterBaseView seriesView) {
        // Error bars are drawn only when the view has a surface and settings exist; in every other
        // case they are hidden.
        if (seriesView.hasSurface() && this.getErrorBarSettings() != null) {
            this.renderErrorBarsHorizontal(frame, seriesView);
            this.renderErrorBarsVertical(frame, seriesView);
            return;
        }

        seriesView.hideErrorBars();
    }

    private void renderErrorBarsHorizontal(ScatterFrame frame, ScatterBaseView seriesView) {
        seriesView.attachHorizontalErrorBars();
        ErrorBarsHelper errorBarsHelper = new ErrorBarsHelper(this, seriesView);
        PathGeometry errorBars = new PathGeometry();

        IErrorBarCalculator hCalc = this.getErrorBarSettings().getHorizontalCalculator();

        // Iteration follows the frame's markers, so only items that received a marker can get a
        // bar.
        IEnumerator__1<Object> enumerator = frame.getMarkers().getKeys().getEnumerator();
        while (enumerator.moveNext()) {
            Object ownerItem = enumerator.getCurrent();
            if (hCalc != null && frame.getHorizontalErrorBarWidths().containsKey(ownerItem)) {
                double width = frame.getHorizontalErrorBarWidths().getItem(ownerItem);
                if (!Double.isNaN(width)) {
                    OwnedPoint op = frame.getHorizontalErrorBars().getItem(ownerItem);
                    Point center = op.getPoint();

                    // BOTH draws both halves; POSITIVE and NEGATIVE each draw one side.
                    if (this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.POSITIVE) {
                        errorBarsHelper.addErrorBarHorizontal(errorBars, center, width, true);
                    }
                    if (this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.NEGATIVE) {
                        errorBarsHelper.addErrorBarHorizontal(errorBars, center, width, false);
                    }
                }
            }
        }

        // The whole horizontal geometry is handed to the view in one call after all markers are
        // processed.
        seriesView.provideHorizontalErrorBarGeometry(errorBars);
    }

    private void renderErrorBarsVertical(ScatterFrame frame, ScatterBaseView seriesView) {
        seriesView.attachVerticalErrorBars();
        ErrorBarsHelper errorBarsHelper = new ErrorBarsHelper(this, seriesView);
        PathGeometry errorBars = new PathGeometry();

        IErrorBarCalculator vCalc = this.getErrorBarSettings().getVerticalCalculator();

        IEnumerator__1<Object> enumerator = frame.getMarkers().getKeys().getEnumerator();
        while (enumerator.moveNext()) {
            Object ownerItem = enumerator.getCurrent();
            if (vCalc != null && frame.getVerticalErrorBarHeights().containsKey(ownerItem)) {
                double height = frame.getVerticalErrorBarHeights().getItem(ownerItem);
                if (!Double.isNaN(height)) {

                    OwnedPoint op = frame.getVerticalErrorBars().getItem(ownerItem);
                    Point center = op.getPoint();

                    if (this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.POSITIVE) {
                        errorBarsHelper.addErrorBarVertical(errorBars, center, height, true);
                    }
                    if (this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.NEGATIVE) {
                        errorBarsHelper.addErrorBarVertical(errorBars, center, height, false);
                    }
                }
            }
        }

        seriesView.provideVerticalErrorBarGeometry(errorBars);
    }

    /**
     * Checks whether the series has everything it needs to be rendered.
     * 
     * @param viewportRect
     *         The Rect object containing the information needed to aid in the determination of the series validity.
     * @param windowRect
     *         The Rect object containing the information needed to aid in the determination of the series validity.
     * @param seriesView
     *         The ScatterSeriesBaseView object containing the frame.
     * @return true if the series is valid; otherwise, false.
     */
    public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView seriesView) {
        // Rendering requires a non-empty window and viewport, both axes attached to a viewer, and
        // non-empty X and Y columns. The source's count must equal both column counts, and each
        // axis's actual minimum must differ from its maximum.
        return super.validateSeries(viewportRect, windowRect, seriesView) && !windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && this.getXAxis() != null && this.getYAxis() != null && this.getXAxis().getSeriesViewer() != null && this.getYAxis().getSeriesViewer() != null && this.getXColumn() != null && this.getYColumn() != null && this.getXColumn().getCount() != 0 && this.getYColumn().getCount() != 0 && this.getFastItemsSource() != null && this.getFastItemsSource().getCount() == this.getXColumn().getCount() && this.getFastItemsSource().getCount() == this.getYColumn().getCount() && this.getXAxis().getSeriesViewer() != null && this.getYAxis().getSeriesViewer() != null && this.getXAxis().getActualMinimumValue() != this.getXAxis().getActualMaximumValue() && this.getYAxis().getActualMinimumValue() != this.getYAxis().getActualMaximumValue();
    }

    /**
     * Gets the current viewport Rect and the current window Rect.
     * 
     * @param viewportRect
     *         A reference to the current viewport Rect.
     * @param windowRect
     *         A reference to the current window Rect.
     * @return The viewport Rect and windowRect Rect parameters are updated for this method.  This method does not explicitly return values.
     */
    public void getViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect) {
        // The cached rectangles are used only while both are non-empty. Outside a
        // cacheViewInfo/unCacheViewInfo pair both are empty, so the live view rectangles are read
        // instead.
        if (!this._cachedViewportRect.getIsEmpty() && !this._cachedWindowRect.getIsEmpty()) {
            viewportRect.value = this._cachedViewportRect;
            windowRect.value = this._cachedWindowRect;
            return;
        }

        viewportRect.value = this.getView().getViewport();
        windowRect.value = this.getView().getWindowRect();
    }

    /**
     * Renders the series, animating the change unless the data set exceeds the maximum number of markers.
     * 
     * @param animate
     *         true to animate the series on render; otherwise, false.
     */
    public void renderSeriesOverride(boolean animate) {
        // View rectangles are captured once for this pass so that getViewInfo returns the same
        // values throughout. The finally block empties the cache again even on the early return
        // below.
        this.cacheViewInfo();

        try {
            boolean invalid = clearAndAbortIfInvalid(this.getView());
            if (invalid) {
                return;
            }

            // Large data sets never animate. With the default MaximumMarkers of 400, a source of
            // 401 items renders directly even when animate was requested.
            if (this.getFastItemsSource() != null && this.getFastItemsSource().getCount() > this.getMaximumMarkers()) {
                animate = false;
            }

            if (this.shouldAnimate(animate) && !this.getSkipPrepare()) {
                // Three frames rotate here, so nothing new is allocated per render. While an
                // animation runs, the on-screen transition frame becomes the new start point and
                // the old previous frame is reused as the next transition buffer. Otherwise the
                // current frame becomes the start point and the old previous frame is reused to
                // hold the new target.
                ScatterFrame prev = this.previousFrame;
                if (this.animationActive()) {
                    // The animator is flushed, when it reports a need, before the transition frame
                    // is taken over as the animation's new starting point.
                    if (this.getAnimator().getNeedsFlush()) {
                        this.getAnimator().flush();
                    }
                    this.previousFrame = this.transitionFrame;
                    this.transitionFrame = prev;
                }
                else {
                    this.previousFrame = this.currentFrame;
                    this.currentFrame = prev;
                }

                this.prepareFrame(this.currentFrame, this.getScatterView());
                this.startAnimation();
            }
            else {
                // When SkipPrepare is set, the existing current frame is drawn again without being
                // recomputed.
                if (!this.getSkipPrepare()) {
                    this.prepareFrame(this.currentFrame, this.getScatterView());
                }

                this.renderFrame(this.currentFrame, this.getScatterView());
            }
        }
        finally {
            this.unCacheViewInfo();
        }
    }

    /**
     * Updates indexed properties, including the trend line brush.
     * 
     * @return This method does not return a value.
     */
    protected void updateIndexedProperties() {
        super.updateIndexedProperties();

        // A negative index skips the trend line brush update.
        if (this.getIndex() < 0) {
            return;
        }

        this.getScatterView().updateTrendlineBrush();
    }

    private ScatterFrame _thumbnailFrame;
    /**
     * The frame currently being used for updating the thumbnail view.
     */
    public ScatterFrame setThumbnailFrame(ScatterFrame value) {
        return _thumbnailFrame = value;
    }

    /**
     * The frame currently being used for updating the thumbnail view.
     */
    public ScatterFrame getThumbnailFrame() {
        return _thumbnailFrame;
    }

    /**
     * Renders the thumbnail using the provided bounds.
     * 
     * @param bounds
     *         The rectangle outlining the thumbnail's area.
     * @param thumbnailRenderSurface
     *         The surface on which to render the thumbnail.
     * @return This method does not return a value.
     */
    public void renderThumbnail(Rect bounds, RenderSurface thumbnailRenderSurface) {
        super.renderThumbnail(bounds, thumbnailRenderSurface);
        // The surface is prepared in both cases. When the thumbnail is not dirty, nothing is
        // redrawn.
        if (!this.getThumbnailDirty()) {
            this.getView().prepSurface(thumbnailRenderSurface);
            return;
        }

        this.getView().prepSurface(thumbnailRenderSurface);

        {
            boolean invalid = clearAndAbortIfInvalid(this.getThumbnailView());
            if (invalid) {
                return;
            }
        }

        ScatterBaseView scatterSeriesView = (ScatterBaseView) Caster.dynamicCast(this.getThumbnailView(), ScatterBaseView.class);

        // SkipThumbnailPrepare applies to one render only and is reset below. Otherwise a fresh
        // frame is built for each thumbnail.
        if (!this.getSkipThumbnailPrepare()) {
            this.setThumbnailFrame(new ScatterFrame());
            this.prepareFrame(this.getThumbnailFrame(), scatterSeriesView);
        }

        this.setSkipThumbnailPrepare(false);
        this.renderFrame(this.getThumbnailFrame(), scatterSeriesView);
        // Clearing the dirty flag makes later calls return early until something marks the
        // thumbnail dirty again.
        this.setThumbnailDirty(false);
    }

    private ScatterFrame _alternateFrame;
    private ScatterFrame setAlternateFrame(ScatterFrame value) {
        return _alternateFrame = value;
    }

    private ScatterFrame getAlternateFrame() {
        return _alternateFrame;
    }

    /**
     * Renders the series into the named alternate view.
     * 
     * @param viewport
     *         The Rect object which represents the current viewport rectangle.
     * @param window
     *         The Rect object which represents the current window rectangle.
     * @param renderSurface
     *         The surface on which to render.
     * @param viewName
     *         The name of the View that is being rendered.
     * @return This method does not return a value.
     */
    public void renderAlternateView(Rect viewport, Rect window, RenderSurface renderSurface, String viewName) {
        super.renderAlternateView(viewport, window, renderSurface, viewName);
        SeriesView sView = (SeriesView) this.getAlternateViews().getItem(viewName);
        // The named alternate view must be a ScatterBaseView, or this cast throws.
        ScatterBaseView seriesView = (ScatterBaseView) sView;
        sView.prepAltSurface(renderSurface);

        {
            boolean invalid = clearAndAbortIfInvalid(seriesView);
            if (invalid) {
                return;
            }
        }

        // A single alternate frame is created lazily and shared by every named alternate view. It
        // is re-prepared on each call, so nothing carries over between views.
        if (this.getAlternateFrame() == null) {
            this.setAlternateFrame(new ScatterFrame());
        }

        this.prepareFrame(this.getAlternateFrame(), seriesView);
        this.renderFrame(this.getAlternateFrame(), seriesView);
    }

    /**
     * Gets the item at the specified point; scatter series always return null.
     */
    public Object getItem(Point location) {
        return null;
    }

    /**
     * Gets the Index location of the item at the specified location.
     * 
     * @param hitPoint
     *         The point on which to search for the item index.
     * @return Always -1 for scatter series.
     */
    public int getItemIndex(Point hitPoint) {
        return -1;
    }

    /**
     * Removes all marker objects that are no longer being used.
     * 
     * @param markerData
     *         An IDictionary resource with key/value pairs in the format [Object, OwnedPoint].
     * @param markers
     *         The Markers object from which to remove the unused marker objects.
     * @return This method does not return a value.
     */
    public void removeUnusedMarkers(IDictionary__2<Object, OwnedPoint> markerData, HashPool__2<Object, Marker> markers) {
        // Keys are collected first and removed afterwards, so the pool's active keys are not
        // modified while they are being enumerated.
        List__1<Object> removals = new List__1<Object>(new TypeInfo(Object.class));
        IEnumerator__1<Object> itr = markers.getActiveKeys().getEnumerator();
        while (itr.moveNext()) {
            Object marker = itr.getCurrent();
            if (!markerData.containsKey(marker)) {
                removals.add(marker);
            }
        }
        itr = removals.getEnumerator();
        while (itr.moveNext()) {
            Object removal = itr.getCurrent();
            markers.remove(removal);
        }
    }

    /**
     * Gets the marker locations for all data items; items outside the viewport get NaN coordinates.
     * 
     * @param markers
     *         The marker objects.
     * @param points
     *         The current array of point objects, reused when its length matches the item count.
     * @param windowRect
     *         The current window Rect.
     * @param viewportRect
     *         The current viewport Rect.
     * @return Returns a Point array representing the current marker locations.
     */
    public Point[] getMarkerLocations(HashPool__2<Object, Marker> markers, Point[] points, Rect windowRect, Rect viewportRect) {
        Point[] localPoints = points;
        // The caller's array is reused when its length equals the cached source's item count;
        // otherwise a new array of fresh points is built.
        if (points == null || points.length != this.getAxisInfoCache().getFastItemsSource().getCount()) {
            localPoints = new Point[this.getAxisInfoCache().getFastItemsSource().getCount()];
            for (int i = 0; i < this.getAxisInfoCache().getFastItemsSource().getCount(); i++) {
                localPoints[i] = new Point();
            }
        }

        ScalerParams xParams = new ScalerParams(windowRect, viewportRect, this.getXAxis().getIsInverted());
        xParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());
        ScalerParams yParams = new ScalerParams(windowRect, viewportRect, this.getYAxis().getIsInverted());
        yParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());

        double xLeft = this.getAxisInfoCache().getXAxis().getUnscaledValue(viewportRect._left, xParams);
        double xRight = this.getAxisInfoCache().getXAxis().getUnscaledValue(viewportRect._right, xParams);
        double yBottom = this.getAxisInfoCache().getYAxis().getUnscaledValue(viewportRect._bottom, yParams);
        double yTop = this.getAxisInfoCache().getYAxis().getUnscaledValue(viewportRect._top, yParams);

        double temp;
        // With an inverted axis, the viewport edges unscale in reverse order. The swap restores
        // xLeft ≤ xRight; for example, 100 and 0 become 0 and 100.
        if (this.getAxisInfoCache().getXAxisIsInverted()) {
            temp = xLeft;
            xLeft = xRight;
            xRight = temp;
        }
        // The same swap is applied to the y bounds, so yBottom ≤ yTop holds for the range test
        // below.
        if (this.getAxisInfoCache().getYAxisIsInverted()) {
            temp = yBottom;
            yBottom = yTop;
            yTop = temp;
        }

        ScatterAxisInfoCache axisCache = this.getAxisInfoCache();
        NumericXAxisImplementation x = axisCache.getXAxis();
        NumericYAxisImplementation y = axisCache.getYAxis();
        IFastItemColumn__1<Double> xc = this.getXColumn();
        IFastItemColumn__1<Double> yc = this.getYColumn();

        for (int j = 0; j < this.getAxisInfoCache().getFastItemsSource().getCount(); j++) {
            double originalX = xc.getItem(j);
            double originalY = yc.getItem(j);

            // Items outside the visible data range get NaN coordinates rather than being omitted,
            // so array positions still match item indexes.
            if (originalX >= xLeft && originalX <= xRight && originalY >= yBottom && originalY <= yTop) {
                localPoints[j].setX(x.getScaledValue(originalX, xParams));
                localPoints[j].setY(y.getScaledValue(originalY, yParams));
            }
            else {
                localPoints[j].setX(Double.NaN);
                localPoints[j].setY(Double.NaN);
            }
        }

        return localPoints;
    }

    /**
     * Gets the indexes of objects that are currently active in the provided object markers pool or indexes array.
     * 
     * @param activeMarkers
     *         The marker objects to use for updating the current indexes array.
     * @param indexes
     *         The current array of indexes.
     * @return Returns an integer array representing the current active indexes relative to the Markers object and index array.
     */
    public int[] getActiveIndexes(HashPool__2<Object, Marker> activeMarkers, int[] indexes) {
        // The array is reallocated whenever its length differs from the pool's active count.
        // Entries follow the pool's key order, and a key not in the source yields -1.
        if (indexes == null || indexes.length != activeMarkers.getActiveCount()) {
            indexes = new int[activeMarkers.getActiveCount()];
        }

        IFastItemsSource fastItemsSource = this.getFastItemsSource();
        IEnumerator__1<Object> itr = activeMarkers.getActiveKeys().getEnumerator();
        int index = 0;
        while (itr.moveNext()) {
            Object key = itr.getCurrent();
            indexes[index] = fastItemsSource.indexOf(key);
            index++;
        }

        return indexes;
    }

    /**
     * Raised to export the visual data properties for the ScatterBaseImplementation.
     * 
     * @param seriesBase
     *         The SeriesVisualData object into which to output the visual data.
     * @return This method does not return a value.
     */
    protected void exportVisualDataOverride(SeriesVisualData seriesBase) {
        super.exportVisualDataOverride(seriesBase);
        // The trend polyline is exported tagged "Trend" alongside the base series shapes.
        PolyLineVisualData trend = new PolyLineVisualData("trendLine", this.getScatterView().getTrendLineManager().getTrendPolyline());
        trend.getTags().add("Trend");
        seriesBase.getShapes().add(trend);
    }

    /**
     * Gets a value indicating whether the series is a Scatter series.
     */
    public boolean getIsScatter() {
        return true;
    }
}
