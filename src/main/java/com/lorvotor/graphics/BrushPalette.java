package com.lorvotor.graphics;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * An ordered set of brushes, used in turn (for example one per pie slice).
 */
public class BrushPalette
{
    private final List__1<Brush> _brushes = new List__1<Brush>(new TypeInfo(Brush.class));

    public BrushPalette()
    {
    }

    public List__1<Brush> getBrushes()
    {
        return _brushes;
    }
}
