package com.lorvotor.controls.charts;

/**
 * The view of category angle axes; drawing is that of its base view.
 */
public class CategoryAngleAxisView extends CategoryAxisBaseView
{
	public CategoryAngleAxisView(CategoryAngleAxisImplementation model)
	{
		super(model);
	}
}
