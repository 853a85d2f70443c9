/*
 * Color and offset of one gradient stop; each setter returns the value it stores, and serialize
 * writes both as an object literal.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.media.Color;

public class GradientStopAppearanceData
{
    private Color _color;
    private double _offset;

    public Color setColor(Color value)
    {
        _color = value;
        return value;
    }

    public Color getColor()
    {
        return _color;
    }

    public double setOffset(double value)
    {
        _offset = value;
        return value;
    }

    public double getOffset()
    {
        return _offset;
    }

    public String serialize()
    {
        // A null color is written as the word null, for example { offset: 0.5, color: null }.
        return "{ offset: " + getOffset() + ", color: " + (getColor() != null ? AppearanceHelper.serializeColor(getColor()) : "null") + " }";
    }
}
