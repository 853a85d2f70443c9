/*
 * Adapts a two-argument comparison delegate to java.util.Comparator so that Arrays.sort can order
 * items with it.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;

import java.util.Comparator;

/**
 * Comparator that asks a comparison delegate.
 */
public class FuncComparator__1<T> implements Comparator<T>
{
    protected TypeInfo __t;
    private final Func__3<T, T, Integer> _comparison;

    public FuncComparator__1(TypeInfo typeArg, Func__3<T, T, Integer> comparison)
    {
        this.__t = typeArg;
        this._comparison = comparison;
    }

    @Override
    public int compare(T a, T b)
    {
        // The delegate's Integer result is unboxed here, so a null result throws
        // NullPointerException.
        return _comparison.invoke(a, b);
    }
}
