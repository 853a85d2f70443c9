package com.priritix.charts;

/**
 * How a chart type lays out its axes.
 */
enum ChartAxisMode {
    Pie, VerticalCategory, HorizontalCategory, RangedHorizontal, Radial
}
