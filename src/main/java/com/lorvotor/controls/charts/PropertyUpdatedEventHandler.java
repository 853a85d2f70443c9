/*
 * This is a property-update delegate that can be combined and removed as a multicast list.
 * combineCore and removeCore each build a new handler whose invoke walks that handler's own
 * delegate list in order. It calls every entry with the same sender and arguments, and
 * combineLists or removeLists fills the list from a and b.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class PropertyUpdatedEventHandler extends Delegate 
{
	public abstract void invoke (Object sender, PropertyUpdatedEventArgs args); 
	
	public Delegate combineCore(Delegate a, Delegate b)
	{
		final PropertyUpdatedEventHandler aCasted = (PropertyUpdatedEventHandler)a;
		final PropertyUpdatedEventHandler bCasted = (PropertyUpdatedEventHandler)b;
		
		PropertyUpdatedEventHandler result = new PropertyUpdatedEventHandler()
		{
			public void invoke(Object sender, PropertyUpdatedEventArgs args) 
			{
				// getDelegateList here is the new handler's own list, filled after construction.
				// Invoke dispatches to whatever that list holds at call time, not to a and b
				// directly.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					PropertyUpdatedEventHandler tempHandler = (PropertyUpdatedEventHandler)getDelegateList().get(i);
					tempHandler.invoke(sender, args);
				}
			}
		};
		
		combineLists(result, aCasted, bCasted);
		
		return result;
	}
	
	/**
	 * Builds a handler from removeLists over a and b. Returns null when the resulting delegate
	 * list is empty.
	 */
	public Delegate removeCore(Delegate a, Delegate b)
	{
		final PropertyUpdatedEventHandler aCasted = (PropertyUpdatedEventHandler)a;
		final PropertyUpdatedEventHandler bCasted = (PropertyUpdatedEventHandler)b;
		
		PropertyUpdatedEventHandler result = new PropertyUpdatedEventHandler()
		{
			public void invoke(Object sender, PropertyUpdatedEventArgs args) 
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					PropertyUpdatedEventHandler tempHandler = (PropertyUpdatedEventHandler)getDelegateList().get(i);
					tempHandler.invoke(sender, args);
				}
			}
		};
		
		removeLists(result, aCasted, bCasted);

		// This null check looks at result's list.
		if (result.getDelegateList().size() < 1)
		{
			return null;
		}
		
		return result;
	}
}
