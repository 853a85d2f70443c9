package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Moves a major value before its label is placed. Combined handlers run in list order.
 */
public abstract class AdjustMajorValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase renderingParams, double value, int tickIndex, double interval);

	private static AdjustMajorValueHandler multicast()
	{
		return new AdjustMajorValueHandler()
		{
			@Override
			public double invoke(AxisRenderingParametersBase renderingParams, double value, int tickIndex, double interval)
			{
				double result = 0;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((AdjustMajorValueHandler)getDelegateList().get(i)).invoke(renderingParams, value, tickIndex, interval);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		AdjustMajorValueHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		AdjustMajorValueHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
