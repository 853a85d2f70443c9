/*
 * Typed list of Geometry objects that hands Geometry's type info to the generic list base.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class GeometryCollection extends List__1<Geometry>
{
    public GeometryCollection()
    {
        super(new TypeInfo(Geometry.class));
    }
}
