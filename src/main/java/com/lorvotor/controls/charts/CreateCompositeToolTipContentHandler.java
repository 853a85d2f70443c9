/*
 * Delegate type for callbacks that create the chart's composite tooltip content, with the rules
 * for joining and splitting such callbacks. combineCore and removeCore each make a fresh handler
 * and fill its delegate list from the two inputs through combineLists or removeLists. Both inputs
 * are cast to this type, so both must be handlers of it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.CompositeCustomContent;

/**
 * A combined handler calls every handler in list order and returns the last one's result.
 */
public abstract class CreateCompositeToolTipContentHandler extends Delegate
{
    public abstract CompositeCustomContent invoke();

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        CreateCompositeToolTipContentHandler handler1 = (CreateCompositeToolTipContentHandler)existing;
        CreateCompositeToolTipContentHandler handler2 = (CreateCompositeToolTipContentHandler)toAdd;
        final CreateCompositeToolTipContentHandler newHandler = new CreateCompositeToolTipContentHandler(){
            @Override
            public CompositeCustomContent invoke()
            {
                CompositeCustomContent result = null;
                // The list is read on each call; when it is empty the loop never runs and null is
                // returned.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    // Each entry is cast back to this handler type before it is called.
                    result = ((CreateCompositeToolTipContentHandler)this.getDelegateList().get(i)).invoke();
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
        CreateCompositeToolTipContentHandler handler1 = (CreateCompositeToolTipContentHandler)existing;
        CreateCompositeToolTipContentHandler handler2 = (CreateCompositeToolTipContentHandler)toRemove;
        final CreateCompositeToolTipContentHandler newHandler = new CreateCompositeToolTipContentHandler(){
            @Override
            public CompositeCustomContent invoke()
            {
                CompositeCustomContent result = null;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    result = ((CreateCompositeToolTipContentHandler)this.getDelegateList().get(i)).invoke();
                }
                return result;
            }
        };
        removeLists(newHandler, handler1, handler2);
        // A removal that leaves no handlers gives null instead of an empty handler.
        if (newHandler.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
