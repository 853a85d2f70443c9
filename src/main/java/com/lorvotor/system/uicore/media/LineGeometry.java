/*
 * Straight-line geometry between a start point and an end point, with the LINE tag for renderers.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class LineGeometry extends Geometry
{
    @Override
    public GeometryType getType()
    {
        return GeometryType.LINE;
    }

    /**
     * Both ends default to the origin, so an unset line has zero length.
     */
    private Point _startPoint = new Point(0, 0);
    private Point _endPoint = new Point(0, 0);

    public Point getStartPoint()
    {
        return _startPoint;
    }

    public Point setStartPoint(Point value)
    {
        _startPoint = value;
        return value;
    }

    public Point getEndPoint()
    {
        return _endPoint;
    }

    public Point setEndPoint(Point value)
    {
        _endPoint = value;
        return value;
    }
}
