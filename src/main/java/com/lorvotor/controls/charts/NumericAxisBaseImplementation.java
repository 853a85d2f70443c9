package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.MathHelpers;
import com.lorvotor.system.Action;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 
 The class is used to define axis with numeric values.
*/
public abstract class NumericAxisBaseImplementation extends AxisImplementation
{
	//region fields

//region MinimumValue
    
public static final String MinimumValuePropertyName = "MinimumValue";
/**
 * The default is NaN, meaning no user minimum, and getHasUserMinimum tests for it.
 */
public static DependencyProperty minimumValueProperty = DependencyProperty.register(MinimumValuePropertyName, Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { @Override  public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((NumericAxisBaseImplementation)com.lorvotor.Caster.dynamicCast(d, NumericAxisBaseImplementation.class)).raisePropertyChanged(MinimumValuePropertyName, e.getOldValue(), e.getNewValue()); }  }));
/**
 
 Gets or sets a minimum value of this axis.
*/
public double setMinimumValue(double value) {  setValue(minimumValueProperty, value); return value; }
/**
 
 Gets or sets a minimum value of this axis.
*/
public double getMinimumValue() { return  (Double)getValue(minimumValueProperty); }

public static final String ActualMinimumValuePropertyName = "ActualMinimumValue";
/**
 
 Gets an actual minimum value of this axis.
*/
private double actualMinimumValue;
public double setActualMinimumValue(double value)
{
	// NaN never compares equal, so assigning NaN raises a change notification every time.
	if (getActualMinimumValue() != value)
	{
		double old = actualMinimumValue;
		actualMinimumValue = value;
		// Only the natural log is cached, and only when the value changes. Java's Math.log returns
		// -Infinity for 0 and NaN for a negative minimum.
		setlogActualMinimumValue(Math.log(getActualMinimumValue()));
		raisePropertyChanged(ActualMinimumValuePropertyName, old, getActualMinimumValue());
	}
	return value;
}
public double getActualMinimumValue() { return actualMinimumValue; }

private double _logActualMinimumValue;

private double setlogActualMinimumValue(double value) { _logActualMinimumValue = value; return value; }

public double getlogActualMinimumValue() { return _logActualMinimumValue; }

//endregion

//region MaximumValue
    
public static final String MaximumValuePropertyName = "MaximumValue";
/**
 * The default is NaN, meaning no user maximum, and getHasUserMaximum tests for it.
 */
public static DependencyProperty maximumValueProperty = DependencyProperty.register(MaximumValuePropertyName, Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { @Override  public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((NumericAxisBaseImplementation)com.lorvotor.Caster.dynamicCast(d, NumericAxisBaseImplementation.class)).raisePropertyChanged(MaximumValuePropertyName, e.getOldValue(), e.getNewValue()); }  }));
/**
 
 Gets or sets the maximum value for the axis. 
 
*/
public double setMaximumValue(double value) {  setValue(maximumValueProperty, value); return value; }
/**
 
 Gets or sets the maximum value for the axis. 
 
*/
public double getMaximumValue() { return  (Double)getValue(maximumValueProperty); }

public static final String ActualMaximumValuePropertyName = "ActualMaximumValue";
/**
 
 Gets the maximum value that is actually used for the axis.
*/
private double actualMaximumValue;
public double setActualMaximumValue(double value)
{
	// NaN never compares equal, so assigning NaN always raises a change.
	if (getActualMaximumValue() != value)
	{
		double old = actualMaximumValue;
		actualMaximumValue = value;
		// This is the natural log, and it is recomputed only when the maximum changes.
		setlogActualMaximumValue(Math.log(getActualMaximumValue()));
		raisePropertyChanged(ActualMaximumValuePropertyName, old, getActualMaximumValue());
	}
	return value;
}
public double getActualMaximumValue() { return actualMaximumValue; }

private double _logActualMaximumValue;

private double setlogActualMaximumValue(double value) { _logActualMaximumValue = value; return value; }

public double getlogActualMaximumValue() { return _logActualMaximumValue; }

//endregion

//region Interval
      
public static final String IntervalPropertyName = "Interval";
/**
 * The default is NaN, meaning the interval is automatic, and hasUserInterval tests for it.
 */
