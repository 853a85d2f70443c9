package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Children apply in order: the first child's transform is applied to the element first.
 */
public class TransformGroup extends Transform
{
    private List__1<Transform> _children = new List__1<Transform>(new TypeInfo(Transform.class));

    public List__1<Transform> getChildren()
    {
        return _children;
    }
}
