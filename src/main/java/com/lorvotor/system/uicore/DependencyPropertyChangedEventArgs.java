package com.lorvotor.system.uicore;

public class DependencyPropertyChangedEventArgs
{
    private DependencyProperty _property;
    private Object _oldValue;
    private Object _newValue;

    public DependencyPropertyChangedEventArgs(DependencyProperty property, Object oldValue, Object newValue)
    {
        _property = property;
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public DependencyProperty getProperty()
    {
        return _property;
    }

    public Object getOldValue()
    {
        return _oldValue;
    }

    public Object getNewValue()
    {
        return _newValue;
    }
}
