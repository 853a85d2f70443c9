package com.lorvotor.system.collections;

/**
 * Base of untyped enumerables written as anonymous classes.
 */
public abstract class EnumerableImpl implements IEnumerable
{
    public abstract IEnumerator getEnumerator();
}
