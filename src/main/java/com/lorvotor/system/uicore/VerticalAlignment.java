/*
 * Vertical placement of an element; unlike the horizontal options, it has no stretch.
 */
package com.lorvotor.system.uicore;

public enum VerticalAlignment
{
    TOP,
    CENTER,
    BOTTOM
}
