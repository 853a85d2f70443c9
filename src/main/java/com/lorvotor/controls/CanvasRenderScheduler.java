package com.lorvotor.controls;

import java.util.Arrays;
import java.util.Comparator;

import com.lorvotor.ComponentContainer;
import com.lorvotor.ContainerInvalidatedEventHandler;
import com.lorvotor.Delegate;
import com.lorvotor.IRenderer;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Paints a group of views that draw into shared contexts. A view that changes marks itself dirty
 * and schedules; the scheduler asks its container for a redraw, and when the container is
 * invalidated it repaints every registered view in index order: the first one clears the shared
 * context, the others draw over it.
 */
public class CanvasRenderScheduler
{
    private ComponentContainer _container;
    private final List__1<ISchedulableRender> _renderables = new List__1<ISchedulableRender>(new TypeInfo(ISchedulableRender.class));
    private final List__1<CanvasRenderScheduler> _dependsOn = new List__1<CanvasRenderScheduler>(new TypeInfo(CanvasRenderScheduler.class));
    private boolean _scheduled;
    private final ContainerInvalidatedEventHandler _invalidated = new ContainerInvalidatedEventHandler()
    {
        @Override
        public void invoke(IRenderer renderer)
        {
            CanvasRenderScheduler.this.paint();
        }
    };

    /**
     * Schedulers painted before this one whenever it paints.
     */
    public List__1<CanvasRenderScheduler> getDependsOn()
    {
        return this._dependsOn;
    }

    public void setContainer(ComponentContainer container)
    {
        if (this._container == container)
        {
            return;
        }
        if (this._container != null)
        {
            this._container.setInvalidated(Delegate.remove(this._container.getInvalidated(), this._invalidated));
        }
        this._container = container;
        if (container != null)
        {
            container.setInvalidated(Delegate.combine(container.getInvalidated(), this._invalidated));
            if (this._scheduled)
            {
                container.invalidate();
            }
        }
    }

    public void register(ISchedulableRender renderable)
    {
        if (!this._renderables.contains(renderable))
        {
            this._renderables.add(renderable);
        }
    }

    public void unRegister(ISchedulableRender renderable)
    {
        this._renderables.remove(renderable);
    }

    /**
     * Requests a repaint on the container's next redraw.
     */
    public void schedule()
    {
        this._scheduled = true;
        if (this._container != null)
        {
            this._container.invalidate();
        }
    }

    public void schedule(RenderingContext context, RenderingContext hitContext)
    {
        this.schedule();
    }

    /**
     * Paints now, outside a redraw of the container, and asks the container to show the result.
     */
    public void flush()
    {
        if (this.paint() && this._container != null)
        {
            this._container.invalidate();
        }
    }

    /**
     * Paints if a repaint was requested or a view is dirty: first the schedulers this one depends
     * on, then preRender of every view, undirty in index order, and postRender. Returns whether it
     * painted.
     */
    private boolean paint()
    {
        for (int i = 0; i < this._dependsOn.getCount(); i++)
        {
            this._dependsOn.inner[i].flush();
        }
        ISchedulableRender[] renderables = new ISchedulableRender[this._renderables.getCount()];
        System.arraycopy(this._renderables.inner, 0, renderables, 0, renderables.length);
        boolean dirty = this._scheduled;
        for (int i = 0; i < renderables.length && !dirty; i++)
        {
            dirty = renderables[i].getIsDirty();
        }
        this._scheduled = false;
        if (!dirty)
        {
            return false;
        }
        final int[] indexes = new int[renderables.length];
        Integer[] order = new Integer[renderables.length];
        for (int i = 0; i < renderables.length; i++)
        {
            indexes[i] = renderables[i].getIndex();
            order[i] = i;
        }
        Arrays.sort(order, new Comparator<Integer>()
        {
            @Override
            public int compare(Integer a, Integer b)
            {
                return Integer.compare(indexes[a], indexes[b]);
            }
        });
        for (int i = 0; i < order.length; i++)
        {
            renderables[order[i]].preRender();
        }
        for (int i = 0; i < order.length; i++)
        {
            renderables[order[i]].undirty(i == 0);
        }
        for (int i = 0; i < order.length; i++)
        {
            renderables[order[i]].postRender();
        }
        return true;
    }
}
