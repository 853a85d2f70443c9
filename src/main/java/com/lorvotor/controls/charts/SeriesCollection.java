package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

/**
 * The series of a chart. The chart attaches and detaches series from its CollectionChanged and
 * CollectionResetting events.
 */
public class SeriesCollection extends ObservableCollection__1<SeriesImplementation>
{
    public SeriesCollection()
    {
        super(new TypeInfo(SeriesImplementation.class));
    }
}
