/*
 * Draws open/high/low/close price data as candlestick or OHLC symbols, with an optional trend
 * line, on top of the financial series base class. When data changes, the view's bucket calculator
 * rebuckets the items, the trend line manager is told of the change, the Y axis range is
 * refreshed, and the series is rendered again. prepareFrame turns each visible bucket into a
 * five-float array [x, open, high, low, close] in screen space and fills the frame's trend points.
 * renderFrame then draws these arrays either as one pooled Path per bucket or into shared positive
 * and negative geometry groups. Most members read the view stored by onViewCreated, so that call
 * must come before any data or property update reaches the series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayCaster;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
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
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PenLineCap;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Price series whose frames hold bucket arrays and trend points, and whose view is always a
 * FinancialPriceSeriesView.
 */
public class FinancialPriceSeriesImplementation extends FinancialSeriesImplementation 
{
	// Summary:
	//     Name of the DisplayType dependency property.
	//
	public static final String DisplayTypePropertyName = "DisplayType";

	// Minimum half-width of a rendered price symbol.
	private static final double MIN_WIDTH = 3.0;
	
	
	/**
	 * The base class calls this factory; onViewCreated and the render methods cast the view, so it
	 * must return a FinancialPriceSeriesView.
	 */
	@Override
	protected SeriesView createView()
	{
		return new  FinancialPriceSeriesView(this);
	}
	
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// Caches the typed view; the plain cast throws ClassCastException if the base ever passes
		// a view of another type.
		this.setFinancialPriceView((FinancialPriceSeriesView)view);
	}

	/**
	 * Null until onViewCreated runs; dataUpdatedOverride, propertyUpdatedOverride, item,
	 * updateIndexedProperties and exportVisualDataOverride all dereference it without a null
	 * check.
	 */
	private FinancialPriceSeriesView _financialPriceView;
	public FinancialPriceSeriesView setFinancialPriceView(FinancialPriceSeriesView value)
	{
		_financialPriceView = value;
		return value;
	}
	public FinancialPriceSeriesView getFinancialPriceView()
	{
		return _financialPriceView;
	}	
	
	// Summary:
	//     Initializes a new instance of the FinancialPriceSeriesImplementation class.
	public FinancialPriceSeriesImplementation()
    {
        setDefaultStyleKey(FinancialPriceSeriesImplementation.class);
        // Creating all three frames here keeps currentFrame non-null, which a DisplayType change
        // relies on when it calls renderFrame(currentFrame, ...).
        previousFrame = new CategoryFrame(5);
        transitionFrame = new CategoryFrame(5);
        currentFrame = new CategoryFrame(5);
    }

    //#region Trendline Properties;
    // Summary:
    //     Identifies the TrendLineType dependency property.
    public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback()
    {
        // Each callback forwards the change under the same string that propertyUpdatedOverride and
        // the trend line manager compare against, so the names must stay in step.
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
        {
            ((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("TrendLineType", args.getOldValue(), args.getNewValue());
        }
    }));

    // Summary:
    //     Gets or sets the type of trend line to draw.
    //
    // Returns:
    //     The type of trend line to draw. The default value is NONE.
    public TrendLineType setTrendLineType(TrendLineType value)
    {
        setValue(trendLineTypeProperty, value);
        return value;
    }

    public TrendLineType getTrendLineType()
    {
        // The stored value is cast back to the enum; the default from the registration is NONE,
        // which prepareFrame and renderFrame treat as "no trend line".
        return (TrendLineType)getValue(trendLineTypeProperty);
    }
    
    // Summary:
    //     Identifies the TrendLineBrush dependency property.
    public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
        {
            ((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("TrendLineBrush", args.getOldValue(), args.getNewValue());
        }
    }));

    // Summary:
    //     Gets or sets the brush used to paint the trend line.
    //
    // Returns:
    //     The Brush used to paint the trend line. The default value is null.
    public Brush setTrendLineBrush(Brush value)
    {
        setValue(trendLineBrushProperty, value);
        return value;
    }

    public Brush getTrendLineBrush()
    {
        return (Brush)getValue(trendLineBrushProperty);
    }
    
    
    // Summary:
    //     Identifies the ActualTrendLineBrush dependency property.
    public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
    {
    	public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
    	{
    		((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("ActualTrendLineBrush", args.getOldValue(), args.getNewValue());
    	}
    }));

    // Summary:
    //     Gets or sets the brush actually used to paint the trend line.
    //
    // Returns:
    //     The Brush used to paint the trend line.
    public Brush setActualTrendLineBrush(Brush value)
    {
    	setValue(actualTrendLineBrushProperty, value);
    	return value;
    }

    public Brush getActualTrendLineBrush()
    {
    	return (Brush)getValue(actualTrendLineBrushProperty);
    }

    
    
    
    // Summary:
    //     Identifies the TrendLineThickness dependency property.
    public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5d), new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
        {
            ((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("TrendLineThickness", args.getOldValue(), args.getNewValue());
        }
    }));

    // Summary:
    //     Gets or sets the thickness of the trend line.
    //
    // Returns:
    //     The thickness of the trend line.
    public double setTrendLineThickness(double value)
    {
        setValue(trendLineThicknessProperty, value);
        return value;
    }

    public double getTrendLineThickness()
    {
        // Unboxes the stored Double, so a null stored value would throw NullPointerException here.
        return (Double)getValue(trendLineThicknessProperty);
    }
    
    
    
    // Summary:
    //     Identifies the TrendLineDashCap dependency property.
    public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
        {
            ((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("TrendLineDashCap", args.getOldValue(), args.getNewValue());
        }
    }));

    // Summary:
    //     Gets or sets the style of the end cap for a dashed trend line, if dashes are
    //     used.
    //
    // Returns:
    //     The style of the end cap for the trend line. The default value is FLAT.
    public PenLineCap setTrendLineDashCap(PenLineCap value)
    {
        setValue(trendLineDashCapProperty, value);
        return value;
    }

    public PenLineCap getTrendLineDashCap()
    {
        return (PenLineCap)getValue(trendLineDashCapProperty);
    }
    
    // Summary:
    //     Identifies the TrendLineDashArray dependency property.
    public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
        {
            ((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("TrendLineDashArray", args.getOldValue(), args.getNewValue());
        }
    }));

    // Summary:
    //     Gets or sets the sequence of dashes and gaps for dashed trend lines.
    //
    // Returns:
    //     The sequence of dashes and gaps to be drawn around the trend line.
    public DoubleCollection setTrendLineDashArray(DoubleCollection value)
    {
        setValue(trendLineDashArrayProperty, value);
        return value;
    }

    public DoubleCollection getTrendLineDashArray()
    {
         return (DoubleCollection)getValue(trendLineDashArrayProperty);
    }

    // Summary:
    //     Identifies the TrendLinePeriod dependency property.
    public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
        {
            ((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("TrendLinePeriod", args.getOldValue(), args.getNewValue());
        }
    }));

    // Summary:
    //     Gets or sets the sample size for certain types of trend line.
    //
    // Returns:
    //     The sample size for the trend line. The default value is 7.
    public int setTrendLinePeriod(int value)
    {
        setValue(trendLinePeriodProperty, value);
        return value;
    }

    public int getTrendLinePeriod()
    {
        // Unboxes the stored Integer; the registered default is 7, and prepareFrame passes this
        // value to the trend line manager as its period.
        return (Integer)getValue(trendLinePeriodProperty);
    }

    // Summary:
    //     Identifies the TrendLineZIndex dependency property.
    public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(1001, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
        {
            ((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("TrendLineZIndex", args.getOldValue(), args.getNewValue());
        }
    }));

    // Summary:
    //     Gets or sets the z-index of the trend line.
    //
    // Returns:
    //     The current z-index of the trend line.
    public int setTrendLineZIndex(int value)
    {
        setValue(trendLineZIndexProperty, value);
        return value;
    }

    public int getTrendLineZIndex()
    {
        // Unboxes the stored Integer; the registered default is 1001.
        return (Integer)getValue(trendLineZIndexProperty);
    }

    //#endregion;

    //#region Update Methods;
    @Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		// The sorting axis is notified first because prepareFrame leaves the frame empty whenever
		// the axis's sorted index count differs from the item count.
		if (getXAxis() != null && Caster.dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			((ISortingAxis)Caster.dynamicCast(getXAxis(), ISortingAxis.class)).notifyDataChanged();
		}
		
		// Buckets are recalculated at the current resolution before the trend manager and Y axis
		// react. prepareFrame reads the first bucket, last bucket and bucket size from this same
		// calculator.
		getFinancialPriceView().getBucketCalculator().calculateBuckets(getResolution());
		getFinancialPriceView().getTrendLineManager().dataUpdated(action, position, count, propertyName);

		if (getYAxis() != null)
		{
			getYAxis().updateRange();
		}

		// Re-renders only after the buckets and the Y range are current, so the new frame uses the
		// updated values.
		renderSeries(true);
	}
   
    // Summary:
    //     Identifies the DisplayType dependency property.
    public static DependencyProperty displayTypeProperty = DependencyProperty.register("DisplayType", PriceDisplayType.class, FinancialPriceSeriesImplementation.class, new PropertyMetadata(PriceDisplayType.CANDLESTICK, new PropertyChangedCallback()
    {
        public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs args)
        {
            ((FinancialPriceSeriesImplementation)Caster.dynamicCast(o, FinancialPriceSeriesImplementation.class)).raisePropertyChanged("DisplayType", args.getOldValue(), args.getNewValue());
        }
    }));

    // Summary:
    //     Gets or sets the PriceDisplayType of the series.
    //
    // Returns:
    //     The PriceDisplayType for the series. The default value is CANDLESTICK.
    public PriceDisplayType setDisplayType(PriceDisplayType value)
    {
        setValue(displayTypeProperty, value);
        return value;
    }

    public PriceDisplayType getDisplayType()
    {
        return (PriceDisplayType)getValue(displayTypeProperty);
    }
    
    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        // Calls selectTrendlineManager before the base handler runs and before the trend line
        // manager is queried below. That way the query sees whatever manager the view holds after
        // the axis change.
        if ("XAxis".equals(propertyName))
        {
        	getFinancialPriceView().selectTrendlineManager();
        }

        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        // propertyUpdated returning true is the manager's request for a redraw. The series
        // re-renders and the thumbnail is notified, even when the property is not one of those
        // handled further down.
        if (getFinancialPriceView().getTrendLineManager() != null && getFinancialPriceView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
        {
            renderSeries(false);
            notifyThumbnailAppearanceChanged();
        }

        if ("DisplayType".equals(propertyName))
        {
            // Without a root canvas there is nothing to redraw, but the thumbnail is still
            // notified. The frame version is bumped before renderFrame, whose checkFrameDirty test
            // decides whether separate-mode paths get new geometry for the new display type.
            if (getRootCanvas() != null)
            {
                updatePathBrushes();
                currentFrame.incrementFrameVersion();
                renderFrame(currentFrame, getFinancialPriceView());
            }
            notifyThumbnailAppearanceChanged();
        }
        else if ("TrendLineBrush".equals(propertyName))
        {
        	// The brush change goes through updateIndexedProperties, which reaches
        	// updateTrendlineBrush on the view only when the series index is not negative.
        	updateIndexedProperties();
        }
        else if ("TrendLineType".equals(propertyName))
        {
            notifyThumbnailAppearanceChanged();
        }
    }

    /**
     * Refreshes brushes on the main view and, when present, on the thumbnail view. The thumbnail
     * is cast the same way, so it must also be a FinancialPriceSeriesView.
     */
    private void updatePathBrushes()
    {
    	getFinancialPriceView().updatePathBrushes();

        if (getThumbnailView() != null)
        {
            ((FinancialPriceSeriesView)getThumbnailView()).updatePathBrushes();
        }
    }
    //#endregion;

    //#region Overrides;
    @Override
	public AxisRange getRange(AxisImplementation axis)
	{
		// Only the Y axis gets a range, spanning the low column's minimum to the high column's
		// maximum; for example, lows down to 10 and highs up to 25 give AxisRange(10, 25). Any
		// other axis, a missing column or a NaN extreme returns null.
		if (axis != null && axis == getYAxis() && getLowColumn() != null && !Double.isNaN(getLowColumn().getMinimum()) && getHighColumn() != null && !Double.isNaN(getHighColumn().getMaximum()))
		{
            return new AxisRange((double)getLowColumn().getMinimum(), (double)getHighColumn().getMaximum());
		}
		else
		{
			return null;
		}
	}
    
    /**
     * Works in unit coordinates: dataBB is the 0..1 rectangle used as both window and viewport, so
     * scaled values are window fractions directly comparable with the current window rect.
     */
    @Override
	public boolean scrollIntoView(Object item)
    {
    	double left;
		double top;
        int index = -1;
		if (getFastItemsSource() != null)
		{
			index = getFastItemsSource().indexOf(item);
		}

		Rect vpRect = getView().getWindowRect();
		Rect visibleRect = getView().getViewport();
		Rect dataBB = new Rect(0, 0, 1, 1);

		// An item that is not in the items source leaves the window unchanged and returns false. A
		// found item still returns true when either rect is null, even though no scroll happens.
		if (index >= 0 && vpRect != null && visibleRect != null)
		{
			if (getXAxis() != null)
			{
				ScalerParams scaler = new ScalerParams(dataBB, dataBB, getXAxis().getIsInverted());
				double scaledX = getXAxis().getScaledValue(index, scaler);

				// Items in the outer tenth of the window are pushed 40% of its width inward before
				// the window is centred on them. For example, window left 0.2 and width 0.4 with
				// the item at 0.21: 0.21 < 0.24, so x becomes 0.37, the new left is 0.17, and the
				// item lands 10% from the new left edge. Any other item ends up centred.
				if (scaledX < vpRect._left + vpRect._width * 0.1)
				{
					scaledX += (vpRect._width * 0.4);
				}
				if (scaledX > vpRect._right - vpRect._width * 0.1)
				{
					scaledX -= (vpRect._width * 0.4);
				}
				left = scaledX - vpRect._width * 0.5;
				vpRect.setX(left);
			}

			// The index must be inside both price columns; otherwise the vertical position is left
			// unchanged and only the horizontal move applies.
			if (getYAxis() != null && getLowColumn() != null && getHighColumn() != null && index < getLowColumn().getCount() && index < getHighColumn().getCount())
			{
				ScalerParams scaler = new ScalerParams(dataBB, dataBB, getYAxis().getIsInverted());
				double lowY = getYAxis().getScaledValue((double)getLowColumn().getItem(index), scaler);
				double highY = getYAxis().getScaledValue((double)getHighColumn().getItem(index), scaler);
				if (!Double.isNaN(lowY) && !Double.isNaN(highY))
				{
					double diff = Math.abs(lowY - highY);
					// If the item's low-to-high span is taller than the window, the window grows
					// to exactly that span and starts at the smaller scaled value. Otherwise the
					// low value gets the same edge nudge as x and the window is centred on it.
					if (vpRect._height < diff)
					{
						vpRect.setHeight(diff);
                        top = Math.min(lowY, highY);
						vpRect.setY(top);
					}
					else
					{
						if (lowY < vpRect._top + vpRect._height * 0.1)
						{
							lowY += (vpRect._height * 0.4);
						}
						if (lowY > vpRect._bottom - vpRect._height * 0.1)
						{
							lowY -= (vpRect._height * 0.4);
						}
						top = lowY - vpRect._height * 0.5;
						vpRect.setY(top);
					}
				}
			}

			// The adjusted rect is only proposed through the sync link; this method never sets the
			// view's window directly.
			getSyncLink().windowNotify(getSeriesViewer(), vpRect);
		}
		return index >= 0;
    }
    
    //#endregion;

    //#region Rendering;
    @Override
    protected boolean getHasIndividualElements()
    {
        return true;
    }

	@Override
	public boolean validateSeries(Rect dataBB, Rect viewport, SeriesView view)
	{
		// The base check runs first, but a missing open, close, high or low column makes the
		// series invalid regardless of its result.
		boolean valid = super.validateSeries(dataBB, viewport, view);
		if (getOpenColumn() == null || getCloseColumn() == null || getHighColumn() == null || getLowColumn() == null)
		{
		    return false;
		}
		return valid;
	}
	
    /**
     * Mutable holder so the anonymous scaling callbacks built in prepareFrame can read the scaler
     * params; Java lets inner classes capture only final or effectively final locals.
     */
    class PrepareFrameCaptures
    {
        public FinancialSeriesView view;
        public double offset;
        public Rect viewportRect;
        public ScalerParams xParams;
        public ScalerParams yParams;
    }
    
    /**
     * Fills the frame's bucket and trend lists in screen coordinates from the buckets the view's
     * calculator marks visible. The marker list is cleared but not refilled here.
     */
    @Override
	public void prepareFrame(final CategoryFrame frame, FinancialSeriesView view1)
	{
       final PrepareFrameCaptures closure = new PrepareFrameCaptures();
       closure.view = view1;
    	
        super.prepareFrame(frame, closure.view);
        
		Rect finalDataRect = closure.view.getWindowRect();
        closure.viewportRect = closure.view.getViewport();
		
		CategoryAxisBaseImplementation xAxis = getXAxis();
		NumericYAxisImplementation yAxis = getYAxis();

		closure.xParams = new ScalerParams(finalDataRect, closure.viewportRect, xAxis.getIsInverted());
		closure.yParams = new ScalerParams(finalDataRect, closure.viewportRect, yAxis.getIsInverted());

		// The lists are cleared before the early return below, so an unsynchronized sorting axis
		// yields an empty frame rather than stale symbols.
		frame.buckets.clear();
		frame.markers.clear();
		frame.trend.clear();

		closure.offset = 0;
		ISortingAxis sortingAxis = (ISortingAxis)Caster.dynamicCast(getXAxis(), ISortingAxis.class);
        // The sorted indices must cover every item; a mismatch, for example during a data change
        // before notifyDataChanged has run, skips the whole frame with the offset left at 0.
        if (sortingAxis != null && sortingAxis.getSortedIndices().getCount() != getFastItemsSource().getCount())
		{
			return;
		}

		closure.offset = getOffset(finalDataRect, closure.viewportRect);

        FinancialPriceSeriesView view = (FinancialPriceSeriesView)Caster.dynamicCast(closure.view, FinancialPriceSeriesView.class);
		// Calculate trend lines
        if (getTrendLineType() != TrendLineType.NONE)
        {
            // The array is sized by the item count, so the typical column must not yield more
            // values than there are items, or the fill loop throws ArrayIndexOutOfBoundsException.
            double[] typicalPrices = new double[getFastItemsSource().getCount()];
            IEnumerator__1<Double> enumerator = getTypicalColumn().getEnumerator();
            int i = 0;
            while (enumerator.moveNext())
            {
                typicalPrices[i++] = enumerator.getCurrent().doubleValue();
            }

            TrendResolutionParams trp = new TrendResolutionParams();
            trp.setBucketSize(closure.view.getBucketCalculator().getBucketSize());
            trp.setFirstBucket(closure.view.getBucketCalculator().getFirstBucket());
            trp.setLastBucket(closure.view.getBucketCalculator().getLastBucket());
            trp.setOffset(closure.offset);
            trp.setResolution(getResolution());
            trp.setViewport(closure.viewportRect);

            // The trend line manager receives the typical prices, the period, and two callbacks
            // that map an unscaled x and an unscaled y to screen space with the same scaler params
            // as the price symbols. It writes its points into frame.trend, which renderFrame
            // rasterizes later.
            getFinancialPriceView().getTrendLineManager().prepareLine(frame.trend, getTrendLineType(), ArrayCaster.toIListDouble(typicalPrices), getTrendLinePeriod(), 
            		new Func__2<Double, Double>()
                                                   {
            											public Double invoke(Double value)
														{
            												return getXAxis().getScaledValue(value.doubleValue(), closure.xParams);
														}
                                                   },
                                                   new Func__2<Double, Double>()
                                                   {
            											public Double invoke(Double value)
														{
            												return getYAxis().getScaledValue(value.doubleValue(), closure.yParams);
														}
                                                   }, trp);
        }

        // This is the distance in axis units between screen positions 1 and 2, about one pixel's
        // worth of axis values. On a sorting axis, items closer together than this are merged into
        // one symbol.
        float bucketSize = convertToSingle(getXAxis().getUnscaledValue(2, closure.xParams) - getXAxis().getUnscaledValue(1, closure.xParams));
        // Visits the inclusive range from first to last bucket. On a sorting axis the inner merge
        // loop also advances i, so merged items are not visited twice.
        for (int i = closure.view.getBucketCalculator().getFirstBucket(); i <= closure.view.getBucketCalculator().getLastBucket(); i++)
		{
        	float[] buckets = null;
            if (sortingAxis != null)
            {
                // On a sorting axis, i is a position in sorted order and srcIndex is the matching
                // row in the price columns.
                int srcIndex = sortingAxis.getSortedIndices().inner[i];
                double firstValue = sortingAxis.getUnscaledValueAt(srcIndex);
                float open = convertToSingle((double)getOpenColumn().getItem(srcIndex));
                float firstHigh = convertToSingle((double)getHighColumn().getItem(srcIndex));
                float firstLow = convertToSingle((double)getLowColumn().getItem(srcIndex));
                float close = convertToSingle((double)getCloseColumn().getItem(srcIndex));

                float high = firstHigh;
                float low = firstLow;
                // Merge following items that fall within one bucket width of the first one.
                for (; i < closure.view.getBucketCalculator().getLastBucket(); i++)
                {
                    srcIndex = sortingAxis.getSortedIndices().inner[i + 1];
                    double value = sortingAxis.getUnscaledValueAt(srcIndex);
                    if (value - firstValue > bucketSize)
                    {
                        break;
                    }

                    // The merged symbol keeps the first item's open, the last merged item's close,
                    // the highest high and the lowest low. Math.max and Math.min return NaN if any
                    // operand is NaN, so one NaN price makes that extreme NaN.
                    high = Math.max(high, convertToSingle((double)getHighColumn().getItem(srcIndex)));
                    low = Math.min(low, convertToSingle((double)getLowColumn().getItem(srcIndex)));
                    close = convertToSingle((double)getCloseColumn().getItem(srcIndex));
                }

                
                // On this path x is already scaled to screen space, while the four prices are
                // still unscaled.
                buckets = new float[] { convertToSingle(!Double.isNaN(firstValue) ? getXAxis().getScaledValue(firstValue, closure.xParams) : Double.NaN), open, high, low, close };
            }
            else
            {
                // The bucketizer's array carries an unscaled x, which is scaled further down.
                buckets = closure.view.getBucketCalculator().getBucketizerBucket(i);
            }
            

			// Buckets with a NaN x are dropped entirely; buckets with NaN prices are kept here and
			// skipped later by the render methods.
			if (!Float.isNaN(buckets[0]))
			{
			    // A sorting axis's x was scaled above, so only the offset is added. Otherwise x is
			    // scaled now and then offset.
			    if (getXAxis() != null && Caster.dynamicCast(getXAxis(), ISortingAxis.class) != null)
			    {
			        buckets[0] = (float)(buckets[0] + closure.offset);
			    }
			    else
			    {
			        buckets[0] = (float)(xAxis.getScaledValue(buckets[0], closure.xParams) + closure.offset);
			    }
			    // The four prices are scaled in place, so the array stored in the frame holds only
			    // screen coordinates.
			    buckets[1] = (float)yAxis.getScaledValue(buckets[1], closure.yParams);
			    buckets[2] = (float)yAxis.getScaledValue(buckets[2], closure.yParams);
			    buckets[3] = (float)yAxis.getScaledValue(buckets[3], closure.yParams);
			    buckets[4] = (float)yAxis.getScaledValue(buckets[4], closure.yParams);

				frame.buckets.add(buckets);
			}
		}
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		// Price symbols are always cleared. The pooled shapes are dropped only on a wipe-clean
		// clear.
		FinancialPriceSeriesView priceView = (FinancialPriceSeriesView)Caster.dynamicCast(view, FinancialPriceSeriesView.class);
		priceView.clearPriceSymbols();

		if (wipeClean)
		{
			priceView.getShapes().setCount(0);
		}

		// The trend line manager may be null here, so its points are cleared only when it exists.
		if (priceView.getTrendLineManager() != null)
		{
	        priceView.getTrendLineManager().clearPoints();
		}
	}

	@Override
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
	{
        // The base renders first. Without both axes nothing price-specific is drawn, and the
        // base's rendering is left as is.
        super.renderFrame(frame, view);

        if (getXAxis() == null || getYAxis() == null)
        {
            return;
        }

        // Only a dirty frame records its version and asks renderSeparate to rebuild path geometry.
        // A clean frame just has styles reapplied to the existing paths.
        boolean geometryDirty = view.checkFrameDirty(frame);
        boolean useGeometry = false;
        if (geometryDirty)
        {
            view.updateFrameVersion(frame);
            useGeometry = true;
        }

        // The render manager is prepared with this series' category items and bucket layout.
        // Whether it then produces override arguments decides between the two drawing modes.
        renderManager.initCategoryRenderSettings(
							                this,
							                shouldOverrideCategoryStyle(),
							                getXAxis(),
        									new GetCategoryItemsHandler()
                               				{
        																									public Object[] invoke(int index, int count) { return getCategoryItems(index, count);};
                               				}
			                                ,
			                                getBucketSize(view),
			                                getFirstBucket(view)
                                        	);

        boolean separate = renderManager.getCategoryOverrideArgs() != null;

        FinancialPriceSeriesView priceView = (FinancialPriceSeriesView)Caster.dynamicCast(view, FinancialPriceSeriesView.class);
        // Grouped geometry is cleared and separate mode reset on every render; renderSeparate
        // switches the mode back on when it runs.
        priceView.clearGroupedPriceSymbols();
        priceView.setSeparateMode(false);

		if (priceView.getTrendLineManager() != null)
		{
	        priceView.getTrendLineManager().clearPoints();
		}

        // Draws the points that prepareFrame left in frame.trend; this relies on the view having a
        // trend line manager whenever the type is not NONE.
        if (getTrendLineType() != TrendLineType.NONE)
        {
        	priceView.getTrendLineManager().rasterizeTrendLine(frame.trend);
        }

		if (separate)
		{
			renderSeparate(frame, view, useGeometry);
		}
		else
		{
			// Combined mode draws no per-item Paths, so the pool is emptied before geometry is
			// grouped.
			priceView.getShapes().setCount(0);
			renderCombinedGrouping(frame, view);
	    }
	}

	/**
	 * Per-bucket screen coordinates, overwritten on every loop iteration in renderSeparate.
	 */
	class RenderSeparateCaptures
	{
		public double left;
		public double center;
		public double right;
		public double open;
		public double high;
		public double close;
	}
	
	/**
	 * Gives each drawable bucket its own pooled Path, so that per-item style overrides can colour
	 * each symbol separately. shapeIndex counts the Paths used, and the pool is trimmed to that
	 * count at the end.
	 */
	private void renderSeparate(final CategoryFrame frame, FinancialSeriesView view, boolean includeGeometry)
	{
		final RenderSeparateCaptures closure = new RenderSeparateCaptures();
		PriceDisplayType type = getDisplayType();

        // Each symbol is at least 2 * MIN_WIDTH wide; for example, an axis group size of 4 gives a
        // half-width of 2, which is raised to 3.
        double groupHalfSize = Math.max(getXAxis().getGroupSize(view.getWindowRect(), view.getViewport()) / 2.0, MIN_WIDTH);
        FinancialPriceSeriesView priceView = (FinancialPriceSeriesView)Caster.dynamicCast(view, FinancialPriceSeriesView.class);
        priceView.setSeparateMode(true);

        List__1 data = frame.buckets;
        int count = getFastItemsSource().getCount();
        CategoryAxisBaseImplementation xAxis = getXAxis();
        ScalerParams scaler = new ScalerParams(getView().getWindowRect(), getView().getViewport(), xAxis.getIsInverted());

        Brush brush = getActualBrush();
        Brush negativeBrush = getNegativeBrush();
        // When no negative brush is set, negative symbols use the series brush.
        Brush negativeFill = negativeBrush != null ? negativeBrush : brush;

        int shapeIndex = 0;
        for (int i = 0; i < data.getCount(); i++)
        {
            closure.left = ((float[][])data.inner)[i][0] - groupHalfSize;
            closure.center = ((float[][])data.inner)[i][0];
            closure.right = ((float[][])data.inner)[i][0] + groupHalfSize;
            closure.open = ((float[][])data.inner)[i][1];
            closure.high = ((float[][])data.inner)[i][2];
            double low = ((float[][])data.inner)[i][3];
            closure.close = ((float[][])data.inner)[i][4];

            // Buckets with any NaN price are skipped before a Path is taken, so they consume no
            // pool entry.
            if (Double.isNaN(closure.open) || Double.isNaN(closure.high) || Double.isNaN(low) || Double.isNaN(closure.close))
            {
                continue;
            }

            Path path = (Path)priceView.getShapes().getItem(shapeIndex++);
            // The comparison uses scaled screen values, not prices, so which price moves count as
            // negative depends on the Y axis direction.
            boolean negative = closure.open < closure.close;
            
            PathGeometry geometry = null;
            
            // When the frame is not dirty, geometry stays null and the Path keeps its previous
            // data; only its appearance is updated below.
            if (includeGeometry)
            {
            	geometry = new PathGeometry();
                switch (type)
                {
                    case CANDLESTICK:
                    	{
                            // After the swap, open is always at least close in screen y, so the
                            // wick, body and upper line below can be built in one fixed order.
                            if (negative)
                            {
                                double t = closure.open;
                                closure.open = closure.close;
                                closure.close = t;
                            }

                            // The lower wick runs from the low point up to the body edge at the
                            // larger screen y.
                            PathFigure high_open = new PathFigure();
                            high_open.setStartPoint(new Point(closure.center, low));
                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.center, closure.open));
                            	
                            	high_open.getSegments().add(segment);
                            }

                            // The body is a closed rectangle traced through five points, starting
                            // and ending at (left, close).
                            PathFigure open_close = new PathFigure();
                            open_close.setStartPoint(new Point(closure.left, closure.close));
                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.right, closure.close));
                            	
                            	open_close.getSegments().add(segment);
                            }
                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.right, closure.open));
                            	
                            	open_close.getSegments().add(segment);
                            }
                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.left, closure.open));
                            	
                            	open_close.getSegments().add(segment);
                            }

                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.left, closure.close));
                            	
                            	open_close.getSegments().add(segment);
                            }
                            
                            // The upper wick runs from the body edge at the smaller screen y to
                            // the high point.
                            PathFigure close_high = new PathFigure();
                            close_high.setStartPoint(new Point(closure.center, closure.close));
                            
                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.center, closure.high));
                            	
                            	close_high.getSegments().add(segment);
                            }

                            geometry.getFigures().add(high_open);
                            geometry.getFigures().add(open_close);
                            geometry.getFigures().add(close_high);
                        }
                        break;

                    case OHLC:
                        {
                            // OHLC draws a left tick at open, a vertical stem from low to high and
                            // a right tick at close, with no swap needed.
                            PathFigure open = new PathFigure();
                            open.setStartPoint(new Point(closure.left, closure.open));
                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.center, closure.open));
                            	open.getSegments().add(segment);
                            }

                            PathFigure stem = new PathFigure();
                            stem.setStartPoint(new Point(closure.center, low));
                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.center, closure.high));
                            	stem.getSegments().add(segment);
                            }

                            PathFigure close = new PathFigure();
                            close.setStartPoint(new Point(closure.center, closure.close));
                            {
                            	LineSegment segment = new LineSegment();
                            	segment.setPoint(new Point(closure.right, closure.close));
                            	close.getSegments().add(segment);
                            }

                            geometry.getFigures().add(open);
                            geometry.getFigures().add(stem);
                            geometry.getFigures().add(close);
                        }
                        break;

                }
            }

            // The fill is chosen by direction before the style override, so
            // performCategoryStyleOverride sees these defaults and may replace them.
            if (negative)
            {
                renderManager.initialRenderFill = negativeFill;
                renderManager.actualRenderFill = negativeFill;
                renderManager.actualNegativeShape = true;
            }
            else
            {
                renderManager.initialRenderFill = brush;
                renderManager.actualRenderFill = brush;
                renderManager.actualNegativeShape = false;
            }

            // Passes the frame bucket index i, not the source item index; on a sorting axis with
            // merged symbols the two can differ.
            performCategoryStyleOverride(data, i, count, xAxis, scaler, view.getIsThumbnailView());

            if (type == PriceDisplayType.OHLC)
            {
                renderManager.setCategoryShapeAppearance(path, true, false, false, false);
            }
            else
            {
                renderManager.setCategoryShapeAppearance(path, false, false, false, false);
            }

        	// New geometry is attached only after the appearance has been set.
        	if (includeGeometry)
            {
                path.setData(geometry);
            }
        }

        // Drops pooled Paths beyond those used this frame.
        priceView.getShapes().setCount(shapeIndex);
        // Called once after all buckets are done, not per symbol.
        priceView.frameRendered();
    }

	
	/**
	 * Per-bucket screen coordinates for renderCombinedGrouping, overwritten on every iteration.
	 */
	class RenderCombinedGroupingCaptures
	{
		public double left;
		public double center;
		public double right;
		public double open;
		public double high;
		public double close;
		public double low;
	}
	
	
    /**
     * Draws every bucket into one of two shared geometry groups rather than per-item Paths. The
     * groups are appended to, not reset, here; renderFrame calls clearGroupedPriceSymbols just
     * before.
     */
    private void renderCombinedGrouping(final CategoryFrame frame, FinancialSeriesView view)
    {
		final RenderCombinedGroupingCaptures closure = new RenderCombinedGroupingCaptures();
		PriceDisplayType type = getDisplayType();

        // Uses the same minimum half-width rule as renderSeparate.
        double groupHalfSize = Math.max(getXAxis().getGroupSize(view.getWindowRect(), view.getViewport()) / 2.0, MIN_WIDTH);
        FinancialPriceSeriesView priceView = (FinancialPriceSeriesView)Caster.dynamicCast(view, FinancialPriceSeriesView.class);

        GeometryGroup positiveGroup = priceView.getPositiveGroup();
        GeometryGroup negativeGroup = priceView.getNegativeGroup();
        
        List__1 data = frame.buckets;

        for (int i = 0; i < data.getCount(); i ++)
        {
            closure.left = ((float[][])data.inner)[i][0] - groupHalfSize;
            closure.center = ((float[][])data.inner)[i][0];
            closure.right = ((float[][])data.inner)[i][0] + groupHalfSize;
            closure.open = ((float[][])data.inner)[i][1];
            closure.high = ((float[][])data.inner)[i][2];
            closure.low = ((float[][])data.inner)[i][3];
            closure.close = ((float[][])data.inner)[i][4];

            
            // Buckets with any NaN price add no geometry.
            if (Double.isNaN(closure.open) || Double.isNaN(closure.high) || Double.isNaN(closure.low) || Double.isNaN(closure.close))
            {
                continue;
            }
            
            boolean negative = closure.open < closure.close;

            // All negative buckets go into one group and all others into the second, so each group
            // holds one direction's symbols.
            GeometryGroup group = negative ? negativeGroup : positiveGroup;

            switch (type)
            {
                case CANDLESTICK:
                	{
                        // As in separate mode, the swap makes open the larger screen y so the body
                        // height below is never negative.
                        if (negative)
                        {
                            double temp = closure.open;
                            closure.open = closure.close;
                            closure.close = temp;
                        }

                        {
                        	LineGeometry geom = new LineGeometry();
                        	geom.setStartPoint(new Point(closure.center, closure.low));
                        	geom.setEndPoint(new Point(closure.center, closure.open));
                        	group.getChildren().add(geom);
                        }
                        
                        {
                        	RectangleGeometry rGeom = new RectangleGeometry();
                        	// The body spans close to open vertically and left to right
                        	// horizontally. For example, close 40, open 70 and half-width 3 around
                        	// x 100 give Rect(97, 40, 6, 30).
                        	rGeom.setRect(new Rect(closure.left, closure.close, closure.right - closure.left, closure.open - closure.close));
                        	group.getChildren().add(rGeom);
                        }
                        
                        {
                        	LineGeometry geom = new LineGeometry();
                        	geom.setStartPoint(new Point(closure.center, closure.close));
                        	geom.setEndPoint(new Point(closure.center, closure.high));
                        	group.getChildren().add(geom);
                        }
                        
                    }
                    break;

                case OHLC:
                	{
                        {
                        	// OHLC uses three line geometries: a left tick at open, a low-to-high
                        	// stem and a right tick at close.
                        	LineGeometry geom = new LineGeometry();
                        	geom.setStartPoint(new Point(closure.left, closure.open));
                        	geom.setEndPoint(new Point(closure.center, closure.open));
                        	group.getChildren().add(geom);
                        }
                        {
                        	LineGeometry geom = new LineGeometry();
                        	geom.setStartPoint(new Point(closure.center, closure.low));
                        	geom.setEndPoint(new Point(closure.center, closure.high));
                        	group.getChildren().add(geom);
                        }
                        
                        {
                        	LineGeometry geom = new LineGeometry();
                        	geom.setStartPoint(new Point(closure.center, closure.close));
                        	geom.setEndPoint(new Point(closure.right, closure.close));
                        	group.getChildren().add(geom);
                        }
                        
                    }
                    break;

            }
        }

    }


    @Override
    public Object item(Object e, Point mousePoint)
    {
        // A hit on the trend polyline maps to no data item. The trend line manager must exist
        // here, because it is dereferenced without a check.
        if (e == getFinancialPriceView().getTrendLineManager().getTrendPolyline())
        {
            return null;
        }

        return super.item(e, mousePoint);
    }

    //#endregion;

    @Override
    protected void updateIndexedProperties()
	{
        super.updateIndexedProperties();
        // A negative index means the series has no position yet, so the trend line brush is left
        // alone.
        if (getIndex() < 0)
        {
            return;
        }

        getFinancialPriceView().updateTrendlineBrush();
	}
    
    @Override
    protected void exportVisualDataOverride(SeriesVisualData data)
    {
        super.exportVisualDataOverride(data);
        // Adds the trend polyline to the exported visual data under the name "trendLine" with the
        // tag "Trend", after the base shapes.
        PolyLineVisualData trendLine = new PolyLineVisualData("trendLine", getFinancialPriceView().getTrendLineManager().getTrendPolyline());
        trendLine.getTags().add("Trend");
        data.getShapes().add(trendLine);
    }
    
    private float convertToSingle(double value)
    {
    	// A narrowing cast: NaN stays NaN, and magnitudes beyond the float range become infinity.
    	return (float)value;
    }

}
