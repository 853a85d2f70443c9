package com.lorvotor.system.uicore.shapes;

/**
 * Drawn at its canvas position with its width and height.
 */
public class Rectangle extends Shape
{
    /* Corner radii; the Android renderer draws square corners. */
    private double _radiusX;
    private double _radiusY;

    public double setRadiusX(double value)
    {
        _radiusX = value;
        return value;
    }

    public double setRadiusY(double value)
    {
        _radiusY = value;
        return value;
    }
}
