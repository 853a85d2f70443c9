/*
 * Holds one value plus the next and prev links of a doubly linked chain, and keeps the element
 * TypeInfo so that getTypeInfo can name the node's type parameter.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

public class LinkedListNode__1<T> implements IHasTypeParameters
{

	protected TypeInfo __t;
	public LinkedListNode__1<T> next, prev;

	@Override
	public TypeInfo getTypeInfo() 
	{
		TypeInfo ti = new TypeInfo(LinkedListNode__1.class);
		ti.typeParameters = new TypeInfo[] { __t };
		return ti;
	}

	private T _value;

	public T setValue(T value) 
	{ 
		_value = value; 
		return value;
	}

	public T getValue() 
	{
		return _value;
	}

	public LinkedListNode__1(TypeInfo typeInfo)
	{
		this.__t = typeInfo;
	}

	public LinkedListNode__1(TypeInfo typeInfo, T value) 
	{
		this.__t = typeInfo;
		setValue(value);
	}
}
