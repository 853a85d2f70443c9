package com.lorvotor;

import com.lorvotor.system.reflection.PropertyInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectionUtil
{
    /**
     * Finds the public getter get/is + name (any case) or else a public field of that name; null
     * when the type has neither.
     */
    public static PropertyInfo getProperty(Class<?> type, String name)
    {
        for (Method m : type.getMethods())
        {
            if (m.getParameterTypes().length == 0 && !Modifier.isStatic(m.getModifiers())
                    && (m.getName().equalsIgnoreCase("get" + name) || m.getName().equalsIgnoreCase("is" + name)))
            {
                return new PropertyInfo(m, null);
            }
        }
        for (Field f : type.getFields())
        {
            if (f.getName().equalsIgnoreCase(name) && !Modifier.isStatic(f.getModifiers()))
            {
                return new PropertyInfo(null, f);
            }
        }
        return null;
    }
}
