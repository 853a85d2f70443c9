package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Maps the values of a numeric axis to pixels. The axis pushes its actual range in through the
 * put methods; the scaler also decides how the actual range is worked out.
 */
public abstract class NumericScaler
{
	public abstract double getScaledValue(double unscaledValue, ScalerParams p);

	public abstract double getUnscaledValue(double scaledValue, ScalerParams p);

	public abstract void putActualMinimumValue(double value);

	public abstract void putActualMaximumValue(double value);

	/**
	 * Replaces the values in [begin, end) by their scaled positions.
	 */
	public void getScaledValueList(IList__1<Double> unscaledValues, int begin, int end, ScalerParams p)
	{
		for (int i = begin; i < end; i++)
		{
			unscaledValues.setItem(i, getScaledValue(unscaledValues.getItem(i).doubleValue(), p));
		}
	}

	/**
	 * A linear range: see AutoRangeCalculator.
	 */
	public void calculateRange(NumericAxisBaseImplementation target, double minimumValue, double maximumValue, ByRefParam<Double> actualMinimumValue, ByRefParam<Double> actualMaximumValue)
	{
		AutoRangeCalculator.calculateRange(target, minimumValue, maximumValue, false, target.getLogarithmBase(), actualMinimumValue, actualMaximumValue);
	}
}
