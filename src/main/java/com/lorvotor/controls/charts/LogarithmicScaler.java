package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;

/**
 * Base of the logarithmic scalers: keeps the actual range and its natural logs, and works out the
 * range on whole powers of the axis' logarithm base.
 */
public abstract class LogarithmicScaler extends NumericScaler
{
	protected double cachedActualMinimumValue;
	protected double cachedActualMaximumValue;
	private double _logActualMinimumValue;
	private double _logActualMaximumValue;

	public LogarithmicScaler()
	{
	}

	public double getLogActualMinimumValue()
	{
		return _logActualMinimumValue;
	}

	public double getLogActualMaximumValue()
	{
		return _logActualMaximumValue;
	}

	@Override
	public void putActualMinimumValue(double value)
	{
		cachedActualMinimumValue = value;
		_logActualMinimumValue = Math.log(value);
	}

	@Override
	public void putActualMaximumValue(double value)
	{
		cachedActualMaximumValue = value;
		_logActualMaximumValue = Math.log(value);
	}

	@Override
	public void calculateRange(NumericAxisBaseImplementation target, double minimumValue, double maximumValue, ByRefParam<Double> actualMinimumValue, ByRefParam<Double> actualMaximumValue)
	{
		AutoRangeCalculator.calculateRange(target, minimumValue, maximumValue, true, target.getLogarithmBase(), actualMinimumValue, actualMaximumValue);
	}
}
