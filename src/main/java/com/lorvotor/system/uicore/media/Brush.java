package com.lorvotor.system.uicore.media;

/**
 * A solid brush; LinearGradientBrush sets isGradient and carries gradient stops instead.
 */
public class Brush
{
    public boolean isGradient;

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

    /** The CSS form of the color, or null without one. */
    public String getFill()
    {
        return _color == null ? null : _color.getColorString();
    }

    /** Sets the color from a CSS color string, e.g. "black" or "#3d7d8d"; null clears it. */
    public String setFill(String value)
    {
        Color color = null;
        if (value != null)
        {
            color = new Color();
            color.setColorString(value);
        }
        _color = color;
        return value;
    }
}
