/*
 * One-argument mergeable function. Combining or removing returns a new Func__2 whose list is built
 * by combineLists or removeLists. Invoking it passes arg to each entry in order and returns what
 * the final entry returned.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__2<T, TResult> extends Delegate
{
    public abstract TResult invoke(T arg);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Func__2<T, TResult> d = new Func__2<T, TResult>()
        {
            @Override
            public TResult invoke(T arg)
            {
                // Null is returned when the list is empty; a null from the last entry looks the
                // same, so callers cannot tell the two apart.
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    result = ((Func__2<T, TResult>)getDelegateList().get(i)).invoke(arg);
                }
                return result;
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        Func__2<T, TResult> d = new Func__2<T, TResult>()
        {
            @Override
            public TResult invoke(T arg)
            {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    result = ((Func__2<T, TResult>)getDelegateList().get(i)).invoke(arg);
                }
                return result;
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
