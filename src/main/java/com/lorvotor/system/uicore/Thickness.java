/*
 * Four edge amounts (left, top, right, bottom) fixed by the constructor and exposed only through
 * getters, so a different thickness needs a new instance.
 */
package com.lorvotor.system.uicore;

public class Thickness
{
    private double _left;
    private double _top;
    private double _right;
    private double _bottom;

    public Thickness(double left, double top, double right, double bottom)
    {
        _left = left;
        _top = top;
        _right = right;
        _bottom = bottom;
    }

    public double getLeft()
    {
        return _left;
    }

    public double getTop()
    {
        return _top;
    }

    public double getRight()
    {
        return _right;
    }

    public double getBottom()
    {
        return _bottom;
    }
}
