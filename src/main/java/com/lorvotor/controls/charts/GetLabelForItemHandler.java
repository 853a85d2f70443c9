package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Gives the label object for an item. Combined handlers run in list order.
 */
public abstract class GetLabelForItemHandler extends Delegate
{
	public abstract Object invoke(Object item);

	private static GetLabelForItemHandler multicast()
	{
		return new GetLabelForItemHandler()
		{
			@Override
			public Object invoke(Object item)
			{
				Object result = null;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((GetLabelForItemHandler)getDelegateList().get(i)).invoke(item);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		GetLabelForItemHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		GetLabelForItemHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
