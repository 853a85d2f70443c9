package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Tells whether lines are drawn at a scaled value. Combined handlers run in list order.
 */
public abstract class ShouldRenderLinesHandler extends Delegate
{
	public abstract boolean invoke(AxisRenderingParametersBase renderingParams, double value);

	private static ShouldRenderLinesHandler multicast()
	{
		return new ShouldRenderLinesHandler()
		{
			@Override
			public boolean invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				boolean result = false;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((ShouldRenderLinesHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		ShouldRenderLinesHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		ShouldRenderLinesHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
