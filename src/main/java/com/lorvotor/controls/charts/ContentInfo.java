package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.uicore.DependencyObject;

/**
 * A piece of chart content subscribed to the ChartContentManager, with the callback that renders
 * it and what the next refresh has to do for it.
 */
public class ContentInfo
{
    final ChartContentType type;
    final DependencyObject content;
    Action__1<Boolean> doRender;
    boolean isDirty;
    boolean animate;
    boolean rangeDirty;

    ContentInfo(ChartContentType type, DependencyObject content, Action__1<Boolean> doRender)
    {
        this.type = type;
        this.content = content;
        this.doRender = doRender;
    }

    /**
     * True while a render of this content is queued.
     */
    public boolean getIsDirty()
    {
        return this.isDirty;
    }

    /**
     * True while a range update of this axis is queued.
     */
    public boolean getRangeDirty()
    {
        return this.rangeDirty;
    }
}
