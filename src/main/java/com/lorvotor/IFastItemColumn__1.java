package com.lorvotor;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Read-only column of one value per item of a FastItemsSource. asArray returns the backing
 * primitive array (double[] for double columns), so callers cast it.
 */
public interface IFastItemColumn__1<T> extends IList__1<T>, IFastItemColumnPropertyName, IHasTypeParameters
{
    T getMinimum();

    T getMaximum();

    Object asArray();
}
