package com.lorvotor.system.uicore.media;

public abstract class PathSegment
{
    /** Tells renderers which concrete segment this is. */
    public abstract PathSegmentType getType();
}
