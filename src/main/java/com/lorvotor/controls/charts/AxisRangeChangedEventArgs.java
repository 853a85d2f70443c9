/*
 * Read-only form of a range change: all four values are fixed by the constructor and have no
 * setters. As a result, every handler invoked with one instance sees the same numbers.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * The range of an axis before and after a change.
 */
public class AxisRangeChangedEventArgs extends EventArgs
{
    private double _oldMinimumValue;
    private double _minimumValue;
    private double _oldMaximumValue;
    private double _maximumValue;

    /**
     * The arguments pair each old value with its new one: old minimum, new minimum, old maximum,
     * new maximum. Swapping two of these doubles would still compile.
     */
    public AxisRangeChangedEventArgs(double oldMinimumValue, double minimumValue, double oldMaximumValue, double maximumValue)
    {
        this._oldMinimumValue = oldMinimumValue;
        this._minimumValue = minimumValue;
        this._oldMaximumValue = oldMaximumValue;
        this._maximumValue = maximumValue;
    }

    public double getOldMinimumValue()
    {
        return this._oldMinimumValue;
    }

    public double getMinimumValue()
    {
        return this._minimumValue;
    }

    public double getOldMaximumValue()
    {
        return this._oldMaximumValue;
    }

    public double getMaximumValue()
    {
        return this._maximumValue;
    }
}
