package com.lorvotor.controls.charts;

/**
 * Which directions of a chart's window follow the other charts of its sync link.
 */
public class SyncSettings
{
    private boolean _synchronizeHorizontally;
    private boolean _synchronizeVertically;

    public boolean setSynchronizeHorizontally(boolean value)
    {
        this._synchronizeHorizontally = value;
        return value;
    }

    public boolean getSynchronizeHorizontally()
    {
        return this._synchronizeHorizontally;
    }

    public boolean setSynchronizeVertically(boolean value)
    {
        this._synchronizeVertically = value;
        return value;
    }

    public boolean getSynchronizeVertically()
    {
        return this._synchronizeVertically;
    }
}
