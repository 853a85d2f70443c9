package com.lorvotor.controls.charts;

/**
 * Lets the host hand its own tooltip container to the chart; SeriesViewerBaseView passes it to
 * every ChartCompositeToolTipContent it creates.
 */
public class ChartToolTipContainerAdapter
{
}
