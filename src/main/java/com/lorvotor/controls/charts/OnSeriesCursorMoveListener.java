/*
 * Callback given the series viewer view and a ChartCursorEvent as the series cursor moves.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnSeriesCursorMoveListener
{
	void onSeriesCursorMove(SeriesViewerBaseView sender, ChartCursorEvent args);
}
