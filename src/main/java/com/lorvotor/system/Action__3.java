/*
 * Three-argument mergeable callback. Both combineCore and removeCore return a newly built
 * Action__3, and the helpers combineLists and removeLists decide which entries that delegate
 * holds. Its invoke forwards the three arguments to each entry in index order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Action__3<T1, T2, T3> extends Delegate
{
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Action__3<T1, T2, T3> d = new Action__3<T1, T2, T3>()
        {
            @Override
            public void invoke(T1 arg1, T2 arg2, T3 arg3)
            {
                // With an empty list the call does nothing; an entry that throws stops the rest.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__3<T1, T2, T3>)getDelegateList().get(i)).invoke(arg1, arg2, arg3);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        Action__3<T1, T2, T3> d = new Action__3<T1, T2, T3>()
        {
            @Override
            public void invoke(T1 arg1, T2 arg2, T3 arg3)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__3<T1, T2, T3>)getDelegateList().get(i)).invoke(arg1, arg2, arg3);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
