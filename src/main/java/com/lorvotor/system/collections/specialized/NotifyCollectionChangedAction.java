/*
 * Kinds of list change; RESET is the one raised after a clear.
 */
package com.lorvotor.system.collections.specialized;

public enum NotifyCollectionChangedAction
{
    ADD,
    REMOVE,
    REPLACE,
    RESET
}
