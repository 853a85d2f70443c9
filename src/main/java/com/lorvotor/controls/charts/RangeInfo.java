package com.lorvotor.controls.charts;

/**
 * One visible range of an axis. The overrides are -1 ("none") until the renderer unifies the
 * intervals of several ranges.
 */
public class RangeInfo
{
	private double _visibleMinimum;
	private double _visibleMaximum;
	private double _resolution;
	private double _intervalOverride = -1.0;
	private int _minorCountOverride = -1;

	public double setVisibleMinimum(double value)
	{
		_visibleMinimum = value;
		return value;
	}

	public double getVisibleMinimum()
	{
		return _visibleMinimum;
	}

	public double setVisibleMaximum(double value)
	{
		_visibleMaximum = value;
		return value;
	}

	public double getVisibleMaximum()
	{
		return _visibleMaximum;
	}

	/**
	 * The pixel length the range is drawn over.
	 */
	public double setResolution(double value)
	{
		_resolution = value;
		return value;
	}

	public double getResolution()
	{
		return _resolution;
	}

	public double setIntervalOverride(double value)
	{
		_intervalOverride = value;
		return value;
	}

	public double getIntervalOverride()
	{
		return _intervalOverride;
	}

	public int setMinorCountOverride(int value)
	{
		_minorCountOverride = value;
		return value;
	}

	public int getMinorCountOverride()
	{
		return _minorCountOverride;
	}
}
