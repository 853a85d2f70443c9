/*
 * Lets a plain array be used through IList__1 with no copy. Reads, writes, contains and
 * enumeration all go straight to the stored array. add, clear and remove throw
 * NotSupportedException because an array's length cannot change.
 */
package com.lorvotor.system.collections;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Fixed-size list over an array; items can be set but not added or removed.
 */
public class IListArrayProxy<T> implements IList__1<T>
{
    /**
     * The caller's array itself, so a setItem shows up in it, and changes made to it show up here.
     */
    private final T[] _array;

    public IListArrayProxy(T[] array)
    {
        this._array = array;
    }

    public int getCount()
    {
        return _array.length;
    }

    public T getItem(int index)
    {
        return _array[index];
    }

    public T setItem(int index, T value)
    {
        _array[index] = value;
        return value;
    }

    public boolean contains(T item)
    {
        for (T current : _array)
        {
            // A null slot matches only a null item; otherwise the slot's equals decides.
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
        // The TypeInfo uses the array's run-time component type: a String[] gives String even when
        // T is Object.
        return new EnumeratorImpl__1<T>(new TypeInfo(_array.getClass().getComponentType()))
        {
            // Starts before the first slot. For a length-2 array, moveNext returns true, true,
            // then false. Reading getCurrent before the first call or after a false indexes
            // outside the array and throws ArrayIndexOutOfBoundsException.
            private int _index = -1;

            public T getCurrent()
            {
                return _array[_index];
            }

            public Object getCurrentObject()
            {
                return _array[_index];
            }

            public boolean moveNext()
            {
                return ++_index < _array.length;
            }
        };
    }

    public IEnumerator getEnumeratorObject()
    {
        return getEnumerator();
    }
}
