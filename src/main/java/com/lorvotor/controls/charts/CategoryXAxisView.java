package com.lorvotor.controls.charts;

/**
 * The view of horizontal category axes; drawing is that of its base view.
 */
public class CategoryXAxisView extends CategoryAxisBaseView
{
	public CategoryXAxisView(CategoryXAxisImplementation model)
	{
		super(model);
	}
}
