package com.lorvotor.controls.charts;

/**
 * Works out the major and minor tick values of one visible range. initialize is called before the
 * value arrays are read; major ticks are numbered from firstIndex to lastIndex.
 */
public abstract class TickmarkValues
{
	private double _interval;
	private int _minorCount;
	private int _firstIndex;
	private int _lastIndex;

	/**
	 * The visible range given to the last initialize, lower bound first.
	 */
	protected double visibleLow;
	protected double visibleHigh;

	public TickmarkValues()
	{
	}

	public void initialize(TickmarkValuesInitializationParameters initParams)
	{
		visibleLow = Math.min(initParams.getVisibleMinimum(), initParams.getVisibleMaximum());
		visibleHigh = Math.max(initParams.getVisibleMinimum(), initParams.getVisibleMaximum());
	}

	public abstract double[] majorValuesArray();

	public abstract double[] minorValuesArray();

	public double setInterval(double value)
	{
		_interval = value;
		return value;
	}

	public double getInterval()
	{
		return _interval;
	}

	public int setMinorCount(int value)
	{
		_minorCount = value;
		return value;
	}

	public int getMinorCount()
	{
		return _minorCount;
	}

	public int setFirstIndex(int value)
	{
		_firstIndex = value;
		return value;
	}

	public int getFirstIndex()
	{
		return _firstIndex;
	}

	public int setLastIndex(int value)
	{
		_lastIndex = value;
		return value;
	}

	public int getLastIndex()
	{
		return _lastIndex;
	}
}
