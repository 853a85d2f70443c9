package com.priritix.charts;

/**
 * Normal values, values stacked one on the other, or stacked as shares of 100.
 */
enum ChartDataMode {
    Normal, Stacked, Stacked100
}
