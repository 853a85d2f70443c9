package com.lorvotor.controls.charts;

/**
 * @hidden 
 */
public class PieSliceDataContext extends DataContext
{
	// region constructors
	public PieSliceDataContext()
	{
	}
	// endregion constructors
	// region Properties
	private Slice _slice;
	/**
	 * Gets the Slice value for this DataContext. Type {@link Slice}
	 */
	public Slice setSlice(Slice value)
	{
		// Each setter returns the assigned value, so a set can be used as an expression.
		_slice = value; return value;
	}
	public Slice getSlice()
	{
		return _slice;
	}
	private double _percentValue;
	/**
	 * Gets the percentage value of this DataContext. Type {@link double}
	 */
	public double setPercentValue(double value)
	{
		_percentValue = value; return value;
	}
	public double getPercentValue()
	{
		return _percentValue;
	}
	/**
	 * True when this context describes the combined Others slice rather than a single data item.
	 */
	private boolean _isOthersSlice;
	/**
	 * Gets whether this DataContext points to the Others slice. Type {@link boolean}
	 */
	public boolean setIsOthersSlice(boolean value)
	{
		_isOthersSlice = value; return value;
	}
	public boolean getIsOthersSlice()
	{
		return _isOthersSlice;
	}
	// endregion Properties
}
