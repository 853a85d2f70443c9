/*
 * Thin wrapper over java.util.ArrayList of Object. Items keep insertion order and contains
 * compares with equals. getItem and removeAt throw IndexOutOfBoundsException for an index outside
 * 0 to count minus one.
 */
package com.lorvotor.system.collections;

/**
 * Untyped growable list.
 */
public class ArrayList
{
    private final java.util.ArrayList<Object> _items = new java.util.ArrayList<Object>();

    /**
     * Returns the index the item landed at.
     */
    public int add(Object item)
    {
        _items.add(item);
        return _items.size() - 1;
    }

    public void clear()
    {
        _items.clear();
    }

    public boolean contains(Object item)
    {
        return _items.contains(item);
    }

    public int getCount()
    {
        return _items.size();
    }

    public Object getItem(int index)
    {
        return _items.get(index);
    }

    public void removeAt(int index)
    {
        // Later items shift down one place, so indexes returned earlier by add no longer point at
        // the same items.
        _items.remove(index);
    }
}
