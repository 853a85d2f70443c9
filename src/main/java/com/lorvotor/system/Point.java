package com.lorvotor.system;

/**
 * Mutable point; the fields are public because renderers read them directly.
 */
public class Point
{
    public double _x;
    public double _y;

    public Point()
    {
    }

    public Point(double x, double y)
    {
        this._x = x;
        this._y = y;
    }

    public double getX()
    {
        return _x;
    }

    public double setX(double value)
    {
        _x = value;
        return value;
    }

    public double getY()
    {
        return _y;
    }

    public double setY(double value)
    {
        _y = value;
        return value;
    }
}
