/*
 * Event type for mouse button input at a point, used by EventProxy for mouse down and up;
 * combining or removing builds a new handler that passes the point to each entry of its delegate
 * list, in list order.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

public abstract class MouseHandler extends Delegate
{
    public abstract void invoke(Point point);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        MouseHandler handler1 = (MouseHandler)existing;
        MouseHandler handler2 = (MouseHandler)toAdd;
        // Combine and remove share this relay body; they differ only in how the list is filled.
        final MouseHandler newHandler = new MouseHandler(){
            @Override
            public void invoke(Point point)
            {
                // The list is read at call time rather than captured, and since handlers return
                // nothing there is no result to merge.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((MouseHandler)this.getDelegateList().get(i)).invoke(point);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        MouseHandler handler1 = (MouseHandler)existing;
        MouseHandler handler2 = (MouseHandler)toRemove;
        final MouseHandler newHandler = new MouseHandler(){
            @Override
            public void invoke(Point point)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((MouseHandler)this.getDelegateList().get(i)).invoke(point);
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
