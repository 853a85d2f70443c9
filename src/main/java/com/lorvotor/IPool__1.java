package com.lorvotor;

/**
 * A pool of reusable items, grown and shrunk through its count.
 */
public interface IPool__1<T>
{
    int getCount();

    int setCount(int value);

    void clear();
}
