/*
 * Every drawing and state call checks getShouldRender before forwarding, while the queries
 * measureTextWidth, getPixelAt and getBitmap need only a renderer and still answer while the
 * context is hidden. The display flag is the only state changed after construction, and callers
 * toggle it with setDisplayed.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.system.uicore.shapes.Shape;

/**
 * What views draw through: forwards to its IRenderer while it should render. A context without
 * a renderer, or one that is not displayed, draws nothing: a container may let its displayed
 * contexts share one canvas, which a hidden one must leave alone.
 */
public class RenderingContext
{
    private IRenderer _renderer;
    private ComponentContainer _container;
    private boolean _displayed = true;

    public RenderingContext(IRenderer renderer, Object container)
    {
        _renderer = renderer;
        // The cast happens here, so a container of another type fails at construction; null
        // passes.
        _container = (ComponentContainer)container;
    }

    public ComponentContainer getContainer()
    {
        return _container;
    }

    public boolean getShouldRender()
    {
        // Both a renderer and the display flag are needed.
        return _renderer != null && _displayed;
    }

    /**
     * Hiding only skips later calls; state already applied to the renderer stays. A save forwarded
     * while displayed is not matched if its restore comes while hidden, so toggle only between
     * save and restore pairs.
     */
    public boolean setDisplayed(boolean value)
    {
        _displayed = value;
        return value;
    }

    /** The renderer's surface, drawn elsewhere with drawImage. */
    public Object getBitmap()
    {
        // Does not check the display flag.
        return _renderer == null ? null : _renderer.getUnderlyingContext();
    }

    public void renderPath(Path path)
    {
        if (getShouldRender()) _renderer.renderPath(path);
    }

    public void renderPolyline(Polyline polyline)
    {
        if (getShouldRender()) _renderer.renderPolyline(polyline);
    }

    public void renderPolygon(Polygon polygon)
    {
        if (getShouldRender()) _renderer.renderPolygon(polygon);
    }

    public void renderRectangle(Rectangle rectangle)
    {
        if (getShouldRender()) _renderer.renderRectangle(rectangle);
    }

    public void renderLine(Line line)
    {
        if (getShouldRender()) _renderer.renderLine(line);
    }

    public void renderTextBlock(TextBlock textBlock)
    {
        if (getShouldRender()) _renderer.renderTextBlock(textBlock);
    }

    public void renderContentControl(DataTemplateRenderInfo info, ContentControl control)
    {
        if (getShouldRender()) _renderer.renderContentControl(info, control);
    }

    public void applyStyle(Shape shape, Style style)
    {
        if (getShouldRender()) _renderer.applyStyle(shape, style);
    }

    public void applyTransform(Transform transform)
    {
        if (getShouldRender()) _renderer.applyTransform(transform);
    }

    public void clearRectangle(double x, double y, double width, double height)
    {
        if (getShouldRender()) _renderer.clearRectangle(x, y, width, height);
    }

    public void save()
    {
        if (getShouldRender()) _renderer.save();
    }

    public void restore()
    {
        if (getShouldRender()) _renderer.restore();
    }

    public void scale(double x, double y)
    {
        if (getShouldRender()) _renderer.scale(x, y);
    }

    public void setRectangleClip(Rect rect)
    {
        if (getShouldRender()) _renderer.setRectangleClip(rect);
    }

    public void setOpacity(double value)
    {
        if (getShouldRender()) _renderer.setOpacity(value);
    }

    public void setFont(String font)
    {
        if (getShouldRender()) _renderer.setFont(font);
    }

    /** 0 when nothing can measure. */
    public double measureTextWidth(String text)
    {
        // Measures even while hidden, since only a missing renderer prevents it.
        return _renderer == null ? 0 : _renderer.measureTextWidth(text);
    }

    public void enableDropShadow(String color, double blur, double offsetX, double offsetY)
    {
        // The context takes blur before the offsets; the renderer takes the offsets first, so the
        // arguments are reordered here.
        if (getShouldRender()) _renderer.enableDropShadow(color, offsetX, offsetY, blur);
    }

    public void disableDropShadow()
    {
        if (getShouldRender()) _renderer.disableDropShadow();
    }

    public void drawImage(Object image, double opacity, double x, double y, double width, double height)
    {
        // Opacity is the second argument here and the last for the renderer.
        if (getShouldRender()) _renderer.drawImage(image, x, y, width, height, opacity);
    }

    /** Empty when there is no renderer to read from. */
    public int[] getPixelAt(int x, int y)
    {
        // An empty array rather than null, so callers must check its length before indexing it.
        return _renderer == null ? new int[0] : _renderer.getPixelAt(x, y);
    }
}
