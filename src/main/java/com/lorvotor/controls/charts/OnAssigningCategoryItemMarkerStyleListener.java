/*
 * Callback given a series and a SeriesCategoryMarkerStyleEvent for a category item's marker style.
 */
package com.lorvotor.controls.charts;

public interface OnAssigningCategoryItemMarkerStyleListener
{
	void onAssigningCategoryItemMarkerStyle(Series sender, SeriesCategoryMarkerStyleEvent args);
}
