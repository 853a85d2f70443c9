/*
 * Public horizontal numeric axis, built on a new NumericXAxisImplementation and narrowing
 * getImplementation to that type.
 */
package com.lorvotor.controls.charts;

public class NumericXAxis extends NumericAxisBase
{
	public NumericXAxis()
	{
		super(new NumericXAxisImplementation());
	}

	@Override
	public NumericXAxisImplementation getImplementation()
	{
		return (NumericXAxisImplementation)super.getImplementation();
	}
}
