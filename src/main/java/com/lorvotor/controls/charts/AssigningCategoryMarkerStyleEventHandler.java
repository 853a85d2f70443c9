/*
 * Multicast delegate for the marker style event. Combining or removing builds a new handler whose
 * invoke calls each delegate in its list, in order, with the same sender and arguments. Later
 * handlers therefore see, and can overwrite, what earlier ones set on the args. The list
 * bookkeeping is left to the Delegate base through combineLists and removeLists.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AssigningCategoryMarkerStyleEventHandler extends Delegate
{
    public abstract void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs args);

    @Override
    public Delegate combineCore(Delegate existing, Delegate toAdd)
    {
        AssigningCategoryMarkerStyleEventHandler handler1 = (AssigningCategoryMarkerStyleEventHandler)existing;
        AssigningCategoryMarkerStyleEventHandler handler2 = (AssigningCategoryMarkerStyleEventHandler)toAdd;
        final AssigningCategoryMarkerStyleEventHandler newHandler = new AssigningCategoryMarkerStyleEventHandler(){
            @Override
            public void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs args)
            {
                // The list is read from the new handler itself at call time, after combineLists
                // below has filled it.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((AssigningCategoryMarkerStyleEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(newHandler, handler1, handler2);
        return newHandler;
    }

    @Override
    public Delegate removeCore(Delegate existing, Delegate toRemove)
    {
        AssigningCategoryMarkerStyleEventHandler handler1 = (AssigningCategoryMarkerStyleEventHandler)existing;
        AssigningCategoryMarkerStyleEventHandler handler2 = (AssigningCategoryMarkerStyleEventHandler)toRemove;
        final AssigningCategoryMarkerStyleEventHandler newHandler = new AssigningCategoryMarkerStyleEventHandler(){
            @Override
            public void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs args)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ((AssigningCategoryMarkerStyleEventHandler)this.getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(newHandler, handler1, handler2);
        // Returns null instead of the new handler when the existing handler's delegate list holds
        // no entries.
        if (handler1.getDelegateList().size() < 1)
        {
            return null;
        }
        return newHandler;
    }
}