public static DependencyProperty intervalProperty = DependencyProperty.register(IntervalPropertyName, Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() { @Override  public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((NumericAxisBaseImplementation)com.lorvotor.Caster.dynamicCast(d, NumericAxisBaseImplementation.class)).raisePropertyChanged(IntervalPropertyName, e.getOldValue(), e.getNewValue()); }  }));
/**
 
 Gets or sets a value that determines the interval between the axis labels.
 
*/
public double setInterval(double value) {  setValue(intervalProperty, value); return value; }
/**
 
 Gets or sets a value that determines the interval between the axis labels.
 
*/
public double getInterval() { return  (Double)getValue(intervalProperty); }

//endregion
 
//region ReferenceValue

public static final String ReferenceValuePropertyName = "ReferenceValue";
public static DependencyProperty referenceValueProperty = DependencyProperty.register(ReferenceValuePropertyName, Double.class, NumericAxisBaseImplementation.class, new PropertyMetadata(0d, new PropertyChangedCallback() { @Override  public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((NumericAxisBaseImplementation)com.lorvotor.Caster.dynamicCast(d, NumericAxisBaseImplementation.class)).raisePropertyChanged(ReferenceValuePropertyName, e.getOldValue(), e.getNewValue()); }  }));
/**
 
 Gets or sets the value the axis label values are relative to.
*/
public double setReferenceValue(double value) {  setValue(referenceValueProperty, value); return value; }
/**
 
 Gets or sets the value the axis label values are relative to.
*/
public double getReferenceValue() { return  (Double)getValue(referenceValueProperty); }

//endregion 

//region IsLogarithmic

public static final String IsLogarithmicPropertyName = "IsLogarithmic";
public static DependencyProperty isLogarithmicProperty = DependencyProperty.register(IsLogarithmicPropertyName, Boolean.class, NumericAxisBaseImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { @Override  public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((NumericAxisBaseImplementation)com.lorvotor.Caster.dynamicCast(d, NumericAxisBaseImplementation.class)).raisePropertyChanged(IsLogarithmicPropertyName, e.getOldValue(), e.getNewValue()); }  }));
/**
 
 Gets or sets whether or not the axis will use a logarithmic scaling when rendering its values.
*/
public boolean setIsLogarithmic(boolean value) {  setValue(isLogarithmicProperty, value); return value; }
/**
 
 Gets or sets whether or not the axis will use a logarithmic scaling when rendering its values.
*/
public boolean getIsLogarithmic() { return  (Boolean)getValue(isLogarithmicProperty); }

private static final String ActualIsLogarithmicPropertyName = "ActualIsLogarithmic";
private boolean _actualIsLogarithmic;

/**
 
 Gets or sets the logarithmic setting actually in effect for the axis.*/
public boolean setActualIsLogarithmic(boolean value)
{
	if (getActualIsLogarithmic() == value)
	{
		return value;
	}

	boolean old = _actualIsLogarithmic;
	// This test matches the one above, so it always passes when reached.
	if (old != value)
	{
		_actualIsLogarithmic = value;
		raisePropertyChanged(ActualIsLogarithmicPropertyName, old, getActualIsLogarithmic());
	}
	return value;
}

public boolean getActualIsLogarithmic() { return _actualIsLogarithmic; }
	
/**
 
 Gets whether the logarithmic behavior is effective.
 Returns true if ActualIsLogarithmic is true, the actual minimum
 is positive and the cached log base is greater than 1.
 */
public boolean getIsReallyLogarithmic()
{
	// Log scaling needs a positive minimum and a base above 1. Otherwise the axis renders linearly
	// even when ActualIsLogarithmic is true.
	return getActualIsLogarithmic() &&
		getActualMinimumValue() > 0 &&
		getLogarithmBaseCached() > 1;
}

//endregion

//region LogarithmBase
    
public static final String LogarithmBasePropertyName = "LogarithmBase";
/**
 * The default base is 10. Changes are mirrored into the cached base in propertyUpdatedOverride.
 */
