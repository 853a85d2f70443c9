package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

/**
 * Builds the rendering parameters of an axis for a viewport and window. Combined handlers run in list order.
 */
public abstract class CreateRenderingParamsHandler extends Delegate
{
	public abstract AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect);

	private static CreateRenderingParamsHandler multicast()
	{
		return new CreateRenderingParamsHandler()
		{
			@Override
			public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect)
			{
				AxisRenderingParametersBase result = null;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((CreateRenderingParamsHandler)getDelegateList().get(i)).invoke(viewportRect, windowRect);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		CreateRenderingParamsHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		CreateRenderingParamsHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
