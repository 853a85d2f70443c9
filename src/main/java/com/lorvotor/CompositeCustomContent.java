package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;

/**
 * Content made of child contents, each placed relative to this one; showing or hiding it shows
 * or hides them all.
 */
public class CompositeCustomContent extends CustomContent
{
    private final List__1<CustomContent> _children = new List__1<CustomContent>(new TypeInfo(CustomContent.class));

    /** A child already held is not added twice. */
    public void addChildContent(CustomContent content)
    {
        if (!_children.contains(content))
        {
            _children.add(content);
            if (getIsOpen())
            {
                content.ensureShown();
            }
        }
    }

    public void removeToolTipContent(CustomContent content)
    {
        if (_children.remove(content))
        {
            content.ensureHidden();
        }
    }

    @Override
    public void ensureShown()
    {
        super.ensureShown();
        for (int i = 0; i < _children.getCount(); i++)
        {
            _children.inner[i].ensureShown();
        }
    }

    @Override
    public void ensureHidden()
    {
        super.ensureHidden();
        for (int i = 0; i < _children.getCount(); i++)
        {
            _children.inner[i].ensureHidden();
        }
    }
}
