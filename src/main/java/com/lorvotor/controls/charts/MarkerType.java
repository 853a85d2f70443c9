/*
 * Marker kinds: UNSET, NONE and AUTOMATIC, then ten named marker shapes.
 */
package com.lorvotor.controls.charts;

public enum MarkerType
{
    UNSET,
    NONE,
    AUTOMATIC,
    CIRCLE,
    TRIANGLE,
    PYRAMID,
    SQUARE,
    DIAMOND,
    PENTAGON,
    HEXAGON,
    TETRAGRAM,
    PENTAGRAM,
    HEXAGRAM
}
