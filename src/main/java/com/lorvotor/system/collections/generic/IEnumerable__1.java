/*
 * Typed enumeration source, which adds a getEnumerator returning a typed cursor to IEnumerable.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.system.collections.IEnumerable;

public interface IEnumerable__1<T> extends IEnumerable
{
    IEnumerator__1<T> getEnumerator();
}
