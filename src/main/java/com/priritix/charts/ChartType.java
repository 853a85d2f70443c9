package com.priritix.charts;

/**
 * Chart types of SeriesTypeCollection; names are matched ignoring case, after any "Stacked" or
 * "Stacked100" is taken out.
 */
enum ChartType {
    Pie, Bar, Area, Column, Line, StepLine, StepArea, SPLine, SPLineArea, Point, Waterfall,
    RangeArea, RangeColumn, RadialArea, RadialColumn, RadialLine, RadialPie
}
