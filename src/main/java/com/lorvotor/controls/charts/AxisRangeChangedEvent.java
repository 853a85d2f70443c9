/*
 * Mutable holder of an axis range before and after a change. Its four values are set one by one
 * and stay 0.0 until their setters run. No check ties a minimum to its maximum.
 */
package com.lorvotor.controls.charts;

/**
 * Passed to an OnAxisRangeChangedListener: the axis range before and after the change.
 */
public class AxisRangeChangedEvent
{
	private double _oldMinimumValue;
	public double getOldMinimumValue()
	{
		return _oldMinimumValue;
	}
	public void setOldMinimumValue(double value)
	{
		_oldMinimumValue = value;
	}

	private double _oldMaximumValue;
	public double getOldMaximumValue()
	{
		return _oldMaximumValue;
	}
	public void setOldMaximumValue(double value)
	{
		_oldMaximumValue = value;
	}

	private double _minimumValue;
	public double getMinimumValue()
	{
		return _minimumValue;
	}
	public void setMinimumValue(double value)
	{
		_minimumValue = value;
	}

	private double _maximumValue;
	public double getMaximumValue()
	{
		return _maximumValue;
	}
	public void setMaximumValue(double value)
	{
		_maximumValue = value;
	}
}
