/*
 * Mutable width and height pair; Rect can be built from a location and a Size. Each setter stores
 * its value and returns it.
 */
package com.lorvotor.system.uicore;

public class Size
{
    private double _width;
    private double _height;

    public Size(double width, double height)
    {
        _width = width;
        _height = height;
    }

    public double getWidth()
    {
        return _width;
    }

    public double setWidth(double value)
    {
        _width = value;
        return value;
    }

    public double getHeight()
    {
        return _height;
    }

    public double setHeight(double value)
    {
        _height = value;
        return value;
    }
}
