/*
 * Carries one FastItemsSource notification: the action, the first affected position, the number of
 * items and, for CHANGE, the property name. The range constructor leaves propertyName null, and
 * the single-item constructor fixes the action to CHANGE and the count to 1.
 */
package com.lorvotor;

import com.lorvotor.system.EventArgs;

public class FastItemsSourceEventArgs extends EventArgs
{
	public FastItemsSourceEventArgs(FastItemsSourceEventAction action, int position, int count)
	{
		setAction(action);
		setPosition(position);
		setCount(count);
		setPropertyName(null);
		
	}
	
	public FastItemsSourceEventArgs(int position, String propertyName)
	{
		setAction(FastItemsSourceEventAction.CHANGE);
		setPosition(position);
		setCount(1);
		setPropertyName(propertyName);
	}
	
	private FastItemsSourceEventAction _action;
	
	/**
	 * The setters are private, so the values are fixed once a constructor has set them.
	 */
	private FastItemsSourceEventAction setAction(FastItemsSourceEventAction value)
	{
		this._action = value;
		return value;
	}
	
	public FastItemsSourceEventAction getAction()
	{
		return this._action;
	}
	
	private int _position;
	
	private int setPosition(int value)
	{
		this._position = value;
		return value;
	}
	
	public int getPosition()
	{
		return this._position;
	}
	
	private int _count;
	
	private int setCount(int value)
	{
		this._count = value;
		return value;
	}
	
	public int getCount()
	{
		return this._count;
	}
	
	private String _propertyName;
	
	private String setPropertyName(String value)
	{
		this._propertyName = value;
		return value;
	}
	
	public String getPropertyName()
	{
		return this._propertyName;
	}
}
