/*
 * Ellipse geometry given by a center point and separate horizontal and vertical radii, with the
 * ELLIPSE tag for renderers.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class EllipseGeometry extends Geometry
{
    @Override
    public GeometryType getType()
    {
        return GeometryType.ELLIPSE;
    }

    /**
     * The default is a zero-size ellipse at the origin; equal radii give a circle.
     */
    private Point _center = new Point(0, 0);
    private double _radiusX;
    private double _radiusY;

    public Point getCenter()
    {
        return _center;
    }

    public Point setCenter(Point value)
    {
        _center = value;
        return value;
    }

    public double getRadiusX()
    {
        return _radiusX;
    }

    public double setRadiusX(double value)
    {
        _radiusX = value;
        return value;
    }

    public double getRadiusY()
    {
        return _radiusY;
    }

    public double setRadiusY(double value)
    {
        _radiusY = value;
        return value;
    }
}
