package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Size;

/**
 * Content shown over the chart (a tooltip): its data, whether it is open, and where it is, both
 * in the chart and relative to a container that holds it. Host subclasses show it on screen.
 */
public class CustomContent
{
    private Object _content;
    private boolean _isOpen;
    private Point _currentPosition = new Point(0, 0);
    private Point _relativePosition = new Point(0, 0);

    public void updateContent(Object content, boolean force)
    {
        _content = content;
    }

    public Object getContent()
    {
        return _content;
    }

    public boolean getIsOpen()
    {
        return _isOpen;
    }

    public void ensureShown()
    {
        _isOpen = true;
    }

    public void ensureHidden()
    {
        _isOpen = false;
    }

    public void updatePosition(double x, double y)
    {
        _currentPosition = new Point(x, y);
    }

    public Point getCurrentPosition()
    {
        return _currentPosition;
    }

    public void updateRelativePosition(double x, double y)
    {
        _relativePosition = new Point(x, y);
    }

    /** The base content draws nothing of its own, so it needs no room. */
    public Size getDesiredSize()
    {
        return new Size(0, 0);
    }

    /** Hides the content and lets go of its data. */
    public void destroy()
    {
        ensureHidden();
        _content = null;
    }
}
