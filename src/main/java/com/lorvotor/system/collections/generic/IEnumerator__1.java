/*
 * Typed cursor, which adds getCurrent returning the current item as T to IEnumerator.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.system.collections.IEnumerator;

public interface IEnumerator__1<T> extends IEnumerator
{
    T getCurrent();
}
