/*
 * Callback given the series viewer view and a RectChangedEvent for its grid area.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

public interface OnGridAreaRectChangedListener
{
	void onGridAreaRectChanged(SeriesViewerBaseView sender, RectChangedEvent args);
}
