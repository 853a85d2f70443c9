/*
 * Collection contract with counting, adding, clearing, membership and removal, on top of typed
 * enumeration.
 */
package com.lorvotor.system.collections.generic;

public interface ICollection__1<T> extends IEnumerable__1<T>
{
    int getCount();

    void add(T item);

    void clear();

    boolean contains(T item);

    boolean remove(T item);
}
