package com.lorvotor.controls.charts;

import com.lorvotor.ComponentContainer;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Batches the render requests of a chart's background, axes and series. Requests only mark the
 * content dirty; one refresh, queued on the container, then lays the chart out, updates the dirty
 * axis ranges and renders the dirty background, axes and series, in that order.
 */
public class ChartContentManager
{
    private static final ChartContentType[] RENDER_ORDER = new ChartContentType[] { ChartContentType.BACKGROUND, ChartContentType.AXIS, ChartContentType.SERIES };

    private final SeriesViewerImplementation _chart;
    private final List__1<ContentInfo> _contents = new List__1<ContentInfo>(new TypeInfo(ContentInfo.class));
    private ComponentContainer _container;
    private boolean _pending;
    private boolean _inLayout;
    private final Action _refresh = new Action()
    {
        @Override
        public void invoke()
        {
            if (ChartContentManager.this._pending)
            {
                ChartContentManager.this.force();
            }
        }
    };

    public ChartContentManager(SeriesViewerImplementation chart)
    {
        this._chart = chart;
    }

    /**
     * A refresh requested before the container arrived is queued on it now.
     */
    public void setContainer(ComponentContainer container)
    {
        this._container = container;
        if (this._pending && container != null)
        {
            container.makePending(this._refresh);
        }
    }

    /**
     * Registers content with the callback that renders it. New content is rendered by the next
     * refresh.
     */
    public ContentInfo subscribe(ChartContentType type, DependencyObject content, Action__1<Boolean> doRender)
    {
        ContentInfo info = this.find(type, content);
        if (info == null)
        {
            info = new ContentInfo(type, content, doRender);
            this._contents.add(info);
        }
        info.doRender = doRender;
        this.refresh(type, content, info, false);
        return info;
    }

    public void unsubscribe(ChartContentType type, DependencyObject content)
    {
        ContentInfo info = this.find(type, content);
        if (info != null)
        {
            info.isDirty = false;
            info.rangeDirty = false;
            this._contents.remove(info);
        }
    }

    private ContentInfo find(ChartContentType type, DependencyObject content)
    {
        for (int i = 0; i < this._contents.getCount(); i++)
        {
            ContentInfo info = this._contents.inner[i];
            if (info.type == type && info.content == content)
            {
                return info;
            }
        }
        return null;
    }

    /**
     * Queues a render of the content. Several requests before the refresh render it once, animated
     * if any of them asked for animation.
     */
    public void refresh(ChartContentType type, DependencyObject content, ContentInfo info, boolean animate)
    {
        if (info == null)
        {
            return;
        }
        info.animate = info.isDirty ? info.animate || animate : animate;
        info.isDirty = true;
        this.makePending();
    }

    public void rangeDirty(AxisImplementation axis, ContentInfo info)
    {
        if (info == null)
        {
            return;
        }
        info.rangeDirty = true;
        this.makePending();
    }

    /**
     * Content whose viewport changed is drawn again, without animation.
     */
    public void viewportChanged(ChartContentType type, DependencyObject content, ContentInfo info, Rect newViewport)
    {
        this.refresh(type, content, info, false);
    }

    /**
     * Queues one refresh on the container; further requests join it.
     */
    public void makePending()
    {
        if (this._pending)
        {
            return;
        }
        this._pending = true;
        if (this._container != null)
        {
            this._container.makePending(this._refresh);
        }
    }

    /**
     * Runs the refresh now. Work queued while it runs (a range change that dirties series, for
     * example) is done in the same refresh when it comes after the step that queued it, and in
     * the next refresh otherwise.
     */
    public void force()
    {
        this._pending = false;
        if (!this._inLayout)
        {
            this._inLayout = true;
            try
            {
                this._chart.beforeContentRefresh();
            }
            finally
            {
                this._inLayout = false;
            }
        }
        ContentInfo[] contents = this.snapshot();
        boolean refreshed = false;
        for (int i = 0; i < contents.length; i++)
        {
            if (contents[i].rangeDirty)
            {
                contents[i].rangeDirty = false;
                ((AxisImplementation)contents[i].content).updateRange(true);
            }
        }
        for (int t = 0; t < RENDER_ORDER.length; t++)
        {
            contents = this.snapshot();
            for (int i = 0; i < contents.length; i++)
            {
                ContentInfo info = contents[i];
                if (info.type == RENDER_ORDER[t] && info.isDirty && this._contents.contains(info))
                {
                    info.isDirty = false;
                    info.doRender.invoke(info.animate);
                    refreshed = true;
                }
            }
        }
        if (refreshed)
        {
            this._chart.raiseRefreshCompleted();
        }
    }

    private ContentInfo[] snapshot()
    {
        ContentInfo[] contents = new ContentInfo[this._contents.getCount()];
        System.arraycopy(this._contents.inner, 0, contents, 0, contents.length);
        return contents;
    }
}
