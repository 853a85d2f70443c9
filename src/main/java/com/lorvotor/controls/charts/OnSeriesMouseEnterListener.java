/*
 * Callback given the series viewer view and a DataChartMouseEvent when the pointer enters a
 * series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnSeriesMouseEnterListener
{
	void onSeriesMouseEnter(SeriesViewerBaseView sender, DataChartMouseEvent args);
}
