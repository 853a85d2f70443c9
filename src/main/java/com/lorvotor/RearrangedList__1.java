/*
 * Presents an existing list in a new order without copying it: every read or write maps the view's
 * index through the optional index list to the inner list, and the enumerator walks the view by
 * index.
 */
package com.lorvotor;

import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Read-through view of a list in another order: item i is inner[indices[i]], or inner[i] without
 * indices. Writes go to the inner list; adding and removing are not supported.
 */
public class RearrangedList__1<T> implements IList__1<T>
{
    protected TypeInfo __t;
    private final IList__1<T> _inner;
    private final IList__1<Integer> _indices;

    public RearrangedList__1(TypeInfo typeArg, IList__1<T> inner, IList__1<Integer> indices)
    {
        this.__t = typeArg;
        this._inner = inner;
        this._indices = indices;
    }

    public int getCount()
    {
        // E.g. indices [2, 0] over [a, b, c] give count 2 and read c then a; a repeated index
        // shows an item twice.
        return _indices != null ? _indices.getCount() : _inner.getCount();
    }

    public T getItem(int index)
    {
        return _inner.getItem(position(index));
    }

    public T setItem(int index, T value)
    {
        // Writes land in the inner list, so every view index mapped to that position sees the new
        // value.
        return _inner.setItem(position(index), value);
    }

    private int position(int index)
    {
        return _indices != null ? _indices.getItem(index) : index;
    }

    public boolean contains(T item)
    {
        for (int i = 0; i < getCount(); i++)
        {
            T current = getItem(i);
            // Compares with equals, treating two nulls as equal.
            if (current == null ? item == null : current.equals(item))
            {
                return true;
            }
        }
        return false;
    }

    public void add(T item)
    {
        throw new NotSupportedException();
    }

    public void clear()
    {
        throw new NotSupportedException();
    }

    public boolean remove(T item)
    {
        throw new NotSupportedException();
    }

    public IEnumerator__1<T> getEnumerator()
    {
        return new EnumeratorImpl__1<T>(__t)
        {
            // -1 so the first moveNext moves to index 0.
            private int _index = -1;

            public T getCurrent()
            {
                return getItem(_index);
            }

            public Object getCurrentObject()
            {
                return getCurrent();
            }

            public boolean moveNext()
            {
                // Count is read on each step, so the enumerator follows the current index list.
                return ++_index < getCount();
            }
        };
    }

    public IEnumerator getEnumeratorObject()
    {
        return getEnumerator();
    }
}
