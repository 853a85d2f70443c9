/*
 * Three ways of reading a value: by property, int index or string index.
 */
package com.lorvotor;

public enum GetValueOperation
{
    GETPROPERTY,
    INTINDEXER,
    STRINGINDEXER
}
