/*
 * Typed list of PathSegment objects that hands PathSegment's type info to the generic list base.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class PathSegmentCollection extends List__1<PathSegment>
{
    public PathSegmentCollection()
    {
        super(new TypeInfo(PathSegment.class));
    }
}
