/*
 * Callback given the pie chart view and a SliceClickEvent for the clicked slice.
 */
package com.lorvotor.controls.charts;

public interface OnSliceClickListener
{
	void onSliceClick(PieChartView sender, SliceClickEvent args);
}
