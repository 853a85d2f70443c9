package com.lorvotor.controls.charts;

/**
 * Passed to an OnAxisFormatLabelListener: the item whose label is being formatted.
 */
public class AxisFormatLabelEvent
{
	private Object _item;
	public Object getItem()
	{
		return _item;
	}
	public void setItem(Object value)
	{
		_item = value;
	}
}
