package com.lorvotor.controls.charts;

/**
 * The view of numeric radius axes; drawing is that of its base view.
 */
public class NumericRadiusAxisView extends NumericAxisBaseView
{
	public NumericRadiusAxisView(NumericRadiusAxisImplementation model)
	{
		super(model);
	}
}
