/*
 * Declares what a platform drawing surface must offer: drawing whole elements (shapes, geometry,
 * text, templated content), changing state that later drawing uses (transforms, clip, scale,
 * translation, opacity, font, shadow), and reading back pixels and text widths. RenderingContext
 * wraps one of these and forwards its calls to it.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.system.uicore.shapes.Shape;

/**
 * Draws the element model on a platform surface (the data set with setData).
 */
public interface IRenderer
{
    void renderContentControl(DataTemplateRenderInfo info, ContentControl control);

    void applyTransform(Transform transform);

    void renderRectangle(Rectangle rectangle);

    void renderPath(Path path);

    void renderGeometry(Geometry geometry);

    void renderTextBlock(TextBlock textBlock);

    void renderTextBlockInRect(TextBlock textBlock, Rect rect);

    void renderPolygon(Polygon polygon);

    void renderPolyline(Polyline polyline);

    void renderLine(Line line);

    Object setData(Object data);

    Object getData();

    void applyStyle(Shape shape, Style shapeStyle);

    void save();

    void setRectangleClip(Rect r);

    void scale(double x, double y);

    void translate(double x, double y);

    void restore();

    void clearRectangle(double x, double y, double width, double height);

    void disableDropShadow();

    /**
     * Takes the offsets before blur; RenderingContext.enableDropShadow takes blur first and
     * reorders the arguments when forwarding.
     */
    void enableDropShadow(String color, double offsetX, double offsetY, double blur);

    /**
     * Opacity comes last here; RenderingContext.drawImage takes it second and moves it when
     * forwarding.
     */
    void drawImage(Object image, double x, double y, double width, double height, double opacity);

    void drawImage(Object image, double x, double y, double width, double height, double offsetX, double offsetY, double offsetWidth, double offsetHeight);

    /**
     * Without a renderer, RenderingContext answers with an empty array instead of calling this.
     */
    int[] getPixelAt(int x, int y);

    void setFont(String font);

    String getFont();

    /**
     * RenderingContext calls this whenever a renderer exists, even while its context is not
     * displayed.
     */
    double measureTextWidth(String text);

    void setOpacity(double value);

    Object getUnderlyingContext();
}
