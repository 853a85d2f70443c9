package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Arguments for a financial calculation event. Position, count, data source and supporting
 * calculations are set only by the constructor, because their setters are private. BasedOn is the
 * one member callers can set later.
 */
public class FinancialEventArgs extends EventArgs
{
	/** 
	 * Creates the event arguments for a financial calculation.
	 * @param position The position of the data point.
	 * @param count The number of data points.
	 * @param dataSource The source of data for the calculation.
	 * @param calculations The supporting calculations.
	 */
	public FinancialEventArgs(int position, int count, FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations calculations)
	{
		this.setPosition(position);
		this.setCount(count);
		this.setDataSource(dataSource);
		this.setSupportingCalculations(calculations);
	}
	private int setPosition(int value)
	{
		_position = value;
		return value;
	}
	public int getPosition()
	{
		return _position;
	}
	private int _position;
	
	private int setCount(int value)
	{
		_count = value;
		return value;
	}
	public int getCount()
	{
		return _count;
	}
	private int _count;
	
	private FinancialCalculationDataSource setDataSource(FinancialCalculationDataSource value)
	{
		_dataSource = value;
		return value;
	}
	public FinancialCalculationDataSource getDataSource()
	{
		return _dataSource;
	}
	private FinancialCalculationDataSource _dataSource;
	
	private FinancialCalculationSupportingCalculations setSupportingCalculations(FinancialCalculationSupportingCalculations value)
	{
		_supportingCalculations = value;
		return value;
	}
	public FinancialCalculationSupportingCalculations getSupportingCalculations()
	{
		return _supportingCalculations;
	}
	private FinancialCalculationSupportingCalculations _supportingCalculations;
	
	private IList__1<String> _basedOn;
	/**
	 * The constructor never sets this, so it stays null until a caller assigns it. It returns the
	 * value so the call can be chained.
	 */
	public IList__1<String> setBasedOn(IList__1<String> value)
	{
		_basedOn = value;
		return value;
	}
	public IList__1<String> getBasedOn()
	{
		return _basedOn;
	}
}
