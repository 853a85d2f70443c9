package com.priritix.charts;

/**
 * One entry of the chart types table: the engine class that draws the type (a series, or the pie
 * view) and the handler that builds it. The type and axis mode only name the entry.
 */
final class ChartInfo {
    final Class<?> seriesClass;
    final Class<? extends DVChartHandler> handlerClass;

    ChartInfo(ChartType chartType, ChartAxisMode axisMode, String seriesClassName, Class<? extends DVChartHandler> handlerClass) {
        this.handlerClass = handlerClass;
        Class<?> seriesClass = null;
        try {
            seriesClass = Class.forName(seriesClassName);
        } catch (ClassNotFoundException e) {
            // The handler then cannot create the series, and logs it.
            ChartLogHelper.logError("Chart class not found for " + chartType + ": " + seriesClassName, e);
        }
        this.seriesClass = seriesClass;
    }
}
