/*
 * Shared event arguments for both category style events. They are simple fields describing the
 * item range, the brushes and opacity to use, and the highlighting state. Every setter stores and
 * returns its value without checks. Fields never set keep the Java defaults of 0, false or null,
 * so a handler must not assume a date range or highlighting info is present.
 */
package com.lorvotor.controls.charts;

import java.util.Calendar;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.media.Brush;

/**
 * What both category style events share: the item range the style applies to (indexes, or dates on
 * a date axis), the current fill, stroke and opacity a handler may replace, and the highlighting
 * state of the range.
 */
public class AssigningCategoryStyleEventArgsBase extends EventArgs
{
    /**
     * Index bounds of the styled range. The items handler turns such bounds into category objects,
     * as AreaSeriesImplementation builds one from getCategoryItems(start, end).
     */
    private int _startIndex;
    private int _endIndex;
    private Calendar _startDate;
    private Calendar _endDate;
    /**
     * The start and end dates mean something only when this flag is true; otherwise they may still
     * be null.
     */
    private boolean _hasDateRange;
    private GetCategoryItemsHandler _getItems;
    private Brush _fill;
    private Brush _stroke;
    private double _opacity;
    /**
     * Marks the styled shape as a negative shape, and the rendering as a thumbnail view.
     */
    private boolean _isNegativeShape;
    private boolean _isThumbnail;
    private HighlightingInfo _highlightingInfo;
    private boolean _highlightingHandled;
    /**
     * Highlighting progress over all series, kept as a maximum and a sum; both stay 0 until set.
     */
    private double _maxAllSeriesHighlightingProgress;
    private double _sumAllSeriesHighlightingProgress;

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

    public Calendar setStartDate(Calendar value)
    {
        this._startDate = value;
        return value;
    }

    public Calendar getStartDate()
    {
        return this._startDate;
    }

    public Calendar setEndDate(Calendar value)
    {
        this._endDate = value;
        return value;
    }

    public Calendar getEndDate()
    {
        return this._endDate;
    }

    public boolean setHasDateRange(boolean value)
    {
        this._hasDateRange = value;
        return value;
    }

    public boolean getHasDateRange()
    {
        return this._hasDateRange;
    }

    public GetCategoryItemsHandler setGetItems(GetCategoryItemsHandler value)
    {
        this._getItems = value;
        return value;
    }

    public GetCategoryItemsHandler getGetItems()
    {
        return this._getItems;
    }

    public Brush setFill(Brush value)
    {
        this._fill = value;
        return value;
    }

    public Brush getFill()
    {
        return this._fill;
    }

    public Brush setStroke(Brush value)
    {
        this._stroke = value;
        return value;
    }

    public Brush getStroke()
    {
        return this._stroke;
    }

    public double setOpacity(double value)
    {
        this._opacity = value;
        return value;
    }

    public double getOpacity()
    {
        return this._opacity;
    }

    public boolean setIsNegativeShape(boolean value)
    {
        this._isNegativeShape = value;
        return value;
    }

    public boolean getIsNegativeShape()
    {
        return this._isNegativeShape;
    }

    public boolean setIsThumbnail(boolean value)
    {
        this._isThumbnail = value;
        return value;
    }

    public boolean getIsThumbnail()
    {
        return this._isThumbnail;
    }

    public HighlightingInfo setHighlightingInfo(HighlightingInfo value)
    {
        this._highlightingInfo = value;
        return value;
    }

    public HighlightingInfo getHighlightingInfo()
    {
        return this._highlightingInfo;
    }

    /**
     * A handler that styles the highlighted range itself sets this, so the default brightening is
     * not applied on top of its style.
     */
    public boolean setHighlightingHandled(boolean value)
    {
        this._highlightingHandled = value;
        return value;
    }

    public boolean getHighlightingHandled()
    {
        return this._highlightingHandled;
    }

    public double setMaxAllSeriesHighlightingProgress(double value)
    {
        this._maxAllSeriesHighlightingProgress = value;
        return value;
    }

    public double getMaxAllSeriesHighlightingProgress()
    {
        return this._maxAllSeriesHighlightingProgress;
    }

    public double setSumAllSeriesHighlightingProgress(double value)
    {
        this._sumAllSeriesHighlightingProgress = value;
        return value;
    }

    public double getSumAllSeriesHighlightingProgress()
    {
        return this._sumAllSeriesHighlightingProgress;
    }
}
