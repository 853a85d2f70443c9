/*
 * Key-to-value lookup contract, in which tryGetValue reports presence by its result and passes the
 * found value out through a ByRefParam holder.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.ByRefParam;

public interface IDictionary__2<TKey, TValue>
{
    void add(TKey key, TValue value);

    boolean containsKey(TKey key);

    TValue getItem(TKey key);

    ICollection__1<TKey> getKeys();

    boolean removeKey(TKey key);

    boolean tryGetValue(TKey key, ByRefParam<TValue> value);
}
