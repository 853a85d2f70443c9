package com.priritix.charts;

/**
 * What a pie slice or a marker shows beside its value point.
 */
enum PieShowValues {
    None, ShowValues, ShowPercentage, ShowLabels, ShowSerieText
}
