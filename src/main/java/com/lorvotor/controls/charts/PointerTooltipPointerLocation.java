/*
 * Lists AUTO plus twelve fixed positions, three per side, in clockwise order starting at the
 * top-left corner.
 */
package com.lorvotor.controls.charts;

public enum PointerTooltipPointerLocation
{
    AUTO,
    TOPLEFT,
    TOPMIDDLE,
    TOPRIGHT,
    RIGHTTOP,
    RIGHTMIDDLE,
    RIGHTBOTTOM,
    BOTTOMRIGHT,
    BOTTOMMIDDLE,
    BOTTOMLEFT,
    LEFTBOTTOM,
    LEFTMIDDLE,
    LEFTTOP
}
