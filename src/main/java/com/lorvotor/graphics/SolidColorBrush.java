package com.lorvotor.graphics;

/**
 * Paints with one color, an Android ARGB int.
 */
public class SolidColorBrush extends Brush
{
    private int _color;

    public SolidColorBrush()
    {
    }

    public int getColor()
    {
        return _color;
    }

    public int setColor(int value)
    {
        _color = value;
        return value;
    }
}
