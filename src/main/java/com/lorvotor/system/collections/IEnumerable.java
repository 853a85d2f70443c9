/*
 * Untyped enumeration: getEnumeratorObject returns a cursor that yields items as Object.
 */
package com.lorvotor.system.collections;

public interface IEnumerable
{
    IEnumerator getEnumeratorObject();
}
