package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/** 
 * Provides property update data for when a property was updated.
*/
public class PropertyUpdatedEventArgs extends EventArgs
{
	/** 
	 * Initializes a new instance of the PropertyUpdatedEventArgs class.
	 * 
	 * @param propertyName The name of the property changed.
	 * @param oldValue The old value.
	 * @param newValue The new value.
	*/
	public PropertyUpdatedEventArgs(String propertyName, Object oldValue, Object newValue)
	{
		// Values are set once here. The setters are private, so they cannot change afterwards.
		this.setPropertyName(propertyName);
		this.setOldValue(oldValue);
		this.setNewValue(newValue);
	}
	
	/** 
	 * Gets the name of the property that was changed.
	*/
	private String _propertyName;
	private String setPropertyName(String value)
	{
		_propertyName = value;
		return value;
	}

	public String getPropertyName()
	{
		return _propertyName;
	}

	/** 
	 * Gets the original value of the property.
	*/
	private Object _oldValue;
	private Object setOldValue(Object value)
	{
		_oldValue = value;
		return value;
	}
	
	public Object getOldValue()
	{
		return _oldValue;
	}
	/** 
	 * Gets the value that was set on the property.
	*/
	private Object _newValue;
	private Object setNewValue(Object value)
	{
		_newValue = value;
		return value;
	}
	
	public Object getNewValue()
	{
		return _newValue;
	}
}
