/*
 * Delegate type mapping an axis value to a scaled value; combining or removing builds a multicast
 * handler that calls each listed handler with the same value.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Scales an axis value. Combined handlers run in list order.
 */
public abstract class ScaleValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase renderingParams, double value);

	private static ScaleValueHandler multicast()
	{
		return new ScaleValueHandler()
		{
			@Override
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				// With an empty delegate list the multicast returns 0.
				double result = 0;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((ScaleValueHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		ScaleValueHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		ScaleValueHandler d = multicast();
		removeLists(d, left, right);
		// Returns null once left's delegate list is empty.
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
