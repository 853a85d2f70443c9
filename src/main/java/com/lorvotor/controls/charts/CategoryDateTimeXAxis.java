package com.lorvotor.controls.charts;

/**
 * Category axis whose items are placed by the date read from each item.
 */
public class CategoryDateTimeXAxis extends CategoryAxisBase
{
	public CategoryDateTimeXAxis()
	{
		super(new CategoryDateTimeXAxisImplementation());
	}

	@Override
	public CategoryDateTimeXAxisImplementation getImplementation()
	{
		return (CategoryDateTimeXAxisImplementation)super.getImplementation();
	}

	public String getDateTimeMemberPath()
	{
		return getImplementation().getDateTimeMemberPath();
	}

	public void setDateTimeMemberPath(String value)
	{
		getImplementation().setDateTimeMemberPath(value);
	}
}
