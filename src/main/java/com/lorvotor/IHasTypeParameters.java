/*
 * Gives an object's TypeInfo; IFastItemColumn__1 extends this interface.
 */
package com.lorvotor;

public interface IHasTypeParameters
{
    TypeInfo getTypeInfo();
}
