package com.lorvotor.controls.charts;

/**
 * An immutable minimum and maximum pair, as reported by a series for an axis.
 */
public class AxisRange
{
	private final double _minimum;
	private final double _maximum;

	public AxisRange(double minimum, double maximum)
	{
		_minimum = minimum;
		_maximum = maximum;
	}

	public double getMinimum()
	{
		return _minimum;
	}

	public double getMaximum()
	{
		return _maximum;
	}
}