public static DependencyProperty logarithmBaseProperty = DependencyProperty.register(LogarithmBasePropertyName, Integer.class, NumericAxisBaseImplementation.class, new PropertyMetadata(10, new PropertyChangedCallback() { @Override  public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((NumericAxisBaseImplementation)com.lorvotor.Caster.dynamicCast(d, NumericAxisBaseImplementation.class)).raisePropertyChanged(LogarithmBasePropertyName, e.getOldValue(), e.getNewValue()); }  }));
/**
 
 Gets or sets the base for the logarithm to use for artihmetic
 operations when rendering a logarithmic axis.
*/
public int setLogarithmBase(int value) {  setValue(logarithmBaseProperty, value); return value; }
/**
 
 Gets or sets the base for the logarithm to use for artihmetic
 operations when rendering a logarithmic axis.
*/
public int getLogarithmBase() { return  (Integer)getValue(logarithmBaseProperty); }

private int _logarithmBaseCached;

public int setLogarithmBaseCached(int value) { _logarithmBaseCached = value; return value; }

public int getLogarithmBaseCached() { return _logarithmBaseCached; }

//endregion 

//region TickmarkValues
    
private static final String TickmarkValuesPropertyName = "TickmarkValues";
public static DependencyProperty tickmarkValuesProperty = DependencyProperty.register(TickmarkValuesPropertyName, TickmarkValues.class, NumericAxisBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { @Override  public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((NumericAxisBaseImplementation)com.lorvotor.Caster.dynamicCast(d, NumericAxisBaseImplementation.class)).raisePropertyChanged(TickmarkValuesPropertyName, e.getOldValue(), e.getNewValue()); }  }));
/**
 
 Gets or sets the object that is used to generate the tickmark values to be
 used for the axis.  If this property is null, the logic will determine
 the appropriate IList implementation to use.
*/
public TickmarkValues setTickmarkValues(TickmarkValues value) {  setValue(tickmarkValuesProperty, value); return value; }
/**
 
 Gets or sets the object that is used to generate the tickmark values to be
 used for the axis.  If this property is null, the logic will determine
 the appropriate IList implementation to use.
*/
public TickmarkValues getTickmarkValues() { return  (TickmarkValues)com.lorvotor.Caster.dynamicCast(getValue(tickmarkValuesProperty), TickmarkValues.class); }

private static final String ActualTickmarkValuesPropertyName = "ActualTickmarkValues";
private TickmarkValues _actualTickmarkValues;

public TickmarkValues setActualTickmarkValues(TickmarkValues value)
{
	TickmarkValues old = _actualTickmarkValues;
	// The comparison is by reference, so assigning the same instance raises nothing.
	if (old != value)
	{
		_actualTickmarkValues = value;
		raisePropertyChanged(ActualTickmarkValuesPropertyName, old, value);
	}
	return value;
}
/**
 
 Gets the object that is used for generating the tickmark values to be
 actually used by the axis.
*/
public TickmarkValues getActualTickmarkValues()
{
	// The tickmarks are created lazily on the first read when nothing has set them yet.
	if (_actualTickmarkValues == null)
	{
		updateActualTickmarkValues();
	}
	return _actualTickmarkValues;
}

//endregion

// region private fields

// keep track of desired axis renderer
private NumericAxisRenderer _renderer;

public NumericAxisRenderer setRenderer(NumericAxisRenderer value) { _renderer = value; return value; }

public NumericAxisRenderer getRenderer() { return _renderer; }

private boolean _logDirty;

//endregion

// region ctor

/**
 
 Creates a new instance of NumericAxisBaseImplementation
*/
protected NumericAxisBaseImplementation()
{
	// This matches the LogarithmBase default of 10. The cache is refreshed only when the property
	// changes, so without this line it would start at 0 and the axis would never be really
	// logarithmic.
	setLogarithmBaseCached(10);
}

//endregion

/**
 
 Overridden. Called by view to create the visual elements that will be added to the axis. 
 
*/
public AxisView createView()
{
	return new NumericAxisBaseView(this);
}

/**
 
 Overridden. Gets called when the view is created.
 
*/
public void onViewCreated(AxisView axisView)
{
	super.onViewCreated(axisView);

	// grab reference to the more refined view
	setNumericView((NumericAxisBaseView)axisView);
}

