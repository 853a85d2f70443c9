package com.lorvotor.controls.charts;

/**
 * Category series drawn as its markers only; the anchored category view draws them.
 */
public class PointSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	public PointSeriesImplementation()
	{
		this.setDefaultStyleKey(PointSeriesImplementation.class);
		this.setMarkerType(MarkerType.AUTOMATIC);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation xAxis)
	{
		return CategoryMode.MODE0;
	}
}
