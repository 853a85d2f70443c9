/*
 * Event arguments carrying a rectangle's value before and after a change, both fixed at
 * construction.
 */
package com.lorvotor;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.Rect;

public class RectChangedEventArgs extends EventArgs
{
    private final Rect _oldRect;
    private final Rect _newRect;

    public RectChangedEventArgs(Rect oldRect, Rect newRect)
    {
        this._oldRect = oldRect;
        this._newRect = newRect;
    }

    public Rect getOldRect()
    {
        return _oldRect;
    }

    public Rect getNewRect()
    {
        return _newRect;
    }
}
