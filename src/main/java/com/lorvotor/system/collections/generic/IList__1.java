/*
 * Collection whose items can also be read and replaced by position.
 */
package com.lorvotor.system.collections.generic;

public interface IList__1<T> extends ICollection__1<T>
{
    T getItem(int index);

    T setItem(int index, T value);
}
