/*
 * Delegate that formats an axis label for an item, with multicast support: combining and removing
 * each build a new handler over the merged delegate list kept by the Delegate base.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * A combined handler calls every handler in list order and returns the last one's result.
 */
public abstract class AxisFormatLabelHandler extends Delegate
{
    public abstract String invoke(Object item);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        AxisFormatLabelHandler handler1 = (AxisFormatLabelHandler)existing;
        AxisFormatLabelHandler handler2 = (AxisFormatLabelHandler)toAdd;
        final AxisFormatLabelHandler newHandler = new AxisFormatLabelHandler(){
            @Override
            public String invoke(Object item)
            {
                // Starting at null means a handler with an empty list returns null; every handler
                // still runs, though only the last result survives.
                String result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((AxisFormatLabelHandler)this.getDelegateList().get(i)).invoke(item);
                }
                return result;
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        AxisFormatLabelHandler handler1 = (AxisFormatLabelHandler)existing;
        AxisFormatLabelHandler handler2 = (AxisFormatLabelHandler)toRemove;
        final AxisFormatLabelHandler newHandler = new AxisFormatLabelHandler(){
            @Override
            public String invoke(Object item)
            {
                String result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((AxisFormatLabelHandler)this.getDelegateList().get(i)).invoke(item);
                }
                return result;
            }
        };
        removeLists(newHandler, handler1, handler2);
        // Null replaces the new handler when the existing handler's delegate list holds no
        // entries.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
