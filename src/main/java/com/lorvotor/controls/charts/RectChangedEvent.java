package com.lorvotor.controls.charts;

import com.lorvotor.graphics.Rect;

/**
 * Public event data: a rect of the chart before and after a change.
 */
public class RectChangedEvent
{
	private Rect _oldRect;
	public Rect getOldRect()
	{
		return _oldRect;
	}
	public void setOldRect(Rect value)
	{
		_oldRect = value;
	}

	private Rect _newRect;
	public Rect getNewRect()
	{
		return _newRect;
	}
	public void setNewRect(Rect value)
	{
		_newRect = value;
	}
}
