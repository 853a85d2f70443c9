/*
 * Two choices for unknown values: linear interpolation or not plotting.
 */
package com.lorvotor.controls.charts;

public enum UnknownValuePlotting
{
    LINEARINTERPOLATE,
    DONTPLOT
}
