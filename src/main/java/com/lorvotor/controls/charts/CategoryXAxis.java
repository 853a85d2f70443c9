/*
 * Category axis wrapper built on a new CategoryXAxisImplementation, returned narrowed by its
 * getter.
 */
package com.lorvotor.controls.charts;

public class CategoryXAxis extends CategoryAxisBase
{
	public CategoryXAxis()
	{
		super(new CategoryXAxisImplementation());
	}

	@Override
	public CategoryXAxisImplementation getImplementation()
	{
		return (CategoryXAxisImplementation)super.getImplementation();
	}
}
