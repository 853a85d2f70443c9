/*
 * The constructor chosen decides which item lists and indexes are filled, and the getters return
 * them as they were set. Each filled list holds exactly one item, so one event describes either a
 * single item or, for the action-only constructor, none at all.
 */
package com.lorvotor.system.collections.specialized;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.List__1;

/**
 * ADD carries the item as the new items, REMOVE as the old items, REPLACE both; an index that
 * does not apply is -1 and item lists that do not apply are null.
 */
public class NotifyCollectionChangedEventArgs extends EventArgs
{
    private final NotifyCollectionChangedAction _action;
    private IList _newItems;
    private IList _oldItems;
    /**
     * Each -1 stays in place for any side that the constructor used does not fill.
     */
    private int _newStartingIndex = -1;
    private int _oldStartingIndex = -1;

    public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action)
    {
        this._action = action;
    }

    public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action, Object changedItem, int index)
    {
        this._action = action;
        // Only REMOVE fills the old side; ADD and every other action passed to this constructor
        // fill the new side.
        if (action == NotifyCollectionChangedAction.REMOVE)
        {
            _oldItems = single(changedItem);
            _oldStartingIndex = index;
        }
        else
        {
            _newItems = single(changedItem);
            _newStartingIndex = index;
        }
    }

    /**
     * Both indexes get the same value because a replace keeps the item at its position.
     */
    public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action, Object newItem, Object oldItem, int index)
    {
        this._action = action;
        _newItems = single(newItem);
        _oldItems = single(oldItem);
        _newStartingIndex = index;
        _oldStartingIndex = index;
    }

    /**
     * Wraps one item in a fresh one-element list of Object, so no two events share an item list.
     */
    private static IList single(Object item)
    {
        List__1<Object> list = new List__1<Object>(new TypeInfo(Object.class));
        list.add(item);
        return list;
    }

    public NotifyCollectionChangedAction getAction()
    {
        return _action;
    }

    public IList getNewItems()
    {
        return _newItems;
    }

    public IList getOldItems()
    {
        return _oldItems;
    }

    public int getNewStartingIndex()
    {
        return _newStartingIndex;
    }

    public int getOldStartingIndex()
    {
        return _oldStartingIndex;
    }
}
