/*
 * Path segment for an elliptical arc, holding the end point, the radii, the large-arc flag, the
 * sweep direction and the rotation angle as plain fields. Renderers read these fields after
 * switching on the ARC tag returned by getType.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Size;

/**
 * Elliptical arc from the previous point to point, with radii size.
 */
public class ArcSegment extends PathSegment
{
    @Override
    public PathSegmentType getType()
    {
        return PathSegmentType.ARC;
    }

    /**
     * The defaults give a zero-radius, small, counterclockwise arc to the origin with no rotation,
     * so an unset segment still returns non-null point and size objects.
     */
    private Point _point = new Point(0, 0);
    private Size _size = new Size(0, 0);
    private boolean _isLargeArc;
    private SweepDirection _sweepDirection = SweepDirection.COUNTERCLOCKWISE;
    private double _rotationAngle;

    public Point getPoint()
    {
        return _point;
    }

    public Point setPoint(Point value)
    {
        _point = value;
        return value;
    }

    public Size getSize()
    {
        return _size;
    }

    public Size setSize(Size value)
    {
        _size = value;
        return value;
    }

    public boolean getIsLargeArc()
    {
        return _isLargeArc;
    }

    public boolean setIsLargeArc(boolean value)
    {
        _isLargeArc = value;
        return value;
    }

    public SweepDirection getSweepDirection()
    {
        return _sweepDirection;
    }

    public SweepDirection setSweepDirection(SweepDirection value)
    {
        _sweepDirection = value;
        return value;
    }

    public double getRotationAngle()
    {
        return _rotationAngle;
    }

    public double setRotationAngle(double value)
    {
        _rotationAngle = value;
        return value;
    }
}
