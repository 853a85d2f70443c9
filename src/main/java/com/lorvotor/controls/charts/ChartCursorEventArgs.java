package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;

/**
 * The series and item under the crosshair cursor.
 */
public class ChartCursorEventArgs extends EventArgs
{
    private SeriesImplementation _series;
    private Object _item;

    public ChartCursorEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item)
    {
        this._series = series;
        this._item = item;
    }

    public SeriesImplementation getSeries()
    {
        return this._series;
    }

    public Object getItem()
    {
        return this._item;
    }
}
