package com.lorvotor.system.uicore;

/**
 * Default value of a dependency property and the callback run when an object's value changes.
 */
public class PropertyMetadata
{
    private Object _defaultValue;
    private PropertyChangedCallback _propertyChangedCallback;

    public PropertyMetadata(PropertyChangedCallback propertyChangedCallback)
    {
        this(null, propertyChangedCallback);
    }

    public PropertyMetadata(Object defaultValue, PropertyChangedCallback propertyChangedCallback)
    {
        _defaultValue = defaultValue;
        _propertyChangedCallback = propertyChangedCallback;
    }

    public Object getDefaultValue()
    {
        return _defaultValue;
    }

    public PropertyChangedCallback getPropertyChangedCallback()
    {
        return _propertyChangedCallback;
    }
}
