/*
 * Six-argument mergeable callback. Both combineCore and removeCore create a fresh Action__6 and
 * give it, with a and b, to combineLists or removeLists, which set its delegate list. The returned
 * delegate's invoke forwards the six arguments to each entry of that list in index order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Action__6<T1, T2, T3, T4, T5, T6> extends Delegate
{
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Action__6<T1, T2, T3, T4, T5, T6> d = new Action__6<T1, T2, T3, T4, T5, T6>()
        {
            @Override
            public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6)
            {
                // Entries run one after another on the caller's thread. One that throws stops
                // those after it, and an entry of another delegate class fails the cast.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__6<T1, T2, T3, T4, T5, T6>)getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5, arg6);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        Action__6<T1, T2, T3, T4, T5, T6> d = new Action__6<T1, T2, T3, T4, T5, T6>()
        {
            @Override
            public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__6<T1, T2, T3, T4, T5, T6>)getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5, arg6);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
