/*
 * Category axis wrapper built on a new CategoryAngleAxisImplementation, returned narrowed by its
 * getter.
 */
package com.lorvotor.controls.charts;

public class CategoryAngleAxis extends CategoryAxisBase
{
	public CategoryAngleAxis()
	{
		super(new CategoryAngleAxisImplementation());
	}

	@Override
	public CategoryAngleAxisImplementation getImplementation()
	{
		return (CategoryAngleAxisImplementation)super.getImplementation();
	}
}
