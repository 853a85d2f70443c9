/*
 * Walks an ArrayList from its last item to its first: the index starts one past the end, and each
 * moveNext steps it down before getCurrent reads that slot.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.ArrayList;

public class ReverseArrayEnumerator__1<T> implements IEnumerator__1<T>, IHasTypeParameters {
    @Override
    public TypeInfo getTypeInfo() {
        TypeInfo __i_IEnumerator__1 = new TypeInfo(IEnumerator__1.class, new TypeInfo[]{__t});
        TypeInfo retVal = new TypeInfo(ReverseArrayEnumerator__1.class);
        retVal.baseTypeInfos = new TypeInfo[]{__i_IEnumerator__1};
        retVal.typeParameters = new TypeInfo[]{__t};
        return retVal;
    }


    protected TypeInfo __t;

    private ArrayList _array;
    private int _index;


    /**
     * Initializes a new instance of ReverseArrayEnumerator<T>.
     *
     */

    public ReverseArrayEnumerator__1(TypeInfo typeArg, ArrayList array) {
        this.__t = typeArg;
        this._array = array;
        // The count is taken here, so getCurrent before the first moveNext reads index getCount().
        // Example: three items give indices 2, 1 and 0, then moveNext returns false at -1.
        _index = _array.getCount();
    }


    public T getCurrent() {
        return (T) _array.getItem(_index);
    }


    public Object getCurrentObject() {
        return _array.getItem(_index);
    }


    public boolean moveNext() {
        return --_index >= 0;
    }


    public void reset() {
        // Restores the start position using the count at the time of the call, so the next
        // moveNext yields the last item again.
        _index = _array.getCount();
    }


}
