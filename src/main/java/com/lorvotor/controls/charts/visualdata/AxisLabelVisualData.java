/*
 * Plain record of one exported axis label: private fields with getters and setters, no checks and
 * no derived values. Each setter returns what it stored.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.LabelAppearanceData;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Size;

/**
 * Exported axis label: its value, position on the axis, appearance and placement.
 */
public class AxisLabelVisualData
{
	/**
	 * Typed Object, so a label value of any type can be kept.
	 */
	private Object _labelValue;
	/**
	 * Reads 0 until set, since it is a primitive double.
	 */
	private double _labelPosition;
	/**
	 * Two separate points; nothing here keeps _panelPosition and _position in step.
	 */
	private Point _panelPosition;
	private Point _position;
	private Size _size;
	/**
	 * Reference fields such as this read null until their setter is called.
	 */
	private LabelAppearanceData _appearance;

	public Object getLabelValue()
	{
		return _labelValue;
	}

	public Object setLabelValue(Object value)
	{
		_labelValue = value;
		return value;
	}

	public double getLabelPosition()
	{
		return _labelPosition;
	}

	public double setLabelPosition(double value)
	{
		_labelPosition = value;
		return value;
	}

	public Point getPanelPosition()
	{
		return _panelPosition;
	}

	public Point setPanelPosition(Point value)
	{
		_panelPosition = value;
		return value;
	}

	public Point getPosition()
	{
		return _position;
	}

	public Point setPosition(Point value)
	{
		_position = value;
		return value;
	}

	public Size getSize()
	{
		return _size;
	}

	public Size setSize(Size value)
	{
		_size = value;
		return value;
	}

	public LabelAppearanceData getAppearance()
	{
		return _appearance;
	}

	public LabelAppearanceData setAppearance(LabelAppearanceData value)
	{
		_appearance = value;
		return value;
	}
}
