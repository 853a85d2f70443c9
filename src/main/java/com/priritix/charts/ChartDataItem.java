/*
 * Holds one point of a chart: a date or numeric category, a label and custom label, and per-series
 * values with optional text markers, plus a position index and an attached entity. Series are
 * addressed by a 1-based number that maps to a 0-based slot in the value and marker arrays.
 * getValue1 through getValue10 and getValueMarker1 all go through that one conversion.
 */
package com.priritix.charts;

import com.genexus.android.core.base.model.Entity;

import java.util.Date;

/**
 * This class represents a data item to be represented in a chart.
 * 
 */
public final class ChartDataItem
{
	Date	mDateCategory;
	int	mNumericCategory;
	/**
	 * Slot i holds series i+1. A null slot throws NullPointerException when read, because
	 * getSeriesValue unboxes it to double.
	 */
	Double[]	mValues;
	/**
	 * Parallel to mValues. A null marker is returned as an empty string.
	 */
	String[]	mValuesMarkers;
	String mLabel;
	String mCustomLabel;
	
	private int mIndex;
	private Entity mEntity;

	/**
	 * For example, series 3 reads mValues[2]. A series number of 0, or one past the array length,
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private double getSeriesValue(int seriesNumber)
	{
		return mValues[seriesNumber - 1]; // Changes number base.
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if ((o == null) || (!(o instanceof ChartDataItem)))
		{
			return super.equals(o);
		}
		else
		{
			ChartDataItem item = (ChartDataItem)o;

			return (this.mLabel == item.mLabel) &&
				   (this.mNumericCategory == item.mNumericCategory)	&&
				   (this.mDateCategory == item.mDateCategory);
		}
	}
	
	public String getCustomLabel()
	{
		return mCustomLabel;		
	}
	
	public Date getDate()
	{
		return mDateCategory;
	}
	public Entity getEntity()
	{
		return mEntity;
	}
	
	public Integer getIndex()
	{
		return mIndex;
	}
	public String getLabel()
	{
		return mLabel;
	}
	
	public String getSeriesValueMarker(int seriesNumber)
	{
		String valueMarker = mValuesMarkers[seriesNumber - 1]; // Changes number base.
		return valueMarker == null ? "" : valueMarker;
	}
	
	public double getValue()
	{
		return getSeriesValue(1);
	}

	public double getValue1()
	{
		return getSeriesValue(1);
	}

	public double getValue10()
	{
		return getSeriesValue(10);
	}

	public double getValue2()
	{
		return getSeriesValue(2);
	}

	public double getValue3()
	{
		return getSeriesValue(3);
	}

	public double getValue4()
	{
		return getSeriesValue(4);
	}
	public double getValue5()
	{
		return getSeriesValue(5);
	}
	public double getValue6()
	{
		return getSeriesValue(6);
	}
	public double getValue7()
	{
		return getSeriesValue(7);
	}
	public double getValue8()
	{
		return getSeriesValue(8);
	}
	public double getValue9()
	{
		return getSeriesValue(9);
	}
	public String getValueMarker1()
	{
		return getSeriesValueMarker(1);
	}

	public void setEntity(Entity entity)
	{
		mEntity = entity;
	}
	public void setIndex(int index)
	{
		mIndex = index;
	}
}
