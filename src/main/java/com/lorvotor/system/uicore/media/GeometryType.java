/*
 * Tags for the concrete geometry classes, each returned by a subclass's getType.
 */
package com.lorvotor.system.uicore.media;

public enum GeometryType
{
    GROUP,
    LINE,
    RECTANGLE,
    ELLIPSE,
    PATH
}
