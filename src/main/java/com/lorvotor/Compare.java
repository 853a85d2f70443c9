package com.lorvotor;

import com.lorvotor.system.IComparable;

public class Compare
{
    /**
     * Uses a's own compareTo, so a must not be null.
     */
    public static int compare(IComparable a, Object b)
    {
        return a.compareTo(b);
    }
}
