package com.lorvotor.system.collections;

/**
 * Carries a collection of any kind (array, list) to code that unwraps it with getInner.
 */
public class CollectionWrapper
{
    private final Object _inner;

    public CollectionWrapper(Object inner)
    {
        this._inner = inner;
    }

    public Object getInner()
    {
        return _inner;
    }
}
