/*
 * Shape given by a point list that starts empty; setPoints replaces the list object rather than
 * copying the points.
 */
package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.PointCollection;

public class Polyline extends Shape
{
    private PointCollection _points = new PointCollection();

    public PointCollection getPoints()
    {
        return _points;
    }

    public PointCollection setPoints(PointCollection value)
    {
        _points = value;
        return value;
    }
}
