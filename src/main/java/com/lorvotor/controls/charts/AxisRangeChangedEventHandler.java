/*
 * Delegate for axis range changes. A subclass supplies invoke; combineCore and removeCore each
 * build a fresh anonymous handler. Its delegate list is filled from the two inputs by combineLists
 * or removeLists, and its invoke forwards to each listed handler.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AxisRangeChangedEventHandler extends Delegate
{
    /**
     * Combined handlers forward the same sender and args to every member.
     */
    public abstract void invoke(Object sender, AxisRangeChangedEventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        AxisRangeChangedEventHandler handler1 = (AxisRangeChangedEventHandler)existing;
        AxisRangeChangedEventHandler handler2 = (AxisRangeChangedEventHandler)toAdd;
        // This invoke calls the members by index, in list order, so an exception thrown by one
        // member stops the later ones.
        final AxisRangeChangedEventHandler newHandler = new AxisRangeChangedEventHandler(){
            @Override
            public void invoke(Object sender, AxisRangeChangedEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((AxisRangeChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        AxisRangeChangedEventHandler handler1 = (AxisRangeChangedEventHandler)existing;
        AxisRangeChangedEventHandler handler2 = (AxisRangeChangedEventHandler)toRemove;
        final AxisRangeChangedEventHandler newHandler = new AxisRangeChangedEventHandler(){
            @Override
            public void invoke(Object sender, AxisRangeChangedEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((AxisRangeChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // When the existing handler's list holds no delegates, null is returned instead of the new
        // handler.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
