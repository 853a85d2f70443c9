/*
 * Multicast delegate type for a boolean callback that takes axis rendering parameters and a
 * double. Combining or removing builds a new handler whose list is filled by combineLists or
 * removeLists from Delegate.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

abstract public class ShouldRenderContentHandler extends Delegate
{
	/**
	 * The combined handler calls every delegate in list order and returns only the last one's
	 * answer. With an empty list it returns false.
	 */
	public Delegate combineCore(Delegate existing, Delegate incoming)
	{
		final ShouldRenderContentHandler existingtyped = (ShouldRenderContentHandler)existing;
		final ShouldRenderContentHandler incomingtyped = (ShouldRenderContentHandler)incoming;
		ShouldRenderContentHandler result = new ShouldRenderContentHandler()
			{
			@Override
			public boolean invoke(AxisRenderingParametersBase argument1, double argument2)
			{
				boolean result = false;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ShouldRenderContentHandler)getDelegateList().get(i)).invoke(argument1, argument2);
				}
				return result;
			}
			};
		combineLists(result, existingtyped, incomingtyped);
		return (Delegate)result;
	}
	/**
	 * Returns null when the existing handler's list is empty. Otherwise it returns the handler
	 * filled by removeLists, which is invoked the same way as a combined handler.
	 */
	public Delegate removeCore(Delegate existing, Delegate remove)
	{
		final ShouldRenderContentHandler existingtyped = (ShouldRenderContentHandler)existing;
		final ShouldRenderContentHandler incomingtyped = (ShouldRenderContentHandler)remove;
		ShouldRenderContentHandler result = new ShouldRenderContentHandler()
			{
			@Override
			public boolean invoke(AxisRenderingParametersBase argument1, double argument2)
			{
				boolean result = false;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					result = ((ShouldRenderContentHandler)getDelegateList().get(i)).invoke(argument1, argument2);
				}
				return result;
			}
			};
		removeLists(result, existingtyped, incomingtyped);
		if (existingtyped.getDelegateList().size() < 1)

		{ 
			return null; 
		}
		return (Delegate)result;
	}
	abstract public boolean invoke(AxisRenderingParametersBase arp, double value);
}
