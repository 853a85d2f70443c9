package com.lorvotor.controls.charts;

/**
 * Public event data of a button press or release over a series.
 */
public class DataChartMouseButtonEvent extends DataChartMouseEvent
{
}
