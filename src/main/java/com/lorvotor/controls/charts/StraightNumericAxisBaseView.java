package com.lorvotor.controls.charts;

/**
 * The view of straight (horizontal or vertical) numeric axes.
 */
public class StraightNumericAxisBaseView extends NumericAxisBaseView
{
	public StraightNumericAxisBaseView(StraightNumericAxisBaseImplementation model)
	{
		super(model);
	}

	/**
	 * Gives the actual scaler the axis' current actual range.
	 */
	public void bindScalerProperties()
	{
		StraightNumericAxisBaseImplementation axis = (StraightNumericAxisBaseImplementation)getModel();
		NumericScaler scaler = axis.getActualScaler();
		scaler.putActualMinimumValue(axis.getActualMinimumValue());
		scaler.putActualMaximumValue(axis.getActualMaximumValue());
	}
}
