/*
 * Callback given the series viewer view and a DataChartMouseEvent as the pointer moves over a
 * series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnSeriesMouseMoveListener
{
	void onSeriesMouseMove(SeriesViewerBaseView sender, DataChartMouseEvent args);
}