private NumericAxisBaseView _numericView;

public NumericAxisBaseView setNumericView(NumericAxisBaseView value) { _numericView = value; return value; }

public NumericAxisBaseView getNumericView() { return _numericView; }

/**
 
 When overridden in a derived class, creates the scaler for the axis.
*/
public NumericScaler createScalerOverride()
{
	// the derived axis specializations must override this
	return null;
}

@Override
public boolean getIsNumeric()
{
	return true;
}

/**
 
 The derived axis classes can override this to float the label panel.
*/
public void floatLabelPanel()
{

}

/**
 
 Overridden. Renders the axis. If the axis is really logarithmic, the actual tickmark values are also switched to suit the visible range.
 
*/
@Override
protected void renderAxisOverride(boolean animate)
{
	super.renderAxisOverride(animate);

	// The tickmark switching only happens while log scaling is effective and a series viewer is
	// attached.
	if (getIsReallyLogarithmic() && getSeriesViewer() != null)
	{
		NumericAxisRenderingParameters p = createRenderingParams(getViewportRect(), getSeriesViewer().getActualWindowRect());

		if (p != null)
		{
			for (int i = 0; i < p.getRangeInfos().getCount(); i++)
			{
				// check to see if we should be switching tickmarks

				// first get multibase for the range
				int multibase = getLogarithmBase();

				RangeInfo ri = ((RangeInfo[]) p.getRangeInfos().inner)[i];

				double rangeMin = Math.min(ri.getVisibleMinimum(), ri.getVisibleMaximum());
				double rangeMax = Math.max(ri.getVisibleMinimum(), ri.getVisibleMaximum());

				// With base 10 and a visible range of 5 to 50, ceil(log10 50) = 2 and floor(log10
				// 5) = 0, so the distance is 2 and log tickmarks stay in use. With a range of 20
				// to 80 the distance is 2 - 1 = 1, which switches to linear tickmarks.
				double distance = Math.ceil(MathHelpers.logBase(rangeMax, multibase)) - Math.floor(MathHelpers.logBase(rangeMin, multibase));

				if (distance < 2)
				{
					// The field is assigned directly rather than through setActualTickmarkValues,
					// so no ActualTickmarkValues change is raised from here. Each pass of the loop
					// overwrites the result, so the last range decides which tickmarks are used.
					if (Caster.dynamicCast(_actualTickmarkValues, LogarithmicTickmarkValues.class) != null)
					{
						// the visible range spans fewer than two powers of the base, so use linear tickmarks
						_actualTickmarkValues = new LinearTickmarkValues();
					}
				}
				else
				{
					if (getTickmarkValues() != null)
					{
						_actualTickmarkValues = getTickmarkValues();
					}
					else
					{
						// A new instance is created on every render pass when no user tickmarks
						// are set, with the base copied in at that time.
						LogarithmicTickmarkValues ltv = new LogarithmicTickmarkValues();

						ltv.setLogarithmBase(multibase);

						_actualTickmarkValues = ltv;
					}
				}
			}
		}

	}
}

