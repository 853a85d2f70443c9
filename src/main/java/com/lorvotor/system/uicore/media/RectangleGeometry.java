/*
 * Rectangular geometry that wraps one Rect, which defaults to zero position and size, with the
 * RECTANGLE tag for renderers.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.uicore.Rect;

public class RectangleGeometry extends Geometry
{
    @Override
    public GeometryType getType()
    {
        return GeometryType.RECTANGLE;
    }

    private Rect _rect = new Rect(0, 0, 0, 0);

    public Rect getRect()
    {
        return _rect;
    }

    public Rect setRect(Rect value)
    {
        _rect = value;
        return value;
    }
}
