package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Turns a value into the value shown by its label. Combined handlers run in list order.
 */
public abstract class TransformToLabelValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase renderingParams, double value);

	private static TransformToLabelValueHandler multicast()
	{
		return new TransformToLabelValueHandler()
		{
			@Override
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				double result = 0;
				// Like a .NET multicast delegate, the last handler's result wins.
				for (int i = 0; i < getDelegateList().size(); i++)
					result = ((TransformToLabelValueHandler)getDelegateList().get(i)).invoke(renderingParams, value);
				return result;
			}
		};
	}

	@Override
	public Delegate combineCore(Delegate left, Delegate right)
	{
		TransformToLabelValueHandler d = multicast();
		combineLists(d, left, right);
		return d;
	}

	@Override
	public Delegate removeCore(Delegate left, Delegate right)
	{
		TransformToLabelValueHandler d = multicast();
		removeLists(d, left, right);
		return d.getDelegateList().size() < 1 ? null : d;
	}
}
