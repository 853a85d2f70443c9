/*
 * Delegate type for measure handlers, whose invoke receives a DataTemplateMeasureInfo to fill in.
 * combineCore and removeCore each build a new handler whose invoke calls every handler in its
 * delegate list, in list order, with the same info object. Later handlers therefore see, and may
 * overwrite, the width, height and isConstant written by earlier ones. Delegate's combineLists and
 * removeLists decide which handlers end up in that list.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

public abstract class DataTemplateMeasureHandler extends Delegate
{
    public abstract void invoke(DataTemplateMeasureInfo info);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        DataTemplateMeasureHandler d = new DataTemplateMeasureHandler()
        {
            @Override
            public void invoke(DataTemplateMeasureInfo info)
            {
                // The list is read on each call and not captured when the handler is built, so it
                // reflects what combineLists filled in afterwards.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((DataTemplateMeasureHandler)getDelegateList().get(i)).invoke(info);
                }
            }
        };
        // The handler is created first and its list filled afterwards; invoke only reads the list
        // when called.
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        DataTemplateMeasureHandler d = new DataTemplateMeasureHandler()
        {
            @Override
            public void invoke(DataTemplateMeasureInfo info)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((DataTemplateMeasureHandler)getDelegateList().get(i)).invoke(info);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
