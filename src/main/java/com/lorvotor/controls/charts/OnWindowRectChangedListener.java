/*
 * Callback given the series viewer view and a RectChangedEvent for its window rect.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnWindowRectChangedListener
{
	void onWindowRectChanged(SeriesViewerBaseView sender, RectChangedEvent args);
}
