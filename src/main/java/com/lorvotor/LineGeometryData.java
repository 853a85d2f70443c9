/*
 * Geometry for a straight segment from (x1, y1) to (x2, y2), reported with the type "Line". It
 * serializes the four coordinates as a key list, rescales them into a viewport's unit space, and
 * supplies them as one two-point contour.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class LineGeometryData extends GeometryData {
    private double _x1;
    private double _x2;
    private double _y1;
    private double _y2;

    public LineGeometryData() {
    }

    @Override
    public String getType() {
        return "Line";
    }

    public double setX1(double value) {
        _x1 = value;
        return _x1;
    }

    public double getX1() {
        return _x1;
    }

    public double setY1(double value) {
        _y1 = value;
        return _y1;
    }

    public double getY1() {
        return _y1;
    }

    public double setX2(double value) {
        _x2 = value;
        return _x2;
    }

    public double getX2() {
        return _x2;
    }

    public double setY2(double value) {
        _y2 = value;
        return _y2;
    }

    public double getY2() {
        return _y2;
    }

    @Override
    protected String serializeOverride() {
        return "x1: " + getX1() + ", y1: " + getY1() + ", x2: " + getX2() + ", y2:" + getY2();
    }

    /**
     * Maps each coordinate to its fraction of the viewport: x' = (x - left) / width and y' = (y -
     * top) / height. For example, left 10, width 100 and x1 60 give 0.5. A zero width or height
     * gives infinity or NaN under double division.
     */
    @Override
    public void scaleByViewport(Rect viewport) {
        setX1((getX1() - viewport._left) / viewport._width);
        setY1((getY1() - viewport._top) / viewport._height);
        setX2((getX2() - viewport._left) / viewport._width);
        setY2((getY2() - viewport._top) / viewport._height);
    }

    /**
     * Appends one new contour holding the start point and then the end point. Contours already in
     * points are kept, and settings is not read.
     */
    @Override
    public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings) {
        List__1<Point> contour = new List__1<>(new TypeInfo(Point.class));
        points.add(contour);
        contour.add(new Point(getX1(), getY1()));
        contour.add(new Point(getX2(), getY2()));
    }
}
