/*
 * Event type for a completed refresh in the sender-and-arguments form; combining or removing
 * handlers builds a new handler that passes the same sender and arguments object to each entry of
 * its delegate list, in list order.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.EventArgs;

public abstract class RefreshCompletedEventHandler extends Delegate
{
    public abstract void invoke(Object sender, EventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        RefreshCompletedEventHandler handler1 = (RefreshCompletedEventHandler)existing;
        RefreshCompletedEventHandler handler2 = (RefreshCompletedEventHandler)toAdd;
        // The relay reads its delegate list on each call and returns nothing, so there is no
        // result to merge.
        final RefreshCompletedEventHandler newHandler = new RefreshCompletedEventHandler(){
            @Override
            public void invoke(Object sender, EventArgs args)
            {
                // Every entry gets the very same args instance, so a change one handler makes to
                // it is seen by the handlers after it.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((RefreshCompletedEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        RefreshCompletedEventHandler handler1 = (RefreshCompletedEventHandler)existing;
        RefreshCompletedEventHandler handler2 = (RefreshCompletedEventHandler)toRemove;
        final RefreshCompletedEventHandler newHandler = new RefreshCompletedEventHandler(){
            @Override
            public void invoke(Object sender, EventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((RefreshCompletedEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        // Removal wraps whatever removeLists leaves in the new handler's list in the same relay.
        removeLists(newHandler, handler1, handler2);
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
