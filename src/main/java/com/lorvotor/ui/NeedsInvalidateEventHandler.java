/*
 * Multicast callback with no arguments. combineCore and removeCore each build a new handler whose
 * delegate list the base class fills through combineLists or removeLists. That new handler's
 * invoke calls every listed handler in list order.
 */
package com.lorvotor.ui;

import com.lorvotor.Delegate;

public abstract class NeedsInvalidateEventHandler extends Delegate
{
    public abstract void invoke();

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        // Both casts throw ClassCastException if either delegate is a different handler type.
        NeedsInvalidateEventHandler handler1 = (NeedsInvalidateEventHandler)existing;
        NeedsInvalidateEventHandler handler2 = (NeedsInvalidateEventHandler)toAdd;
        final NeedsInvalidateEventHandler newHandler = new NeedsInvalidateEventHandler(){
            @Override
            public void invoke()
            {
                // Reads the delegate list of the new handler itself, so calls follow the order in
                // which combineLists put them.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((NeedsInvalidateEventHandler)this.getDelegateList().get(i)).invoke();
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        NeedsInvalidateEventHandler handler1 = (NeedsInvalidateEventHandler)existing;
        NeedsInvalidateEventHandler handler2 = (NeedsInvalidateEventHandler)toRemove;
        final NeedsInvalidateEventHandler newHandler = new NeedsInvalidateEventHandler(){
            @Override
            public void invoke()
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((NeedsInvalidateEventHandler)this.getDelegateList().get(i)).invoke();
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // The result is null when the existing handler's delegate list has no entries at this
        // point; otherwise the new handler is returned.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
