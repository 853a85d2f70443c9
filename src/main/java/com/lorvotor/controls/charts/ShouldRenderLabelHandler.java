package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Tells whether a label is drawn. Combined handlers run in list order.
 */
public abstract class ShouldRenderLabelHandler extends Delegate
{
	public abstract boolean invoke(AxisRenderingParametersBase renderingParams, double value, boolean last);

	private static ShouldRenderLabelHandler multicast()
	{
		return new ShouldRenderLabelHandler()
		{
			@Override
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value, boolean last)
			{
				boolean result = false;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((ShouldRenderLabelHandler)getDelegateList().get(i)).invoke(renderingParams, value, last);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		ShouldRenderLabelHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		ShouldRenderLabelHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
