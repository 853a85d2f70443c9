package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;

/**
 * Base of typed enumerables; subclasses supply getEnumerator and getEnumeratorObject.
 */
public abstract class EnumerableImpl__1<T> implements IEnumerable__1<T>
{
    protected TypeInfo __t;

    public EnumerableImpl__1(TypeInfo typeArg)
    {
        this.__t = typeArg;
    }
}
