/*
 * Holder for the four paths an axis view draws: axis lines, major and minor lines, and strips.
 * Each setter stores and returns its argument, and any path never set stays null.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.shapes.Path;

/**
 * The paths an axis view draws, handed back to the model.
 */
public class AxisComponentsFromView
{
	private Path _axisLines;
	private Path _majorLines;
	private Path _minorLines;
	private Path _strips;

	public Path setAxisLines(Path value)
	{
		_axisLines = value;
		return value;
	}

	public Path getAxisLines()
	{
		return _axisLines;
	}

	public Path setMajorLines(Path value)
	{
		_majorLines = value;
		return value;
	}

	public Path getMajorLines()
	{
		return _majorLines;
	}

	public Path setMinorLines(Path value)
	{
		_minorLines = value;
		return value;
	}

	public Path getMinorLines()
	{
		return _minorLines;
	}

	public Path setStrips(Path value)
	{
		_strips = value;
		return value;
	}

	public Path getStrips()
	{
		return _strips;
	}
}
