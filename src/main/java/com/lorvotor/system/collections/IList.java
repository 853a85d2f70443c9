/*
 * Untyped list contract offering only a count, reads by index and enumeration.
 */
package com.lorvotor.system.collections;

public interface IList extends IEnumerable
{
    int getCount();

    Object getItemObject(int index);
}
