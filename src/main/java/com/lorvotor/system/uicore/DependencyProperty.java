package com.lorvotor.system.uicore;

import java.util.HashMap;

/**
 * Identifies a property whose values DependencyObject stores. Registered properties are found
 * again by owner type and name, which is how a Binding path names its source property.
 */
public class DependencyProperty
{
    private static final HashMap<String, DependencyProperty> _registered = new HashMap<String, DependencyProperty>();

    private Class<?> _propertyType;
    private PropertyMetadata _metadata;

    private DependencyProperty(Class<?> propertyType, PropertyMetadata metadata)
    {
        _propertyType = propertyType;
        _metadata = metadata;
    }

    public static DependencyProperty register(String name, Class<?> propertyType, Class<?> ownerType, PropertyMetadata metadata)
    {
        DependencyProperty dp = new DependencyProperty(propertyType, metadata);
        synchronized (_registered)
        {
            _registered.put(ownerType.getName() + "." + name, dp);
        }
        return dp;
    }

    /**
     * The property named name that type or its nearest base class registered, or null.
     */
    public static DependencyProperty fromName(Class<?> type, String name)
    {
        synchronized (_registered)
        {
            for (Class<?> t = type; t != null; t = t.getSuperclass())
            {
                DependencyProperty dp = _registered.get(t.getName() + "." + name);
                if (dp != null)
                {
                    return dp;
                }
            }
        }
        return null;
    }

    public PropertyMetadata getDefaultMetadata()
    {
        return _metadata;
    }

    public Object getDefaultValue()
    {
        return coerce(_metadata.getDefaultValue());
    }

    /**
     * Boxed numbers are stored as the registered number type, so a property of type Double given
     * the literal 0 reads back as 0.0 and casts cleanly.
     */
    Object coerce(Object value)
    {
        if (!(value instanceof Number) || _propertyType.isInstance(value))
        {
            return value;
        }
        Number n = (Number)value;
        if (_propertyType == Double.class) return n.doubleValue();
        if (_propertyType == Integer.class) return n.intValue();
        if (_propertyType == Long.class) return n.longValue();
        if (_propertyType == Float.class) return n.floatValue();
        if (_propertyType == Short.class) return n.shortValue();
        if (_propertyType == Byte.class) return n.byteValue();
        return value;
    }
}
