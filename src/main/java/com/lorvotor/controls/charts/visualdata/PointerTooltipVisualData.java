/*
 * Plain holder for the exported parts of a pointer tooltip: a rectangle, a filled polygon and a
 * polyline, plus a viewport Rect. Nothing is computed here. An exporter fills the four fields
 * through the setters, and readers take them back through the getters, getting null for any field
 * never set.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported pointer tooltip: its box and the fill and outline of its pointer.
 */
public class PointerTooltipVisualData
{
	private Rect _viewport;
	private RectangleVisualData _boxShape;
	private PolygonVisualData _pointerFillShape;
	private PolyLineVisualData _pointerOutlineShape;

	public Rect getViewport()
	{
		return _viewport;
	}

	/**
	 * Each setter here stores the reference as given, with no check, and returns that same value.
	 */
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public RectangleVisualData getBoxShape()
	{
		return _boxShape;
	}

	public RectangleVisualData setBoxShape(RectangleVisualData value)
	{
		_boxShape = value;
		return value;
	}

	public PolygonVisualData getPointerFillShape()
	{
		return _pointerFillShape;
	}

	public PolygonVisualData setPointerFillShape(PolygonVisualData value)
	{
		_pointerFillShape = value;
		return value;
	}

	public PolyLineVisualData getPointerOutlineShape()
	{
		return _pointerOutlineShape;
	}

	public PolyLineVisualData setPointerOutlineShape(PolyLineVisualData value)
	{
		_pointerOutlineShape = value;
		return value;
	}
}
