/*
 * Each delegate keeps an invocation list. combine and remove ask the subclass's combineCore or
 * removeCore for a new delegate, and those fill its list through combineLists or removeLists. The
 * lists are copied into new ArrayLists, so neither operand's list is changed.
 */
package com.lorvotor;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of every delegate type. A plain delegate's list holds itself; a combined one holds the
 * plain delegates it calls, in invocation order.
 */
public abstract class Delegate
{
    private List<Delegate> _delegateList;

    public List<Delegate> getDelegateList()
    {
        if (_delegateList == null)
        {
            // Created on first use, so a plain delegate's list holds just itself.
            _delegateList = new ArrayList<Delegate>();
            _delegateList.add(this);
        }
        return _delegateList;
    }

    public abstract Delegate combineCore(Delegate existing, Delegate toAdd);

    public abstract Delegate removeCore(Delegate existing, Delegate toRemove);

    @SuppressWarnings("unchecked")
    public static <T extends Delegate> T combine(T a, T b)
    {
        if (a == null)
        {
            return b;
        }
        if (b == null)
        {
            return a;
        }
        // The combined list holds a's delegates first, then b's.
        return (T)a.combineCore(a, b);
    }

    /**
     * Removes the last run of b's delegates from a; null when nothing is left.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Delegate> T remove(T a, T b)
    {
        if (a == null || b == null)
        {
            return a;
        }
        Delegate result = a.removeCore(a, b);
        // An empty list after removal means every delegate was taken out.
        if (result == null || result.getDelegateList().isEmpty())
        {
            return null;
        }
        return (T)result;
    }

    protected static void combineLists(Delegate target, Delegate a, Delegate b)
    {
        List<Delegate> list = new ArrayList<Delegate>(a.getDelegateList());
        list.addAll(b.getDelegateList());
        target._delegateList = list;
    }

    protected static void removeLists(Delegate target, Delegate a, Delegate b)
    {
        List<Delegate> list = new ArrayList<Delegate>(a.getDelegateList());
        List<Delegate> toRemove = b.getDelegateList();
        // Scanning from the end removes the last matching run; for example, [A, B, A] minus [A]
        // checks start 2 first and leaves [A, B]. When b's list is longer than a's, start begins
        // negative and nothing is removed.
        for (int start = list.size() - toRemove.size(); start >= 0; start--)
        {
            if (list.subList(start, start + toRemove.size()).equals(toRemove))
            {
                list.subList(start, start + toRemove.size()).clear();
                break;
            }
        }
        target._delegateList = list;
    }
}
