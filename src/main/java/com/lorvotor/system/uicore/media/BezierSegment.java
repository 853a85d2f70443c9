/*
 * Path segment for a cubic Bezier curve, holding three points that all start at the origin;
 * renderers pick it out by its BEZIER tag.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

/**
 * Cubic Bezier curve from the previous point: two control points, then the end point.
 */
public class BezierSegment extends PathSegment
{
    @Override
    public PathSegmentType getType()
    {
        return PathSegmentType.BEZIER;
    }

    /**
     * The first two points are the control points and the third is the end; the start point is not
     * stored here.
     */
    private Point _point1 = new Point(0, 0);
    private Point _point2 = new Point(0, 0);
    private Point _point3 = new Point(0, 0);

    public Point getPoint1()
    {
        return _point1;
    }

    public Point setPoint1(Point value)
    {
        _point1 = value;
        return value;
    }

    public Point getPoint2()
    {
        return _point2;
    }

    public Point setPoint2(Point value)
    {
        _point2 = value;
        return value;
    }

    public Point getPoint3()
    {
        return _point3;
    }

    public Point setPoint3(Point value)
    {
        _point3 = value;
        return value;
    }
}
