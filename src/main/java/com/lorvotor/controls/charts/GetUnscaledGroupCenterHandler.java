package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Gives the unscaled centre of a group. Combined handlers run in list order.
 */
public abstract class GetUnscaledGroupCenterHandler extends Delegate
{
	public abstract double invoke(int index);

	private static GetUnscaledGroupCenterHandler multicast()
	{
		return new GetUnscaledGroupCenterHandler()
		{
			@Override
			public double invoke(int index)
			{
				double result = 0;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((GetUnscaledGroupCenterHandler)getDelegateList().get(i)).invoke(index);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		GetUnscaledGroupCenterHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		GetUnscaledGroupCenterHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
