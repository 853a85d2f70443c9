/*
 * Sides an axis title can take, plus AUTO.
 */
package com.lorvotor.controls.charts;

public enum AxisTitlePosition
{
    AUTO,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
