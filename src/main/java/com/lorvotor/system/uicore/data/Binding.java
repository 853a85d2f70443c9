package com.lorvotor.system.uicore.data;

/**
 * A one-way binding to the dependency property named by path on the source object.
 */
public class Binding
{
    private String _path;
    private Object _source;

    public Binding(String path)
    {
        _path = path;
    }

    public String getPath()
    {
        return _path;
    }

    public Object getSource()
    {
        return _source;
    }

    public Object setSource(Object value)
    {
        _source = value;
        return value;
    }
}
