package com.priritix.charts;

/**
 * Whether new data changed the chart (its item count) since the previous update.
 */
enum UpdateType {
    FullUpdate, NoChanges
}
