/*
 * Holds one active item per key in a dictionary and keeps released items in a list for reuse.
 * getItem returns the key's active item, or else takes the most recently released item. Only when
 * the list is empty does it invoke Create, and in both cases it then calls Activate. remove calls
 * Disactivate and puts the item back on the list, and clear does this for every active key.
 */
package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Pool of items handed out by key, in the manner of Pool__1: getItem activates an item for a key
 * (reusing an inactive one before creating), remove and clear give items back.
 */
public class HashPool__2<TKey, TValue>
{
    /**
     * Type descriptors handed to the dictionary and list constructors.
     */
    protected TypeInfo __tKey;
    protected TypeInfo __tValue;
    private Func__1<TValue> _create;
    private Action__1<TValue> _disactivate, _activate, _destroy;
    private final Dictionary__2<TKey, TValue> _active;
    private final List__1<TValue> _inactive;

    public HashPool__2(TypeInfo tKey, TypeInfo tValue)
    {
        this.__tKey = tKey;
        this.__tValue = tValue;
        this._active = new Dictionary__2<TKey, TValue>(tKey, tValue);
        this._inactive = new List__1<TValue>(tValue);
    }

    public Func__1<TValue> setCreate(Func__1<TValue> value)
    {
        _create = value;
        return value;
    }

    public Func__1<TValue> getCreate()
    {
        return _create;
    }

    public Action__1<TValue> setDisactivate(Action__1<TValue> value)
    {
        _disactivate = value;
        return value;
    }

    public Action__1<TValue> getDisactivate()
    {
        return _disactivate;
    }

    public Action__1<TValue> setActivate(Action__1<TValue> value)
    {
        _activate = value;
        return value;
    }

    public Action__1<TValue> getActivate()
    {
        return _activate;
    }

    public Action__1<TValue> setDestroy(Action__1<TValue> value)
    {
        _destroy = value;
        return value;
    }

    public Action__1<TValue> getDestroy()
    {
        return _destroy;
    }

    public TValue getItem(TKey key)
    {
        ByRefParam<TValue> found = new ByRefParam<TValue>(null);
        // A key that is already active returns its item without calling Activate again.
        if (_active.tryGetValue(key, found))
        {
            return found.value;
        }
        TValue item;
        if (_inactive.getCount() > 0)
        {
            // Taken from the end, so the most recently removed item is reused first; after
            // removing keys a then b, the next new key gets b's item.
            item = _inactive.inner[_inactive.getCount() - 1];
            _inactive.removeAt(_inactive.getCount() - 1);
        }
        else
        {
            // Create must be set by now, or invoking it throws NullPointerException.
            item = getCreate().invoke();
        }
        _active.add(key, item);
        if (getActivate() != null)
        {
            getActivate().invoke(item);
        }
        return item;
    }

    /**
     * Deactivates the key's item and keeps it for reuse; an unknown key does nothing.
     */
    public void remove(TKey key)
    {
        ByRefParam<TValue> found = new ByRefParam<TValue>(null);
        if (!_active.tryGetValue(key, found))
        {
            return;
        }
        _active.removeKey(key);
        if (getDisactivate() != null)
        {
            getDisactivate().invoke(found.value);
        }
        // The item is kept for reuse whether or not Disactivate is set.
        _inactive.add(found.value);
    }

    public void clear()
    {
        // This loop needs getActiveKeys to give a copy, since each remove changes the dictionary.
        for (IEnumerator__1<TKey> keys = getActiveKeys().getEnumerator(); keys.moveNext(); )
        {
            remove(keys.getCurrent());
        }
    }

    public int getActiveCount()
    {
        return _active.getCount();
    }

    /**
     * The keys are copied, so items may be removed while they are enumerated.
     */
    public IEnumerable__1<TKey> getActiveKeys()
    {
        return _active.getKeys();
    }
}
