/*
 * Items read by index, with typed columns registered per property name. handleCollectionChanged
 * takes collection changes in, and Event reports changes to listeners through
 * FastItemsSourceEventArgs.
 */
package com.lorvotor;

import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;

import java.util.Calendar;

/**
 * Indexed view of an items source with typed columns registered by property name.
 */
public interface IFastItemsSource
{
    int getCount();

    Object getItem(int index);

    int indexOf(Object item);

    /**
     * Double column; the Int, DateTime and Object forms below give the other value types.
     */
    IFastItemColumn__1<Double> registerColumn(String propertyName);

    IFastItemColumn__1<Integer> registerColumnInt(String propertyName);

    IFastItemColumn__1<Calendar> registerColumnDateTime(String propertyName);

    IFastItemColumn__1<Object> registerColumnObject(String propertyName);

    /**
     * Takes a column of any value type, since every IFastItemColumn__1 is an
     * IFastItemColumnPropertyName.
     */
    void deregisterColumn(IFastItemColumnPropertyName column);

    void handleCollectionChanged(NotifyCollectionChangedEventArgs args);

    EventHandler__1<FastItemsSourceEventArgs> getEvent();

    void setEvent(EventHandler__1<FastItemsSourceEventArgs> value);
}
