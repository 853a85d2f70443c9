package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;

/**
 * The series and item under the crosshair cursor.
 */
public class ChartCursorEventArgs extends ChartMouseEventArgs
{
    public ChartCursorEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item)
    {
        super(chart, series, item, null);
    }
}
