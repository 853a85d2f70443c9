package com.lorvotor.controls.charts;

import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.uicore.Control;

/**
 * Base of the error bar settings; reports each property change through PropertyUpdated.
 */
public abstract class ErrorBarSettingsBase extends Control implements INotifyPropertyChanged
{
	/**
	 * Holds a single handler: setPropertyUpdated replaces any earlier one rather than adding to
	 * it, and it returns the value stored.
	 */
	private PropertyUpdatedEventHandler _propertyUpdated;

	public PropertyUpdatedEventHandler setPropertyUpdated(PropertyUpdatedEventHandler value)
	{
		return _propertyUpdated = value;
	}

	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return _propertyUpdated;
	}

	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		// With no handler set, a change is dropped; otherwise each call builds new args carrying
		// the name, the old value and the new value.
		if (_propertyUpdated != null)
		{
			_propertyUpdated.invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
		}
	}
}
