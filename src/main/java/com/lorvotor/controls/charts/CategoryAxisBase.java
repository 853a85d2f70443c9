package com.lorvotor.controls.charts;

/**
 * Public wrapper of a category axis.
 */
public class CategoryAxisBase extends Axis
{
	protected CategoryAxisBase(CategoryAxisBaseImplementation implementation)
	{
		super(implementation);
	}

	@Override
	public CategoryAxisBaseImplementation getImplementation()
	{
		return (CategoryAxisBaseImplementation)super.getImplementation();
	}

	/**
	 * The items whose labels the axis shows; they are copied in their current order.
	 */
	public void setDataSource(java.util.List<?> data)
	{
		getImplementation().setItemsSource(Series.toItemsSource(data));
	}

	public double getGap()
	{
		return getImplementation().getGap();
	}

	public void setGap(double value)
	{
		getImplementation().setGap(value);
	}

	public double getOverlap()
	{
		return getImplementation().getOverlap();
	}

	public void setOverlap(double value)
	{
		getImplementation().setOverlap(value);
	}
}
