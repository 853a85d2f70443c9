/*
 * Plain record of one exported marker: private fields with getters and setters that return the
 * value stored. Nothing is validated, so unset fields keep Java defaults: 0 for numbers, null for
 * references.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.Visibility;

/**
 * Exported marker: position, item index (-1 without an item), type, template and appearance.
 */
public class MarkerVisualData
{
	/**
	 * Coordinates are primitives and read 0 until set.
	 */
	private double _x;
	private double _y;
	/**
	 * Starts at 0, not -1, so a record made without setIndex reads as if it had item 0.
	 */
	private int _index;
	/**
	 * A plain String; no set of allowed marker types is enforced here.
	 */
	private String _markerType;
	private DataTemplate _contentTemplate;
	/**
	 * Null until set, like the template and appearance fields.
	 */
	private Visibility _visibility;
	private PrimitiveAppearanceData _markerAppearance;

	public double getX()
	{
		return _x;
	}

	public double setX(double value)
	{
		_x = value;
		return value;
	}

	public double getY()
	{
		return _y;
	}

	public double setY(double value)
	{
		_y = value;
		return value;
	}

	public int getIndex()
	{
		return _index;
	}

	public int setIndex(int value)
	{
		_index = value;
		return value;
	}

	public String getMarkerType()
	{
		return _markerType;
	}

	public String setMarkerType(String value)
	{
		_markerType = value;
		return value;
	}

	public DataTemplate getContentTemplate()
	{
		return _contentTemplate;
	}

	public DataTemplate setContentTemplate(DataTemplate value)
	{
		_contentTemplate = value;
		return value;
	}

	public Visibility getVisibility()
	{
		return _visibility;
	}

	public Visibility setVisibility(Visibility value)
	{
		_visibility = value;
		return value;
	}

	public PrimitiveAppearanceData getMarkerAppearance()
	{
		return _markerAppearance;
	}

	public PrimitiveAppearanceData setMarkerAppearance(PrimitiveAppearanceData value)
	{
		_markerAppearance = value;
		return value;
	}
}
