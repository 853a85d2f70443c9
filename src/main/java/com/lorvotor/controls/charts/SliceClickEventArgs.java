/*
 * Event data carrying the clicked pie slice, fixed at construction and read back through getSlice.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * The pie slice that was clicked.
 */
public class SliceClickEventArgs extends EventArgs
{
    private Slice _slice;

    public SliceClickEventArgs(Slice slice)
    {
        this._slice = slice;
    }

    public Slice getSlice()
    {
        return this._slice;
    }
}
