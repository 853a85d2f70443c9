/*
 * Delegate type for drawing one grid line into a geometry collection; combining or removing builds
 * a new multicast handler whose invoke passes the same parameters, geometry and value to each
 * handler in its list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Draws one grid line at a scaled value. Combined handlers run in list order.
 */
public abstract class RenderLineHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection geometry, double value);

	private static RenderLineHandler multicast()
	{
		return new RenderLineHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection geometry, double value)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
					((RenderLineHandler)getDelegateList().get(i)).invoke(renderingParams, geometry, value);
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		RenderLineHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		RenderLineHandler d = multicast();
		removeLists(d, left, right);
		// Returns null once left's delegate list is empty, instead of an empty multicast.
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
