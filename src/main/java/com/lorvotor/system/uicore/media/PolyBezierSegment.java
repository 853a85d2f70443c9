package com.lorvotor.system.uicore.media;

import com.lorvotor.system.PointCollection;

/**
 * Cubic curves, three points each: two control points and the end point.
 */
public class PolyBezierSegment extends PathSegment
{
    @Override
    public PathSegmentType getType()
    {
        return PathSegmentType.POLYBEZIER;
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
