/*
 * Visual data for a line shape, identified by an id and reported with the type "Line". The
 * two-argument constructor copies a Line's endpoints and passes the inherited appearance object
 * and the shape to AppearanceHelper. The no-argument form uses the id "line1" and leaves every
 * coordinate at zero. Serializing, viewport scaling and contour output work as for a line
 * geometry, except that viewport scaling first runs the base class's scaling.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Line;

public class LineVisualData extends PrimitiveVisualData {
    private double _x1;
    private double _x2;
    private double _y1;
    private double _y2;

    @Override
    public String getType() {
        return "Line";
    }

    public LineVisualData() {
        super("line1");
    }

    public LineVisualData(String id, Line line) {
        super(id);
        setX1(line.getX1());
        setY1(line.getY1());
        setX2(line.getX2());
        setY2(line.getY2());
        AppearanceHelper.getShapeAppearance(getAppearance(), line);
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
        return "x1: " + getX1() + ", y1: " + getY1() + ", x2: " + getX2() + ", y2: " + getY2();
    }

    @Override
    public void scaleByViewport(Rect viewport) {
        super.scaleByViewport(viewport);
        setX1((getX1() - viewport._left) / viewport._width);
        setY1((getY1() - viewport._top) / viewport._height);
        setX2((getX2() - viewport._left) / viewport._width);
        setY2((getY2() - viewport._top) / viewport._height);
    }

    @Override
    public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings) {
        List__1<Point> contour = new List__1<>(new TypeInfo(Point.class));
        points.add(contour);
        contour.add(new Point(getX1(), getY1()));
        contour.add(new Point(getX2(), getY2()));
    }
}
