/*
 * Holds the inputs of one tick layout as plain fields, with no checks and no change notification:
 * each setter stores its argument and returns it unchanged. A caller fills an instance and passes
 * it to TickmarkValues.initialize, which reads the visible minimum and maximum to set its visible
 * range.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * Everything a TickmarkValues needs to lay out one visible range. Overrides of -1 mean none.
 */
public class TickmarkValuesInitializationParameters
{
	/**
	 * TickmarkValues.initialize takes the smaller and larger of the visible minimum and maximum,
	 * so a pair given as 10 and 2 still yields the range 2 to 10.
	 */
	private double _visibleMinimum;

	public double setVisibleMinimum(double value)
	{
		_visibleMinimum = value;
		return value;
	}

	public double getVisibleMinimum()
	{
		return _visibleMinimum;
	}

	private double _visibleMaximum;

	public double setVisibleMaximum(double value)
	{
		_visibleMaximum = value;
		return value;
	}

	public double getVisibleMaximum()
	{
		return _visibleMaximum;
	}

	private double _actualMinimum;

	public double setActualMinimum(double value)
	{
		_actualMinimum = value;
		return value;
	}

	public double getActualMinimum()
	{
		return _actualMinimum;
	}

	private double _actualMaximum;

	public double setActualMaximum(double value)
	{
		_actualMaximum = value;
		return value;
	}

	private double _resolution;

	public double setResolution(double value)
	{
		_resolution = value;
		return value;
	}

	public double getResolution()
	{
		return _resolution;
	}

	private boolean _hasUserInterval;

	public boolean setHasUserInterval(boolean value)
	{
		_hasUserInterval = value;
		return value;
	}

	public boolean getHasUserInterval()
	{
		return _hasUserInterval;
	}

	private double _userInterval;

	public double setUserInterval(double value)
	{
		_userInterval = value;
		return value;
	}

	public double getUserInterval()
	{
		return _userInterval;
	}

	/**
	 * Starts at -1, so a new instance carries no interval override until setIntervalOverride is
	 * called.
	 */
	private double _intervalOverride = -1.0;

	public double setIntervalOverride(double value)
	{
		_intervalOverride = value;
		return value;
	}

	public double getIntervalOverride()
	{
		return _intervalOverride;
	}

	/**
	 * Starts at -1 as well, so a new instance carries no minor count override until one is set.
	 */
	private int _minorCountOverride = -1;

	public int setMinorCountOverride(int value)
	{
		_minorCountOverride = value;
		return value;
	}

	public int getMinorCountOverride()
	{
		return _minorCountOverride;
	}

	/**
	 * The mode, the rectangles below and the group center handler are null until set, so a reader
	 * must allow for null.
	 */
	private CategoryMode _mode;

	public CategoryMode setMode(CategoryMode value)
	{
		_mode = value;
		return value;
	}

	public CategoryMode getMode()
	{
		return _mode;
	}

	private int _mode2GroupCount;

	public int setMode2GroupCount(int value)
	{
		_mode2GroupCount = value;
		return value;
	}

	public int getMode2GroupCount()
	{
		return _mode2GroupCount;
	}

	private Rect _window;

	public Rect setWindow(Rect value)
	{
		_window = value;
		return value;
	}

	public Rect getWindow()
	{
		return _window;
	}

	private Rect _viewport;

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	private boolean _isInverted;

	public boolean setIsInverted(boolean value)
	{
		_isInverted = value;
		return value;
	}

	public boolean getIsInverted()
	{
		return _isInverted;
	}

	private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;

	public GetUnscaledGroupCenterHandler setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value)
	{
		_getUnscaledGroupCenter = value;
		return value;
	}

	public GetUnscaledGroupCenterHandler getGetUnscaledGroupCenter()
	{
		return _getUnscaledGroupCenter;
	}
}
