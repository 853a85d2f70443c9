/*
 * Callback given the series viewer view and a DataChartMouseButtonEvent when the left button is
 * pressed on a series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnSeriesMouseLeftButtonDownListener
{
	void onSeriesMouseLeftButtonDown(SeriesViewerBaseView sender, DataChartMouseButtonEvent args);
}
