package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

/**
 * Tells whether an axis renders at all. Combined handlers run in list order.
 */
public abstract class ShouldRenderHandler extends Delegate
{
	public abstract boolean invoke(Rect viewportRect, Rect windowRect);

	private static ShouldRenderHandler multicast()
	{
		return new ShouldRenderHandler()
		{
			@Override
			public boolean invoke(Rect viewportRect, Rect windowRect)
			{
				boolean result = false;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((ShouldRenderHandler)getDelegateList().get(i)).invoke(viewportRect, windowRect);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		ShouldRenderHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		ShouldRenderHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
