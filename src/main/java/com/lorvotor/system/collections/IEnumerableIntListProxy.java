/*
 * Presents an IntList as an IEnumerable__1 of Integer, keeping a reference rather than a copy. The
 * typed and untyped enumerator methods both return the list's own getEnumerator, and no accessor
 * exposes the list.
 */
package com.lorvotor.system.collections;

import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;

/**
 * IEnumerable__1 of Integer over an IntList.
 */
public class IEnumerableIntListProxy implements IEnumerable__1<Integer>
{
    private final IntList _list;

    public IEnumerableIntListProxy(IntList list)
    {
        this._list = list;
    }

    public IEnumerator__1<Integer> getEnumerator()
    {
        return _list.getEnumerator();
    }

    public IEnumerator getEnumeratorObject()
    {
        return _list.getEnumerator();
    }
}
