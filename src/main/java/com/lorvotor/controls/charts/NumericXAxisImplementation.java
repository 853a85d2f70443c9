/*
 * Horizontal straight numeric axis: its own class is the default style key, labels go on a
 * horizontal panel, and createScalerOverride returns a horizontal logarithmic or linear scaler
 * according to getIsLogarithmic when it is called.
 */
package com.lorvotor.controls.charts;

/**
 * Numeric axis laid out horizontally, minimum at the left.
 */
public class NumericXAxisImplementation extends StraightNumericAxisBaseImplementation
{
	public NumericXAxisImplementation()
	{
		setDefaultStyleKey(NumericXAxisImplementation.class);
	}

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new HorizontalAxisLabelPanel();
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.HORIZONTAL;
	}

	@Override
	public NumericScaler createScalerOverride()
	{
		return getIsLogarithmic() ? new HorizontalLogarithmicScaler() : new HorizontalLinearScaler();
	}
}
