/*
 * Holds the numeric x and y axes of a scatter series, whether each is inverted, and its fast items
 * source, each set and read through plain accessors. Every setter returns the value it stored, so
 * a call can be used inside an expression.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;

/**
 * The axes, their directions and the items source a scatter series works with during one
 * preparation.
 */
public class ScatterAxisInfoCache
{
	private NumericXAxisImplementation _xAxis;
	private NumericYAxisImplementation _yAxis;
	/**
	 * Stored as given; nothing here keeps these flags in step with the axes' own inversion.
	 */
	private boolean _xAxisIsInverted;
	private boolean _yAxisIsInverted;
	private IFastItemsSource _fastItemsSource;

	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		_xAxis = value;
		return value;
	}

	public NumericXAxisImplementation getXAxis()
	{
		return _xAxis;
	}

	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		_yAxis = value;
		return value;
	}

	public NumericYAxisImplementation getYAxis()
	{
		return _yAxis;
	}

	public boolean setXAxisIsInverted(boolean value)
	{
		_xAxisIsInverted = value;
		return value;
	}

	public boolean getXAxisIsInverted()
	{
		return _xAxisIsInverted;
	}

	public boolean setYAxisIsInverted(boolean value)
	{
		_yAxisIsInverted = value;
		return value;
	}

	public boolean getYAxisIsInverted()
	{
		return _yAxisIsInverted;
	}

	public IFastItemsSource setFastItemsSource(IFastItemsSource value)
	{
		_fastItemsSource = value;
		return value;
	}

	public IFastItemsSource getFastItemsSource()
	{
		return _fastItemsSource;
	}
}
