package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.TypeInfo;
import com.lorvotor.graphics.Brush;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Public wrapper of a series: holds the SeriesImplementation given to the constructor and forwards
 * to it, converting the public graphics types.
 */
public abstract class Series
{
	private final SeriesImplementation __SeriesImplementation;

	protected Series(SeriesImplementation implementation)
	{
		__SeriesImplementation = implementation;
	}

	public SeriesImplementation getImplementation()
	{
		return __SeriesImplementation;
	}

	/**
	 * The items are copied into an engine list in their current order; null removes the data.
	 */
	public void setDataSource(java.util.List<?> data)
	{
		__SeriesImplementation.setItemsSource(toItemsSource(data));
	}

	static IEnumerable toItemsSource(java.util.List<?> data)
	{
		return data == null ? null : new List__1<Object>(new TypeInfo(Object.class), data.toArray());
	}

	public Brush getBrush()
	{
		return APIConverters.convertBrush(__SeriesImplementation.getBrush());
	}

	public void setBrush(Brush value)
	{
		__SeriesImplementation.setBrush(APIConverters.convertBrush(value));
	}

	public Brush getOutline()
	{
		return APIConverters.convertBrush(__SeriesImplementation.getOutline());
	}

	public void setOutline(Brush value)
	{
		__SeriesImplementation.setOutline(APIConverters.convertBrush(value));
	}

	/**
	 * Duration of the transition-in animation, in milliseconds.
	 */
	public void setTransitionInDuration(int value)
	{
		__SeriesImplementation.setTransitionInDuration(value);
	}
}
