package com.lorvotor;

import java.util.Arrays;

/**
 * Runtime description of a (generic) type: its class, its type arguments and the types it derives
 * from. equals is true when this type is the other one or derives from it, which is how
 * Caster.genericDynamicCast checks an object against an interface.
 */
public class TypeInfo
{
    public Class<?> main;
    public TypeInfo[] typeParameters;
    public TypeInfo[] baseTypeInfos;

    public TypeInfo(Class<?> main)
    {
        this(main, new TypeInfo[0]);
    }

    public TypeInfo(Class<?> main, TypeInfo[] typeParameters)
    {
        this.main = main;
        this.typeParameters = typeParameters;
        this.baseTypeInfos = new TypeInfo[0];
    }

    private boolean sameType(TypeInfo other)
    {
        if (main != other.main)
        {
            return false;
        }
        TypeInfo[] a = typeParameters == null ? new TypeInfo[0] : typeParameters;
        TypeInfo[] b = other.typeParameters == null ? new TypeInfo[0] : other.typeParameters;
        if (a.length != b.length)
        {
            return false;
        }
        for (int i = 0; i < a.length; i++)
        {
            if (!a[i].sameType(b[i]))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof TypeInfo))
        {
            return false;
        }
        TypeInfo other = (TypeInfo)obj;
        if (sameType(other))
        {
            return true;
        }
        if (baseTypeInfos != null)
        {
            for (TypeInfo b : baseTypeInfos)
            {
                if (b != null && b.equals(other))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return main == null ? 0 : main.hashCode();
    }
}
