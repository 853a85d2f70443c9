/*
 * Five label placement choices, from none through best fit.
 */
package com.lorvotor.controls.charts;

public enum LabelsPosition
{
    NONE,
    CENTER,
    INSIDEEND,
    OUTSIDEEND,
    BESTFIT
}
