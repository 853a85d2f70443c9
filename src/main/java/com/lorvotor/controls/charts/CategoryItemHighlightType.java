/*
 * Enumerates three item highlight types: AUTO, MARKER and SHAPE.
 */
package com.lorvotor.controls.charts;

public enum CategoryItemHighlightType
{
    AUTO,
    MARKER,
    SHAPE
}
