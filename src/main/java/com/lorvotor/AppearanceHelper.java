/*
 * Turns a rendered chart's brushes, geometries, text elements and shapes into the data objects
 * that are exported. fromBrush and fromBrushExtended split one brush into a single color plus, for
 * gradients only, the full gradient; fromTextElement and getShapeAppearance call both on the same
 * brush so the exported data carries each part. Geometry is walked recursively by addGeometry,
 * which appends to one shared list. serializeColor writes a color as an object literal with
 * unsigned channel values.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Shape;

/**
 * Builds the appearance and geometry parts of exported visual data from rendered elements.
 */
public class AppearanceHelper
{
    /**
     * The brush's color; a gradient gives the color of its first stop, a null brush null.
     */
    public static Color fromBrush(Brush brush)
    {
        if (brush == null)
        {
            return null;
        }
        if (brush.isGradient)
        {
            GradientStop[] stops = ((LinearGradientBrush)brush).gradientStops;
            // An empty stop array gives null instead of failing on stops[0].
            return stops.length > 0 ? stops[0].getColor() : null;
        }
        return brush.getColor();
    }

    /**
     * The gradient of a gradient brush; null for solid and null brushes, which fromBrush describes.
     */
    public static BrushAppearanceData fromBrushExtended(Brush brush)
    {
        if (brush == null || !brush.isGradient)
        {
            return null;
        }
        LinearGradientBrush gradient = (LinearGradientBrush)brush;
        LinearGradientBrushAppearanceData data = new LinearGradientBrushAppearanceData();
        // A custom direction copies the brush's own start and end points unchanged.
        if (gradient.useCustomDirection)
        {
            data.setStartX(gradient.startX);
            data.setStartY(gradient.startY);
            data.setEndX(gradient.endX);
            data.setEndY(gradient.endY);
        }
        else
        {
            // Without a custom direction the gradient runs from top to bottom.
            data.setStartX(0.5);
            data.setStartY(0);
            data.setEndX(0.5);
            data.setEndY(1);
        }
        // Stops are copied in the brush's order together with their offsets, so the exported
        // gradient keeps the same stop sequence.
        for (GradientStop stop : gradient.gradientStops)
        {
            GradientStopAppearanceData stopData = new GradientStopAppearanceData();
            stopData.setColor(stop.getColor());
            stopData.setOffset(stop.offset);
            data.getStops().add(stopData);
        }
        return data;
    }

    /**
     * One entry per path, line or rectangle geometry, with groups flattened in child order.
     * Rectangles become closed path figures; ellipses are left out.
     */
    public static List__1<GeometryData> fromGeometry(Geometry geometry)
    {
        List__1<GeometryData> result = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
        addGeometry(result, geometry);
        return result;
    }

    private static void addGeometry(List__1<GeometryData> result, Geometry geometry)
    {
        // A null geometry adds nothing, whether it is the top-level argument or a group child, so
        // fromGeometry(null) returns an empty list.
        if (geometry == null)
        {
            return;
        }
        switch (geometry.getType())
        {
            case GROUP:
                GeometryGroup group = (GeometryGroup)geometry;
                // Children are visited by index and nested groups are recursed depth-first. For
                // example, group(line, group(rect)) yields the line data followed by the
                // rectangle's path data.
                for (int i = 0; i < group.getChildren().getCount(); i++)
                {
                    addGeometry(result, group.getChildren().inner[i]);
                }
                break;
            case LINE:
                LineGeometry line = (LineGeometry)geometry;
                LineGeometryData lineData = new LineGeometryData();
                lineData.setX1(line.getStartPoint().getX());
                lineData.setY1(line.getStartPoint().getY());
                lineData.setX2(line.getEndPoint().getX());
                lineData.setY2(line.getEndPoint().getY());
                result.add(lineData);
                break;
            case PATH:
                PathGeometry path = (PathGeometry)geometry;
                PathGeometryData pathData = new PathGeometryData();
                // Each figure is wrapped in a PathFigureData, and the path gives a single
                // PathGeometryData however many figures it has.
                for (int i = 0; i < path.getFigures().getCount(); i++)
                {
                    pathData.getFigures().add(new PathFigureData(path.getFigures().inner[i]));
                }
                result.add(pathData);
                break;
            case RECTANGLE:
                // For a rect with left 10, top 20, right 30 and bottom 40, the figure starts at
                // (10,20), runs through (30,20), (30,40) and (10,40), and a final segment back to
                // (10,20) closes it explicitly.
                Rect rect = ((RectangleGeometry)geometry).getRect();
                PathGeometryData rectData = new PathGeometryData();
                PathFigure figure = new PathFigure();
                figure.setStartPoint(new Point(rect._left, rect._top));
                figure.getSegments().add(new LineSegment(new Point(rect._right, rect._top)));
                figure.getSegments().add(new LineSegment(new Point(rect._right, rect._bottom)));
                figure.getSegments().add(new LineSegment(new Point(rect._left, rect._bottom)));
                figure.getSegments().add(new LineSegment(new Point(rect._left, rect._top)));
                rectData.getFigures().add(new PathFigureData(figure));
                result.add(rectData);
                break;
            // Any other geometry type is skipped without error.
            default:
                break;
        }
    }

    /**
     * Text and text brush come from a TextBlock; other elements give only opacity, visibility and
     * font.
     */
    public static LabelAppearanceData fromTextElement(FrameworkElement element, FontInfo font)
    {
        LabelAppearanceData data = new LabelAppearanceData();
        // When the cast yields null, the text and both label brushes stay unset.
        TextBlock text = Caster.dynamicCast(element, TextBlock.class);
        if (text != null)
        {
            data.setText(text.getText());
            data.setLabelBrush(fromBrush(text.getFill()));
            data.setLabelBrushExtended(fromBrushExtended(text.getFill()));
        }
        data.setOpacity(element.getOpacity());
        // Only VISIBLE maps to true; every other visibility value exports as false.
        data.setVisibility(element.getVisibility() == Visibility.VISIBLE);
        if (font != null)
        {
            // Family and size are joined with a semicolon, the same "family;size" form that
            // APIHelpers.getFontSize splits apart.
            data.setFont(font.fontFamily + ";" + font.fontSize);
            data.setFontFamily(font.fontFamily);
            data.setFontSize(font.fontSize);
            // The renderer draws every font upright at normal weight and width.
            data.setFontStyle("normal");
            data.setFontWeight("normal");
            data.setFontStretch("normal");
        }
        return data;
    }

    /**
     * Overwrites fill, stroke, thickness, opacity and visibility in the given appearance. Fill and
     * stroke each get a simple color plus gradient details, which is null for solid brushes.
     */
    public static void getShapeAppearance(PrimitiveAppearanceData appearance, Shape shape)
    {
        appearance.setFill(fromBrush(shape.getFill()));
        appearance.setFillExtended(fromBrushExtended(shape.getFill()));
        appearance.setStroke(fromBrush(shape.getStroke()));
        appearance.setStrokeExtended(fromBrushExtended(shape.getStroke()));
        appearance.setStrokeThickness(shape.getStrokeThickness());
        appearance.setOpacity(shape.getOpacity());
        appearance.setVisibility(shape.getVisibility());
    }

    public static String serializeColor(Color color)
    {
        // Channels are bytes, so each is masked with 0xff so that a stored -1 prints as 255, as in
        // "{ a: 255, r: 0, g: 128, b: 255 }". A null color throws.
        return "{ a: " + (color.getA() & 0xff) + ", r: " + (color.getR() & 0xff) + ", g: " + (color.getG() & 0xff) + ", b: " + (color.getB() & 0xff) + " }";
    }
}
