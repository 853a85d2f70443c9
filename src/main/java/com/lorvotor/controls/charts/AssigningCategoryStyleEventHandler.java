/*
 * Multicast delegate for the per-bucket category style event. Combining or removing returns a new
 * handler that runs every delegate in its list in order with the same sender and args. Each later
 * handler sees the fill, stroke and other values left by the earlier ones. Merging and removing
 * entries is done by the Delegate base's combineLists and removeLists.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AssigningCategoryStyleEventHandler extends Delegate
{
    public abstract void invoke(Object sender, AssigningCategoryStyleEventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        AssigningCategoryStyleEventHandler handler1 = (AssigningCategoryStyleEventHandler)existing;
        AssigningCategoryStyleEventHandler handler2 = (AssigningCategoryStyleEventHandler)toAdd;
        final AssigningCategoryStyleEventHandler newHandler = new AssigningCategoryStyleEventHandler(){
            @Override
            public void invoke(Object sender, AssigningCategoryStyleEventArgs args)
            {
                // The loop reads this new handler's own list, which combineLists fills before the
                // handler is returned.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((AssigningCategoryStyleEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        AssigningCategoryStyleEventHandler handler1 = (AssigningCategoryStyleEventHandler)existing;
        AssigningCategoryStyleEventHandler handler2 = (AssigningCategoryStyleEventHandler)toRemove;
        final AssigningCategoryStyleEventHandler newHandler = new AssigningCategoryStyleEventHandler(){
            @Override
            public void invoke(Object sender, AssigningCategoryStyleEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((AssigningCategoryStyleEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // Null is returned rather than the new handler when the existing handler's list has no
        // entries.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
