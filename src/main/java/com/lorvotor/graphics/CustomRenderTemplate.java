package com.lorvotor.graphics;

import com.lorvotor.system.uicore.DataTemplate;

/**
 * A template of the public chart API that measures and draws items such as markers; its measure
 * and render handlers are those of the wrapped DataTemplate.
 */
public class CustomRenderTemplate
{
    private final DataTemplate _template;

    public CustomRenderTemplate()
    {
        this(new DataTemplate());
    }

    public CustomRenderTemplate(DataTemplate template)
    {
        _template = template;
    }

    public DataTemplate getTemplate()
    {
        return _template;
    }
}
