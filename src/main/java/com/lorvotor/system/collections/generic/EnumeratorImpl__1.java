package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;

/**
 * Base of typed enumerators; subclasses supply getCurrent, getCurrentObject and moveNext.
 */
public abstract class EnumeratorImpl__1<T> implements IEnumerator__1<T>
{
    protected TypeInfo __t;

    public EnumeratorImpl__1(TypeInfo typeArg)
    {
        this.__t = typeArg;
    }
}
