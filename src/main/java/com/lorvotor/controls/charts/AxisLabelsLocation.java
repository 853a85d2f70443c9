/*
 * Where an axis' labels sit: inside or outside, on four sides.
 */
package com.lorvotor.controls.charts;

public enum AxisLabelsLocation
{
    OUTSIDETOP,
    OUTSIDEBOTTOM,
    OUTSIDELEFT,
    OUTSIDERIGHT,
    INSIDETOP,
    INSIDEBOTTOM,
    INSIDELEFT,
    INSIDERIGHT
}
