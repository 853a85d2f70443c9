/*
 * Exports a Rectangle as its canvas left/top and size plus its shape appearance, and yields its
 * four corners as one contour.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Rectangle primitive placed by its canvas position.
 */
public class RectangleVisualData extends PrimitiveVisualData
{
    private double _left;
    private double _top;
    private double _width;
    private double _height;

    public RectangleVisualData(String key, Rectangle fromRectangle)
    {
        super(key);
        _left = fromRectangle.getCanvasLeft();
        _top = fromRectangle.getCanvasTop();
        _width = fromRectangle.getWidth();
        _height = fromRectangle.getHeight();
        // Fills the appearance object the base class created, in place.
        AppearanceHelper.getShapeAppearance(getAppearance(), fromRectangle);
    }

    public String getType()
    {
        return "Rectangle";
    }

    protected String serializeOverride()
    {
        // Appended after the base fields by PrimitiveVisualData.serialize.
        return "left: " + _left + ", top: " + _top + ", width: " + _width + ", height: " + _height;
    }

    public void scaleByViewport(Rect viewport)
    {
        super.scaleByViewport(viewport);
        // Position shifts by the viewport origin before dividing, but size is only divided: a
        // 50-wide rectangle in a 200-wide viewport gets width 0.25.
        _left = (_left - viewport._left) / viewport._width;
        _top = (_top - viewport._top) / viewport._height;
        _width = _width / viewport._width;
        _height = _height / viewport._height;
    }

    public void getPointsOverride(List__1<List__1<Point>> pointLists, GetPointsSettings settings)
    {
        List__1<Point> points = new List__1<Point>(new TypeInfo(Point.class));
        pointLists.add(points);
        // Corners go top-left, top-right, bottom-right, bottom-left from the current, possibly
        // scaled, values.
        points.add(new Point(_left, _top));
        points.add(new Point(_left + _width, _top));
        points.add(new Point(_left + _width, _top + _height));
        points.add(new Point(_left, _top + _height));
    }
}
