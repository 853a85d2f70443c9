package com.lorvotor;

/**
 * A pool whose items are read by position.
 */
public interface IIndexedPool__1<T> extends IPool__1<T>
{
    T getItem(int index);
}
