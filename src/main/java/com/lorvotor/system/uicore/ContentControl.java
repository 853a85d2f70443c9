/*
 * Control that holds one content object and the DataTemplate used to show it. Both are plain
 * fields, each setter returns the value it was given, and neither setter triggers any redraw or
 * notification.
 */
package com.lorvotor.system.uicore;

public class ContentControl extends Control
{
    private Object _content;

    public Object getContent()
    {
        return _content;
    }

    public Object setContent(Object value)
    {
        _content = value;
        return value;
    }

    private DataTemplate _contentTemplate;

    public DataTemplate getContentTemplate()
    {
        return _contentTemplate;
    }

    public DataTemplate setContentTemplate(DataTemplate value)
    {
        _contentTemplate = value;
        return value;
    }
}
