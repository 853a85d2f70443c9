/*
 * Combines chart cursor listeners: combineCore and removeCore each build a new handler that
 * forwards one call to every handler in its own delegate list, in index order, passing sender and
 * args unchanged.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class DataChartCursorEventHandler extends Delegate
{
    public abstract void invoke(Object sender, ChartCursorEventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        // The casts throw ClassCastException unless both arguments are DataChartCursorEventHandler
        // instances.
        DataChartCursorEventHandler handler1 = (DataChartCursorEventHandler)existing;
        DataChartCursorEventHandler handler2 = (DataChartCursorEventHandler)toAdd;
        final DataChartCursorEventHandler newHandler = new DataChartCursorEventHandler(){
            @Override
            public void invoke(Object sender, ChartCursorEventArgs args)
            {
                // The size is read again on each pass, and an exception from one listener skips
                // the rest.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((DataChartCursorEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        DataChartCursorEventHandler handler1 = (DataChartCursorEventHandler)existing;
        DataChartCursorEventHandler handler2 = (DataChartCursorEventHandler)toRemove;
        // The removal result gets the same forwarding invoke as the combined one and is then
        // filled by removeLists.
        final DataChartCursorEventHandler newHandler = new DataChartCursorEventHandler(){
            @Override
            public void invoke(Object sender, ChartCursorEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((DataChartCursorEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // The result is null when the existing handler's list is empty, and the new handler
        // otherwise.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
