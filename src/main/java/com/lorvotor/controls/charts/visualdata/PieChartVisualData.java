/*
 * Plain record of one exported pie chart. The slice list is created with the object, and the other
 * parts are fields with getters and setters. Setters return the argument they stored.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported pie chart: its slices, the Others slice and the items grouped into it.
 */
public class PieChartVisualData
{
	/**
	 * Final and without a setter; slices are added to the live list from getSlices.
	 */
	private final List__1<PieSliceVisualData> _slices = new List__1<PieSliceVisualData>(new TypeInfo(PieSliceVisualData.class));

	public List__1<PieSliceVisualData> getSlices()
	{
		return _slices;
	}

	private String _name;
	private Rect _viewport;
	/**
	 * Reads null until set, separate from the entries in _slices.
	 */
	private PieSliceVisualData _othersSlice;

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

	public PieSliceVisualData getOthersSlice()
	{
		return _othersSlice;
	}

	public PieSliceVisualData setOthersSlice(PieSliceVisualData value)
	{
		_othersSlice = value;
		return value;
	}

	/**
	 * Held as the untyped IList, so getOthers hands back a List__1 set here under that wider type.
	 */
	private IList _others;

	/**
	 * The items grouped into the Others slice.
	 */
	public IList getOthers()
	{
		return _others;
	}

	/**
	 * Returns the argument as typed by the caller, not the field.
	 */
	public List__1<Object> setOthers(List__1<Object> value)
	{
		_others = value;
		return value;
	}
}
