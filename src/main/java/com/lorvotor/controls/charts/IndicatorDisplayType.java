/*
 * Three display choices for an indicator: line, area or column.
 */
package com.lorvotor.controls.charts;

public enum IndicatorDisplayType
{
    LINE,
    AREA,
    COLUMN
}
