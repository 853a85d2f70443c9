/*
 * Typed list of Double values that hands Double's type info to the generic list base.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class DoubleCollection extends List__1<Double>
{
    public DoubleCollection()
    {
        super(new TypeInfo(Double.class));
    }
}
