/*
 * Adapts an IntList to IList__1 of Integer. Every member passes straight through to the wrapped
 * list, with nothing cached in the proxy. getInternalList exposes that list itself, so edits
 * through either side are seen by the other.
 */
package com.lorvotor.system.collections;

import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * IList__1 of Integer reading and writing an IntList.
 */
public class IListIntListProxy implements IList__1<Integer>
{
    private final IntList _list;

    public IListIntListProxy(IntList list)
    {
        this._list = list;
    }

    public IntList getInternalList()
    {
        return _list;
    }

    public int getCount()
    {
        return _list.getCount();
    }

    public Integer getItem(int index)
    {
        return _list.getItem(index);
    }

    /**
     * Gives back the argument it received rather than reading the stored item again.
     */
    public Integer setItem(int index, Integer value)
    {
        _list.setItem(index, value);
        return value;
    }

    public void add(Integer item)
    {
        _list.add(item);
    }

    public void clear()
    {
        _list.clear();
    }

    public boolean contains(Integer item)
    {
        return _list.contains(item);
    }

    public boolean remove(Integer item)
    {
        return _list.remove(item);
    }

    /**
     * Typed and untyped enumeration share the list's one getEnumerator method.
     */
    public IEnumerator__1<Integer> getEnumerator()
    {
        return _list.getEnumerator();
    }

    public IEnumerator getEnumeratorObject()
    {
        return _list.getEnumerator();
    }
}
