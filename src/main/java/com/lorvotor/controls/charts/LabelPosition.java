package com.lorvotor.controls.charts;

/**
 * Where a label sits along its panel, in pixels.
 */
public class LabelPosition
{
	private final double _value;

	public LabelPosition(double value)
	{
		_value = value;
	}

	public double getValue()
	{
		return _value;
	}
}
