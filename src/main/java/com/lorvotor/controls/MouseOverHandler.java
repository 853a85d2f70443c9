/*
 * Event type for pointer hover: a point, whether the call came from a mouse move, and whether a
 * finger produced it. Combining or removing builds a new handler that passes all three values
 * unchanged to each entry of its delegate list, in list order.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

public abstract class MouseOverHandler extends Delegate
{
    public abstract void invoke(Point point, boolean onMouseMove, boolean isFinger);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        MouseOverHandler handler1 = (MouseOverHandler)existing;
        MouseOverHandler handler2 = (MouseOverHandler)toAdd;
        // The relay reads its delegate list on each call and has no result, so nothing is merged
        // across entries.
        final MouseOverHandler newHandler = new MouseOverHandler(){
            @Override
            public void invoke(Point point, boolean onMouseMove, boolean isFinger)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((MouseOverHandler)this.getDelegateList().get(i)).invoke(point, onMouseMove, isFinger);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        MouseOverHandler handler1 = (MouseOverHandler)existing;
        MouseOverHandler handler2 = (MouseOverHandler)toRemove;
        // Removal builds the same relay around whatever removeLists leaves in the new handler's
        // list.
        final MouseOverHandler newHandler = new MouseOverHandler(){
            @Override
            public void invoke(Point point, boolean onMouseMove, boolean isFinger)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((MouseOverHandler)this.getDelegateList().get(i)).invoke(point, onMouseMove, isFinger);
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