protected void propertyUpdatedOverride(Object target, String propertyName, Object oldValue, Object newValue)
{
	super.propertyUpdatedOverride(target, propertyName, oldValue, newValue);
	// A switch on a null String throws NullPointerException, so a null name must return before the
	// switch.
	if (propertyName == null)
	{
		return;
	}
	switch (propertyName)
	{
		case IsLogarithmicPropertyName :
			// The dirty flag is set before the actual value changes, so the next
			// updateRangeOverride updates even if the computed min and max are unchanged.
			setLogDirty(true);
			setActualIsLogarithmic(getIsLogarithmic());
			break;
		case LogarithmBasePropertyName :
			setLogDirty(true);
			// getIsReallyLogarithmic reads this cached copy, not the dependency property.
			setLogarithmBaseCached(getLogarithmBase());

			// if we are currently in logarithmic mode
			if (getActualIsLogarithmic())
			{
				// needs to update the range
				updateRange();

				// needs to update the series to stay consistent
				invalidateSeries();
				// A deferred render follows the range and series update, so the axis matches the
				// new base.
				renderAxis(false);
			}
			break;

		case IntervalPropertyName :
		case "CrossingValue":
		case "CrossingAxis":
			setMustInvalidateLabels(true);
			renderAxis(false);
			break;
		
		case ReferenceValuePropertyName :
			// fake an axis range changed event to force everything to render:
			raiseRangeChanged(new AxisRangeChangedEventArgs(this.getActualMinimumValue(),this.getActualMinimumValue(),this.getActualMaximumValue(),this.getActualMaximumValue()));
			setMustInvalidateLabels(true);
			renderAxis(false);
			break;

		case MinimumValuePropertyName :
			updateRange();
			renderAxis(false);
			break;

		case MaximumValuePropertyName :
			updateRange();
			renderAxis(false);
			break;

		case "LabelSettings" :
			// The renderer is rebuilt so that the new label settings are registered with this axis
			// through createRenderer.
			_renderer = createRenderer();
			setMustInvalidateLabels(true);
			renderAxis(false);
			break;

		case ActualTickmarkValuesPropertyName :
			setMustInvalidateLabels(true);
			renderAxis(false);
			break;

		case TickmarkValuesPropertyName:
			// updateActualTickmarkValues goes through setActualTickmarkValues, so an actual change
			// raises ActualTickmarkValues, which invalidates labels and renders.
			updateActualTickmarkValues();
			break;

		case ActualIsLogarithmicPropertyName:
			// we need to make sure the range get's measured
			updateRange();
			// need to tell series to revert back to capacities.
			this.invalidateSeries();
			this.setMustInvalidateLabels(true);
			// The range is recalculated before the tickmarks are replaced, so the new tickmarks
			// see the new actual range.
			updateActualTickmarkValues();
			renderAxis(false);
			break;
	}
}

protected void invalidateSeries()
{
	// Each series directly on this axis is re-rendered, not immediately.
	for (IEnumerator__1<SeriesImplementation> it = directSeries().getEnumerator(); it.moveNext();)
	{
		SeriesImplementation s = it.getCurrent();
		s.renderSeries(false);
	}
}

// region series loop

