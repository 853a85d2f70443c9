/*
 * Delegate type for snapping major tick values; combineCore and removeCore each build a fresh
 * handler through multicast rather than changing either operand.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Snaps a major value. Combined handlers run in list order.
 */
public abstract class SnapMajorValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase renderingParams, double value, int tickIndex, double interval);

	private static SnapMajorValueHandler multicast()
	{
		return new SnapMajorValueHandler()
		{
			@Override
			public double invoke(AxisRenderingParametersBase renderingParams, double value, int tickIndex, double interval)
			{
				// With an empty delegate list the combined result is 0.
				double result = 0;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((SnapMajorValueHandler)getDelegateList().get(i)).invoke(renderingParams, value, tickIndex, interval);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		SnapMajorValueHandler d = multicast();
		// combineLists sets up d's delegate list from both operands, and multicast's invoke walks
		// that list.
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		SnapMajorValueHandler d = multicast();
		removeLists(d, left, right);
		// Null when the left operand's delegate list is empty, otherwise the new handler.
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
