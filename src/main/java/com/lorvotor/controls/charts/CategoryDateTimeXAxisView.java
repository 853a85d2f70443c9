package com.lorvotor.controls.charts;

/**
 * The view of date-time category axes; drawing is that of its base view.
 */
public class CategoryDateTimeXAxisView extends CategoryAxisBaseView
{
	public CategoryDateTimeXAxisView(CategoryDateTimeXAxisImplementation model)
	{
		super(model);
	}
}
