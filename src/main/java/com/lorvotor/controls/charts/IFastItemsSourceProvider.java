package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.collections.IEnumerable;

/**
 * Hands out one shared FastItemsSource per items source.
 */
public interface IFastItemsSourceProvider
{
    IFastItemsSource getFastItemsSource(IEnumerable itemsSource);

    IFastItemsSource releaseFastItemsSource(IEnumerable itemsSource);
}
