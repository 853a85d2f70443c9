package com.lorvotor.system.collections.generic;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentException;

import java.util.LinkedHashMap;

/**
 * Hash map keyed by equals/hashCode. Keys and values are enumerated in insertion order, and
 * getKeys/getValues return copies taken at the call.
 */
public class Dictionary__2<TKey, TValue> implements IDictionary__2<TKey, TValue>, IHasTypeParameters
{
    @Override
    public TypeInfo getTypeInfo()
    {
        TypeInfo retVal = new TypeInfo(Dictionary__2.class, new TypeInfo[]{__tKey, __tValue});
        retVal.baseTypeInfos = new TypeInfo[]{new TypeInfo(IDictionary__2.class, new TypeInfo[]{__tKey, __tValue})};
        return retVal;
    }

    protected TypeInfo __tKey;
    protected TypeInfo __tValue;
    private final LinkedHashMap<TKey, TValue> _map;

    public Dictionary__2(TypeInfo tKey, TypeInfo tValue)
    {
        this(tKey, tValue, 16);
    }

    public Dictionary__2(TypeInfo tKey, TypeInfo tValue, int capacity)
    {
        this.__tKey = tKey;
        this.__tValue = tValue;
        this._map = new LinkedHashMap<TKey, TValue>(Math.max(capacity, 1));
    }

    /**
     * A key that is already present throws ArgumentException, as in .NET.
     */
    public void add(TKey key, TValue value)
    {
        if (_map.containsKey(key))
        {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        _map.put(key, value);
    }

    public void clear()
    {
        _map.clear();
    }

    public boolean containsKey(TKey key)
    {
        return _map.containsKey(key);
    }

    public int getCount()
    {
        return _map.size();
    }

    /**
     * null when the key is absent.
     */
    public TValue getItem(TKey key)
    {
        return _map.get(key);
    }

    /**
     * Adds the key or replaces its value.
     */
    public TValue setItem(TKey key, TValue value)
    {
        _map.put(key, value);
        return value;
    }

    public ICollection__1<TKey> getKeys()
    {
        List__1<TKey> keys = new List__1<TKey>(__tKey);
        for (TKey key : _map.keySet())
        {
            keys.add(key);
        }
        return keys;
    }

    public ICollection__1<TValue> getValues()
    {
        List__1<TValue> values = new List__1<TValue>(__tValue);
        for (TValue value : _map.values())
        {
            values.add(value);
        }
        return values;
    }

    public boolean removeKey(TKey key)
    {
        if (!_map.containsKey(key))
        {
            return false;
        }
        _map.remove(key);
        return true;
    }

    /**
     * Writes the value found into value.value; when the key is absent value.value keeps the
     * caller's default and false is returned.
     */
    public boolean tryGetValue(TKey key, ByRefParam<TValue> value)
    {
        if (!_map.containsKey(key))
        {
            return false;
        }
        value.value = _map.get(key);
        return true;
    }
}
