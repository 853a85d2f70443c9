package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported form of one segment of a path figure.
 */
public abstract class SegmentData
{
    public abstract String getType();

    public abstract void scaleByViewport(Rect viewport);

    /**
     * Appends the segment's points to the contour of its figure.
     */
    public abstract void getPointsOverride(List__1<Point> points, GetPointsSettings settings);

    protected abstract String serializeOverride();

    public String serialize()
    {
        return "{ type: \"" + getType() + "\", " + serializeOverride() + " }";
    }
}
