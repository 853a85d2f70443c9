package com.lorvotor.system.uicore;

/**
 * A template drawn in code: measure reports the size the content needs, render draws it.
 */
public class DataTemplate
{
    private DataTemplateRenderHandler _render;
    private DataTemplateMeasureHandler _measure;

    public DataTemplateRenderHandler getRender()
    {
        return _render;
    }

    public DataTemplateRenderHandler setRender(DataTemplateRenderHandler value)
    {
        _render = value;
        return value;
    }

    public DataTemplateMeasureHandler getMeasure()
    {
        return _measure;
    }

    public DataTemplateMeasureHandler setMeasure(DataTemplateMeasureHandler value)
    {
        _measure = value;
        return value;
    }
}
