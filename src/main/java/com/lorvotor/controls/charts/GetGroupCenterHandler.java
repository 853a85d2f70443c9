package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

/**
 * Gives the scaled centre offset of a group. Combined handlers run in list order.
 */
public abstract class GetGroupCenterHandler extends Delegate
{
	public abstract double invoke(int index, Rect windowRect, Rect viewportRect);

	private static GetGroupCenterHandler multicast()
	{
		return new GetGroupCenterHandler()
		{
			@Override
			public double invoke(int index, Rect windowRect, Rect viewportRect)
			{
				double result = 0;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((GetGroupCenterHandler)getDelegateList().get(i)).invoke(index, windowRect, viewportRect);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		GetGroupCenterHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		GetGroupCenterHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
