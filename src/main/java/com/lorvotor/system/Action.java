/*
 * Base for argument-less callbacks that can be merged. combineCore and removeCore each return a
 * new Action whose delegate list is set up by combineLists or removeLists from a and b. The
 * returned Action's invoke runs that list's entries in index order.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * Delegate types call every combined delegate in order; those with a result return the last one.
 */
public abstract class Action extends Delegate
{
    public abstract void invoke();

    @Override
    public Delegate combineCore(Delegate a, Delegate b)
    {
        Action d = new Action()
        {
            @Override
            public void invoke()
            {
                // The loop reads the new delegate's own list; an entry that is not an Action
                // throws ClassCastException.
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action)getDelegateList().get(i)).invoke();
                }
            }
        };
        combineLists(d, a, b);
        return d;
    }

    @Override
    public Delegate removeCore(Delegate a, Delegate b)
    {
        Action d = new Action()
        {
            @Override
            public void invoke()
            {
                for (int i = 0; i < getDelegateList().size(); i++)
                {
                    ((Action)getDelegateList().get(i)).invoke();
                }
            }
        };
        removeLists(d, a, b);
        return d;
    }
}
