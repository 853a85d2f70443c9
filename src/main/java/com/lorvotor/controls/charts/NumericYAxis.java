/*
 * Public vertical numeric axis, built on a new NumericYAxisImplementation and narrowing
 * getImplementation to that type.
 */
package com.lorvotor.controls.charts;

public class NumericYAxis extends NumericAxisBase
{
	public NumericYAxis()
	{
		super(new NumericYAxisImplementation());
	}

	@Override
	public NumericYAxisImplementation getImplementation()
	{
		return (NumericYAxisImplementation)super.getImplementation();
	}
}
