/*
 * Five kinds of item change: change, insert, remove, replace, reset.
 */
package com.lorvotor;

public enum FastItemsSourceEventAction
{
    CHANGE,
    INSERT,
    REMOVE,
    REPLACE,
    RESET
}
