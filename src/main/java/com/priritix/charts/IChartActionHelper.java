package com.priritix.charts;

/**
 * Told by a chart handler when the user taps a data item of the chart.
 */
interface IChartActionHelper {
    void onItemSelected(ChartDataItem item);
}
