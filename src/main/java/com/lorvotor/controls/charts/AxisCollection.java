package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

/**
 * The axes of a chart. The chart attaches and detaches axes from its CollectionChanged and
 * CollectionResetting events.
 */
public class AxisCollection extends ObservableCollection__1<AxisImplementation>
{
    public AxisCollection()
    {
        super(new TypeInfo(AxisImplementation.class));
    }
}