/**
 
 Iterate through the series, get their ranges (calls GetRange), and combine and return a range that represents
 all of their minimum and maximum values
*/
public AxisRange getAxisRange()
{
	// define a range that, when combined with another range on the left,
	// will return that another range:
	AxisRange ret = new AxisRange(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
	// With no series, or only series returning null, the result is null rather than the inverted
	// (+Infinity, -Infinity) seed range.
	boolean seenSomeValidRanges = false;

	// look on the series:
	if (getSeriesViewer() != null)
	{
		for (IEnumerator__1<SeriesImplementation> it = directSeries().getEnumerator(); it.moveNext();)
		{
			SeriesImplementation s = it.getCurrent();
			AxisRange xRange = s.getRange(this);
			if (xRange != null)
			{
				// For example, ranges [2, 8] and [-1, 5] combine to [-1, 8].
				ret = new AxisRange(Math.min(ret.getMinimum(), xRange.getMinimum()), Math.max(ret.getMaximum(), xRange.getMaximum()));
				seenSomeValidRanges = true;
			}
		}
	}

	// return our actual data
	return seenSomeValidRanges ? ret : null;
}

// endregion

// region actual range calculation

/**
 
 Calculates a numeric axis's range where the MinimumValue and MaximumValue property
 values might represent a single value or the actual range (since interval also
 has an effect on the range)
*/
public void calculateRange(
	NumericAxisBaseImplementation target,
	double minimumValue, double maximumValue,
	boolean isLogarithmic,
	int logarithmBase,
	ByRefParam<Double> actualMinimumValue, ByRefParam<Double> actualMaximumValue)
{
	// The worker writes into these copies, and the results are copied back to the caller's
	// references afterwards.
	ByRefParam<Double> min = new ByRefParam<Double>(actualMinimumValue.value);
	ByRefParam<Double> max = new ByRefParam<Double>(actualMaximumValue.value);

	// defer to worker method
	AutoRangeCalculator.calculateRange(
		target, minimumValue, maximumValue, 
		isLogarithmic, logarithmBase, min, max);

	actualMinimumValue.value = min.value;
	actualMaximumValue.value = max.value;
}

/**
 
 Called whenever perhaps the range needs to be updated because something changed.
 
*/
public boolean updateRangeOverride()
{
	// The base is an int, so it can never be NaN or infinite. Only the > 1 test can make this
	// false, and a base of 1 or less is treated as linear here.
	boolean islog = getActualIsLogarithmic() && !Double.isNaN(getLogarithmBase()) && !Double.isInfinite(getLogarithmBase()) && getLogarithmBase() > 1;

	double minimum = 0, maximum = 0;

	// this is the init of the range
	double cminimum = getMinimumValue();
	double cmaximum = getMaximumValue();
	int logBase = getLogarithmBase();
	ByRefParam<Double> minRef = new ByRefParam<Double>(minimum);
	ByRefParam<Double> maxRef = new ByRefParam<Double>(maximum);
	// Gets the actual minimum value
	calculateRange(this, cminimum, cmaximum, islog, logBase, minRef, maxRef);
	minimum = minRef.value;
	maximum = maxRef.value;

	// Decide if we need to update
	boolean updateNeeded = minimum != getActualMinimumValue() || maximum != getActualMaximumValue();

	// Always update for logarithmic
	updateNeeded = updateNeeded || getLogDirty();
	// The flag is cleared whether or not an update happens, so one log change forces at most one
	// update.
	setLogDirty(false);

	if (updateNeeded)
	{
		// a change to axis min/max triggers a change to axis range
		AxisRangeChangedEventArgs args = new AxisRangeChangedEventArgs(getActualMinimumValue(), minimum, getActualMaximumValue(), maximum);

		setActualMinimumValue(minimum);
		setActualMaximumValue(maximum);

		raiseRangeChanged(args);
		onRangeChanged(args);

		// The render is immediate, so the new range is drawn in this call.
		renderAxis(true);

		// report that the range was updated
		return true;
	}

	// we didn't update the range
	return false;
}

/** 
 
 This method is called after the range on an axis has changed.
 
*/
public void onRangeChanged(AxisRangeChangedEventArgs args)
{
	
}

protected boolean setLogDirty(boolean value) { _logDirty = value; return value; }

protected boolean getLogDirty() { return _logDirty; }

//endregion

//region series

/**
 
 Called by the series when it registers with the axis
*/
public boolean registerSeries(SeriesImplementation series)
{
	boolean success = super.registerSeries(series);

	if (success)
	{
		// update the range because the added series may alter it
		updateRange();
	}

	return success;
}

/**
 
 Called by the series when it is deregistered from the axis.
*/
public boolean deregisterSeries(SeriesImplementation series)
{
	boolean success = super.deregisterSeries(series);

	if (success)
	{
		// update the range in case the removed series was affecting it
		updateRange();
	}

	return success;
}

//endregion

// region renderer stuff

/**
 
 Creates a new instance of the renderer and parameterizes it.
*/
public NumericAxisRenderer createRenderer()
{
	AxisLabelManager labelManager = new AxisLabelManager();

	labelManager.setAxis(this);
	labelManager.setLabelPositions(getLabelPositions());
	labelManager.setLabelDataContext(getLabelDataContext());
	labelManager.setTargetPanel(getLabelPanel());

	if (getLabelSettings() != null)
	{
		getLabelSettings().registerAxis(this);
	}

	NumericAxisRenderer renderer = new NumericAxisRenderer(labelManager);
	renderer.setClear(new Action() { public void invoke() {

		GeometryCollection axisLinesGeo = getView().getAxisLinesGeometry();
		GeometryCollection stripGeo = getView().getStripsGeometry();
		GeometryCollection majorLinesGeo = getView().getMajorLinesGeometry();
		GeometryCollection minorLinesGeo = getView().getMinorLinesGeometry();

		// The line visibility is updated before the geometry is cleared.
		updateLineVisibility();

		clearMarks(axisLinesGeo);
		clearMarks(stripGeo);
		clearMarks(majorLinesGeo);
		clearMarks(minorLinesGeo);


	} });
	// Rendering is skipped when either rectangle is empty.
	renderer.setShouldRender(new ShouldRenderHandler() { public boolean invoke(Rect viewportRect, Rect windowRect) { return !(windowRect.getIsEmpty() || viewportRect.getIsEmpty()); } });
	renderer.setCreateRenderingParams(new CreateRenderingParamsHandler() { public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect) { return createRenderingParams(viewportRect, windowRect); } });
	renderer.setGetLabelForItem(new GetLabelForItemHandler() { public Object invoke(Object item) { return getLabel(item); } });

	return renderer;
}

