/*
 * Delegate type for render handlers, whose invoke receives a DataTemplateRenderInfo describing
 * what to draw and where. combineCore and removeCore build a new handler that walks its delegate
 * list in order and passes the same info object to each entry, so every handler draws with the
 * same context, position and data. Delegate's combineLists and removeLists fill that list.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

public abstract class DataTemplateRenderHandler extends Delegate
{
    public abstract void invoke(DataTemplateRenderInfo info);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        DataTemplateRenderHandler d = new DataTemplateRenderHandler()
        {
            @Override
            public void invoke(DataTemplateRenderInfo info)
            {
                // The size is read on each pass, so the loop runs over whatever list combineLists
                // or removeLists left behind.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((DataTemplateRenderHandler)getDelegateList().get(i)).invoke(info);
                }
            }
        };
        // Order matters only in that the list must be set before invoke is first called.
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        DataTemplateRenderHandler d = new DataTemplateRenderHandler()
        {
            @Override
            public void invoke(DataTemplateRenderInfo info)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((DataTemplateRenderHandler)getDelegateList().get(i)).invoke(info);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
