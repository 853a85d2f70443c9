/*
 * Delegate type for rect-change events; combining or removing handlers builds a new handler whose
 * invoke calls each entry of its delegate list in order with the same sender and arguments.
 */
package com.lorvotor;

public abstract class RectChangedEventHandler extends Delegate
{
    public abstract void invoke(Object sender, RectChangedEventArgs args);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        RectChangedEventHandler d = new RectChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, RectChangedEventArgs args)
            {
                // Entries are cast on each call, so the list may hold only RectChangedEventHandler
                // instances.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((RectChangedEventHandler)getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        RectChangedEventHandler d = new RectChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, RectChangedEventArgs args)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((RectChangedEventHandler)getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        // Same invoke as the combined handler; only the list builder differs.
        removeLists(d, a, b);
        return d;
    }
}
