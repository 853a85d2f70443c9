package com.lorvotor.controls.charts;

/**
 * Series drawn as vertical columns, one per category.
 */
public class ColumnSeries extends HorizontalAnchoredCategorySeries
{
	public ColumnSeries()
	{
		super(new ColumnSeriesImplementation());
	}
}
