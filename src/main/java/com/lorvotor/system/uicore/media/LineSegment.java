/*
 * Straight path segment to a single point; the no-argument constructor goes through the other
 * constructor with the origin.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class LineSegment extends PathSegment
{
    @Override
    public PathSegmentType getType()
    {
        return PathSegmentType.LINE;
    }

    private Point _point;

    public LineSegment()
    {
        this(new Point(0, 0));
    }

    public LineSegment(Point point)
    {
        _point = point;
    }

    public Point getPoint()
    {
        return _point;
    }

    public Point setPoint(Point value)
    {
        _point = value;
        return value;
    }
}
