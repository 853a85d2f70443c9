/*
 * List__1 of Point that supplies the Point TypeInfo itself, so it is built without arguments.
 */
package com.lorvotor.system;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class PointCollection extends List__1<Point>
{
    public PointCollection()
    {
        super(new TypeInfo(Point.class));
    }
}
