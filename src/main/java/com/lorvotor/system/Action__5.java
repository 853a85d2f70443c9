/*
 * Five-argument mergeable callback, built the same way as the smaller Action types. combineCore
 * and removeCore create a new Action__5, pass it with a and b to combineLists or removeLists, and
 * return it. Calling the result forwards all five arguments, unchanged, to each entry of its
 * delegate list in order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Action__5<T1, T2, T3, T4, T5> extends Delegate
{
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Action__5<T1, T2, T3, T4, T5> d = new Action__5<T1, T2, T3, T4, T5>()
        {
            @Override
            public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5)
            {
                // Each entry is cast to Action__5; the generic types are erased, so only the class
                // is checked.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__5<T1, T2, T3, T4, T5>)getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5);
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        Action__5<T1, T2, T3, T4, T5> d = new Action__5<T1, T2, T3, T4, T5>()
        {
            @Override
            public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5)
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action__5<T1, T2, T3, T4, T5>)getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5);
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
