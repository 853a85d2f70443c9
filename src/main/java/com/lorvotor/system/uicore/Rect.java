/*
 * Axis-aligned rectangle that stores its position and size plus cached edges. set is the one place
 * that writes all eight fields, and every constructor and setter goes through it. containsPoint,
 * containsRect and intersectsWith treat an empty rect as containing and meeting nothing, and
 * intersect clips this instance in place rather than returning a new rect. Equality and hashing
 * use only x, y, width and height.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.system.Point;

/**
 * Mutable rectangle with WPF semantics. The public fields are kept in step by every setter:
 * _left = _x, _top = _y, _right = _x + _width, _bottom = _y + _height. The empty rect has
 * x = y = +infinity, width = height = -infinity, and right = bottom = -infinity.
 */
public class Rect
{
    /**
     * Writing these fields directly bypasses set, so the edge fields are not recomputed. Go
     * through the setters to keep all eight in step.
     */
    public double _x;
    public double _y;
    public double _width;
    public double _height;
    public double _left;
    public double _top;
    public double _right;
    public double _bottom;

    public Rect(double x, double y, double width, double height)
    {
        set(x, y, width, height);
    }

    /** The smallest rect holding both points. */
    public Rect(Point point1, Point point2)
    {
        // Worked example: points (3,7) and (1,2) give x 1, y 2, width 2, height 5, whichever point
        // is passed first.
        this(Math.min(point1.getX(), point2.getX()), Math.min(point1.getY(), point2.getY()),
             Math.abs(point2.getX() - point1.getX()), Math.abs(point2.getY() - point1.getY()));
    }

    public Rect(Point location, Size size)
    {
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    private void set(double x, double y, double width, double height)
    {
        _x = _left = x;
        _y = _top = y;
        _width = width;
        _height = height;
        // Emptiness is tested after the new width is stored and depends on width alone. Width -1
        // makes right and bottom -infinity, while width 0 gives a zero-width rect that is not
        // empty.
        boolean empty = getIsEmpty();
        _right = empty ? Double.NEGATIVE_INFINITY : x + width;
        _bottom = empty ? Double.NEGATIVE_INFINITY : y + height;
    }

    /** A new empty rect on every call, so callers may change it. */
    public static Rect getEmpty()
    {
        return new Rect(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
    }

    public boolean getIsEmpty()
    {
        return _width < 0;
    }

    public double getX()
    {
        return _x;
    }

    public double setX(double value)
    {
        set(value, _y, _width, _height);
        return value;
    }

    public double getY()
    {
        return _y;
    }

    public double setY(double value)
    {
        set(_x, value, _width, _height);
        return value;
    }

    public double getLeft()
    {
        return _left;
    }

    /**
     * Moves the rect rather than resizing it. On (0,0,10,10), setLeft(4) keeps width 10 and gives
     * right 14.
     */
    public double setLeft(double value)
    {
        return setX(value);
    }

    public double getTop()
    {
        return _top;
    }

    public double setTop(double value)
    {
        return setY(value);
    }

    public double getWidth()
    {
        return _width;
    }

    public double setWidth(double value)
    {
        set(_x, _y, value, _height);
        return value;
    }

    public double getHeight()
    {
        return _height;
    }

    public double setHeight(double value)
    {
        set(_x, _y, _width, value);
        return value;
    }

    public double getRight()
    {
        return _right;
    }

    public double getBottom()
    {
        return _bottom;
    }

    /** Edges count as inside. */
    public boolean containsPoint(Point point)
    {
        // Worked example: on (0,0,10,10) the point (10,10) is inside and (10.5,3) is not. An empty
        // rect contains no point.
        return !getIsEmpty() && point.getX() >= _x && point.getX() <= _right && point.getY() >= _y && point.getY() <= _bottom;
    }

    public boolean containsRect(Rect rect)
    {
        // Both rects must be non-empty, and a rect contains an equal copy of itself.
        return !getIsEmpty() && !rect.getIsEmpty()
            && _x <= rect._x && _y <= rect._y && _right >= rect._right && _bottom >= rect._bottom;
    }

    /** Touching edges count as intersecting. */
    public boolean intersectsWith(Rect rect)
    {
        // Worked example: (0,0,10,10) and (10,0,5,5) share the edge x = 10, so they intersect.
        return !getIsEmpty() && !rect.getIsEmpty()
            && rect._left <= _right && rect._right >= _left && rect._top <= _bottom && rect._bottom >= _top;
    }

    /** Shrinks this rect to its overlap with rect; with no overlap it becomes empty. */
    public void intersect(Rect rect)
    {
        // For disjoint rects, set receives the same values getEmpty uses, so the result equals
        // Rect.getEmpty().
        if (!intersectsWith(rect))
        {
            set(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
            return;
        }
        // Worked example: (0,0,10,10) with (5,5,10,10) gives left 5, top 5, width min(10,15)-5 = 5
        // and height 5. With (10,0,5,5) the width becomes 0.
        double left = Math.max(_left, rect._left);
        double top = Math.max(_top, rect._top);
        set(left, top, Math.max(Math.min(_right, rect._right) - left, 0), Math.max(Math.min(_bottom, rect._bottom) - top, 0));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Rect))
        {
            return false;
        }
        Rect r = (Rect)obj;
        // Fields are compared with ==, so two empty rects, which hold the same infinities, are
        // equal.
        return _x == r._x && _y == r._y && _width == r._width && _height == r._height;
    }

    @Override
    public int hashCode()
    {
        // Uses the same four fields as equals, so equal rects get equal hashes.
        return Double.hashCode(_x) ^ Double.hashCode(_y) ^ Double.hashCode(_width) ^ Double.hashCode(_height);
    }
}
