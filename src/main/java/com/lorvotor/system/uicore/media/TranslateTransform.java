/*
 * Translation transform that shifts by x and y, both zero by default, stored as plain doubles.
 */
package com.lorvotor.system.uicore.media;

public class TranslateTransform extends Transform
{
    private double _x;
    private double _y;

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
