/*
 * Shape whose outline comes from a Geometry object, which is null until setData is called.
 */
package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.uicore.media.Geometry;

public class Path extends Shape
{
    private Geometry _data;

    public Geometry getData()
    {
        return _data;
    }

    public Geometry setData(Geometry value)
    {
        _data = value;
        return value;
    }
}
