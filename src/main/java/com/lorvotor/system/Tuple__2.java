/*
 * Pair of two items with their TypeInfo descriptors, all set once by the constructor. Only the
 * items have getters; the descriptors are protected fields.
 */
package com.lorvotor.system;

import com.lorvotor.TypeInfo;

public class Tuple__2<T1, T2>
{
    protected TypeInfo __t1;
    protected TypeInfo __t2;
    private T1 _item1;
    private T2 _item2;

    public Tuple__2(TypeInfo t1, TypeInfo t2, T1 item1, T2 item2)
    {
        this.__t1 = t1;
        this.__t2 = t2;
        this._item1 = item1;
        this._item2 = item2;
    }


    public T1 getItem1()
    {
        return _item1;
    }

    public T2 getItem2()
    {
        return _item2;
    }
}
