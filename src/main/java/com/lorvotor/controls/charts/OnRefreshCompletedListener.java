/*
 * Callback given the series viewer view and a RefreshCompletedEvent after a refresh.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnRefreshCompletedListener
{
	void onRefreshCompleted(SeriesViewerBaseView sender, RefreshCompletedEvent args);
}
