/*
 * Kinds of content ChartContentManager renders, in background, axis, series order.
 */
package com.lorvotor.controls.charts;

public enum ChartContentType
{
    BACKGROUND,
    AXIS,
    SERIES
}
