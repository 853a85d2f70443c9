/*
 * Gradient stop that pairs a position along the gradient with a color; the color starts out null.
 */
package com.lorvotor.system.uicore.media;

public class GradientStop
{
    /** Position along the gradient, from 0 to 1. */
    public double offset;

    private Color _color;

    public Color getColor()
    {
        return _color;
    }

    public Color setColor(Color value)
    {
        _color = value;
        return value;
    }
}
