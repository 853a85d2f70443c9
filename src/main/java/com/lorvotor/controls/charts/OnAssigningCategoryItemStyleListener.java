/*
 * Callback given a series and a SeriesCategoryStyleEvent for a category item's style.
 */
package com.lorvotor.controls.charts;

public interface OnAssigningCategoryItemStyleListener
{
	void onAssigningCategoryItemStyle(Series sender, SeriesCategoryStyleEvent args);
}
