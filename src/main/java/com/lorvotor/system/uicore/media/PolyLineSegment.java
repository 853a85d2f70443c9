/*
 * Path segment made of consecutive straight lines through a point collection, with the POLYLINE
 * tag. The list starts empty, and setPoints replaces it whole.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.PointCollection;

/**
 * Straight lines through each point in turn.
 */
public class PolyLineSegment extends PathSegment
{
    @Override
    public PathSegmentType getType()
    {
        return PathSegmentType.POLYLINE;
    }

    private PointCollection _points = new PointCollection();

    public PointCollection getPoints()
    {
        return _points;
    }

    public PointCollection setPoints(PointCollection value)
    {
        _points = value;
        return value;
    }
}
