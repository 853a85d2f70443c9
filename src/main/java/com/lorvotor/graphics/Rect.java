package com.lorvotor.graphics;

/**
 * A rectangle of the public chart API, in pixels. An empty rect has infinite position and negative
 * infinite size.
 */
public class Rect
{
    private final double _left;
    private final double _top;
    private final double _width;
    private final double _height;

    public Rect(double left, double top, double width, double height)
    {
        _left = left;
        _top = top;
        _width = width;
        _height = height;
    }

    public double getLeft()
    {
        return _left;
    }

    public double getTop()
    {
        return _top;
    }

    public double getWidth()
    {
        return _width;
    }

    public double getHeight()
    {
        return _height;
    }
}
