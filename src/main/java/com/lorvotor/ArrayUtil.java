package com.lorvotor;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IList__1;

public class ArrayUtil
{
    /**
     * comparer gives the sign of the sought value against an item. Returns the index of a match,
     * or the complement of the insertion point when there is none.
     */
    public static <T> int binarySearch(TypeInfo type, IList__1<T> list, Func__2<T, Integer> comparer)
    {
        int lo = 0;
        int hi = list.getCount() - 1;
        while (lo <= hi)
        {
            int mid = (lo + hi) >>> 1;
            int c = comparer.invoke(list.getItem(mid));
            if (c == 0)
            {
                return mid;
            }
            if (c < 0)
            {
                hi = mid - 1;
            }
            else
            {
                lo = mid + 1;
            }
        }
        return ~lo;
    }

    /**
     * Fisher-Yates shuffle in place.
     */
    public static <T> void shuffle(TypeInfo type, IList__1<T> list)
    {
        java.util.Random random = new java.util.Random();
        for (int i = list.getCount() - 1; i > 0; i--)
        {
            int j = random.nextInt(i + 1);
            T tmp = list.getItem(i);
            list.setItem(i, list.getItem(j));
            list.setItem(j, tmp);
        }
    }
}
