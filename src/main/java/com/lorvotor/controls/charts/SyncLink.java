package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.FastItemsSource;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Joins the charts of one sync channel. It shares one FastItemsSource per items source among the
 * series and axes of its charts, counting the users of each, and passes window, preview and
 * crosshair changes from one chart to all of them along the directions each one synchronizes.
 */
public class SyncLink implements IFastItemsSourceProvider
{
    private static class FastItemsSourceReference
    {
        public FastItemsSource fastItemsSource;
        public int references;
    }

    private final List__1<SeriesViewerImplementation> _charts = new List__1<SeriesViewerImplementation>(new TypeInfo(SeriesViewerImplementation.class));
    private final Dictionary__2<IEnumerable, FastItemsSourceReference> _itemsSources = new Dictionary__2<IEnumerable, FastItemsSourceReference>(new TypeInfo(IEnumerable.class), new TypeInfo(FastItemsSourceReference.class));

    public PropertyUpdatedEventHandler propertyUpdated = null;

    public void setPropertyUpdated(PropertyUpdatedEventHandler value)
    {
        this.propertyUpdated = value;
    }

    public PropertyUpdatedEventHandler getPropertyUpdated()
    {
        return this.propertyUpdated;
    }

    public IList__1<SeriesViewerImplementation> getCharts()
    {
        return this._charts;
    }

    public List__1<SeriesViewerImplementation> getChartsInternal()
    {
        return this._charts;
    }

    /**
     * The first request for an items source creates its FastItemsSource; each further request
     * adds one user.
     */
    @Override
    public IFastItemsSource getFastItemsSource(IEnumerable itemsSource)
    {
        if (itemsSource == null)
        {
            return null;
        }
        ByRefParam<FastItemsSourceReference> found = new ByRefParam<FastItemsSourceReference>(null);
        if (!this._itemsSources.tryGetValue(itemsSource, found))
        {
            found.value = new FastItemsSourceReference();
            found.value.fastItemsSource = new FastItemsSource();
            found.value.fastItemsSource.setItemsSource(itemsSource);
            this._itemsSources.add(itemsSource, found.value);
        }
        found.value.references++;
        return found.value.fastItemsSource;
    }

    /**
     * Drops one user. The last one detaches the FastItemsSource from its items source. The caller
     * no longer holds a FastItemsSource, so this always returns null.
     */
    @Override
    public IFastItemsSource releaseFastItemsSource(IEnumerable itemsSource)
    {
        if (itemsSource == null)
        {
            return null;
        }
        ByRefParam<FastItemsSourceReference> found = new ByRefParam<FastItemsSourceReference>(null);
        if (this._itemsSources.tryGetValue(itemsSource, found))
        {
            found.value.references--;
            if (found.value.references == 0)
            {
                found.value.fastItemsSource.detach();
                this._itemsSources.removeKey(itemsSource);
            }
        }
        return null;
    }

    /**
     * The FastItemsSource in use for an items source, or null; the count of users is not changed.
     */
    public IFastItemsSource peekItemsSource(IEnumerable itemsSource)
    {
        ByRefParam<FastItemsSourceReference> found = new ByRefParam<FastItemsSourceReference>(null);
        if (itemsSource != null && this._itemsSources.tryGetValue(itemsSource, found))
        {
            return found.value.fastItemsSource;
        }
        return null;
    }

    /**
     * The source chart takes the whole window. Each other chart takes its left and width when it
     * synchronizes horizontally and its top and height when it synchronizes vertically. An empty
     * window is ignored.
     */
    public void windowNotify(SeriesViewerImplementation seriesViewer, Rect window)
    {
        if (window == null || window.getIsEmpty())
        {
            return;
        }
        for (int i = 0; i < this._charts.getCount(); i++)
        {
            SeriesViewerImplementation chart = this._charts.inner[i];
            Rect synced = chart == seriesViewer ? window : this.synchronizedRect(chart, chart.getWindowRect(), window);
            if (synced != null && !synced.equals(chart.getWindowRect()))
            {
                chart.setWindowRect(synced);
            }
        }
    }

    /**
     * Like windowNotify for the zoom preview, except that an empty preview clears the preview of
     * every chart.
     */
    public void previewNotify(SeriesViewerImplementation seriesViewer, Rect preview)
    {
        for (int i = 0; i < this._charts.getCount(); i++)
        {
            SeriesViewerImplementation chart = this._charts.inner[i];
            if (chart == seriesViewer || preview.getIsEmpty())
            {
                chart.setPreviewRect(preview);
            }
            else
            {
                Rect synced = this.synchronizedRect(chart, chart.getWindowRect(), preview);
                if (synced != null)
                {
                    chart.setPreviewRect(synced);
                }
            }
        }
    }

    /**
     * The source chart takes the point. Each other chart takes X when it synchronizes horizontally
     * and Y when it synchronizes vertically; the other coordinate is NaN, which hides that line.
     */
    public void crosshairNotify(SeriesViewerImplementation seriesViewer, Point point)
    {
        for (int i = 0; i < this._charts.getCount(); i++)
        {
            SeriesViewerImplementation chart = this._charts.inner[i];
            if (chart == seriesViewer)
            {
                chart.setCrosshairPoint(point);
                continue;
            }
            SyncSettings settings = SyncManager.getSyncSettings(chart);
            if (settings != null && (settings.getSynchronizeHorizontally() || settings.getSynchronizeVertically()))
            {
                chart.setCrosshairPoint(new Point(settings.getSynchronizeHorizontally() ? point.getX() : Double.NaN, settings.getSynchronizeVertically() ? point.getY() : Double.NaN));
            }
        }
    }

    /**
     * The chart's own rect with the synced directions taken from the source rect, or null
     * when the chart synchronizes in no direction.
     */
    private Rect synchronizedRect(SeriesViewerImplementation chart, Rect own, Rect source)
    {
        SyncSettings settings = SyncManager.getSyncSettings(chart);
        if (settings == null || (!settings.getSynchronizeHorizontally() && !settings.getSynchronizeVertically()))
        {
            return null;
        }
        boolean horizontal = settings.getSynchronizeHorizontally();
        boolean vertical = settings.getSynchronizeVertically();
        return new Rect(horizontal ? source.getLeft() : own.getLeft(), vertical ? source.getTop() : own.getTop(), horizontal ? source.getWidth() : own.getWidth(), vertical ? source.getHeight() : own.getHeight());
    }
}
