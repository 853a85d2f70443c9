/*
 * Typed multicast delegate for financial events. Combining or removing builds a fresh handler
 * whose invoke walks that handler's own delegate list and calls each entry in order with the same
 * sender and args. Delegate's combineLists and removeLists fill that list; each is given the new
 * handler and both operands.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class FinancialEventHandler extends Delegate
{
    public abstract void invoke(Object sender, FinancialEventArgs args);
    
    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        FinancialEventHandler handler1 = (FinancialEventHandler)existing;
        FinancialEventHandler handler2 = (FinancialEventHandler)toAdd;
        // The anonymous handler casts every list entry back to FinancialEventHandler, so only
        // handlers of this type belong in the list.
        final FinancialEventHandler newHandler = new FinancialEventHandler(){
            @Override
            public void invoke(Object sender, FinancialEventArgs args) 
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((FinancialEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }
    
    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        FinancialEventHandler handler1 = (FinancialEventHandler)existing;
        FinancialEventHandler handler2 = (FinancialEventHandler)toRemove;
        final FinancialEventHandler newHandler = new FinancialEventHandler(){
            @Override
            public void invoke(Object sender, FinancialEventArgs args) 
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((FinancialEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // When removal leaves no targets, the result is null rather than a handler with an empty
        // list.
        if (newHandler.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
