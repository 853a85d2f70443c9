/*
 * Adapts a DoubleList to IList__1 of Double by forwarding each call to it unchanged. The proxy
 * keeps no state of its own, so list and proxy always agree, and getInternalList returns the very
 * list passed in.
 */
package com.lorvotor.system.collections;

import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * IList__1 of Double reading and writing a DoubleList.
 */
public class IListDoubleListProxy implements IList__1<Double>
{
    private final DoubleList _list;

    public IListDoubleListProxy(DoubleList list)
    {
        this._list = list;
    }

    public DoubleList getInternalList()
    {
        return _list;
    }

    public int getCount()
    {
        return _list.getCount();
    }

    public Double getItem(int index)
    {
        return _list.getItem(index);
    }

    /**
     * Returns the argument, not a value read back from the list.
     */
    public Double setItem(int index, Double value)
    {
        _list.setItem(index, value);
        return value;
    }

    public void add(Double item)
    {
        _list.add(item);
    }

    public void clear()
    {
        _list.clear();
    }

    public boolean contains(Double item)
    {
        return _list.contains(item);
    }

    public boolean remove(Double item)
    {
        return _list.remove(item);
    }

    /**
     * Typed and untyped enumeration both come from the list's one getEnumerator method.
     */
    public IEnumerator__1<Double> getEnumerator()
    {
        return _list.getEnumerator();
    }

    public IEnumerator getEnumeratorObject()
    {
        return _list.getEnumerator();
    }
}
