package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.ListCaster;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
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
 * This is the base class for financial indicators.
 * 
 */
public abstract class FinancialIndicatorImplementation extends FinancialSeriesImplementation 
{
    // <summary>
    // Creates the view for this <b>FinancialIndicator</b>.
    // </summary>
    @Override
    protected SeriesView createView()
    {
        // onViewCreated casts the view it receives back to FinancialIndicatorView, so an override
        // of this method must still return that type.
        return new FinancialIndicatorView(this);
    }
    @Override
    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);
        // Caches the view so that dataUpdatedOverride, propertyUpdatedOverride,
        // fullIndicatorRefresh and the export can reach its trend line manager without a view
        // argument; a view of another type makes this cast throw ClassCastException.
        setIndicatorView((FinancialIndicatorView)view);
    }
    
    /**
     * Null until onViewCreated runs; any method here that calls
     * getIndicatorView().getTrendLineManager() before then fails with a NullPointerException.
     */
    private FinancialIndicatorView _indicatorView;
    public FinancialIndicatorView setIndicatorView(FinancialIndicatorView value)
    {
        this._indicatorView = value;
        return value;
    }
    public FinancialIndicatorView getIndicatorView()
    {
        return this._indicatorView;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="FinancialIndicatorImplementation"/> class.
    /// </summary>
    public FinancialIndicatorImplementation() 
    {
        previousFrame = new CategoryFrame(3);
        transitionFrame = new CategoryFrame(3);
        currentFrame = new CategoryFrame(3);
        // Starts empty; the column is rebuilt to the item count when FastItemsSource is set or a
        // RESET arrives, and validateSeries reports the series invalid while it has no entries.
        setIndicatorColumn(new DoubleList());
        // Until a subclass calls setIndicatorRange, getRange reports -100 to 100 to the Y axis,
        // whatever values the column holds.
        setIndicatorRange(new AxisRange(-100.0, 100.0));
    }

    /// <summary>
    /// Called when series should update its ranges.
    /// </summary>
	public void ensureYRangeThenRender(boolean skip) 
    {
        // A missing Y axis means nothing is rendered here; when updateRange returns true the
        // series does not render itself at this point, so that case relies on the range change to
        // lead to a redraw.
        if (this.getYAxis() != null) {
            if (!this.getYAxis().updateRange()) {
                renderSeries(true);
            }
        }
    }

    /**
     * Updates the financial indicator for the specific items in the collection.
     * @param action
     * @param startIndex
     * @param items
     * @param triggeredByItemChange
     */
    @Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int startIndex, int items, String triggeredByItemChange) 
    {
    	// The property name sits in a holder object so that the mapping lookup below can replace
    	// it with a column name.
    	DataUpdatedState state = new DataUpdatedState();
        state.propertyName = triggeredByItemChange;

        // pass the dataUpdated to the XAxis
        if (this.getXAxis() != null && (Caster.dynamicCast(this.getXAxis(), ISortingAxis.class)) != null) 
        {
            ((ISortingAxis)Caster.dynamicCast(this.getXAxis(), ISortingAxis.class)).notifyDataChanged();
        }
        // The trend line manager receives the event before the sorting-axis widening below, so it
        // sees the original action, start, count and the unmapped property name.
        this.getIndicatorView().getTrendLineManager().dataUpdated(action, startIndex, items, state.propertyName);

        // map the property name to its column name
        if (state.propertyName != null && mappingToColumnName.containsKey(state.propertyName)) {
            // The holder starts with the current name, so if tryGetValue finds nothing the name
            // stays as it was.
            ByRefParam<String> ref$state_propertyName = new ByRefParam<String>(state.propertyName);
            mappingToColumnName.tryGetValue(state.propertyName, ref$state_propertyName);
            state.propertyName = ref$state_propertyName.value;
        }
        CategoryAxisBaseImplementation sortingAxis = this.getXAxis();

        // With a sorting axis, the event is widened to a RESET over every item starting at 0, so
        // all values are recomputed whatever the original action was.
        if (sortingAxis != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null) 
        {
            // take the entire range in the case of a sorting axis.  a cleaned up
            // low complexity solution
            action = FastItemsSourceEventAction.RESET;
            startIndex = 0;
            // items now equals the full source count, which the RESET branch uses as the number of
            // zero slots in the new column.
            items = this.getFastItemsSource().getCount();
        }

        switch (action) {
            case RESET:
                {
                    // Every branch except CHANGE checks and recomputes from startIndex through the
                    // last item, e.g. start 10 in a 50-item source gives a range of 40 items.
                    if (shouldUpdateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, state.propertyName)) {
                        // The column is replaced rather than cleared, then filled with items zeros
                        // so that indicatorOverride can write values by item index.
                        this.setIndicatorColumn(new DoubleList(this.getFastItemsSource().getCount()));
                        double [] defaultValues = new double[items];
                        for (int i = 0; i < items; i++)
                            defaultValues[i] = 0;
                        this.getIndicatorColumn().insertRange(0, defaultValues);
                        // Recomputes from startIndex to the end of the source; with a sorting-axis
                        // reset this is 0 through count.
                        updateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, state.propertyName);
                        this.ensureYRangeThenRender(true);
                    }
                    break;
                }

            case CHANGE:
                {
                    // CHANGE recomputes only the changed items, and the column length is left as
                    // it is because the item count did not change.
                    if (shouldUpdateIndicator(startIndex, items, state.propertyName)) {
                        updateIndicator(startIndex, items, state.propertyName);
                        this.ensureYRangeThenRender(true);
                    }

                    break;
                }
            case REMOVE:
                {
                    if (shouldUpdateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, state.propertyName)) {
                        // Removes as many slots as the source lost, starting at the same index, so
                        // column positions stay lined up with item positions; getCount here is
                        // already the reduced count.
                        this.getIndicatorColumn().removeRange(startIndex, items);
                        updateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, state.propertyName);
                        this.ensureYRangeThenRender(true);
                    }
                    break;
                }
            case REPLACE:
                {
                    // REPLACE keeps the column length and recomputes from the first replaced item
                    // through the end.
                    if (shouldUpdateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, state.propertyName)) {
                        updateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, state.propertyName);
                        this.ensureYRangeThenRender(true);
                    }

                    break;
                }
            case INSERT:
                {
                    if (shouldUpdateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, state.propertyName)) {
                    	// Zero slots are inserted at startIndex to keep item and column indices
                    	// aligned, e.g. inserting 3 items at index 5 of a source that now holds 20
                    	// adds 3 zeros there and recomputes the 15 items from 5 to 19.
                    	double [] defaultValues = new double[items];
                        for (int i = 0; i < items; i++)
                            defaultValues[i] = 0;

                        this.getIndicatorColumn().insertRange(startIndex, defaultValues);
                        updateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, state.propertyName);

                        this.ensureYRangeThenRender(true);
                    }

                    break;
                }

        }
    }

    //#region Indicator Properties

    public static final String DisplayTypePropertyName = "DisplayType";
    /**
     * Defaults to LINE; a change raises DisplayType, which propertyUpdatedOverride answers by
     * clearing the old visuals and rendering again, and the value also chooses the transition-in
     * mode and the rasterizer in renderFrame.
     */
    public static DependencyProperty displayTypeProperty = DependencyProperty.register(DisplayTypePropertyName, IndicatorDisplayType.class, FinancialIndicatorImplementation.class, new PropertyMetadata(IndicatorDisplayType.LINE, new PropertyChangedCallback() 
    {public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) 
        {
        	((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged(DisplayTypePropertyName, e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets the IndicatorDisplayType (eg. 
    /// xref:Lorvotor.Controls.Charts.IndicatorDisplayType.AREA, 
    /// xref:Lorvotor.Controls.Charts.IndicatorDisplayType.COLUMN, 
    /// xref:Lorvotor.Controls.Charts.IndicatorDisplayType.LINE).
    /// </summary>
    public IndicatorDisplayType setDisplayType(IndicatorDisplayType value)
    {
        this.setValue(displayTypeProperty, value);
        return value;
    }
    public IndicatorDisplayType getDisplayType()
    {
        return (IndicatorDisplayType)this.getValue(displayTypeProperty);
    }

    public static final String IgnoreFirstPropertyName = "IgnoreFirst";
    /**
     * Defaults to 0; the callback casts the changed object to FinancialIndicatorImplementation and
     * raises IgnoreFirst, which leads to a full indicator refresh.
     */
    public static DependencyProperty ignoreFirstProperty = DependencyProperty.register(IgnoreFirstPropertyName, Integer.class, FinancialSeriesImplementation.class, new PropertyMetadata(0, new PropertyChangedCallback() 
    {
    	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged(IgnoreFirstPropertyName, e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets a value indicating whether to ignore the first or first n points for the indicator.
    /// </summary>
    public int setIgnoreFirst(int value)
    {
        this.setValue(ignoreFirstProperty, value);
        return value;
    }
    public int getIgnoreFirst()
    {
        // The stored value is boxed as Integer, and this unboxes it to int.
        return (Integer)this.getValue(ignoreFirstProperty);
    }

    /**
     * Defaults to NONE; the value is handed to the trend line manager in prepareFrame, and a
     * change notifies the thumbnail.
     */
    public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, FinancialIndicatorImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() 
    {
    	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets the trend line to use.
    /// </summary>
    public TrendLineType setTrendLineType(TrendLineType value)
    {
        this.setValue(trendLineTypeProperty, value);
        return value;
    }
    public TrendLineType getTrendLineType()
    {
        return (TrendLineType)this.getValue(trendLineTypeProperty);
    }

    /**
     * Defaults to null; a change raises TrendLineBrush, which propertyUpdatedOverride turns into a
     * call to updateIndexedProperties.
     */
    public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, FinancialIndicatorImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() 
    {
    	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets the brush or the indexed property brushes for the trend line.
    /// </summary>
    public Brush setTrendLineBrush(Brush value)
    {
        this.setValue(trendLineBrushProperty, value);
        return value;
    }
    public Brush getTrendLineBrush()
    {
        return (Brush)this.getValue(trendLineBrushProperty);
    }

    /**
     * Holds the brush in use for the trend line, separate from the brush the user set, with a null
     * default.
     */
    public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, FinancialIndicatorImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() 
    {
    	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets the actual brush for the trend line.
    /// </summary>
    public Brush setActualTrendLineBrush(Brush value)
    {
        this.setValue(actualTrendLineBrushProperty, value);
        return value;
    }
    public Brush getActualTrendLineBrush()
    {
        return (Brush)this.getValue(actualTrendLineBrushProperty);
    }

    /**
     * The default is converted from 1.5 into pixel units once, when the class is loaded, and is
     * shared by every instance.
     */
    public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", 
    		Double.class, 
    		FinancialIndicatorImplementation.class,
    		new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), 
    				new PropertyChangedCallback() 
    {
        	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets the pixel size of the trend line
    /// </summary>
    public double setTrendLineThickness(double value)
    {
        this.setValue(trendLineThicknessProperty, value);
        return value;
    }
    public double getTrendLineThickness()
    {
        return (Double)this.getValue(trendLineThicknessProperty);
    }

    public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, FinancialIndicatorImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() 
    {
    	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets the PenLineCap of the trend line dashes.
    /// The default value of this property is FLAT
    /// </summary>
    public PenLineCap setTrendLineDashCap(PenLineCap value)
    {
        this.setValue(trendLineDashCapProperty, value);
        return value;
    }
    public PenLineCap getTrendLineDashCap()
    {
        return (PenLineCap)this.getValue(trendLineDashCapProperty);
    }

    /**
     * Registered with a change callback only, unlike the other properties here, which pass an
     * explicit default value.
     */
    public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, FinancialIndicatorImplementation.class, new PropertyMetadata(new PropertyChangedCallback() 
    {
    	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets pattern that is the distance between dash segments. The numbers in this list represent multiples of the PenLineWidth that specifies the line width.
    /// </summary>
    public DoubleCollection setTrendLineDashArray(DoubleCollection value)
    {
        this.setValue(trendLineDashArrayProperty, value);
        return value;
    }
    public DoubleCollection getTrendLineDashArray()
    {
        return (DoubleCollection)this.getValue(trendLineDashArrayProperty);
    }

    /**
     * Defaults to 7; prepareFrame uses it only when trendPeriodOverride returns -1.
     */
    public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, FinancialIndicatorImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback() 
    {
    	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets period of the trend line to draw. It is not used for linear trend.
    /// </summary>
    public int setTrendLinePeriod(int value)
    {
        this.setValue(trendLinePeriodProperty, value);
        return value;
    }
    public int getTrendLinePeriod()
    {
        return (Integer)this.getValue(trendLinePeriodProperty);
    }

    /**
     * Defaults to 1001.
     */
    public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, FinancialIndicatorImplementation.class, new PropertyMetadata(1001, new PropertyChangedCallback() 
    {
    	public void invoke(DependencyObject dObj, DependencyPropertyChangedEventArgs e) {
            ((FinancialIndicatorImplementation)Caster.dynamicCast(dObj, FinancialIndicatorImplementation.class)).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
        }
    }));

    /// <summary>
    /// Gets or sets the ZIndex of the trendline.
    /// </summary>
    public int setTrendLineZIndex(int value)
    {
        this.setValue(trendLineZIndexProperty, value);
        return value;
    }
    public int getTrendLineZIndex()
    {
        return (Integer)this.getValue(trendLineZIndexProperty);
    }


    /**
     * One value per source item at the same index; prepareFrame, scrollIntoView and the hit-lookup
     * helpers read its inner array by index, so its count must track the source count.
     */
    private DoubleList _indicatorColumn;

    /// <summary>
    /// Sets _indicator column.
    /// </summary>
    /// <param name="indCol">The ind collection.</param>
    private DoubleList setIndicatorColumn(DoubleList indCol)
    {
        this._indicatorColumn = indCol;
        return indCol;
    }

    /// <summary>
    /// Gets _indicator column.
    /// </summary>
    public DoubleList getIndicatorColumn()
    {
        return this._indicatorColumn;
    }

    // The range of the indicator.
    private AxisRange _indicatorRange;
    /**
     * Protected so that subclasses can publish the range their computed values occupy, which
     * getRange then reports for the Y axis.
     */
    protected AxisRange setIndicatorRange(AxisRange value) 
    {
        this._indicatorRange = value;
        return value;
    }
    protected AxisRange getIndicatorRange() 
    {
        return this._indicatorRange;
    }

    //#endregion

    /// <summary>
    /// Reacts to property changes of the indicator.
    /// </summary>
    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        // The view chooses its trend line manager again before anything below calls
        // getTrendLineManager, so the rest of this call uses the manager chosen for the new axis.
        if ("XAxis".equals(propertyName))
        {
            this.getIndicatorView().selectTrendlineManager();
        }

        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        // When the trend line manager reports that the change affects it, the series renders again
        // and the thumbnail is notified, before the switch below runs.
        if (this.getIndicatorView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
        {
            this.renderSeries(false);
            this.notifyThumbnailAppearanceChanged();
        }

        // A Java switch on a null String throws NullPointerException, so a null name stops here
        // after the base class and the trend line manager have seen it.
        if (propertyName == null)
            return;

        switch (propertyName)
        {
            case "FastItemsSource":
                if (this.getFastItemsSource() != null)
                {
                    // A new source gets a fresh column of zeros with the full item count, and
                    // every item is recomputed with a null property name, which bypasses the
                    // basedOn check.
                    this.setIndicatorColumn(new DoubleList(this.getFastItemsSource().getCount()));
                    double [] defaultValues = new double[this.getFastItemsSource().getCount()];
                    for (int i = 0; i < this.getFastItemsSource().getCount(); i++)
                        defaultValues[i] = 0;
                    this.getIndicatorColumn().insertRange(0, defaultValues);
                    updateIndicator(0, this.getFastItemsSource().getCount(), null);

                    // Buckets are recalculated for the new item count at the current resolution
                    // before renderSeries, and only when the Y axis range did not change.
                    if (this.getYAxis() != null && !this.getYAxis().updateRange())
                    {
                        this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
                        this.renderSeries(false);
                    }
                }
                break;
            case "TrendLineBrush":
                // updateIndexedProperties ends by refreshing the trend line brush on the view, as
                // long as the series index is not negative.
                this.updateIndexedProperties();
                break;
            case "DisplayType":
                // wipeClean true removes the previous display type's visuals and the trend points
                // before the series is drawn again with the new type.
                this.clearRendering(true, this.getView());
                this.renderSeries(false);
                this.notifyThumbnailAppearanceChanged();
                break;
            case "OpenColumn":
            case "HighColumn":
            case "LowColumn":
            case "CloseColumn":
            case "VolumeColumn":
                if (this.getFastItemsSource() != null)
                {
                    // resize the indicator column to match the data source
                    if (this.getIndicatorColumn().getCount() != this.getFastItemsSource().getCount())
                    {
                        this.setIndicatorColumn(new DoubleList(this.getFastItemsSource().getCount()));
                        double [] defaultValues = new double[this.getFastItemsSource().getCount()];
                        for (int i = 0; i < this.getFastItemsSource().getCount(); i++)
                            defaultValues[i] = 0;
                        this.getIndicatorColumn().insertRange(0, defaultValues);
                    }

                    // Only a column that basedOn lists triggers the full recompute; a mapping
                    // change for a column the indicator does not use leaves the values as they
                    // are.
                    if (shouldUpdateIndicator(0, this.getFastItemsSource().getCount() - 1, propertyName))
                    {
                        this.fullIndicatorRefresh();
                    }
                }
                break;
            case "XAxis":
                // A change to or from a sorting axis recomputes everything, while a move between
                // two non-sorting axes does not.
                if (this.getXAxis() != null
                        && (Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null
                        || Caster.dynamicCast(oldValue, ISortingAxis.class) != null))
                {
                    this.fullIndicatorRefresh();
                }
                break;
            case "YAxis":
            case "IgnoreFirst":
                // A new Y axis or a new IgnoreFirst count recomputes the whole column and then
                // lets the thumbnail update.
                this.fullIndicatorRefresh();
                this.notifyThumbnailAppearanceChanged();
                break;
            case "TrendLineType":
                this.notifyThumbnailAppearanceChanged();
                break;
            default:
                break;
        }
    }

    /// <summary>
    /// Validates the series.
    /// </summary>
    /// <returns>A property indicating whether series is valid.</returns>
    @Override
    public boolean validateSeries(Rect windowRectMin, Rect viewport, SeriesView view)
    {
        // The base check runs first, but a missing or empty column makes the series invalid
        // whatever the base check returned.
        boolean valid = super.validateSeries(windowRectMin, viewport, view);

        if (this.getIndicatorColumn() == null || this.getIndicatorColumn().getCount() == 0)
            return false;

        return valid;
    }

    /**
     * Bucket arrays hold floats, so indicator and axis values are narrowed here and keep roughly
     * seven significant digits.
     */
    private float convertToSingle(double value) { return (float)(value); }


    /**
     * Anonymous classes can only capture effectively final locals, so prepareFrame keeps values
     * that are assigned after creation, such as the offset, in this holder and the callbacks read
     * them through it.
     */
    class PrepareFrameState
    {
    	public FinancialSeriesView view;
    	public Rect windowRect;
    	public Rect viewportRect;
    	public ScalerParams xParams;
    	public ScalerParams yParams;
    	public double offset;
    }
    
    /**
     * Lets dataUpdatedOverride replace the property name through one reference after the mapping
     * lookup.
     */
    class DataUpdatedState {
        public String propertyName;
    }

    /**
     * The prepare frame method.
     * @param frame
     * @param view
     */
    @Override
    public void prepareFrame(CategoryFrame frame, FinancialSeriesView view) 
    {
        PrepareFrameState state = new PrepareFrameState();
        state.view = view;
        
        // The base class prepares the frame first; this method then clears the bucket, marker and
        // trend lists and refills the buckets and trend itself.
        super.prepareFrame(frame, state.view);

        state.windowRect = state.view.getWindowRect();
        state.viewportRect = state.view.getViewport();

        CategoryAxisBaseImplementation xAxis = this.getXAxis();
        NumericYAxisImplementation yAxis = this.getYAxis();

        // Both axes are dereferenced without null checks, so an X and a Y axis must be set before
        // a frame is prepared.
        state.xParams = new ScalerParams(state.windowRect, state.viewportRect, xAxis.getIsInverted());
        state.yParams = new ScalerParams(state.windowRect, state.viewportRect, yAxis.getIsInverted());

        // reset our frame
        frame.buckets.clear();
        // Clearing before the early return below means that a sorting axis that has not caught up
        // yields an empty frame rather than stale buckets.
        frame.markers.clear();
        frame.trend.clear();

        state.offset = 0;

        ISortingAxis sortingAxis = (ISortingAxis)Caster.dynamicCast(this.getXAxis(), ISortingAxis.class);
        // A sorting axis whose sorted index count differs from the item count makes the method
        // return with no buckets and an offset of 0.
        if (sortingAxis != null 
        		&& sortingAxis.getSortedIndices().getCount() != this.getFastItemsSource().getCount()) 
        {
            // maybe not sorted yet?
            return;
        }

        // calculate the offset
        state.offset = this.getOffset(state.windowRect, state.viewportRect);

        // set up our trendline
        int tp = this.trendPeriodOverride();
        // -1 from trendPeriodOverride is the signal to fall back to the TrendLinePeriod property.
        if (tp == -1)
            tp = this.getTrendLinePeriod();

        FinancialIndicatorView indicatorView = (FinancialIndicatorView)Caster.dynamicCast(state.view, FinancialIndicatorView.class);
        // The trend line manager gets the trend list to fill, the trend type, the indicator
        // column, the period, a function that maps x to pixels on the X axis, another that does
        // the same on the Y axis, and the bucket and resolution settings.
        getIndicatorView().getTrendLineManager().prepareLine(frame.trend, this.getTrendLineType(), ListCaster.toIListDouble(this.getIndicatorColumn()), tp,
                new Func__2<Double, Double>()
                {
                	public Double invoke(Double x)
                	{
                		return FinancialIndicatorImplementation.this.getXAxis().getScaledValue(x.doubleValue(), state.xParams);
                	}
                },
                new Func__2<Double, Double>()
                {
                	public Double invoke(Double y)
                	{
                		return FinancialIndicatorImplementation.this.getYAxis().getScaledValue(y.doubleValue(), state.yParams);
                	}
                },
                new Object(){public TrendResolutionParams invoke()
	            {	
	            	// The anonymous object is built and invoked in place so that the resolution
	            	// parameters can be assembled inside the argument list; they copy the current
	            	// bucket size, first and last bucket, offset, resolution, viewport and window.
	            	TrendResolutionParams trendParams = new TrendResolutionParams();
	            	trendParams.setBucketSize(state.view.getBucketCalculator().getBucketSize());
	            	trendParams.setFirstBucket(state.view.getBucketCalculator().getFirstBucket());
	            	trendParams.setLastBucket(state.view.getBucketCalculator().getLastBucket());
	            	trendParams.setOffset(state.offset);
	            	trendParams.setResolution(FinancialIndicatorImplementation.this.getResolution());
	            	trendParams.setViewport(state.viewportRect);
	            	trendParams.setWindow(state.windowRect);
	            	return trendParams;
	            }}.invoke()
        	);

        // set the width
        float width = this.convertToSingle(xAxis.getUnscaledValue(2.0, state.xParams) - 
        		xAxis.getUnscaledValue(1.0, state.xParams));

        // add our buckets
        int firstBucket = state.view.getBucketCalculator().getFirstBucket();
        // width is the world distance covered by one pixel, since it unscales pixels 2 and 1; the
        // loop walks the buckets from first to last, both ends included.
        for (int b = firstBucket; b <= state.view.getBucketCalculator().getLastBucket(); b++) 
        {
            // our bucket
            final float[] bucket;

            if (sortingAxis != null) 
            {
                // The axis value comes from the sorted index, while the indicator value is read at
                // position b itself; getUsesPresortedValueColumn returns true for this class.
                int sortedIndex = sortingAxis.getSortedIndices().inner[b];
                double uv = sortingAxis.getUnscaledValueAt(sortedIndex);
                float min = this.convertToSingle(this.getIndicatorColumn().inner[b]);
                float max = min;

                // merge the following items that fall within the same unit width
                int i = b;
                // Merges the following items whose axis value lies within width of the first one,
                // keeping their lowest and highest indicator values; e.g. if pixels 1 and 2 map to
                // 10.0 and 10.5, items at 10.2 and 10.4 join a bucket started at 10.0, and one at
                // 10.6 starts the next.
                while (i < state.view.getBucketCalculator().getLastBucket()) 
                {
                    if (sortingAxis.getUnscaledValueAt(sortingAxis.getSortedIndices().inner[i + 1]) 
                    		- uv > width) 
                    	break;

                    float v2 = this.convertToSingle(this.getIndicatorColumn().inner[i + 1]);

                    min = Math.min(min, v2);
                    max = Math.max(max, v2);

                    i++;
                }

                // Setting b to the last merged item lets the loop's b++ move on to the first item
                // that was not merged.
                b = i;

            	// An item with a NaN axis value gets a NaN x, so the check below skips it.
            	bucket = new float[]{this.convertToSingle(!Double.isNaN(uv) ? 
            			xAxis.getScaledValue(uv, state.xParams) : Double.NaN), min, max};
            } 
            else 
            {
                // Without a sorting axis the bucketizer supplies the bucket, with its x still in
                // world units; it is scaled below.
                bucket = state.view.getBucketCalculator().getBucketizerBucket(b);
            }

            // Buckets with no position are left out, so the frame can hold fewer buckets than the
            // range from first to last.
            if (Float.isNaN(bucket[0]))
            	continue;

            // Sorting-axis buckets were already scaled when they were built, so only the offset is
            // added; other buckets are scaled and then offset.
            if (this.getXAxis() != null 
            		&& Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null) 
            {
                // already translated
                bucket[0] += state.offset;
            } 
            else
            {
                bucket[0] = (float)(xAxis.getScaledValue(bucket[0], state.xParams) + state.offset);
            }

            // The first value is scaled to pixels with the Y axis parameters, so an inverted axis
            // flips it like any other y.
            bucket[1] = (float)yAxis.getScaledValue(bucket[1], state.yParams);

            // With a bucket size of 1 or less and no sorting axis, the third slot is set to the
            // scaled second slot instead of scaling its own value.
            if (state.view.getBucketCalculator().getBucketSize() <= 1 && sortingAxis == null) 
            {
                bucket[2] = bucket[1];
            }
            else
            {
                bucket[2] = (float)yAxis.getScaledValue(bucket[2], state.yParams);
            }

            // add it
            frame.buckets.add(bucket);
        }
    }

    /// <summary>
    /// Clears the rendering of the series, including the indicator visuals and the trend line.
    /// </summary>
    @Override
    public void clearRendering(boolean wipeClean, SeriesView view)
    {
        // The view is cast without a check, so a view of another type throws ClassCastException
        // after the base clearing has run.
        super.clearRendering(wipeClean, view);

        FinancialIndicatorView indicatorView = (FinancialIndicatorView)view;
        indicatorView.clearIndicatorVisual(wipeClean);
        indicatorView.getTrendLineManager().clearPoints();
    }

    @Override
    protected CategoryTransitionInMode getDefaultTransitionInMode()
    {
        // A line sweeps in from the category axis minimum, while area, columns and any other type
        // grow from zero.
        switch (this.getDisplayType())
        {
            case LINE:
                return CategoryTransitionInMode.SWEEPFROMCATEGORYAXISMINIMUM;
            default:
                return CategoryTransitionInMode.FROMZERO;

        }
    }

    /**
     * Lets the anonymous accessors below read the frame through a captured final reference.
     */
    class RenderFrameState
    {
    	public CategoryFrame frame;
    }
    
    @Override
    public void renderFrame(CategoryFrame frame, FinancialSeriesView view) 
    {
        RenderFrameState state = new RenderFrameState();
        state.frame = frame;
    	
    	super.renderFrame(state.frame, view);

        FinancialIndicatorView indicatorView = (FinancialIndicatorView)Caster.dynamicCast(view, FinancialIndicatorView.class);

        // Maps bucket slots to the rasterizer's four accessors: open and high both read x, close
        // reads slot 1 and low reads slot 2; e.g. a bucket of 120, 80, 95 gives open 120, high
        // 120, close 80 and low 95.
        Func__2<Integer, Double> fcopen = new Func__2<Integer, Double>()
        {
        	public Double invoke(Integer index)
        	{
        		return (double)state.frame.buckets.inner[index.intValue()][0];
        	}
        };
        Func__2<Integer, Double> fcclose = new Func__2<Integer, Double>()
        {
        	public Double invoke(Integer index)
        	{
        		return (double)state.frame.buckets.inner[index.intValue()][1];
        	}
        };
        Func__2<Integer, Double> fchigh = new Func__2<Integer, Double>()
        {
        	public Double invoke(Integer index)
        	{
        		return (double)state.frame.buckets.inner[index.intValue()][0];
        	}
        };
        Func__2<Integer, Double> fclow = new Func__2<Integer, Double>()
        {
        	public Double invoke(Integer index)
        	{
        		return (double)state.frame.buckets.inner[index.intValue()][2];
        	}
        };

        // clear the existing trend
        indicatorView.getTrendLineManager().clearPoints();

        // rasterize the trend line
        indicatorView.getTrendLineManager().rasterizeTrendLine(state.frame.trend);

        // Positive and negative brushes are read once, before the frame check, and applied to the
        // two shape groups below.
        Rect viewport = view.getViewport();
        Brush positiveBrush = this.getActualBrush();
        Brush negativeBrush = this.getNegativeBrush();

        // check if we need to re-rasterize the base indicator
        if (view.checkFrameDirty(state.frame)) 
        {
        	// The indicator shapes are cleared and rasterized only when the frame is dirty, and
        	// updateFrameVersion then marks it current, so a render of an unchanged frame skips
        	// this work and only restyles the shapes.
        	indicatorView.clearIndicatorVisual(false);

        	if (state.frame.buckets.getCount() > 0) 
            {
		    	switch (this.getDisplayType()) 
		        {
		            case COLUMN:
		                {
		                    // Columns are drawn from the pixel position of world zero on the Y
		                    // axis.
		                    double zero = this.getWorldZeroValue(view);
		                    indicatorView.rasterizeColumns(state.frame.buckets.getCount(), fcopen, fcclose, fchigh, fclow, true, zero);
		                    break;
		                }
		            case AREA:
		                {
		                    // With no Y axis, the area closes at the vertical middle of the
		                    // viewport, e.g. top 0 and bottom 400 give 200.
		                    double zero = ((this.getYAxis() != null) ?
		                        this.getWorldZeroValue(view) :
		                        (viewport._top + viewport._bottom) * 0.5);
		                    indicatorView.rasterizeArea(state.frame.buckets.getCount(), fcopen, fcclose, fchigh, fclow, true, zero);
		                    break;
		                }
		            case LINE:
		                {
		                    indicatorView.rasterizeLine(state.frame.buckets.getCount(), fcopen, fcclose, fchigh, fclow, true);
		                    break;
		                }
		            default:
		                // A display type with no case here throws NotImplementedException while
		                // the frame is still dirty.
		                throw new NotImplementedException(); 
		        }
		    }

		    view.updateFrameVersion(state.frame);
		}

        // count is the full source size and is handed to the category style override, while the
        // buckets are only the visible, merged ones.
        List__1 buckets = state.frame.buckets;
        int count = this.getFastItemsSource().getCount();

        // render category style
        this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getXAxis()
                , new GetCategoryItemsHandler() 
        {
        	public Object[] invoke(int index1, int length) 
        	{
                return FinancialIndicatorImplementation.this.getCategoryItems(index1, length);
            }
        }, 
        this.getBucketSize(view), this.getFirstBucket(view));

        // The style override is applied only when the render manager holds override arguments
        // after initCategoryRenderSettings.
        boolean hasOverride = this.renderManager.getCategoryOverrideArgs() != null;

        // positive shapes
        this.renderManager.initialRenderFill = positiveBrush;
        // Both fills start as the positive brush; the style override may replace the actual fill
        // before it is applied to the positive shapes.
        this.renderManager.actualRenderFill = positiveBrush;
        if (hasOverride)
        {
        	// The override gets X axis scaler parameters for the current window and viewport, and
        	// actualNegativeShape false marks this as the positive pass.
        	ScalerParams params = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
        	this.renderManager.actualNegativeShape = false;
        	this.performCategoryStyleOverride(buckets, -1, count, 
        			this.getXAxis(), params, view.getIsThumbnailView());
        }
        this.renderManager.setCategoryShapeAppearance(indicatorView.positivePath0, true, false, true, false);
        this.renderManager.setCategoryShapeAppearance(indicatorView.positivePath1, true, false, true, false);
        this.renderManager.setCategoryShapeAppearance(indicatorView.positivePath01, false, true, false, false);
        // Area fill opacity is the render opacity times 0.8 times the area fill opacity, e.g. 1.0
        // and 0.5 give 0.4.
        indicatorView.positivePath01.setOpacity(this.renderManager.actualRenderOpacity * 0.8 * this.getActualAreaFillOpacity());
        this.renderManager.setCategoryShapeAppearance(indicatorView.positiveColumns, true, false, false, false);

        // negative shapes
        this.renderManager.initialRenderFill = negativeBrush;
        // The negative pass repeats the positive steps with the negative brush, so the override
        // runs a second time when present.
        this.renderManager.actualRenderFill = negativeBrush;
        if (hasOverride)
        {
        	ScalerParams params = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
        	// actualNegativeShape true lets the style override tell this pass apart from the
        	// positive one.
        	this.renderManager.actualNegativeShape = true;
        	this.performCategoryStyleOverride(buckets, -1, count, 
        			this.getXAxis(), params, view.getIsThumbnailView());
        }
        this.renderManager.setCategoryShapeAppearance(indicatorView.negativePath0, true, false, true, false);
        this.renderManager.setCategoryShapeAppearance(indicatorView.negativePath1, true, false, true, false);
        this.renderManager.setCategoryShapeAppearance(indicatorView.negativePath01, false, true, false, false);
        // The same opacity formula is used for the negative area fill.
        indicatorView.negativePath01.setOpacity(this.renderManager.actualRenderOpacity * 0.8 * this.getActualAreaFillOpacity());
        this.renderManager.setCategoryShapeAppearance(indicatorView.negativeColumns, true, false, false, false);

        // Hit tests are refreshed after every shape's appearance has been set.
        indicatorView.updateHitTests();
    }

    /// <summary>
    /// Updates the indexed properties, including the trend line brush.
    /// </summary>
    @Override
    protected void updateIndexedProperties()
    {
        super.updateIndexedProperties();

        // A negative series index stops here, after the base update, so the trend line brush is
        // refreshed only for a series with an index.
        if (this.getIndex() < 0)
            return;

        this.getIndicatorView().updateTrendlineBrush();
    }

    /// <summary>
    /// Recomputes the whole indicator and renders the series if the range did not change.
    /// </summary>
    protected void fullIndicatorRefresh()
    {
        // The trend line manager is reset, then the whole column is recomputed from 0 without the
        // basedOn check, so the column must already have the right length.
        this.getIndicatorView().getTrendLineManager().reset();
        indicatorOverride(0, this.getIndicatorColumn().getCount());

        // Mirrors ensureYRangeThenRender: the series renders itself only when the Y axis reports
        // no range change.
        if (this.getYAxis() != null && !this.getYAxis().updateRange())
        {
            this.renderSeries(false);
        }
    }

    @Override
    protected boolean getUsesPresortedValueColumn() 
    {
        // we can always use the presorted value column for fin indicators
        return true;
    }

    /// <summary>
    /// Bases the on.
    /// </summary>
    /// <param name="startIndex">Start index.</param>
    /// <param name="items">Items.</param>
    /// <returns>List of strings.</returns>
    protected abstract IList__1<String> basedOn(int startIndex, int items);

    /// <summary>
    /// Computes the indicator.
    /// </summary>
    /// <param name="startIndex">Start index.</param>
    /// <param name="items">Items.</param>
    /// <returns>A property indicating whether indicator is valid.</returns>
    protected abstract boolean indicatorOverride(int startIndex, int items);

    /// <summary>
    /// Returns the trend period to use, or -1 to use the TrendLinePeriod property.
    /// </summary>
    protected int trendPeriodOverride()
    {
        // -1 tells prepareFrame to use TrendLinePeriod; a subclass returns another value to set
        // the period itself.
        return -1;
    }

    /// <summary>
    /// A value indicating whether we should update indicator.
    /// </summary>
    /// <param name="startIndex">Start index.</param>
    /// <param name="items">Items.</param>
    /// <param name="propertyName">Property name.</param>
    /// <returns>A property indicating whether indicator is valid.</returns>
    private boolean shouldUpdateIndicator(int startIndex, int items, String propertyName) 
    {
        // A null name comes from changes that name no property, and always leads to a recompute.
        if (propertyName == null)
        	return true;

        // Otherwise only a name that basedOn lists for the given range triggers a recompute, e.g.
        // a change to a column missing from that list leaves the indicator values as they are.
        if (basedOn(startIndex, items).contains(propertyName)) 
        	return true;

        return false;
    }

    /// <summary>
    /// Updates the indicator for the specified items.
    /// </summary>
    /// <param name="startIndex">Start index.</param>
    /// <param name="items">Items.</param>
    /// <param name="propertyName">Property name.</param>
    private void updateIndicator(int startIndex, int items, String propertyName) 
    {
        // The property name is not passed on, and the boolean result of indicatorOverride is not
        // used here.
        indicatorOverride(startIndex, items);
    }

    /// <summary>
    /// Returns the range for the specified axis.
    /// </summary>
    /// <param name="axis">Axis to calculate accurate range.</param>
    /// <returns>The range for the specified axis.</returns>
    @Override
    public AxisRange getRange(AxisImplementation axis) 
    {
        // With no items source no range is reported; the Y axis gets the indicator range and any
        // other axis gets null.
        AxisRange returnVal = null;
        if (this.getFastItemsSource() == null) 
        {
            return returnVal;
        }

        // determine if we are the x or y
        if (axis != null 
        		&& axis == this.getYAxis()) 
        {
            returnVal = getIndicatorRange();
        }

        return returnVal;
    }

    /// <summary>
    /// Scrolls the item that into view.
    /// </summary>
    /// <param name="item">An item in the fast items source.</param>
    /// <returns>A property indicating whether item is successfully scrolled into view.</returns>
    @Override
    public boolean scrollIntoView(Object item) 
    {
        // index stays -1 when there is no source or the item is not found, and the method then
        // returns false without moving the window.
        int index = -1;
        if (this.getFastItemsSource() != null)
        {
            index = this.getFastItemsSource().indexOf(item);
        }

        
        // The view is used before the index check, so it must exist even when the item is not
        // found.
        Rect windowRect = this.getView().getWindowRect();
        Rect viewport = this.getView().getViewport();
        Rect zoomWindowRect = new Rect(0, 0, 1, 1);

        if (index >= 0 && windowRect != null && viewport != null) 
        {
        	
        	if (this.getXAxis() != null)
        	{
        		// Scaling with a unit window and viewport gives the item's position as a fraction
        		// of the whole chart, in the same 0 to 1 units as the window rectangle; the item
        		// index is used as the x value.
        		ScalerParams params = new ScalerParams(zoomWindowRect, zoomWindowRect, this.getXAxis().getIsInverted());
            	double x = this.getXAxis().getScaledValue(index, params);
                // A position within 10% of either edge is moved 40% of the window width inward,
                // then the window is centered on it; e.g. left 0.2 and width 0.5 with x at 0.22
                // give x 0.42 and a new left of 0.17.
                if (x < windowRect._left + windowRect._width * .1)
                	x += windowRect._width * .4;

                if (x > windowRect._right - windowRect._width * .1)
                	x -= windowRect._width * .4;

                windowRect.setX(x - windowRect._width * .5);
        	}

            // The vertical move applies only when the column covers the index, using the same 10%,
            // 40% and centering rules on the item's indicator value.
            if (this.getYAxis() != null 
            		&& this.getIndicatorColumn() != null 
            		&& index < this.getIndicatorColumn().getCount()) 
            {
                ScalerParams params = new ScalerParams(zoomWindowRect, zoomWindowRect, this.getYAxis().getIsInverted());
                
                double y = this.getYAxis().getScaledValue(this.getIndicatorColumn().inner[index], params);

                if (y < windowRect._top + windowRect._height * .1)
                	y += windowRect._height * .4;

                if (y > windowRect._bottom - windowRect._height * .1)
                	y -= windowRect._height * .4;

                windowRect.setY(y - windowRect._height * .5);
            }

            // The adjusted window goes through the sync link for this series viewer; the result is
            // true whenever the item was found, even if neither axis moved the window.
            this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
        }

        return index >= 0;
    }
    

    /// <summary>
    /// Returns the series value.
    /// </summary>
    /// <param name="position">The intersect point.</param>
    /// <param name="closestToIndex">The closet to index.</param>
    /// <param name="snapsToFormerPoint">A property indicating whether the series must snap to former points.</param>
    /// <returns>The double value of series.</returns>
    @Override
    public double getSeriesValue(Point position, boolean closestToIndex, boolean snapsToFormerPoint) 
    {
        if (this.getIndicatorColumn() == null) 
        {
            // Without a column, the base series value lookup is used.
            return super.getSeriesValue(position, closestToIndex, snapsToFormerPoint);
        }

        double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
        // The value is looked up in the indicator column using the current offset, X axis scaling
        // and the viewer's effective viewport.
        ScalerParams params = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), 
        		this.getXAxis().getIsInverted());
        params.effectiveViewportRect = this.getSeriesViewer().getViewportRect();

        return this.getSeriesValueHelper(ListCaster.toIListDouble(this.getIndicatorColumn()), 
        		position, this.getXAxis(), params, offset, new Func__2<Point, Double>() 
        {
        	public Double invoke(Point intersectPoint) 
        	{
                // Converts a point to a possibly fractional item index, which the helper uses to
                // pick or interpolate a column value.
                return FinancialIndicatorImplementation.this.getExactUnsortedItemIndex(intersectPoint);
            }
        }, closestToIndex, snapsToFormerPoint);
    }

    /// <summary>
    /// Returns the previous or exact index of this series.
    /// </summary>
    /// <param name="location">The location.</param>
    /// <param name="snapsToFormerPoints">A property indicating whether the series must snap to former points.</param>
    /// <returns>An integer.</returns>
    @Override
    public int getPreviousOrExactIndex(Point location, boolean snapsToFormerPoints) 
    {
        if (this.getIndicatorColumn() == null) 
        {
            // Without a column, the base index search is used.
            return super.getPreviousOrExactIndex(location, snapsToFormerPoints);
        }

        // The search runs over the indicator column, with the same point-to-index conversion as
        // getSeriesValue.
        return this.getPreviousOrExactIndexHelper(location, snapsToFormerPoints, 
        		this.getXAxis(), new Func__2<Point, Double>() 
        {
        	public Double invoke(Point pt) 
        	{
                return FinancialIndicatorImplementation.this.getExactUnsortedItemIndex(pt);
            }
        }, ListCaster.toIListDouble(this.getIndicatorColumn()));
    }

    /// <summary>
    /// Returns the next or exact index of this series.
    /// </summary>
    /// <param name="location">The location.</param>
    /// <param name="snapsToFormerPoints">A property indicating whether the series must snap to former points.</param>
    /// <returns>An integer.</returns>
    @Override
    public int getNextOrExactIndex(Point location, boolean snapsToFormerPoints)
    {
        if (this.getIndicatorColumn() == null) 
        {
            // Without a column, the base index search is used.
            return super.getNextOrExactIndex(location, snapsToFormerPoints);
        }

        // Same as the previous-index search, but the helper is asked for the next index or the
        // exact one.
        return this.getNextOrExactIndexHelper(location, snapsToFormerPoints, 
        		this.getXAxis(), new Func__2<Point, Double>() 
        {
        	public Double invoke(Point pt)
        	{ 
                return FinancialIndicatorImplementation.this.getExactUnsortedItemIndex(pt);
            }
        }, ListCaster.toIListDouble(this.getIndicatorColumn()));
    }

    /// <summary>
    /// Exports the visual data for the series.
    /// </summary>
    /// <param name="svd">A series visual data object.</param>
    @Override
    protected void exportVisualDataOverride(SeriesVisualData svd)
    {
        // The base visual data is exported first, and the trend polyline is added to its shapes.
        super.exportVisualDataOverride(svd);

        // Exporting the trendLine
        PolyLineVisualData trendLinePD = 
        		new PolyLineVisualData("trendLine", this.getIndicatorView().getTrendLineManager().getTrendPolyline());
        trendLinePD.getTags().add("Trend");
        svd.getShapes().add(trendLinePD);
    }
}
