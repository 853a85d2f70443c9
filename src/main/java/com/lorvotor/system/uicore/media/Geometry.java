package com.lorvotor.system.uicore.media;

public abstract class Geometry
{
    /** Tells renderers which concrete geometry this is. */
    public abstract GeometryType getType();
}
