/*
 * Passes one button press or release notification to many listeners: the handler returned by
 * combineCore or removeCore calls each handler in its own delegate list in index order with the
 * same sender and args.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class DataChartMouseButtonEventHandler extends Delegate
{
    public abstract void invoke(Object sender, DataChartMouseButtonEventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        // Both arguments are cast to this type, so a handler of another type throws
        // ClassCastException.
        DataChartMouseButtonEventHandler handler1 = (DataChartMouseButtonEventHandler)existing;
        DataChartMouseButtonEventHandler handler2 = (DataChartMouseButtonEventHandler)toAdd;
        final DataChartMouseButtonEventHandler newHandler = new DataChartMouseButtonEventHandler(){
            @Override
            public void invoke(Object sender, DataChartMouseButtonEventArgs args)
            {
                // The loop uses the anonymous handler's own list, which combineLists fills, and
                // the listeners run one after another on the calling thread.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((DataChartMouseButtonEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        DataChartMouseButtonEventHandler handler1 = (DataChartMouseButtonEventHandler)existing;
        DataChartMouseButtonEventHandler handler2 = (DataChartMouseButtonEventHandler)toRemove;
        final DataChartMouseButtonEventHandler newHandler = new DataChartMouseButtonEventHandler(){
            @Override
            public void invoke(Object sender, DataChartMouseButtonEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((DataChartMouseButtonEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // When the existing handler's list has no entries, the method returns null instead of the
        // new handler.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
