/*
 * Draws a data series on polar axes. Angle and radius values come from two numeric columns
 * registered against the items source, and are turned into screen points with PolarAxes.
 * renderSeriesOverride checks that the series can be drawn, then hands three PolarFrame objects
 * (previous, current, transition) to a SeriesRenderer, which calls back into prepareFrame to fill
 * a frame with markers and trend-line points and into renderFrame to draw it. The operating frame,
 * window rect, viewport rect and PolarAxisInfoCache are shared state. prepareFrame and
 * renderSeriesOverride set them, and retransformPoint and getMarkerLocations read them, so they
 * must be set before those run. propertyUpdatedOverride re-registers columns, swaps axes and
 * drives transition interpolation.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.HashPool__2;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * Subclasses get marker and trend-line handling; thumbnail and alternate views reuse the same
 * prepare-then-render pair on their own frames.
 */
public abstract class PolarBaseImplementation extends MarkerSeriesImplementation
{
    /**
     * Property names double as event keys for raisePropertyChanged and as case labels in
     * propertyUpdatedOverride, which is why they are compile-time constants. AngleColumn and
     * RadiusColumn are not dependency properties; only setAngleColumn and setRadiusColumn raise
     * them.
     */
    public static final String AngleAxisPropertyName = "AngleAxis";

    public static final String RadiusAxisPropertyName = "RadiusAxis";

    public static final String MaximumMarkersPropertyName = "MaximumMarkers";

    public static final String UseCartesianInterpolationPropertyName = "UseCartesianInterpolation";

    public static final String AngleMemberPathPropertyName = "AngleMemberPath";

    public static final String RadiusMemberPathPropertyName = "RadiusMemberPath";

    public static final String AngleColumnPropertyName = "AngleColumn";

    public static final String RadiusColumnPropertyName = "RadiusColumn";

    public static final String ClipSeriesToBoundsPropertyName = "ClipSeriesToBounds";

    /**
     * Rebuilt from both axes whenever either axis property changes and both are non-null; it keeps
     * its previous value when an axis is removed. validateSeries refuses to draw while it is null,
     * and all scaling in this class goes through it.
     */
    public PolarAxes polarAxes;

