/*
 * Direction in which an arc segment turns between its two end points.
 */
package com.lorvotor.system.uicore.media;

public enum SweepDirection
{
    COUNTERCLOCKWISE,
    CLOCKWISE
}
