/*
 * Multicasts chart mouse events: combining or removing handlers yields a new handler that calls
 * every entry of its own delegate list in index order with the same sender and args.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class DataChartMouseEventHandler extends Delegate
{
    public abstract void invoke(Object sender, ChartMouseEventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        // The casts fail with ClassCastException if either argument is another handler type.
        DataChartMouseEventHandler handler1 = (DataChartMouseEventHandler)existing;
        DataChartMouseEventHandler handler2 = (DataChartMouseEventHandler)toAdd;
        final DataChartMouseEventHandler newHandler = new DataChartMouseEventHandler(){
            @Override
            public void invoke(Object sender, ChartMouseEventArgs args)
            {
                // Since invoke returns void, nothing is collected from the listeners, and a
                // listener that throws stops the loop.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((DataChartMouseEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        DataChartMouseEventHandler handler1 = (DataChartMouseEventHandler)existing;
        DataChartMouseEventHandler handler2 = (DataChartMouseEventHandler)toRemove;
        // The removal result has the same forwarding invoke as the combined one.
        final DataChartMouseEventHandler newHandler = new DataChartMouseEventHandler(){
            @Override
            public void invoke(Object sender, ChartMouseEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((DataChartMouseEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // Null is returned only when the existing handler's list is empty.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
