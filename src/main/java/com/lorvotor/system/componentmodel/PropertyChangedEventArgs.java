/*
 * Carries the name of the property that changed, stored as given and fixed after construction.
 */
package com.lorvotor.system.componentmodel;

import com.lorvotor.system.EventArgs;

public class PropertyChangedEventArgs extends EventArgs
{
    private final String _propertyName;

    public PropertyChangedEventArgs(String propertyName)
    {
        this._propertyName = propertyName;
    }

    public String getPropertyName()
    {
        return _propertyName;
    }
}
