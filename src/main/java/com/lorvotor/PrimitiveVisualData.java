package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

/**
 * An exported shape: its name, tags (such as "Trend"), appearance and, in the subclasses, its
 * coordinates.
 */
public abstract class PrimitiveVisualData implements IVisualData
{
    private String _name;
    private List__1<String> _tags = new List__1<String>(new TypeInfo(String.class));
    private PrimitiveAppearanceData _appearance = new PrimitiveAppearanceData();

    public PrimitiveVisualData(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public List__1<String> getTags()
    {
        return _tags;
    }

    public PrimitiveAppearanceData getAppearance()
    {
        return _appearance;
    }

    public abstract String getType();

    /**
     * Makes coordinates relative to the viewport. The primitive itself has none; subclasses scale
     * theirs after calling this.
     */
    public void scaleByViewport(Rect viewport)
    {
    }

    /**
     * Adds the primitive's contours to pointLists, one list per contour.
     */
    public abstract void getPointsOverride(List__1<List__1<Point>> pointLists, GetPointsSettings settings);

    protected abstract String serializeOverride();

    public String serialize()
    {
        IGStringBuilder tags = new IGStringBuilder();
        for (int i = 0; i < getTags().getCount(); i++)
        {
            tags.append((i != 0 ? ", \"" : "\"") + getTags().inner[i] + "\"");
        }
        return "{ type: \"" + getType() + "\", name: \"" + getName() + "\", tags: [" + tags + "], appearance: "
            + getAppearance().serialize() + ", " + serializeOverride() + " }";
    }
}
