/*
 * Event type for wheel input at a point with a delta, answering with a boolean; combining or
 * removing handlers builds a new handler that calls each entry of its delegate list in order with
 * the same point and delta.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

/**
 * A combined handler calls every handler in list order and returns the last one's result.
 */
public abstract class MouseWheelHandler extends Delegate
{
    public abstract boolean invoke(Point point, double delta);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        MouseWheelHandler handler1 = (MouseWheelHandler)existing;
        MouseWheelHandler handler2 = (MouseWheelHandler)toAdd;
        // The relay reads its delegate list on each call; combine and remove differ only in how
        // that list is filled.
        final MouseWheelHandler newHandler = new MouseWheelHandler(){
            @Override
            public boolean invoke(Point point, double delta)
            {
                // Starts false, so an empty list answers false.
                boolean result = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    // Earlier answers are overwritten: entries answering true, false, true give
                    // true, and true, true, false give false.
                    result = ((MouseWheelHandler)this.getDelegateList().get(i)).invoke(point, delta);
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
        MouseWheelHandler handler1 = (MouseWheelHandler)existing;
        MouseWheelHandler handler2 = (MouseWheelHandler)toRemove;
        final MouseWheelHandler newHandler = new MouseWheelHandler(){
            @Override
            public boolean invoke(Point point, double delta)
            {
                boolean result = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((MouseWheelHandler)this.getDelegateList().get(i)).invoke(point, delta);
                }
                return result;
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
