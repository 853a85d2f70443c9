/*
 * Mergeable handler that takes a sender and an argument object. combineCore and removeCore each
 * return a new EventHandler__1 whose delegate list is set by combineLists or removeLists from a
 * and b. Raising it calls each listed handler with the same sender and the same args instance, so
 * a change one handler makes to args is seen by the next.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class EventHandler__1<T> extends Delegate
{
    public abstract void invoke(Object sender, T args);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        EventHandler__1<T> d = new EventHandler__1<T>()
        {
            @Override
            public void invoke(Object sender, T args)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((EventHandler__1<T>)getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        EventHandler__1<T> d = new EventHandler__1<T>()
        {
            @Override
            public void invoke(Object sender, T args)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((EventHandler__1<T>)getDelegateList().get(i)).invoke(sender, args);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
