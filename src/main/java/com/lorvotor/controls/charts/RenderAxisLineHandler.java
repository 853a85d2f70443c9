/*
 * Delegate type for drawing an axis line; combining or removing builds a new multicast handler
 * that calls each handler in its list with the same parameters.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Draws the axis line. Combined handlers run in list order.
 */
public abstract class RenderAxisLineHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase renderingParams);

	private static RenderAxisLineHandler multicast()
	{
		return new RenderAxisLineHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase renderingParams)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
					((RenderAxisLineHandler)getDelegateList().get(i)).invoke(renderingParams);
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		RenderAxisLineHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		RenderAxisLineHandler d = multicast();
		removeLists(d, left, right);
		// Removal yields null once left's delegate list is empty, and otherwise the new multicast
		// handler.
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
