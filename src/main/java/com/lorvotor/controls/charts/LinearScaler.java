package com.lorvotor.controls.charts;

/**
 * Base of the linear scalers: keeps the actual range the direction-specific subclasses map over.
 */
public abstract class LinearScaler extends NumericScaler
{
	protected double cachedActualMinimumValue;
	protected double cachedActualMaximumValue;

	public LinearScaler()
	{
	}

	public double getActualRange()
	{
		return cachedActualMaximumValue - cachedActualMinimumValue;
	}

	@Override
	public void putActualMinimumValue(double value)
	{
		cachedActualMinimumValue = value;
	}

	@Override
	public void putActualMaximumValue(double value)
	{
		cachedActualMaximumValue = value;
	}
}
