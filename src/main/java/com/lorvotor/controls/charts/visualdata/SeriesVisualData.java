/*
 * Holds one exported series: two lists of drawn items (general primitives and markers), its type
 * and name strings, a viewport and an opacity. The lists exist from construction and are filled
 * through their getters. The scalar fields go through setters that return the value stored.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported series: its type, name, viewport and opacity, the shapes it drew and its markers.
 */
public class SeriesVisualData
{
	/**
	 * Final and handed out by reference, so callers add shapes to this very list; the marker list
	 * below works the same way.
	 */
	private final List__1<PrimitiveVisualData> _shapes = new List__1<PrimitiveVisualData>(new TypeInfo(PrimitiveVisualData.class));

	public List__1<PrimitiveVisualData> getShapes()
	{
		return _shapes;
	}

	private final List__1<MarkerVisualData> _markerShapes = new List__1<MarkerVisualData>(new TypeInfo(MarkerVisualData.class));

	public List__1<MarkerVisualData> getMarkerShapes()
	{
		return _markerShapes;
	}

	private String _type;
	private String _name;
	private Rect _viewport;
	/**
	 * Stays 0 until setOpacity is called.
	 */
	private double _opacity;

	public String getType()
	{
		return _type;
	}

	public String setType(String value)
	{
		_type = value;
		return value;
	}

	public String getName()
	{
		return _name;
	}

	public String setName(String value)
	{
		_name = value;
		return value;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public double getOpacity()
	{
		return _opacity;
	}

	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}
}
