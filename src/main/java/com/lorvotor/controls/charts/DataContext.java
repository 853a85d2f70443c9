/*
 * Mutable holder for one chart item: the item, its label, its series control, and the brushes and
 * thickness used to draw it. Each value sits in a private field with a getter and a setter.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.media.Brush;

public class DataContext {
	private Brush _actualItemBrush;
	/**
	 * Each setter stores its argument unchanged and returns it, so a call can sit inside an
	 * assignment. Unset brushes and objects read back as null, and thickness reads back as 0.
	 */
	public Brush setActualItemBrush(Brush value)
	{
		this._actualItemBrush = value;
		return value;
	}
	public Brush getActualItemBrush()
	{
		return this._actualItemBrush;
	}
	private Brush _itemBrush;
	public Brush setItemBrush(Brush value)
	{
		this._itemBrush = value;
		return value;
	}
	public Brush getItemBrush()
	{
		return this._itemBrush;
	}
	private Object _item;
	public Object setItem(Object value)
	{
		this._item = value;
		return value;
	}
	public Object getItem()
	{
		return this._item;
	}
	private Object _itemLabel;
	public Object setItemLabel(Object value)
	{
		this._itemLabel = value;
		return value;
	}
	public Object getItemLabel()
	{
		return this._itemLabel;
	}
	private Brush _outline;
	public Brush setOutline(Brush value)
	{
		this._outline = value;
		return value;
	}
	public Brush getOutline()
	{
		return this._outline;
	}
	private Control _series;
	public Control setSeries(Control value)
	{
		this._series = value;
		return value;
	}
	public Control getSeries()
	{
		return this._series;
	}
	private double _thickness;
	public double setThickness(double value)
	{
		this._thickness = value;
		return value;
	}
	public double getThickness()
	{
		return this._thickness;
	}
}
