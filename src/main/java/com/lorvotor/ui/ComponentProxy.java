package com.lorvotor.ui;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorvotor.ComponentContainer;
import com.lorvotor.RenderingContext;

/**
 * The container of a chart shown in an Android view. Each rendering context it hands out draws
 * into a bitmap layer of its own, the size of the view, so a context can clear and repaint itself
 * without disturbing the others. A redraw request invalidates the view through NeedsInvalidate;
 * in onDraw the view passes its canvas to doInvalidate, which lets the charts paint their dirty
 * layers and then draws the displayed layers onto the canvas in the order they were handed out.
 */
public class ComponentProxy extends ComponentContainer
{
    private static class Layer
    {
        final DroidCanvasRenderer renderer = new DroidCanvasRenderer();
        RenderingContext context;
        Bitmap bitmap;
    }

    /**
     * Set by the view: asks Android to redraw it.
     */
    public NeedsInvalidateEventHandler NeedsInvalidate;

    private final List<Layer> _layers = new ArrayList<Layer>();
    private final DroidCanvasRenderer _viewRenderer = new DroidCanvasRenderer();

    public ComponentProxy(View view)
    {
    }

    /**
     * Hit contexts get no layer: pixels cannot be read back on Android.
     */
    @Override
    public RenderingContext getRenderingContext(boolean isHitContext)
    {
        if (isHitContext)
        {
            return super.getRenderingContext(true);
        }
        Layer layer = new Layer();
        layer.context = new RenderingContext(layer.renderer, this);
        this.allocate(layer);
        this._layers.add(layer);
        return layer.context;
    }

    private void allocate(Layer layer)
    {
        layer.bitmap = Bitmap.createBitmap(Math.max(1, (int)this.getWidth()), Math.max(1, (int)this.getHeight()), Bitmap.Config.ARGB_8888);
        layer.renderer.setData(new Canvas(layer.bitmap));
    }

    @Override
    public void invalidate()
    {
        if (this.NeedsInvalidate != null)
        {
            this.NeedsInvalidate.invoke();
        }
    }

    /**
     * The view's new size: every layer starts over empty at that size, and SizeChanged tells the
     * chart to lay itself out and repaint.
     */
    public void doSizeChanged(int width, int height)
    {
        this.setWidth(width);
        this.setHeight(height);
        for (int i = 0; i < this._layers.size(); i++)
        {
            this.allocate(this._layers.get(i));
        }
        if (this.getSizeChanged() != null)
        {
            this.getSizeChanged().invoke(width, height);
        }
    }

    /**
     * Called from onDraw: Invalidated lets the charts paint their layers, the displayed layers are
     * drawn onto the canvas, then AfterInvalidated runs.
     */
    public void doInvalidate(Canvas canvas)
    {
        this._viewRenderer.setData(canvas);
        if (this.getInvalidated() != null)
        {
            this.getInvalidated().invoke(this._viewRenderer);
        }
        for (int i = 0; i < this._layers.size(); i++)
        {
            Layer layer = this._layers.get(i);
            if (layer.context.getShouldRender())
            {
                canvas.drawBitmap(layer.bitmap, 0, 0, null);
            }
        }
        if (this.getAfterInvalidated() != null)
        {
            this.getAfterInvalidated().invoke(this._viewRenderer);
        }
    }

    /**
     * Stops redraw requests and input, and drops the layers.
     */
    public void destroy()
    {
        this.NeedsInvalidate = null;
        this._layers.clear();
        this.getEventProxy().destroy();
    }
}
