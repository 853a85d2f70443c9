package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;

/**
 * The series and item under the pointer of a mouse or touch event (button and cursor events too).
 */
public class ChartMouseEventArgs extends EventArgs
{
    private SeriesImplementation _series;
    private Object _item;

    public ChartMouseEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item, MouseEventArgs mouseArgs)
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
