/*
 * Callback given the series viewer view and a RectChangedEvent for its actual window rect.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnActualWindowRectChangedListener
{
	void onActualWindowRectChanged(SeriesViewerBaseView sender, RectChangedEvent args);
}
