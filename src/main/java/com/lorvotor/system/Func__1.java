/*
 * Mergeable callback with a result and no arguments. combineCore and removeCore build a new
 * Func__1 whose delegate list combineLists or removeLists fills from a and b. Calling it invokes
 * every entry but keeps only the last result.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__1<TResult> extends Delegate
{
    public abstract TResult invoke();

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Func__1<TResult> d = new Func__1<TResult>()
        {
            @Override
            public TResult invoke()
            {
                // Starts at null, which is what an empty list returns. For example, entries
                // returning 1 then 2 give 2, and the 1 is dropped.
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    result = ((Func__1<TResult>)getDelegateList().get(i)).invoke();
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
        Func__1<TResult> d = new Func__1<TResult>()
        {
            @Override
            public TResult invoke()
            {
                TResult result = null;
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    result = ((Func__1<TResult>)getDelegateList().get(i)).invoke();
                }
                return result;
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
