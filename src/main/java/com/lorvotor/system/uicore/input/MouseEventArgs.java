/*
 * Event data that carries the pointer position as a Point; the setter stores the reference it is
 * given and returns it.
 */
package com.lorvotor.system.uicore.input;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.Point;

public class MouseEventArgs extends EventArgs
{
    private Point _position;

    public Point getPosition()
    {
        return _position;
    }

    public Point setPosition(Point value)
    {
        _position = value;
        return value;
    }
}
