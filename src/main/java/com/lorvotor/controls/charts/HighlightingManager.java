/*
 * Keeps two lists of highlight records, one fading in and one fading out. startHighlight and
 * endHighlight move records between the lists. Each tick adds the animator's progress delta to the
 * records and collects the series that changed. The lookup and progress methods read both lists. A
 * fading-out record is dropped once it reaches 0.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Tracks the highlighted ranges of all series of a chart. Started highlights fade in and ended ones
 * fade out, both at the pace of the chart's highlighting animator, whose progress runs from 0 to 1
 * in each pass.
 */
public class HighlightingManager
{
    /**
     * A record sits in at most one of these lists, because starting a highlight removes it from
     * fading-out and ending one requires removing it from fading-in.
     */
    private final List__1<HighlightingInfo> _fadingIn = new List__1<HighlightingInfo>(new TypeInfo(HighlightingInfo.class));
    private final List__1<HighlightingInfo> _fadingOut = new List__1<HighlightingInfo>(new TypeInfo(HighlightingInfo.class));
    private List__1<SeriesImplementation> _dirtySeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
    private double _lastAmount;

    public void startHighlight(HighlightingInfo info)
    {
        // Null and already fading-in records are ignored. A record that is fading out reverses
        // direction from its current progress.
        if (info == null || this._fadingIn.contains(info))
        {
            return;
        }
        this._fadingOut.remove(info);
        this._fadingIn.add(info);
    }

    public void endHighlight(HighlightingInfo info)
    {
        // Only a record that is fading in can start fading out; ending any other record does
        // nothing.
        if (info != null && this._fadingIn.remove(info))
        {
            this._fadingOut.add(info);
        }
    }

    public void clear()
    {
        this._fadingIn.clear();
        this._fadingOut.clear();
        this._lastAmount = 0;
    }

    /**
     * Moves every highlight on by the animator's progress since the last tick and records the
     * series that changed. Returns whether any highlight is still fading.
     */
    public boolean tick(double amount)
    {
        // The animator restarts at 0 on each pass, so an amount below the last one counts as
        // progress from zero. Example: last 0.3 and amount 0.5 give 0.2; last 0.8 and amount 0.1
        // give 0.1.
        double delta = amount >= this._lastAmount ? amount - this._lastAmount : amount;
        // An amount of 1 ends a pass, so the next pass is measured from 0.
        this._lastAmount = amount >= 1 ? 0 : amount;
        // A fresh list is made each tick, so getDirtySeries reports only this tick's changes.
        this._dirtySeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
        boolean animating = false;
        for (int i = 0; i < this._fadingIn.getCount(); i++)
        {
            HighlightingInfo info = this._fadingIn.inner[i];
            if (info.getProgress() < 1)
            {
                info.setProgress(Math.min(1, info.getProgress() + delta));
                this.markDirty(info.getSeries());
            }
            animating |= info.getProgress() < 1;
        }
        // The loop runs backwards so that removeAt does not skip the following record.
        for (int i = this._fadingOut.getCount() - 1; i >= 0; i--)
        {
            HighlightingInfo info = this._fadingOut.inner[i];
            info.setProgress(Math.max(0, info.getProgress() - delta));
            this.markDirty(info.getSeries());
            if (info.getProgress() == 0)
            {
                this._fadingOut.removeAt(i);
            }
        }
        // True while any fading-in record is below 1 or any record is still fading out.
        return animating || this._fadingOut.getCount() > 0;
    }

    private void markDirty(SeriesImplementation series)
    {
        if (series != null && !this._dirtySeries.contains(series))
        {
            this._dirtySeries.add(series);
        }
    }

    /**
     * The series whose highlights changed in the last tick.
     */
    public List__1<SeriesImplementation> getDirtySeries()
    {
        return this._dirtySeries;
    }

    /**
     * The strongest highlight of the series, of markers or of shapes, overlapping the given item
     * range; null when none does.
     */
    public HighlightingInfo getHighlightingInfo(SeriesImplementation series, IFastItemsSource itemsSource, CategoryAxisBaseImplementation categoryAxis, int startIndex, int endIndex, boolean isMarker)
    {
        // A fading-out record replaces a fading-in one only with strictly higher progress, so ties
        // go to the fading-in record.
        HighlightingInfo best = this.findOverlapping(this._fadingIn, null, series, startIndex, endIndex, isMarker);
        return this.findOverlapping(this._fadingOut, best, series, startIndex, endIndex, isMarker);
    }

    private HighlightingInfo findOverlapping(List__1<HighlightingInfo> infos, HighlightingInfo best, SeriesImplementation series, int startIndex, int endIndex, boolean isMarker)
    {
        for (int i = 0; i < infos.getCount(); i++)
        {
            HighlightingInfo info = infos.inner[i];
            // Both ends are inclusive. Example: a record covering 3..5 matches the query 5..8 but
            // not 6..8.
            if (info.getSeries() == series && info.getIsMarker() == isMarker && info.getStartIndex() <= endIndex && info.getEndIndex() >= startIndex && (best == null || info.getProgress() > best.getProgress()))
            {
                best = info;
            }
        }
        return best;
    }

    public double getMaxHighlightingProgress()
    {
        return this.progress(false, true);
    }

    public double getSumHighlightingProgress()
    {
        return this.progress(false, false);
    }

    public double getMaxMarkerHighlightingProgress()
    {
        return this.progress(true, true);
    }

    public double getSumMarkerHighlightingProgress()
    {
        return this.progress(true, false);
    }

    private double progress(boolean isMarker, boolean max)
    {
        double result = 0;
        // Both lists count. max gives the highest progress; otherwise the sum, which can exceed 1
        // with several records. Empty lists give 0.
        for (int pass = 0; pass < 2; pass++)
        {
            List__1<HighlightingInfo> infos = pass == 0 ? this._fadingIn : this._fadingOut;
            for (int i = 0; i < infos.getCount(); i++)
            {
                if (infos.inner[i].getIsMarker() == isMarker)
                {
                    double p = infos.inner[i].getProgress();
                    result = max ? Math.max(result, p) : result + p;
                }
            }
        }
        return result;
    }
}
