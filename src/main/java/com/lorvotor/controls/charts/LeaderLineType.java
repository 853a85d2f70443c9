/*
 * Two leader line shapes: a straight line or an arc.
 */
package com.lorvotor.controls.charts;

public enum LeaderLineType
{
    STRAIGHT,
    ARC
}
