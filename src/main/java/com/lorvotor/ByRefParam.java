package com.lorvotor;

/**
 * Stands for a .NET ref/out parameter: the callee writes value, the caller reads it back.
 */
public class ByRefParam<T>
{
    public T value;

    public ByRefParam(T value)
    {
        this.value = value;
    }
}
