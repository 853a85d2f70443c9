package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;

/**
 * The series and item under the pointer when a button is pressed or released.
 */
public class DataChartMouseButtonEventArgs extends ChartMouseEventArgs
{
    public DataChartMouseButtonEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item, MouseButtonEventArgs mouseArgs)
    {
        super(chart, series, item, mouseArgs);
    }
}
