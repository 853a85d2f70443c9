/*
 * Mutable record that the highlighting manager reads and updates: a series and an item range,
 * whether the range targets markers, and its fade progress.
 */
package com.lorvotor.controls.charts;

/**
 * One highlighted range of items of a series (or of its markers) and how far its highlight has
 * faded in, from 0 to 1.
 */
public class HighlightingInfo
{
    private SeriesImplementation _series;
    private int _startIndex;
    /**
     * The end index is inclusive: the manager counts a range as overlapping when its start is at
     * most the query end and its end is at least the query start.
     */
    private int _endIndex;
    private boolean _isMarker;
    private double _progress;

    public SeriesImplementation setSeries(SeriesImplementation value)
    {
        this._series = value;
        return value;
    }

    public SeriesImplementation getSeries()
    {
        return this._series;
    }

    public int setStartIndex(int value)
    {
        this._startIndex = value;
        return value;
    }

    public int getStartIndex()
    {
        return this._startIndex;
    }

    public int setEndIndex(int value)
    {
        this._endIndex = value;
        return value;
    }

    public int getEndIndex()
    {
        return this._endIndex;
    }

    public boolean setIsMarker(boolean value)
    {
        this._isMarker = value;
        return value;
    }

    public boolean getIsMarker()
    {
        return this._isMarker;
    }

    /**
     * The manager keeps progress within 0 to 1 through Math.min and Math.max.
     */
    public double setProgress(double value)
    {
        this._progress = value;
        return value;
    }

    public double getProgress()
    {
        return this._progress;
    }
}
