/*
 * Rotation transform holding an angle and the center it turns around. All three values default to
 * zero, so a fresh instance does not rotate.
 */
package com.lorvotor.system.uicore.media;

/**
 * Rotation by angle degrees (clockwise on screen) around (centerX, centerY).
 */
public class RotateTransform extends Transform
{
    private double _angle;
    /**
     * Example with a clockwise-on-screen angle and y pointing down: an angle of 90 about (10, 10)
     * moves (20, 10) to (10, 20).
     */
    private double _centerX;
    private double _centerY;

    public double getAngle()
    {
        return _angle;
    }

    public double setAngle(double value)
    {
        _angle = value;
        return value;
    }

    public double getCenterX()
    {
        return _centerX;
    }

    public double setCenterX(double value)
    {
        _centerX = value;
        return value;
    }

    public double getCenterY()
    {
        return _centerY;
    }

    public double setCenterY(double value)
    {
        _centerY = value;
        return value;
    }
}
