/*
 * Two-argument mergeable function. combineCore and removeCore each make a new Func__3, let
 * combineLists or removeLists set its delegate list from a and b, and return it. Its invoke calls
 * every entry with arg1 and arg2 and returns the result of the last one.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__3<T1, T2, TResult> extends Delegate
{
    public abstract TResult invoke(T1 arg1, T2 arg2);

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Func__3<T1, T2, TResult> d = new Func__3<T1, T2, TResult>()
        {
            @Override
            public TResult invoke(T1 arg1, T2 arg2)
            {
                // Each earlier result is overwritten: three entries giving x, y and z return z,
                // and with no entries the result is null.
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    result = ((Func__3<T1, T2, TResult>)getDelegateList().get(i)).invoke(arg1, arg2);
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
        Func__3<T1, T2, TResult> d = new Func__3<T1, T2, TResult>()
        {
            @Override
            public TResult invoke(T1 arg1, T2 arg2)
            {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    result = ((Func__3<T1, T2, TResult>)getDelegateList().get(i)).invoke(arg1, arg2);
                }
                return result;
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
