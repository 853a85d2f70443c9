package com.lorvotor.controls.charts;

/**
 * Public event data for a click on a pie slice. The state members read and write the clicked
 * slice itself, so changing them explodes or selects it.
 */
public class SliceClickEvent
{
	private final Slice _slice;

	public SliceClickEvent(Slice slice)
	{
		_slice = slice;
	}

	/**
	 * The data item of the slice (the list of grouped items for the Others slice).
	 */
	public Object getItem()
	{
		return _slice.getDataContext();
	}

	public boolean getIsExploded()
	{
		return _slice.getIsExploded();
	}

	public void setIsExploded(boolean value)
	{
		_slice.setIsExploded(value);
	}

	public boolean getIsSelected()
	{
		return _slice.getIsSelected();
	}

	public void setIsSelected(boolean value)
	{
		_slice.setIsSelected(value);
	}
}
