/*
 * Joins several axis range change listeners into one: combineCore and removeCore each create a new
 * handler whose invoke passes the same sender and args to every handler in that new handler's
 * delegate list, in index order.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class DataChartAxisRangeChangedEventHandler extends Delegate
{
    public abstract void invoke(Object sender, ChartAxisRangeChangedEventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        // Both casts throw ClassCastException unless existing and toAdd are
        // DataChartAxisRangeChangedEventHandler instances.
        DataChartAxisRangeChangedEventHandler handler1 = (DataChartAxisRangeChangedEventHandler)existing;
        DataChartAxisRangeChangedEventHandler handler2 = (DataChartAxisRangeChangedEventHandler)toAdd;
        final DataChartAxisRangeChangedEventHandler newHandler = new DataChartAxisRangeChangedEventHandler(){
            @Override
            public void invoke(Object sender, ChartAxisRangeChangedEventArgs args)
            {
                // The list size is read again on every pass, and if one listener throws, those
                // after it are not called.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((DataChartAxisRangeChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        // The casts work as in combineCore, and removeLists then fills the new handler's list.
        DataChartAxisRangeChangedEventHandler handler1 = (DataChartAxisRangeChangedEventHandler)existing;
        DataChartAxisRangeChangedEventHandler handler2 = (DataChartAxisRangeChangedEventHandler)toRemove;
        final DataChartAxisRangeChangedEventHandler newHandler = new DataChartAxisRangeChangedEventHandler(){
            @Override
            public void invoke(Object sender, ChartAxisRangeChangedEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((DataChartAxisRangeChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // Only an empty list on the existing handler makes the result null; the test looks at
        // existing, not at the new handler.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
