package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;

/**
 * The series and item under the pointer when a button is pressed or released.
 */
public class DataChartMouseButtonEventArgs extends EventArgs
{
    private SeriesImplementation _series;
    private Object _item;

    public DataChartMouseButtonEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item, MouseButtonEventArgs mouseArgs)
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
