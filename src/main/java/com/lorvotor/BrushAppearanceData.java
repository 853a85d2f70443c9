package com.lorvotor;

/**
 * Exported details of a brush that one color cannot describe.
 */
public abstract class BrushAppearanceData
{
    public abstract String getType();

    protected abstract String serializeOverride();

    public String serialize()
    {
        return "{ type: \"" + getType() + "\", " + serializeOverride() + " }";
    }
}
