/*
 * Delegate type for slice click events with no return value; combining or removing builds a new
 * handler whose invoke calls each entry in its own delegate list in order, passing the same sender
 * and args to each.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class SliceClickEventHandler extends Delegate
{
    public abstract void invoke(Object sender, SliceClickEventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        SliceClickEventHandler handler1 = (SliceClickEventHandler)existing;
        SliceClickEventHandler handler2 = (SliceClickEventHandler)toAdd;
        // The result is a fresh handler; combineLists sets up its delegate list from the existing
        // and added handlers.
        final SliceClickEventHandler newHandler = new SliceClickEventHandler(){
            @Override
            public void invoke(Object sender, SliceClickEventArgs args)
            {
                // The list is read on every call, and since invoke returns nothing there is no
                // result to merge.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((SliceClickEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        SliceClickEventHandler handler1 = (SliceClickEventHandler)existing;
        SliceClickEventHandler handler2 = (SliceClickEventHandler)toRemove;
        final SliceClickEventHandler newHandler = new SliceClickEventHandler(){
            @Override
            public void invoke(Object sender, SliceClickEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((SliceClickEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // Returns null when the existing handler's delegate list is empty, otherwise the new
        // handler.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
