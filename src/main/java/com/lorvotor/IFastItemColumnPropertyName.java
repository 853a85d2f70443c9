package com.lorvotor;

/**
 * Lets a FastItemsSource find the registration of a column whatever its value type.
 */
public interface IFastItemColumnPropertyName
{
    String getPropertyName();
}
