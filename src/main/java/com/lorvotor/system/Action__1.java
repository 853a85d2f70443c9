/*
 * One-argument counterpart of Action. Combining or removing yields a new Action__1 whose delegate
 * list comes from combineLists or removeLists. Invoking it hands the same argument to each listed
 * entry in turn.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Action__1<T> extends Delegate
{
    public abstract void invoke(T arg);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Action__1<T> d = new Action__1<T>()
        {
            @Override
            public void invoke(T arg)
            {
                // T is erased at run time, so the cast checks only that each entry is an
                // Action__1.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__1<T>)getDelegateList().get(i)).invoke(arg);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        Action__1<T> d = new Action__1<T>()
        {
            @Override
            public void invoke(T arg)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__1<T>)getDelegateList().get(i)).invoke(arg);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
