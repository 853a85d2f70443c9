/*
 * Read-only pair holding the value a dependency property had before a setValue call and the value
 * it holds after, handed to its PropertyChangedCallback.
 */
package com.lorvotor.system.uicore;

public class DependencyPropertyChangedEventArgs
{
    private Object _oldValue;
    private Object _newValue;

    public DependencyPropertyChangedEventArgs(Object oldValue, Object newValue)
    {
        _oldValue = oldValue;
        _newValue = newValue;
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
