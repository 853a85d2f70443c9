package com.lorvotor.controls.charts;

/**
 * Numeric axis running from the centre of a radial chart outwards.
 */
public class NumericRadiusAxis extends NumericAxisBase
{
	public NumericRadiusAxis()
	{
		super(new NumericRadiusAxisImplementation());
	}

	@Override
	public NumericRadiusAxisImplementation getImplementation()
	{
		return (NumericRadiusAxisImplementation)super.getImplementation();
	}

	/**
	 * Share of the chart's radius, from 0 to 1, at which the axis ends.
	 */
	public void setRadiusExtentScale(double value)
	{
		getImplementation().setRadiusExtentScale(value);
	}

	/**
	 * Share of the chart's radius, from 0 to 1, at which the axis starts.
	 */
	public void setInnerRadiusExtentScale(double value)
	{
		getImplementation().setInnerRadiusExtentScale(value);
	}
}