public NumericAxisRenderingParameters createRenderingParamsInstance()
{
	return new NumericAxisRenderingParameters();
}

/**
 
 Creates an instance of the renderer params specific to Axis (sets things for an axis).
*/
public NumericAxisRenderingParameters createRenderingParams(Rect viewportRect, Rect windowRect)
{
	NumericAxisRenderingParameters p = createRenderingParamsInstance();

	// get the view items
	GeometryCollection axisLinesGeo = getView().getAxisLinesGeometry();
	GeometryCollection stripGeo = getView().getStripsGeometry();
	GeometryCollection majorLinesGeo = getView().getMajorLinesGeometry();
	GeometryCollection minorLinesGeo = getView().getMinorLinesGeometry();

	PathRenderingInfo axisRenderingInfo = getView().getAxisLinesPathInfo();
	PathRenderingInfo majorRenderingInfo = getView().getMajorLinesPathInfo();
	PathRenderingInfo minorRenderingInfo = getView().getMinorLinesPathInfo();

	p.setAxisGeometry(axisLinesGeo);
	p.setStrips(stripGeo);
	p.setMajor(majorLinesGeo);
	p.setMinor(minorLinesGeo);

	p.setAxisRenderingInfo(axisRenderingInfo);
	p.setMajorRenderingInfo(majorRenderingInfo);
	p.setMinorRenderingInfo(minorRenderingInfo);

	p.setActualMaximumValue(getActualMaximumValue());
	p.setActualMinimumValue(getActualMinimumValue());

	p.setHasUserMax(getHasUserMaximum());
	p.setTickmarkValues(getActualTickmarkValues());

	p.setViewportRect(viewportRect);
	p.setWindowRect(windowRect);
	p.setHasUserInterval(hasUserInterval());
	p.setInterval(getInterval());

	p.setLabel(getLabel());

	// When only a format label exists, the marker string "Format" is passed so that the params
	// still carry a non-null label.
	if (getLabel() == null && getFormatLabel() != null)
	{
		p.setLabel("Format");
	}

	p.setShouldRenderMinorLines(getShouldRenderMinorLines());

	return p;
}

//endregion

public double unscaleValue(double value)
{
	ScalerParams sx;
	sx = new ScalerParams(getSeriesViewer().getWindowRect(), getViewportRect(), getIsInverted());
	// This requires a series viewer to be attached, because otherwise it throws
	// NullPointerException.
	sx.effectiveViewportRect = getSeriesViewer().getEffectiveViewport();

	return getUnscaledValue(value, sx);
}

public boolean hasUserInterval()
{
	// NaN is the default for Interval, MinimumValue and MaximumValue, and it means the user has
	// not set a value.
	return !Double.isNaN(getInterval());
}

public boolean getHasUserMinimum()
{
	return !Double.isNaN(getMinimumValue());
}

public boolean getHasUserMaximum()
{
	return !Double.isNaN(getMaximumValue());
}

private void updateActualTickmarkValues()
{
	if (getTickmarkValues() != null)
	{
		setActualTickmarkValues(getTickmarkValues());
	}
	else
	{
		if (getActualIsLogarithmic())
		{
			setActualTickmarkValues(new LogarithmicTickmarkValues());
			// This requires onViewCreated to have already set the numeric view, because otherwise
			// getNumericView() is null here. Only the logarithmic tickmarks are bound to the base.
			getNumericView().bindLogarithmBaseToActualTickmarks();
		}
		else
		{
			setActualTickmarkValues(new LinearTickmarkValues());
		}
	}
}
}
