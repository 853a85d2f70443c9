package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Gives where the label of a major value goes. Combined handlers run in list order.
 */
public abstract class GetLabelLocationHandler extends Delegate
{
	public abstract LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value);

	private static GetLabelLocationHandler multicast()
	{
		return new GetLabelLocationHandler()
		{
			@Override
			public LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				LabelPosition result = null;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((GetLabelLocationHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		GetLabelLocationHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		GetLabelLocationHandler d = multicast();
		removeLists(d, left, right);
		return left.getDelegateList().size() < 1 ? null : d;
	}
}
