/*
 * One connected figure of a path: a start point followed by a collection of segments, with flags
 * for closing the outline and for filling it.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class PathFigure
{
    /**
     * The defaults are a start at the origin, an empty segment list, an open outline and filling
     * on.
     */
    private Point _startPoint = new Point(0, 0);
    private PathSegmentCollection _segments = new PathSegmentCollection();
    private boolean _isClosed;
    private boolean _isFilled = true;

    public Point getStartPoint()
    {
        return _startPoint;
    }

    public Point setStartPoint(Point value)
    {
        _startPoint = value;
        return value;
    }

    public PathSegmentCollection getSegments()
    {
        return _segments;
    }

    /**
     * Replaces the collection object itself, so references obtained earlier from getSegments still
     * point at the old list.
     */
    public PathSegmentCollection setSegments(PathSegmentCollection value)
    {
        _segments = value;
        return value;
    }

    public boolean getIsClosed()
    {
        return _isClosed;
    }

    public boolean setIsClosed(boolean value)
    {
        _isClosed = value;
        return value;
    }

    public boolean getIsFilled()
    {
        return _isFilled;
    }

    public boolean setIsFilled(boolean value)
    {
        _isFilled = value;
        return value;
    }
}
