/*
 * Delegate type for drawing one strip between two scaled values into a geometry collection;
 * combining or removing builds a new multicast handler whose invoke passes the same parameters,
 * geometry, start and end to each handler in its list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Draws one strip between two scaled values. Combined handlers run in list order.
 */
public abstract class RenderStripHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection geometry, double start, double end);

	private static RenderStripHandler multicast()
	{
		return new RenderStripHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection geometry, double start, double end)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
					((RenderStripHandler)getDelegateList().get(i)).invoke(renderingParams, geometry, start, end);
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		RenderStripHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		RenderStripHandler d = multicast();
		removeLists(d, left, right);
		// Returns null once left's delegate list is empty, instead of an empty multicast.
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
