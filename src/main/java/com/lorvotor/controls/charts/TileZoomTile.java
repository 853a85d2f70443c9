package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * One square of a chart snapshot taken when a tiled zoom starts: the part of the data window it
 * shows, the canvas it was drawn into, and where it is drawn in the viewport for the current
 * window.
 */
public class TileZoomTile
{
    private final int _id;
    private final Rect _window;
    private Object _content;
    private double _xPosition;
    private double _yPosition;
    private double _width;
    private double _height;

    public TileZoomTile(int id, Rect window)
    {
        this._id = id;
        this._window = window;
    }

    public int getID()
    {
        return this._id;
    }

    public Object setContent(Object value)
    {
        this._content = value;
        return value;
    }

    public Object getContent()
    {
        return this._content;
    }

    /**
     * Places the tile for the given window: its window mapped onto the viewport, in pixels from the
     * viewport's top left corner.
     */
    public void position(Rect window, Rect viewport)
    {
        this._xPosition = (this._window.getLeft() - window.getLeft()) / window.getWidth() * viewport.getWidth();
        this._yPosition = (this._window.getTop() - window.getTop()) / window.getHeight() * viewport.getHeight();
        this._width = this._window.getWidth() / window.getWidth() * viewport.getWidth();
        this._height = this._window.getHeight() / window.getHeight() * viewport.getHeight();
    }

    public double getXPosition()
    {
        return this._xPosition;
    }

    public double getYPosition()
    {
        return this._yPosition;
    }

    public double getWidth()
    {
        return this._width;
    }

    public double getHeight()
    {
        return this._height;
    }
}
