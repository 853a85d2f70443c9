/*
 * Spline kinds; NATURAL is the only one defined.
 */
package com.lorvotor.controls.charts;

public enum SplineType
{
    NATURAL
}
