/*
 * Public wrapper for range series on a horizontal category axis. The axis setters pair each public
 * axis with its implementation object. The low and high member paths are stored only in the
 * implementation and read back through it.
 */
package com.lorvotor.controls.charts;

/**
 * Base class for the range series (a low and a high value per item) drawn along a horizontal
 * category axis against a numeric Y axis.
 */
public abstract class HorizontalRangeCategorySeries extends CategorySeries
{
	private final HorizontalRangeCategorySeriesImplementation __HorizontalRangeCategorySeriesImplementation;

	protected HorizontalRangeCategorySeries(HorizontalRangeCategorySeriesImplementation implementation)
	{
		super(implementation);
		__HorizontalRangeCategorySeriesImplementation = implementation;
	}

	private CategoryAxisBase _xAxis;

	public CategoryAxisBase getXAxis()
	{
		return _xAxis;
	}

	public void setXAxis(CategoryAxisBase value)
	{
		_xAxis = value;
		// A null axis is passed on as null rather than dereferenced.
		__HorizontalRangeCategorySeriesImplementation.setXAxis(value == null ? null : value.getImplementation());
	}

	private NumericYAxis _yAxis;

	public NumericYAxis getYAxis()
	{
		return _yAxis;
	}

	public void setYAxis(NumericYAxis value)
	{
		_yAxis = value;
		__HorizontalRangeCategorySeriesImplementation.setYAxis(value == null ? null : value.getImplementation());
	}

	/**
	 * There is no field here, so a path set on either the wrapper or the implementation is seen by
	 * both.
	 */
	public String getLowMemberPath()
	{
		return __HorizontalRangeCategorySeriesImplementation.getLowMemberPath();
	}

	public void setLowMemberPath(String value)
	{
		__HorizontalRangeCategorySeriesImplementation.setLowMemberPath(value);
	}

	public String getHighMemberPath()
	{
		return __HorizontalRangeCategorySeriesImplementation.getHighMemberPath();
	}

	public void setHighMemberPath(String value)
	{
		__HorizontalRangeCategorySeriesImplementation.setHighMemberPath(value);
	}
}
