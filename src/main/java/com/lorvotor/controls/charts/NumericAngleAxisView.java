package com.lorvotor.controls.charts;

/**
 * The view of numeric angle axes; drawing is that of its base view.
 */
public class NumericAngleAxisView extends NumericAxisBaseView
{
	public NumericAngleAxisView(NumericAngleAxisImplementation model)
	{
		super(model);
	}
}
