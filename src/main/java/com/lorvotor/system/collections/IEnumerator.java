/*
 * Untyped cursor: moveNext advances, and getCurrentObject returns the current item.
 */
package com.lorvotor.system.collections;

public interface IEnumerator
{
    Object getCurrentObject();

    boolean moveNext();
}
