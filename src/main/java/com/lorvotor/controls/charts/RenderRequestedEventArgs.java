package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * Raised when a series or axis asks for a render; a handler may change whether it animates.
 */
public class RenderRequestedEventArgs extends EventArgs
{
    private boolean _animate;

    public boolean setAnimate(boolean value)
    {
        this._animate = value;
        return value;
    }

    public boolean getAnimate()
    {
        return this._animate;
    }
}
