/*
 * Event type for gestures, carrying a point and a scale factor; a combined or reduced handler is a
 * new instance whose invoke passes both values unchanged to each entry of its delegate list, in
 * list order.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

public abstract class GestureHandler extends Delegate
{
    /**
     * Handlers return nothing, so a combined call has no result to merge.
     */
    public abstract void invoke(Point point, double scale);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        GestureHandler handler1 = (GestureHandler)existing;
        GestureHandler handler2 = (GestureHandler)toAdd;
        // The list is read on every call, so the handler relays to whatever combineLists placed in
        // it; EventProxy stores such handlers for gesture completion and for pinch start and
        // delta.
        final GestureHandler newHandler = new GestureHandler(){
            @Override
            public void invoke(Point point, double scale)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((GestureHandler)this.getDelegateList().get(i)).invoke(point, scale);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        GestureHandler handler1 = (GestureHandler)existing;
        GestureHandler handler2 = (GestureHandler)toRemove;
        final GestureHandler newHandler = new GestureHandler(){
            @Override
            public void invoke(Point point, double scale)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((GestureHandler)this.getDelegateList().get(i)).invoke(point, scale);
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
