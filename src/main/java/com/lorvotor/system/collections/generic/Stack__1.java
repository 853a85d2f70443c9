package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.IEnumerator;

/**
 * Backed by an ArrayList with the top at the highest index. Enumeration runs from top to bottom.
 */
public class Stack__1<T> implements IEnumerable__1<T>, IHasTypeParameters {
    @Override
    public TypeInfo getTypeInfo() {
        TypeInfo __i_IEnumerable__1 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{__t});
        TypeInfo retVal = new TypeInfo(Stack__1.class);
        retVal.baseTypeInfos = new TypeInfo[]{__i_IEnumerable__1};
        retVal.typeParameters = new TypeInfo[]{__t};
        return retVal;
    }


    private ArrayList _inner = new ArrayList();

    protected TypeInfo __t;


    public Stack__1(TypeInfo typeArg) {
        this.__t = typeArg;
    }

    /**
     * Push a new item onto the Stack.
     *
     */

    public void push(T obj) {
        _inner.add(obj);
    }

    /**
     * Return the top item on the Stack without removing it, or null if the Stack is empty.
     *
     */

    public T peek() {
        if (_inner.getCount() < 1) {
            return null;
        }
        return (T) _inner.getItem(_inner.getCount() - 1);
    }

    /**
     * Remove and return the top most item in the Stack.
     *
     */

    public T pop() {
        // Unlike peek, there is no empty check, so callers must ensure getCount() is at least 1.
        Object obj = _inner.getItem(_inner.getCount() - 1);
        _inner.removeAt(_inner.getCount() - 1);
        return (T) obj;
    }

    /**
     * Get the number of items in the Stack.
     *
     */

    public int getCount() {
        return _inner.getCount();
    }

    /**
     * Empty the Stack of all items.
     *
     */

    public void clear() {
        _inner.clear();
    }

    /**
     * Determine if a certain object is in the Stack.
     *
     */

    public boolean contains(T obj) {
        return _inner.contains(obj);
    }


    /**
     * Both enumerators read the live _inner list rather than a copy, going from top to bottom.
     */
    public IEnumerator getEnumeratorObject() {
        return new ReverseArrayEnumerator__1<>(__t, _inner);
    }


    public IEnumerator__1<T> getEnumerator() {
        return new ReverseArrayEnumerator__1<>(__t, _inner);
    }


}
