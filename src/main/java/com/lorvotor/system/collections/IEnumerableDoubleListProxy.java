/*
 * Presents a DoubleList as an IEnumerable__1 of Double without copying it. Both enumerator methods
 * return the wrapped list's getEnumerator result, and getInternalList returns that same list, so
 * later changes to it show through the proxy.
 */
package com.lorvotor.system.collections;

import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * IEnumerable__1 of Double over a DoubleList.
 */
public class IEnumerableDoubleListProxy implements IEnumerable__1<Double>
{
    private final DoubleList _list;

    public IEnumerableDoubleListProxy(DoubleList list)
    {
        this._list = list;
    }

    public DoubleList getInternalList()
    {
        return _list;
    }

    public IEnumerator__1<Double> getEnumerator()
    {
        return _list.getEnumerator();
    }

    public IEnumerator getEnumeratorObject()
    {
        return _list.getEnumerator();
    }
}
