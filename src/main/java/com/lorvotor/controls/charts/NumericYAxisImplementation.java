/*
 * Vertical straight numeric axis: its own class is the default style key, labels go on a vertical
 * panel, getIsVertical reports true, and createScalerOverride returns a vertical logarithmic or
 * linear scaler according to getIsLogarithmic.
 */
package com.lorvotor.controls.charts;

/**
 * Numeric axis laid out vertically, minimum at the bottom.
 */
public class NumericYAxisImplementation extends StraightNumericAxisBaseImplementation
{
	public NumericYAxisImplementation()
	{
		setDefaultStyleKey(NumericYAxisImplementation.class);
	}

	@Override
	public AxisLabelPanelBase createLabelPanel()
	{
		return new VerticalAxisLabelPanel();
	}

	@Override
	public AxisOrientation getOrientation()
	{
		return AxisOrientation.VERTICAL;
	}

	@Override
	public boolean getIsVertical()
	{
		return true;
	}

	@Override
	public NumericScaler createScalerOverride()
	{
		return getIsLogarithmic() ? new VerticalLogarithmicScaler() : new VerticalLinearScaler();
	}
}