    /**
     * Identifies the AngleMemberPath dependency property.
     */
    public static DependencyProperty angleMemberPathProperty = DependencyProperty.register(AngleMemberPathPropertyName, String.class, PolarBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
    {
        // Each registration callback here forwards the change with its old and new value under the
        // property's name, so the real reaction to every property lives in the switch of
        // propertyUpdatedOverride.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged(AngleMemberPathPropertyName, e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the RadiusMemberPath dependency property.
     */
    public static DependencyProperty radiusMemberPathProperty = DependencyProperty.register(RadiusMemberPathPropertyName, String.class, PolarBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
    {
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged(RadiusMemberPathPropertyName, e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the AngleAxis dependency property.
     */
    public static DependencyProperty angleAxisProperty = DependencyProperty.register(AngleAxisPropertyName, NumericAngleAxisImplementation.class, PolarBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged(AngleAxisPropertyName, e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the RadiusAxis dependency property.
     */
    public static DependencyProperty radiusAxisProperty = DependencyProperty.register(RadiusAxisPropertyName, NumericRadiusAxisImplementation.class, PolarBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged(RadiusAxisPropertyName, e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the UseCartesianInterpolation dependency property.
     */
    public static DependencyProperty useCartesianInterpolationProperty = DependencyProperty.register(UseCartesianInterpolationPropertyName, Boolean.class, PolarBaseImplementation.class, new PropertyMetadata(true, new PropertyChangedCallback()
    {
        // Defaults to true, and the value is copied onto the trend-line manager in prepareFrame
        // and onto the transition frame before each interpolation.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged(UseCartesianInterpolationPropertyName, e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the MaximumMarkers dependency property.
     */
    public static DependencyProperty maximumMarkersProperty = DependencyProperty.register(MaximumMarkersPropertyName, Integer.class, PolarBaseImplementation.class, new PropertyMetadata(400, new PropertyChangedCallback()
    {
        // Default of 400 is the marker cap passed to winnowMarkers and the row-count limit for
        // building cached points in prepareFrame.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged(MaximumMarkersPropertyName, e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the TrendLineType dependency property.
     */
    public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, PolarBaseImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback()
    {
        // The trend properties use string literals rather than name constants; they must match the
        // literals in propertyUpdatedOverride exactly, or a change is silently ignored there.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the TrendLineBrush dependency property.
     */
    public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, PolarBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the ActualTrendLineBrush dependency property.
     */
    public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, PolarBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the TrendLineThickness dependency property.
     */
    public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, PolarBaseImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback()
    {
        // The 1.5 default is converted to pixel units once, when the class is loaded, not per
        // series.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the TrendLineDashCap dependency property.
     */
    public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, PolarBaseImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback()
    {
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the TrendLineDashArray dependency property.
     */
    public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, PolarBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
    {
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the TrendLinePeriod dependency property.
     */
    public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, PolarBaseImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback()
    {
        // Passed straight to the trend-line manager as the period for the fit in prepareFrame.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the TrendLineZIndex dependency property.
     */
    public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, PolarBaseImplementation.class, new PropertyMetadata(1, new PropertyChangedCallback()
    {
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * Identifies the ClipSeriesToBounds dependency property.
     */
    public static DependencyProperty clipSeriesToBoundsProperty = DependencyProperty.register(ClipSeriesToBoundsPropertyName, Boolean.class, PolarBaseImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback()
    {
        // The raised name is the literal "ClipSeriesToBounds", which equals
        // ClipSeriesToBoundsPropertyName, so the ClipSeriesToBounds case in the switch matches it.
        @Override
        public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
        {
            ((PolarBaseImplementation) Caster.dynamicCast(d, PolarBaseImplementation.class)).raisePropertyChanged("ClipSeriesToBounds", e.getOldValue(), e.getNewValue());
        }
    }));

    /**
     * onViewCreated casts the created view to PolarBaseView, so an override of this method must
     * still return a PolarBaseView or that cast throws.
     */
    @Override
    protected com.lorvotor.controls.charts.SeriesView createView()
    {
        return new PolarBaseView(this);
    }

    private Point[] _locations;

    /**
     * Both columns are obtained from registerDoubleColumn with the current member path and are
     * replaced, never mutated, when the path or items source changes.
     */
    private IFastItemColumn__1<Double> _angleColumn;

    private IFastItemColumn__1<Double> _radiusColumn;

    /**
     * Frame whose transformed point list doGetScaledPoints fills; prepareFrame points it at the
     * frame being prepared.
     */
    private PolarFrame _operatingFrame;

    /**
     * Snapshot of the axes' logarithmic and inverted flags and radius extent scales. It is rebuilt
     * before rendering, preparing and interpolating so retransformPoint sees current axis
     * settings.
     */
    private PolarAxisInfoCache _axisInfoCache;

    /**
     * Created on first use in renderAlternateView and reused on later calls.
     */
    private PolarFrame _alternateFrame;

    /**
     * Window and viewport rects that retransformPoint and doGetScaledPoints scale against. They
     * are overwritten by renderSeriesOverride, prepareFrame and the TransitionProgress case, so
     * they hold whichever view was handled last.
     */
    private Rect _operatingWindowRect;

    private Rect _operatingViewportRect;

    /**
     * Kept between renderThumbnail calls so a thumbnail can be redrawn without preparing again
     * when the skip flag is set.
     */
    private PolarFrame _thumbnailFrame;

    /**
     * The base class is called first, then the view is cached in its polar type, so the
     * polar-specific calls need no cast later.
     */
    @Override
    public void onViewCreated(com.lorvotor.controls.charts.SeriesView view)
    {
        super.onViewCreated(view);
        setPolarView((PolarBaseView) view);
    }

    private PolarBaseView _polarView;

    public PolarBaseView setPolarView(PolarBaseView value)
    {
        _polarView = value;
        return value;
    }

    public PolarBaseView getPolarView()
    {
        return _polarView;
    }

    /**
     * Passed by reference to the renderer, which may hand back different objects;
     * renderSeriesOverride stores whatever comes back into these three fields.
     */
    public PolarFrame previousFrame = new PolarFrame();

    public PolarFrame transitionFrame = new PolarFrame();

    public PolarFrame currentFrame = new PolarFrame();

    /**
     * Each frame is given a retransform that calls retransformPoint, so a frame scales points with
     * the current operating rects and axis cache, whichever of the three roles it ends up in.
     */
    public PolarBaseImplementation()


    {

        setThumbnailFrame(new PolarFrame());

        this.transitionFrame.setRetransform(new Func__2<Point, Point>() {public Point invoke(Point point) {return PolarBaseImplementation.this.retransformPoint(point);}});

        this.previousFrame.setRetransform(new Func__2<Point, Point>() {public Point invoke(Point point) {return PolarBaseImplementation.this.retransformPoint(point);}});

        this.currentFrame.setRetransform(new Func__2<Point, Point>() {public Point invoke(Point point) {return PolarBaseImplementation.this.retransformPoint(point);}});

        // The renderer receives prepareFrame and renderFrame as its prepare and draw steps, plus
        // hooks to query and start animation and to flush the animator.
        this.setSeriesRenderer(new SeriesRenderer__2<PolarFrame, PolarBaseView>(new TypeInfo(PolarFrame.class), new TypeInfo(PolarBaseView.class),
            new Action__2<PolarFrame, PolarBaseView>() {public void invoke(PolarFrame frame, PolarBaseView view) {PolarBaseImplementation.this.prepareFrame(frame, view);}},
            new Action__2<PolarFrame, PolarBaseView>() {public void invoke(PolarFrame frame, PolarBaseView view) {PolarBaseImplementation.this.renderFrame(frame, view);}},
            new Func__1<Boolean>() {public Boolean invoke() {return PolarBaseImplementation.this.animationActive();}},
            new Action() {public void invoke() {PolarBaseImplementation.this.startAnimation();}},
            new Action() {public void invoke() {PolarBaseImplementation.this.checkFlush();}}));
    }

    /**
     * Flushes only when the animator reports pending work, so an idle animator is left alone.
     */
    private void checkFlush()
    {
        if (this.getAnimator().getNeedsFlush())
            this.getAnimator().flush();
    }

    /**
     * Fills the operating frame's transformed list from both columns, using cos and sin to turn
     * each scaled angle and radius into x and y. The integer argument given to each function is
     * ignored. The operating frame and rects must already be set by prepareFrame.
     */
    private void doGetScaledPoints()
    {

        polarAxes.getScaledPoints(_operatingFrame.getTransformed(),

            getAngleColumn(),

            getRadiusColumn(),

            _operatingWindowRect,

            _operatingViewportRect,

            new Func__3<Integer, Double, Double>() {public Double invoke(Integer i, Double a) {return Math.cos(a);}},

            new Func__3<Integer, Double, Double>() {public Double invoke(Integer i, Double a) {return Math.sin(a);}},

            true);
    }

    private Point[] setLocations(Point[] value)
    {
        _locations = value;

        return value;
    }

    private Point[] getLocations()
    {
        return _locations;
    }

    public PolarAxisInfoCache setAxisInfoCache(PolarAxisInfoCache value)
    {
        _axisInfoCache = value;
        return value;
    }

    public PolarAxisInfoCache getAxisInfoCache()
    {
        return _axisInfoCache;
    }

    private SeriesRenderer__2<PolarFrame, PolarBaseView> _seriesRenderer;

    public SeriesRenderer__2<PolarFrame, PolarBaseView> setSeriesRenderer(SeriesRenderer__2<PolarFrame, PolarBaseView> value)
    {
        _seriesRenderer = value;
        return value;
    }

    public SeriesRenderer__2<PolarFrame, PolarBaseView> getSeriesRenderer()
    {
        return _seriesRenderer;
    }

    public String setAngleMemberPath(String value)
    {
        setValue(angleMemberPathProperty, value);
        return value;
    }

    public String getAngleMemberPath()
    {
        return (String) getValue(angleMemberPathProperty);
    }

    public String setRadiusMemberPath(String value)
    {
        setValue(radiusMemberPathProperty, value);
        return value;
    }

    public String getRadiusMemberPath()
    {
        return (String) getValue(radiusMemberPathProperty);
    }

    /**
     * Raises only when the reference actually changes. Java evaluates the old value before the
     * embedded assignment, so the event carries the previous column and then the new one.
     */
    private IFastItemColumn__1<Double> setAngleColumn(IFastItemColumn__1<Double> value)
    {
        if (_angleColumn != value)
            raisePropertyChanged(AngleColumnPropertyName, _angleColumn, _angleColumn = value);
        return value;
    }

    protected IFastItemColumn__1<Double> getAngleColumn()
    {
        return _angleColumn;
    }

    /**
     * Same change check and old-then-new ordering as setAngleColumn, raising RadiusColumn instead.
     */
    private IFastItemColumn__1<Double> setRadiusColumn(IFastItemColumn__1<Double> value)
    {
        if (_radiusColumn != value)
            raisePropertyChanged(RadiusColumnPropertyName, _radiusColumn, _radiusColumn = value);
        return value;
    }

    protected IFastItemColumn__1<Double> getRadiusColumn()
    {
        return _radiusColumn;
    }

    /**
     * Link the AngleAxis property with the axis on the XamSeriesPresenter to be used for this series.
     */
    public NumericAngleAxisImplementation setAngleAxis(NumericAngleAxisImplementation value)
    {
        setValue(angleAxisProperty, value);
        return value;
    }

    public NumericAngleAxisImplementation getAngleAxis()
    {
        return (NumericAngleAxisImplementation) getValue(angleAxisProperty);
    }

    /**
     * Link the RadiusAxis property with the axis on the XamSeriesPresenter to be used for this series.
     */
    public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
    {
        setValue(radiusAxisProperty, value);
        return value;
    }

    public NumericRadiusAxisImplementation getRadiusAxis()
    {
        return (NumericRadiusAxisImplementation) getValue(radiusAxisProperty);
    }

    /**
     * Set to true to use the cartesian coordinates for interpolation.
     */
    public boolean setUseCartesianInterpolation(boolean value)
    {
        setValue(useCartesianInterpolationProperty, value);
        return value;
    }

    public boolean getUseCartesianInterpolation()
    {
        // Unboxes the stored Boolean; the registered default of true means it holds a value unless
        // something explicitly stores null.
        return (boolean)(Boolean) getValue(useCartesianInterpolationProperty);
    }

    public int setMaximumMarkers(int value)
    {
        setValue(maximumMarkersProperty, value);
        return value;
    }

    public int getMaximumMarkers()
    {
        return (int)(Integer) getValue(maximumMarkersProperty);
    }

    public TrendLineType setTrendLineType(TrendLineType value)
    {
        setValue(trendLineTypeProperty, value);
        return value;
    }

    public TrendLineType getTrendLineType()
    {
        return (TrendLineType) getValue(trendLineTypeProperty);
    }

    public Brush setTrendLineBrush(Brush value)
    {
        setValue(trendLineBrushProperty, value);
        return value;
    }

    public Brush getTrendLineBrush()
    {
        return (Brush) getValue(trendLineBrushProperty);
    }

    public Brush setActualTrendLineBrush(Brush value)
    {
        setValue(actualTrendLineBrushProperty, value);
        return value;
    }

    public Brush getActualTrendLineBrush()
    {
        return (Brush) getValue(actualTrendLineBrushProperty);
    }

    public double setTrendLineThickness(double value)
    {
        setValue(trendLineThicknessProperty, value);
        return value;
    }

    public double getTrendLineThickness()
    {
        return (double)(Double) getValue(trendLineThicknessProperty);
    }

    public PenLineCap setTrendLineDashCap(PenLineCap value)
    {
        setValue(trendLineDashCapProperty, value);
        return value;
    }

    public PenLineCap getTrendLineDashCap()
    {
        return (PenLineCap) getValue(trendLineDashCapProperty);
    }

    public DoubleCollection setTrendLineDashArray(DoubleCollection value)
    {
        setValue(trendLineDashArrayProperty, value);
        return value;
    }

    public DoubleCollection getTrendLineDashArray()
    {
        return (DoubleCollection) getValue(trendLineDashArrayProperty);
    }

    public int setTrendLinePeriod(int value)
    {
        setValue(trendLinePeriodProperty, value);
        return value;
    }

    public int getTrendLinePeriod()
    {
        return (int)(Integer) getValue(trendLinePeriodProperty);
    }

    public int setTrendLineZIndex(int value)
    {
        setValue(trendLineZIndexProperty, value);
        return value;
    }

    public int getTrendLineZIndex()
    {
        return (int)(Integer) getValue(trendLineZIndexProperty);
    }

    public boolean setClipSeriesToBounds(boolean value)
    {
        setValue(clipSeriesToBoundsProperty, value);
        return value;
    }

    public boolean getClipSeriesToBounds()
    {
        return (boolean)(Boolean) getValue(clipSeriesToBoundsProperty);
    }

    /**
     * Each present axis is re-rendered without animation after the base invalidation; a missing
     * axis is skipped.
     */
    @Override
    public void invalidateAxes()
    {
        super.invalidateAxes();
        if (getRadiusAxis() != null)
            getRadiusAxis().renderAxis(false);
        if (getAngleAxis() != null)
            getAngleAxis().renderAxis(false);
    }

    /**
     * The trend-line manager is told about the data change first. Then the series is rendered with
     * animation only when at least one present axis returns false from updateRange. If both return
     * true, or neither axis is set, nothing is rendered here.
     */
    @Override
    protected void dataUpdatedOverride(FastItemsSourceEventAction action, int startIndex, int count, String propertyName)
    {
        getPolarView().getTrendLineManager().dataUpdated(action, startIndex, count, propertyName);
        boolean updateRender = false;
        if ((getAngleAxis() != null && !getAngleAxis().updateRange()))
            updateRender = true;
        if ((getRadiusAxis() != null && !getRadiusAxis().updateRange()))
            updateRender = true;
        if (updateRender)
            renderSeries(true);
    }

    /**
     * Any viewport change redraws the series without animation.
     */
    @Override
    protected void viewportRectChangedOverride(Rect oldViewportRect, Rect newViewportRect)
    {
        renderSeries(false);
    }

    /**
     * Any window change (zoom or pan) redraws the series without animation.
     */
    @Override
    protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect)
    {
        renderSeries(false);
    }

    /**
     * True only when all of these hold: the base check passes; the view has a surface; both rects
     * are non-empty; both axes, both columns and the items source are present; the columns are
     * non-empty and the source count equals both column counts; polarAxes is built; both axes
     * belong to a viewer; and each axis has a range of non-zero width. For example, 10 items with
     * a 9-value radius column fail, as does an angle axis whose actual minimum and maximum are
     * both 0.
     */
    @Override
    public boolean validateSeries(Rect viewportRect, Rect windowRect, com.lorvotor.controls.charts.SeriesView view)
    {
        return super.validateSeries(viewportRect, windowRect, view) && view.hasSurface() && !windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && (!(getAngleAxis() == null || getRadiusAxis() == null || getAngleColumn() == null || getRadiusColumn() == null || getAngleColumn().getCount() == 0 || getRadiusColumn().getCount() == 0 || getFastItemsSource() == null) && (getFastItemsSource().getCount() == getAngleColumn().getCount() && getFastItemsSource().getCount() == getRadiusColumn().getCount())) && (polarAxes != null && !(getAngleAxis().getSeriesViewer() == null || getRadiusAxis().getSeriesViewer() == null)) && (getAngleAxis().getActualMinimumValue() != getAngleAxis().getActualMaximumValue() && getRadiusAxis().getActualMinimumValue() != getRadiusAxis().getActualMaximumValue());
    }

    /**
     * An invalid series is wiped and nothing else happens. Otherwise the operating rects and axis
     * cache are stored before the renderer runs, because the frames' retransform callbacks read
     * them during preparation and animation.
     */
    @Override
    public void renderSeriesOverride(boolean animate)
    {
        // getViewInfo returns both rects through ByRefParam holders, which are unpacked into the
        // locals right after the call.
        Rect viewportRect = null, windowRect = null;
        { ByRefParam refViewportRect = new ByRefParam(viewportRect); ByRefParam refWindowRect = new ByRefParam(windowRect); getViewInfo(refViewportRect, refWindowRect); viewportRect = (Rect)refViewportRect.value; windowRect = (Rect)refWindowRect.value; }
        if (!validateSeries(viewportRect, windowRect, getView()))
        {
            clearRendering(true, getView());
            return;
        }
        this._operatingWindowRect = windowRect;
        this._operatingViewportRect = viewportRect;
        this.setAxisInfoCache(new PolarAxisInfoCache(getAngleAxis(), getRadiusAxis(), getFastItemsSource()));
        // The skip-prepare flag travels to the renderer in the arguments. After render returns,
        // all three frame fields are reassigned from the reference holders, so a frame swap made
        // by the renderer is kept.
        SeriesRenderingArguments thisArgs = new SeriesRenderingArguments(this, viewportRect, windowRect, animate, getSkipPrepare());

        { ByRefParam refPreviousFrame = new ByRefParam(this.previousFrame); ByRefParam refCurrentFrame = new ByRefParam(this.currentFrame); ByRefParam refTransitionFrame = new ByRefParam(this.transitionFrame); getSeriesRenderer().render(thisArgs, refPreviousFrame, refCurrentFrame, refTransitionFrame, getPolarView()); this.previousFrame = (com.lorvotor.controls.charts.PolarFrame) refPreviousFrame.value; this.currentFrame = (com.lorvotor.controls.charts.PolarFrame) refCurrentFrame.value; this.transitionFrame = (com.lorvotor.controls.charts.PolarFrame) refTransitionFrame.value; };
    }

    /**
     * Sends the point's X and Y, the operating rects, and the cached logarithmic, inverted and
     * extent-scale values to polarAxes.getScaledPoint. The axis cache must be set before this
     * runs, or getAxisInfoCache() is null here.
     */
    private Point retransformPoint(Point point)
    {
        return this.polarAxes.getScaledPoint(point.getX(), point.getY(), _operatingWindowRect, _operatingViewportRect, getAxisInfoCache().getAngleAxisIsLogarithmic(), getAxisInfoCache().getAngleAxisIsInverted(), getAxisInfoCache().getRadiusAxisIsLogarithmic(), getAxisInfoCache().getRadiusAxisIsInverted(), getAxisInfoCache().getRadiusExtentScale(), getAxisInfoCache().getInnerRadiusExtentScale());
    }

    /**
     * Reports the data range of the column bound to the given axis, from the column's minimum and
     * maximum. For angles 10, 90 and 270 the angle axis gets 10 to 270. Any other axis, or an axis
     * whose column is not yet registered, gets null.
     */
    @Override
    public AxisRange getRange(AxisImplementation axis)
    {
        if (axis != null && axis == getAngleAxis() && getAngleColumn() != null)
        {
            return new AxisRange((double)getAngleColumn().getMinimum(), (double)getAngleColumn().getMaximum());
        }
        if (axis != null && axis == getRadiusAxis() && getRadiusColumn() != null)
        {
            return new AxisRange((double)getRadiusColumn().getMinimum(), (double)getRadiusColumn().getMaximum());
        }

        return null;
    }

    /**
     * Moves the window so the item's point is no longer inside a 10% margin at any edge. The
     * point's unit-space position is cos or sin of the scaled angle times the scaled radius, plus
     * 0.5. For a window at X 0 with width 0.5 and left 0.02: 0.02 < 0.05, so left becomes 0.22 and
     * X is set to 0.22 - 0.25 = -0.03.
     */
    @Override
    public boolean scrollIntoView(Object item)
    {
        Rect window = getView().getWindowRect();
        Rect viewport = getView().getViewport();
        // The index is -1 when either rect is empty or there is no items source, which makes the
        // range check below return false.
        int index = (!window.getIsEmpty() && !viewport.getIsEmpty() && getFastItemsSource() != null) ? getFastItemsSource().indexOf(item) : -1;
        if (getAngleAxis() == null || getAngleColumn() == null || getRadiusAxis() == null || getRadiusColumn() == null)
        {
            return false;
        }
        // An index beyond either column's last entry also returns false, so columns shorter than
        // the source cannot be read out of range.
        if (index < 0 || index > getAngleColumn().getCount() - 1 || index > getRadiusColumn().getCount() - 1)
            return false;
        else
        {
            double value = getAngleAxis().getScaledAngle((double)getAngleColumn().getItem(index));
            double radius = getRadiusAxis().getScaledValue((double)getRadiusColumn().getItem(index));
            double left = Math.cos(value) * radius + 0.5;
            double top = Math.sin(value) * radius + 0.5;
            // A NaN coordinate, from a NaN angle or radius, leaves that axis of the window
            // untouched.
            if (!Double.isNaN(left))
            {
                if (left < window._left + window._width * 0.1)
                {
                    left += window._width * 0.4;
                    window.setX(left - window._width * 0.5);
                }
                if (left > window._right - window._width * 0.1)
                {
                    left -= window._width * 0.4;
                    window.setX(left - window._width * 0.5);
                }
            }
            if (!Double.isNaN(top))
            {
                if (top < window._top + window._height * 0.1)
                {
                    top += window._height * 0.4;
                    window.setY(top - window._height * 0.5);
                }
                if (top > window._bottom - window._height * 0.1)
                {
                    top -= window._height * 0.4;
                    window.setY(top - window._height * 0.5);
                }
            }
            // The moved window is published only through the sync link; the else branch is reached
            // only with index >= 0, so the result here is true.
            if (getSyncLink() != null)
                getSyncLink().windowNotify(getSeriesViewer(), window);
            return index >= 0;
        }
    }

    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        // The base class handles the change first; the trend manager then gets its chance before
        // the series-specific cases.
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        // ordering note: the trendline has to be updated first, so a render frame call can pick up the correct trend data
        if (getPolarView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
        {
            renderSeries(false);
            notifyThumbnailAppearanceChanged();
        }

        // A null property name can still trigger a trend-line redraw above, but a switch on a null
        // String would throw, so it stops here.
        if (propertyName == null)
        {
            return;
        }

        switch (propertyName)
        {
            case "FastItemsSource":

                // Both columns are deregistered from the old source and cleared before new ones
                // are registered. A new source thus never sees the previous source's column
                // objects.
                if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
                {
                    ((IFastItemsSource) Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(getAngleColumn());
                    ((IFastItemsSource) Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(getRadiusColumn());
                    setAngleColumn(null);
                    setRadiusColumn(null);
                }

                if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
                {
                    setAngleColumn(this.registerDoubleColumn(getAngleMemberPath()));
                    setRadiusColumn(this.registerDoubleColumn(getRadiusMemberPath()));
                }
                // The || short-circuits: when the radius axis exists and returns false from
                // updateRange, the angle axis's updateRange is not called at all.
                if (getRadiusAxis() != null && !getRadiusAxis().updateRange() || getAngleAxis() != null && !getAngleAxis().updateRange())
                    renderSeries(false);
                break;
            case AngleAxisPropertyName:

                // polarAxes is rebuilt only when both axes are set. Clearing the angle axis leaves
                // the old PolarAxes in place, but validateSeries still refuses to draw while
                // getAngleAxis is null.
                if (getAngleAxis() != null && getRadiusAxis() != null)
                {
                    polarAxes = new PolarAxes(getRadiusAxis(), getAngleAxis());
                }

                if (oldValue != null)
                    ((AxisImplementation) Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
                if (newValue != null)
                    ((AxisImplementation) Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
                // Renders when the new angle axis returns false from updateRange. When the axis
                // was removed, getAngleAxis is null, so the else branch clears the drawing
                // instead.
                if (getAngleAxis() != null && !getAngleAxis().updateRange())
                    this.renderSeries(false);
                else if (oldValue != null && newValue == null)
                    this.clearRendering(true, getView());
                break;
            case RadiusAxisPropertyName:

                if (getAngleAxis() != null && getRadiusAxis() != null)
                {
                    polarAxes = new PolarAxes(getRadiusAxis(), getAngleAxis());
                }

                if (oldValue != null)
                    ((AxisImplementation) Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
                if (newValue != null)
                    ((AxisImplementation) Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
                if (getRadiusAxis() != null && !getRadiusAxis().updateRange())
                    this.renderSeries(false);
                else if (oldValue != null && newValue == null)
                    this.clearRendering(true, getView());
                // After a radius axis change, the angle axis is refreshed as well when its own
                // updateRange returns false.
                if (getAngleAxis() != null && !getAngleAxis().updateRange())
                    getAngleAxis().refresh();
                break;
            // With no items source yet, only the path is stored; the column is registered later in
            // the FastItemsSource case from getAngleMemberPath. setAngleColumn raises AngleColumn
            // when the column changes, which the next case handles.
            case AngleMemberPathPropertyName:

                if (getFastItemsSource() != null)
                {
                    getFastItemsSource().deregisterColumn(getAngleColumn());
                    setAngleColumn(registerDoubleColumn(getAngleMemberPath()));
                }
                break;
            // A new angle column invalidates the trend-line data, so the trend manager is reset
            // before any redraw.
            case AngleColumnPropertyName:

                getPolarView().getTrendLineManager().reset();
                if (getAngleAxis() != null && !getAngleAxis().updateRange())
                    renderSeries(false);
                break;
            case RadiusMemberPathPropertyName:

                if (getFastItemsSource() != null)
                {
                    this.getFastItemsSource().deregisterColumn(getRadiusColumn());
                    setRadiusColumn(this.registerDoubleColumn(getRadiusMemberPath()));
                }
                break;
            case RadiusColumnPropertyName:

                // Same reset as for the angle column, followed by a redraw when the radius axis
                // returns false from updateRange.
                getPolarView().getTrendLineManager().reset();
                if (getRadiusAxis() != null && !getRadiusAxis().updateRange())
                    renderSeries(false);
                break;
            case UseCartesianInterpolationPropertyName:

                renderSeries(false);
                notifyThumbnailAppearanceChanged();
                break;
            case MaximumMarkersPropertyName:

                renderSeries(false);
                notifyThumbnailAppearanceChanged();
                break;
            // The axis cache and operating rects are refreshed from the view before interpolating,
            // because interpolation goes through the frames' retransform and so through
            // retransformPoint.
            case "TransitionProgress":

                setAxisInfoCache(new PolarAxisInfoCache(getAngleAxis(), getRadiusAxis(), getFastItemsSource()));
                _operatingWindowRect = getView().getWindowRect();
                _operatingViewportRect = getView().getViewport();

                transitionFrame.setUseCartesianInterpolation(getUseCartesianInterpolation());
                // Blends previousFrame into currentFrame by the progress, in cartesian or polar
                // terms as the property says, writing the result into transitionFrame.
                transitionFrame.interpolate((float)getTransitionProgress(), previousFrame, currentFrame);

                if (clearAndAbortIfInvalid(getView()))
                {
                    return;
                }

                // At exactly 1.0 the finished current frame is drawn, so the end state never
                // depends on interpolation rounding.
                if (getTransitionProgress() == 1.0)
                {
                    this.renderFrame(this.currentFrame, getPolarView());
                }
                else
                {
                    this.renderFrame(this.transitionFrame, getPolarView());
                }

                break;
            // Goes through updateIndexedProperties, which pushes the brush to the polar view's
            // trend line only when the series has a non-negative index.
            case "TrendLineBrush":

                updateIndexedProperties();
                break;
            case ClipSeriesToBoundsPropertyName:

                renderSeries(false);
                notifyThumbnailAppearanceChanged();
                break;
            // Only the thumbnail is flagged here; any redraw for a type change comes from the
            // trend manager's propertyUpdated call near the top of this method.
            case "TrendLineType":

                notifyThumbnailAppearanceChanged();
                break;
        }
    }

    @Override
    public void clearRendering(boolean wipeClean, com.lorvotor.controls.charts.SeriesView clearingView)
    {
        // The base class clears its share of the view first; the polar-specific cleanup below
        // follows.
        super.clearRendering(wipeClean, clearingView);

        PolarBaseView cartView = (PolarBaseView) clearingView;
        // Markers are cleared only when wipeClean is true, but trend line points are cleared on every
        // call. clearingView must be a PolarBaseView or the cast throws.
        if (wipeClean)
            cartView.getMarkers().clear();

        cartView.getTrendLineManager().clearPoints();
    }

    /**
     * Clips to the viewport grown by 10 pixels on every side, so a line crossing an edge ends past
     * it. A viewport at (0, 0) sized 200 by 100 gives left -10, top -10, right 210 and bottom 110.
     * Clipped output goes into the given points list.
     */
    private final Clipper getTrendlineClipper(Rect viewportRect, IList__1<Point> points)
    {
        double top = viewportRect._top - 10;
        double bottom = viewportRect._bottom + 10;
        double left = viewportRect._left - 10;
        double right = viewportRect._right + 10;
        Clipper clipper = new Clipper(left, bottom, right, top, false);
        clipper.setTarget(points);
        return clipper;
    }

    /**
     * Rebuilds the frame's cache map, keyed by data item, with each item's raw angle and radius
     * and its screen point. The frame's transformed list must already hold a scaled point for
     * every row up to count, in row order. Points with an infinite coordinate get no entry; NaN
     * coordinates are not filtered here.
     */
    public void calculateCachedPoints(PolarFrame frame, int count, Rect windowRect, Rect viewportRect)
    {

        // A fresh map is created with capacity count on every call, so entries from an earlier
        // preparation never survive.
        frame.setCachedPoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class), count));

        IFastItemsSource source = getFastItemsSource();
        Point point;
        OwnedPoint owned;
        Point point2;
        Point point3;
        for (int i = 0; i < count; i++)
        {
            point = ((Point[])frame.getTransformed().inner)[i];

            if (Double.isInfinite(point.getX()) || Double.isInfinite(point.getY()))
            {
                continue;
            }

            point2 = new Point((double)getAngleColumn().getItem(i), (double)getRadiusColumn().getItem(i));

            point3 = new Point(point.getX(), point.getY());

            owned = new OwnedPoint();
            owned.setOwnerItem(source.getItem(i));
            owned.setColumnValues(point2);
            owned.setPoint(point3);

            frame.getCachedPoints().add(source.getItem(i), owned);
        }
    }

    /**
     * Resets the frame, then returns early with an empty frame when either column is missing or
     * empty. Otherwise it stores the operating frame and rects before marker winnowing, because
     * getMarkerLocations and retransformPoint read them. It then builds cached points and prepares
     * the trend line.
     */
    public void prepareFrame(PolarFrame frame, PolarBaseView view)
    {
        Rect windowRect = view.getWindowRect(), viewportRect = view.getViewport();

        frame.getMarkers().clear();
        frame.getTrendLine().clear();

        // The shorter column sets the row count, so a column lagging behind the other cannot be
        // read out of range.
        int dataCount = Math.min(getAngleColumn() != null ? getAngleColumn().getCount() : 0,
                getRadiusColumn() != null ? getRadiusColumn().getCount() : 0);


        if (dataCount < 1)
            return;

        this.setAxisInfoCache(new PolarAxisInfoCache(getAngleAxis(), getRadiusAxis(), getFastItemsSource()));


        _operatingFrame = frame;
        _operatingViewportRect = viewportRect;
        _operatingWindowRect = windowRect;

        view.getMarkerManager().winnowMarkers(frame.getMarkers(),
                getMaximumMarkers(), windowRect, viewportRect, getResolution());

        // Cached points are built only when the row count fits the marker cap. With the default
        // cap of 400, 400 rows are cached and 401 are not.
        if (dataCount <= getMaximumMarkers())
            calculateCachedPoints(frame, dataCount, windowRect, viewportRect);

        // This clipper writes into the frame's own trend line; renderFrame uses a second clipper
        // that targets the view's polyline.
        Clipper clipper = getTrendlineClipper(viewportRect, frame.getTrendLine());
        // Sorted into min and max so the angle filter works even when the axis reports its maximum
        // below its minimum. The locals are final because the filter closure below captures them.
        final double angleMin = Math.min(getAngleAxis().getActualMinimumValue(), getAngleAxis().getActualMaximumValue());
        final double angleMax = Math.max(getAngleAxis().getActualMaximumValue(), getAngleAxis().getActualMinimumValue());

        view.getTrendLineManager().setUseCartesianInterpolation(getUseCartesianInterpolation());
        view.getTrendLineManager().setUnknownValuePlotting(UnknownValuePlotting.LINEARINTERPOLATE);


        view.getTrendLineManager().setRadiusExtentScale(this.getRadiusAxis().getActualRadiusExtentScale());
        view.getTrendLineManager().setInnerRadiusExtentScale(this.getRadiusAxis().getActualInnerRadiusExtentScale());

        // Both projections capture this call's window and viewport rects and apply cos for x and
        // sin for y, matching doGetScaledPoints.
        view.getTrendLineManager().setProjectX(new Func__3<Double, Double, Double>() {public Double invoke(Double v1, Double v2) {return PolarBaseImplementation.this.polarAxes.getXValue(v1,
            v2,
            windowRect,
            viewportRect,
            new Func__2<Double, Double>() {public Double invoke(Double value) {return Math.cos(value);}});}});

        view.getTrendLineManager().setProjectY(new Func__3<Double, Double, Double>() {public Double invoke(Double v1, Double v2) { return PolarBaseImplementation.this.polarAxes.getYValue(v1,
            v2,
            windowRect,
            viewportRect,
            new Func__2<Double, Double>() {public Double invoke(Double value) {return Math.sin(value);}});}});

        TrendResolutionParams trendResParams = new TrendResolutionParams();
        trendResParams.setResolution(getResolution());
        trendResParams.setViewport(viewportRect);
        trendResParams.setWindow(windowRect);

        // Angles outside [angleMin, angleMax] are dropped before the trend fit, together with the
        // radius of the same row.
        List__1<Double> trendRadii = new List__1<Double>(new TypeInfo(Double.class));
        // Radii are kept with the same test applied to the angle column below, so both sequences
        // stay aligned row for row. For angles 10, 400 and 20 on a 0 to 360 axis, rows 0 and 2
        // remain. A NaN angle fails both comparisons and drops out of both.
        for (int i = 0; i < getAngleColumn().getCount(); i++)
        {
            double angle = (double)getAngleColumn().getItem(i);
            if (angle <= angleMax && angle >= angleMin)
                trendRadii.add(getRadiusColumn().getItem(i));
        }
        view.getTrendLineManager().prepareLine(frame.getTrendLine(),
            getTrendLineType(),

            Enumerable.where(new TypeInfo(Double.class), getAngleColumn(), new Func__2<Double, Boolean>() {public Boolean invoke(Double angle) {
            return angle <= angleMax &&
                    angle >= angleMin;}}),

            trendRadii,

            getTrendLinePeriod(),

            new Func__2<Double, Double>() {public Double invoke(Double angle) { return getAngleAxis().getScaledAngle(angle);}},

            new Func__2<Double, Double>() {public Double invoke(Double radius) { return getRadiusAxis().getScaledValue(radius);}},

            trendResParams,

            clipper,
            angleMin,
            angleMax);
    }

    /**
     * Rebuilds the axis cache, draws the frame's markers, rasterizes the frame's trend points into
     * the view's trend polyline through a clipper, then applies the view's clipping. It does not
     * scale points itself; the frame must already be prepared or interpolated.
     */
    public void renderFrame(PolarFrame frame, PolarBaseView view)
    {
        Rect windowRect = view.getWindowRect(), viewportRect = view.getViewport();


        this.setAxisInfoCache(new PolarAxisInfoCache(getAngleAxis(), getRadiusAxis(), getFastItemsSource()));

        view.getMarkerManager().render(frame.getMarkers(), getUseLightweightMarkers());
        view.renderMarkers();

        Clipper clipper = getTrendlineClipper(viewportRect, view.getTrendLineManager().getTrendPolyline().getPoints());
        view.getTrendLineManager().rasterizeTrendLine(frame.getTrendLine(), clipper);

        applyClipping(viewportRect, windowRect, view);
    }

    private void applyClipping(Rect viewportRect, Rect windowRect, PolarBaseView view)
    {
        // defer clipping logic to the view
        view.applyClipping(viewportRect, windowRect);
    }

    /**
     * The trend brush is updated only after the base class has done its indexed updates, and only
     * when the series has a non-negative index.
     */
    @Override
    protected void updateIndexedProperties()
    {
        super.updateIndexedProperties();
        if (this.getIndex() < 0) return;
        getPolarView().updateTrendlineBrush();
    }

    public PolarFrame setThumbnailFrame(PolarFrame value)
    {
        _thumbnailFrame = value;
        return value;
    }

    public PolarFrame getThumbnailFrame()
    {
        return _thumbnailFrame;
    }

    /**
     * Whether or not the thumbnail is dirty, the main view preps the surface. Redrawing happens
     * only when dirty and the thumbnail view passes validation. A new frame is prepared unless the
     * skip flag is set; the flag is reset on every redraw, so it applies to one redraw only.
     */
    @Override
    public void renderThumbnail(Rect size, RenderSurface renderSurface)
    {
        super.renderThumbnail(size, renderSurface);

        if (!getThumbnailDirty())
        {
            getView().prepSurface(renderSurface);
            return;
        }
        getView().prepSurface(renderSurface);

        if (clearAndAbortIfInvalid(getThumbnailView()))
        {
            return;
        }

        PolarBaseView view = (PolarBaseView) getThumbnailView();

        if (!getSkipThumbnailPrepare())
        {
            setThumbnailFrame(new PolarFrame());
            this.prepareFrame(getThumbnailFrame(), view);
        }
        setSkipThumbnailPrepare(false);
        this.renderFrame(getThumbnailFrame(), view);

        // Cleared only after a full redraw; an invalid thumbnail view returns early and stays
        // dirty.
        setThumbnailDirty(false);
    }

    private PolarFrame setAlternateFrame(PolarFrame value)
    {
        _alternateFrame = value;
        return value;
    }

    private PolarFrame getAlternateFrame()
    {
        return _alternateFrame;
    }

    /**
     * Looks up the alternate view by its id and casts it to PolarBaseView, then prepares and draws
     * one reused frame on every call. prepareFrame overwrites the shared operating frame and rects
     * with the alternate view's values, which stay in place until the next preparation or render.
     */
    @Override
    public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface renderSurface, String viewId)
    {
        super.renderAlternateView(viewportRect, windowRect, renderSurface, viewId);
        PolarBaseView view = (PolarBaseView) getAlternateViews().getItem(viewId);
        view.prepAltSurface(renderSurface);
        if (clearAndAbortIfInvalid(view))
        {
            return;
        }
        if (getAlternateFrame() == null)
        {
            setAlternateFrame(new PolarFrame());
        }
        this.prepareFrame(getAlternateFrame(), view);
        this.renderFrame(getAlternateFrame(), view);
    }

    /**
     * Removes from the marker pool every active key that has no entry in the cached points. Keys
     * are collected in a first pass and removed in a second, so the active-key collection is not
     * modified while it is being enumerated.
     */
    public void removeUnusedMarkers(IDictionary__2<Object, OwnedPoint> cachedPoints, HashPool__2<Object, Marker> markers)
    {
        List__1<Object> toRemove = new List__1<Object>(new TypeInfo(Object.class));
        IEnumerator__1<Object> activeKeys = markers.getActiveKeys().getEnumerator();
        while (activeKeys.moveNext())
        {
            Object key = activeKeys.getCurrent();
            if (!cachedPoints.containsKey(key))
            {
                toRemove.add(key);
            }
        }
        IEnumerator__1<Object> removeKeys = toRemove.getEnumerator();
        while (removeKeys.moveNext())
        {
            markers.remove(removeKeys.getCurrent());
        }
    }

    /**
     * Recomputes scaled points for every row into the operating frame and returns a copy as an
     * array; the marker pool and rect arguments do not affect the result. prepareFrame must have
     * set the operating frame first.
     */
    public Point[] getMarkerLocations(HashPool__2<Object, Marker> markers, Rect windowRect, Rect viewportRect)
    {
        doGetScaledPoints();
        return Enumerable.toArray(new TypeInfo(Point.class), _operatingFrame.getTransformed());
    }

    /**
     * Takes active keys from the main polar view's marker pool, not from the argument, and maps
     * each one back to its row index in the items source.
     */
    public IntList getActiveIndexes(HashPool__2<Object, Marker> markers)
    {
        IntList list = new IntList();

        IFastItemsSource source = getFastItemsSource();

        IEnumerator__1<Object> activeKeys = getPolarView().getMarkers().getActiveKeys().getEnumerator();
        while (activeKeys.moveNext())
        {
            list.add(source.indexOf(activeKeys.getCurrent()));
        }

        return list;
    }

    /**
     * Returns the raw angle as X and the raw radius as Y for the given row, with no axis scaling.
     */
    public Point getColumnValues(int ownerIndex)
    {
        return new Point((double)getAngleColumn().getItem(ownerIndex), (double)getRadiusColumn().getItem(ownerIndex));
    }

    /**
     * Adds the trend polyline, tagged "Trend", after the shapes exported by the base class.
     */
    @Override
    protected void exportVisualDataOverride(SeriesVisualData data)
    {
        super.exportVisualDataOverride(data);

        PolyLineVisualData lineVisualData = new PolyLineVisualData("trendLine", getPolarView().getTrendLineManager().getTrendPolyline());
        lineVisualData.getTags().add("Trend");

        data.getShapes().add(lineVisualData);
    }

    /**
     * Always true, marking this series as one laid out on polar axes.
     */
    @Override
    public boolean getIsPolar()
    {
        return true;
    }

    /**
     * Hit-testing by world point is not resolved here: every point returns null.
     */
    @Override
    public Object getItem(Point world)
    {
        return null;
    }

    /**
     * Likewise returns -1 for every world point, meaning no item index.
     */
    @Override
    public int getItemIndex(Point world)
    {
        return -1;
    }
}
