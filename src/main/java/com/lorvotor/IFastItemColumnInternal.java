package com.lorvotor;

/**
 * What a FastItemsSource tells its columns when its items change.
 */
public interface IFastItemColumnInternal
{
    boolean reset();

    boolean insertRange(int startIndex, int count);

    boolean removeRange(int startIndex, int count);

    boolean replaceRange(int startIndex, int count);
}
