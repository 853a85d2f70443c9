/*
 * Category axis wrapper built on a new CategoryYAxisImplementation, returned narrowed by its
 * getter.
 */
package com.lorvotor.controls.charts;

public class CategoryYAxis extends CategoryAxisBase
{
	public CategoryYAxis()
	{
		super(new CategoryYAxisImplementation());
	}

	@Override
	public CategoryYAxisImplementation getImplementation()
	{
		return (CategoryYAxisImplementation)super.getImplementation();
	}
}
