/*
 * Geometry made of child geometries, held in one collection created with the object and returned
 * by reference, plus a fill rule that has only a setter.
 */
package com.lorvotor.system.uicore.media;

public class GeometryGroup extends Geometry
{
    @Override
    public GeometryType getType()
    {
        return GeometryType.GROUP;
    }

    private final GeometryCollection _children = new GeometryCollection();

    public GeometryCollection getChildren()
    {
        return _children;
    }

    private FillRule _fillRule;

    public FillRule setFillRule(FillRule value)
    {
        _fillRule = value;
        return value;
    }
}
