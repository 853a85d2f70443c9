/*
 * Two-argument mergeable callback. combineCore and removeCore each build a new Action__2, let
 * combineLists or removeLists fill its delegate list from a and b, and return it. Its invoke
 * passes arg1 and arg2 unchanged to each entry, first to last.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Action__2<T1, T2> extends Delegate
{
    public abstract void invoke(T1 arg1, T2 arg2);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Action__2<T1, T2> d = new Action__2<T1, T2>()
        {
            @Override
            public void invoke(T1 arg1, T2 arg2)
            {
                // Exceptions are not caught, so an entry that throws stops the entries after it.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__2<T1, T2>)getDelegateList().get(i)).invoke(arg1, arg2);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        Action__2<T1, T2> d = new Action__2<T1, T2>()
        {
            @Override
            public void invoke(T1 arg1, T2 arg2)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__2<T1, T2>)getDelegateList().get(i)).invoke(arg1, arg2);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
