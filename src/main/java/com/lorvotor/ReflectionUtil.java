package com.lorvotor;

import com.lorvotor.system.Func__3;
import com.lorvotor.system.reflection.PropertyInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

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

    /**
     * Finds the public indexer getItem(key) or get(key) whose key is keyType or Object; null when
     * the type has none. Lists and maps are read through their interface, since their runtime
     * classes are often not public.
     */
    public static <TKey> Func__3<Object, TKey, Object> getIndexer(Class<?> type, Class<?> keyType)
    {
        if (keyType == int.class && List.class.isAssignableFrom(type))
            type = List.class;
        else if (Map.class.isAssignableFrom(type))
            type = Map.class;
        for (final Method m : type.getMethods())
        {
            Class<?>[] parameters = m.getParameterTypes();
            if (parameters.length == 1 && !Modifier.isStatic(m.getModifiers()) && (parameters[0] == keyType || parameters[0] == Object.class)
                    && (m.getName().equals("getItem") || m.getName().equals("get")))
            {
                return new Func__3<Object, TKey, Object>()
                {
                    @Override
                    public Object invoke(Object obj, TKey key)
                    {
                        try
                        {
                            return m.invoke(obj, key);
                        }
                        catch (ReflectiveOperationException e)
                        {
                            throw new RuntimeException(e);
                        }
                    }
                };
            }
        }
        return null;
    }
}
