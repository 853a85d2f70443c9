/*
 * Multicast handler for collection-change events. Subclasses implement invoke, while combining or
 * removing handlers builds a new handler. That handler's invoke calls each entry of its delegate
 * list in order, passing the same sender and args. The Delegate base fills that list through
 * combineLists and removeLists.
 */
package com.lorvotor.system.collections.specialized;

import com.lorvotor.Delegate;

public abstract class NotifyCollectionChangedEventHandler extends Delegate
{
    public abstract void invoke(Object sender, NotifyCollectionChangedEventArgs args);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        NotifyCollectionChangedEventHandler d = new NotifyCollectionChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, NotifyCollectionChangedEventArgs args)
            {
                // The list size is read again on each pass, and an exception from one entry stops
                // the entries after it.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((NotifyCollectionChangedEventHandler)getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        // The returned handler is the new one, and the two inputs are not changed here.
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        NotifyCollectionChangedEventHandler d = new NotifyCollectionChangedEventHandler()
        {
            @Override
            public void invoke(Object sender, NotifyCollectionChangedEventArgs args)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((NotifyCollectionChangedEventHandler)getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        // Dispatch works the same as in combineCore; only the entries placed in the list by
        // removeLists differ.
        removeLists(d, a, b);
        return d;
    }
}
