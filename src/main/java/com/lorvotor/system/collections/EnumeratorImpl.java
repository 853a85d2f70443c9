package com.lorvotor.system.collections;

/**
 * Base of untyped enumerators written as anonymous classes.
 */
public abstract class EnumeratorImpl implements IEnumerator
{
    public abstract Object getCurrent();
}
