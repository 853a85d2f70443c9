/*
 * Tags for the concrete path segment classes, so renderers can switch on the kind.
 */
package com.lorvotor.system.uicore.media;

public enum PathSegmentType
{
    LINE,
    ARC,
    BEZIER,
    POLYBEZIER,
    POLYLINE
}
