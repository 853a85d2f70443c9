/*
 * Base of exported geometries. Subclasses give the type name, viewport scaling, points and their
 * own serialized fields.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported form of one geometry of a path.
 */
public abstract class GeometryData
{
    public abstract String getType();

    public abstract void scaleByViewport(Rect viewport);

    public abstract void getPointsOverride(List__1<List__1<Point>> pointLists, GetPointsSettings settings);

    protected abstract String serializeOverride();

    public String serialize()
    {
        // Puts the type first; for example, type Line with fields x1: 0 gives { type: "Line", x1:
        // 0 }.
        return "{ type: \"" + getType() + "\", " + serializeOverride() + " }";
    }
}
