/*
 * Geometry built from a list of path figures, with the PATH tag; setFigures swaps the whole
 * collection rather than copying into it.
 */
package com.lorvotor.system.uicore.media;

public class PathGeometry extends Geometry
{
    @Override
    public GeometryType getType()
    {
        return GeometryType.PATH;
    }

    private PathFigureCollection _figures = new PathFigureCollection();

    public PathFigureCollection getFigures()
    {
        return _figures;
    }

    public PathFigureCollection setFigures(PathFigureCollection value)
    {
        _figures = value;
        return value;
    }
}
