/*
 * Marker for sequences produced in sorted order; it adds no members to IEnumerable__1.
 */
package com.lorvotor.system.collections.generic;

public interface IOrderedEnumerable__1<T> extends IEnumerable__1<T>
{
}
