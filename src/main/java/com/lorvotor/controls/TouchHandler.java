/*
 * Event type for single-point input; EventProxy uses it for double tap, drag start, delta and end,
 * hold and mouse leave. Combining or removing builds a new handler that passes the point to each
 * entry of its delegate list, in list order.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

public abstract class TouchHandler extends Delegate
{
    public abstract void invoke(Point point);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        TouchHandler handler1 = (TouchHandler)existing;
        TouchHandler handler2 = (TouchHandler)toAdd;
        // Combine and remove share this relay; they differ only in how the list is filled.
        final TouchHandler newHandler = new TouchHandler(){
            @Override
            public void invoke(Point point)
            {
                // The same point instance goes to every entry, so any change one handler makes to
                // it reaches the entries after it.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((TouchHandler)this.getDelegateList().get(i)).invoke(point);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        TouchHandler handler1 = (TouchHandler)existing;
        TouchHandler handler2 = (TouchHandler)toRemove;
        final TouchHandler newHandler = new TouchHandler(){
            @Override
            public void invoke(Point point)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((TouchHandler)this.getDelegateList().get(i)).invoke(point);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
