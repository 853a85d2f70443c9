/*
 * Directions an axis runs: two straight ones, angular, and radial.
 */
package com.lorvotor.controls.charts;

public enum AxisOrientation
{
    HORIZONTAL,
    VERTICAL,
    ANGULAR,
    RADIAL
}
