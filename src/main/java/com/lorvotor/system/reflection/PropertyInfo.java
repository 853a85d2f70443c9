package com.lorvotor.system.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A readable property of a class, through its getter or its public field.
 */
public class PropertyInfo
{
    private final Method _getter;
    private final Field _field;

    public PropertyInfo(Method getter, Field field)
    {
        this._getter = getter;
        this._field = field;
    }

    /**
     * Indexed properties are not supported; index is ignored.
     */
    public Object getValue(Object obj, Object index)
    {
        try
        {
            return _getter != null ? _getter.invoke(obj) : _field.get(obj);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }
}
