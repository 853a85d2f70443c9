/*
 * Numeric axis wrapper whose minimum, maximum and interval getters and setters each forward to the
 * NumericAxisBaseImplementation passed to the protected constructor, so the values are held there
 * and not here. Subclasses pass their own implementation and narrow getImplementation again with a
 * cast.
 */
package com.lorvotor.controls.charts;

/**
 * Public wrapper of a numeric axis.
 */
public class NumericAxisBase extends Axis
{
	protected NumericAxisBase(NumericAxisBaseImplementation implementation)
	{
		super(implementation);
	}

	@Override
	public NumericAxisBaseImplementation getImplementation()
	{
		return (NumericAxisBaseImplementation)super.getImplementation();
	}

	public double getMinimumValue()
	{
		return getImplementation().getMinimumValue();
	}

	public void setMinimumValue(double value)
	{
		getImplementation().setMinimumValue(value);
	}

	public double getMaximumValue()
	{
		return getImplementation().getMaximumValue();
	}

	public void setMaximumValue(double value)
	{
		getImplementation().setMaximumValue(value);
	}

	public double getInterval()
	{
		return getImplementation().getInterval();
	}

	public void setInterval(double value)
	{
		getImplementation().setInterval(value);
	}
}
