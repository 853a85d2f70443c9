package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IOrderedEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Copy of a sequence that is sorted in place (List__1.sort) and then enumerated in that order.
 */
public class SortedList__1<T> extends List__1<T> implements IOrderedEnumerable__1<T>
{
    public SortedList__1(TypeInfo typeArg, IEnumerable__1<T> source)
    {
        super(typeArg, source);
    }
}
