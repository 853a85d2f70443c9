/*
 * Callback given the series viewer view and a DataChartMouseButtonEvent when the left button is
 * released on a series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnSeriesMouseLeftButtonUpListener
{
	void onSeriesMouseLeftButtonUp(SeriesViewerBaseView sender, DataChartMouseButtonEvent args);
}
