package com.lorvotor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Content that is drawn through a RenderingContext onto a bitmap of its own size. Invalidating
 * the context's container draws the bitmap anew.
 */
public class CustomRenderingContainer extends CustomContent
{
    private final ComponentContainer _surface = new ComponentContainer();
    private RenderingContext _renderingContext;
    private Bitmap _bitmap;

    public RenderingContext getRenderingContext()
    {
        if (_renderingContext == null)
        {
            _renderingContext = _surface.getRenderingContext(false);
        }
        return _renderingContext;
    }

    /** A new, empty bitmap of the size; the next invalidation draws on it. */
    public void setSize(int width, int height)
    {
        _surface.setWidth(width);
        _surface.setHeight(height);
        _bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        _surface.setCanvas(new Canvas(_bitmap));
    }

    public Bitmap getBitmap()
    {
        return _bitmap;
    }

    @Override
    public void destroy()
    {
        super.destroy();
        _bitmap = null;
    }
}
