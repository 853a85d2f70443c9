package com.lorvotor.controls.charts;

/**
 * Public event data of the crosshair cursor moving over a series.
 */
public class ChartCursorEvent extends DataChartMouseEvent
{
}
