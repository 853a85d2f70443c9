/*
 * Multicast handler for pie-slice label text: invoke takes a PieSliceDataContext and returns a
 * string, and combining or removing handlers through Delegate goes through combineCore and
 * removeCore, each of which builds a new composite handler over a delegate list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * A combined handler calls every handler in list order and returns the last one's result.
 */
public abstract class PieChartFormatLabelHandler extends Delegate
{
    public abstract String invoke(PieSliceDataContext context);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        PieChartFormatLabelHandler handler1 = (PieChartFormatLabelHandler)existing;
        PieChartFormatLabelHandler handler2 = (PieChartFormatLabelHandler)toAdd;
        // The composite calls each handler in its delegate list in order and overwrites result on
        // each call, so a list holding handler a then handler b returns only b's string; the other
        // strings are dropped, and an empty list gives null.
        final PieChartFormatLabelHandler newHandler = new PieChartFormatLabelHandler(){
            @Override
            public String invoke(PieSliceDataContext context)
            {
                String result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((PieChartFormatLabelHandler)this.getDelegateList().get(i)).invoke(context);
                }
                return result;
            }
        };
        // combineLists fills the new handler's delegate list from the existing handler and the
        // added one; the composite only works from that list.
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        PieChartFormatLabelHandler handler1 = (PieChartFormatLabelHandler)existing;
        PieChartFormatLabelHandler handler2 = (PieChartFormatLabelHandler)toRemove;
        // Built the same way as the combined handler, so after a removal the last remaining
        // handler's string is the result.
        final PieChartFormatLabelHandler newHandler = new PieChartFormatLabelHandler(){
            @Override
            public String invoke(PieSliceDataContext context)
            {
                String result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((PieChartFormatLabelHandler)this.getDelegateList().get(i)).invoke(context);
                }
                return result;
            }
        };
        removeLists(newHandler, handler1, handler2);
        // The emptiness test reads the existing handler's list after removeLists has run, and in
        // that case null is returned instead of the new composite.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
