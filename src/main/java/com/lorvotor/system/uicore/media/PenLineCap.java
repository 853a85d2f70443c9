/*
 * Line cap styles, each carrying the int code that Shape's dash cap field stores.
 */
package com.lorvotor.system.uicore.media;

public enum PenLineCap
{
    FLAT(0),
    ROUND(2);

    private final int _value;

    PenLineCap(int value)
    {
        _value = value;
    }

    public int getValue()
    {
        return _value;
    }
}
