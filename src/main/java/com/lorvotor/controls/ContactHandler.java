/*
 * Event type for contact input: a point plus whether a finger made the contact. Combining or
 * removing handlers builds a new handler whose invoke relays the same point and flag to each entry
 * of its own delegate list, in list order, and returns nothing.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

public abstract class ContactHandler extends Delegate
{
    public abstract void invoke(Point point, boolean isFinger);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        ContactHandler handler1 = (ContactHandler)existing;
        ContactHandler handler2 = (ContactHandler)toAdd;
        final ContactHandler newHandler = new ContactHandler(){
            @Override
            public void invoke(Point point, boolean isFinger)
            {
                // The list is read on each call, so the relay reaches whatever combineLists or
                // removeLists put into it.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((ContactHandler)this.getDelegateList().get(i)).invoke(point, isFinger);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        ContactHandler handler1 = (ContactHandler)existing;
        ContactHandler handler2 = (ContactHandler)toRemove;
        final ContactHandler newHandler = new ContactHandler(){
            @Override
            public void invoke(Point point, boolean isFinger)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((ContactHandler)this.getDelegateList().get(i)).invoke(point, isFinger);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // An empty result list yields null, so the field that stores the result reads as having no
        // subscriber.
        if (newHandler.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
