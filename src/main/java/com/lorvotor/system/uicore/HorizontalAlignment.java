/*
 * Horizontal placement of an element within the width it is given.
 */
package com.lorvotor.system.uicore;

public enum HorizontalAlignment
{
    LEFT,
    CENTER,
    RIGHT,
    STRETCH
}
