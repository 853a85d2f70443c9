/*
 * Maps data values to vertical positions on a linear axis and back. A value becomes its fraction
 * of getActualRange() above cachedActualMinimumValue, which is flipped unless the axis is inverted
 * and then mapped from window coordinates into the viewport. getUnscaledValue runs these steps in
 * reverse, and getScaledValueList applies the forward mapping in place to a run of list items.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayCaster;
import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

public class VerticalLinearScaler extends LinearScaler
{
	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams p)
	{
		return this.getUnscaledValue(scaledValue, p.windowRect, p.viewportRect, p.isInverted);
	}

	@Override
	public double getScaledValue(double unscaledValue, ScalerParams p)
	{
		return this.getScaledValue(unscaledValue, p.windowRect, p.viewportRect, p.isInverted);
	}

	/**
	 * Returns a double array only when the list passes the Double[] cast check; otherwise null,
	 * and callers fall back to getItem and setItem.
	 */
	private double[] asArray(IList__1<Double> _list)
	{
		if (Caster.dynamicCast(_list, Double[].class) != null)
		{
			return ArrayCaster.toDoubleArray(_list);
		}

		return null;
	}

	/**
	 * Overwrites items begin through end-1 with their scaled positions, so the list holds pixel
	 * values afterwards; begin and end must lie within the list.
	 */
	@Override
	public void getScaledValueList(IList__1<Double> unscaledValues, int begin, int end, ScalerParams p)
	{
		Rect windowRect = p.windowRect;
		Rect viewportRect = p.viewportRect;
		Rect effectiveViewportRect = p.effectiveViewportRect;
		boolean isInverted = p.isInverted;
		// The effective viewport's emptiness picks the formula: if it is not empty, positions use
		// its top and height; if it is empty, the loop uses the same viewport formula as
		// getScaledValue.
		boolean r = effectiveViewportRect.getIsEmpty();
		double actualRange = this.getActualRange();
		double min = this.cachedActualMinimumValue;
		double x = effectiveViewportRect._top;
		double w = effectiveViewportRect._height;
		double p1_1 = windowRect._top;
		double u = windowRect._height;
		double p0_1 = viewportRect._top;
		double v = viewportRect._height;
		double[] _listAsArray = this.asArray(unscaledValues);
		boolean useNativeArray = _listAsArray != null;
		double num;
		for (int index = begin; index < end; ++index)
		{
			if (useNativeArray)
			{
				num = _listAsArray[index];
			}
			else
			{
				num = unscaledValues.getItem(index).doubleValue();
			}

			double a;
			if (!r)
			{
				a = (num - min) / actualRange;
				if (!isInverted)
				{
					a = 1.0 - a;
				}

				num = (x + (a - 0.0) * w / (1.0 - 0.0) - p1_1 * v) / u;
				if (useNativeArray)
				{
					_listAsArray[index] = num;
				}
				else
				{
					unscaledValues.setItem(index, num);
				}

				continue;
			}
			else
			{
				a = (num - min) / actualRange;
				if (!isInverted)
				{
					a = 1.0 - a;
				}

				num = p0_1 + (a - p1_1) * v / u;
				if (useNativeArray)
				{
					_listAsArray[index] = num;
				}
				else
				{
					unscaledValues.setItem(index, num);
				}
			}
		}
	}

	/**
	 * Example: min 0, range 100, value 25, not inverted gives a = 0.75; with window top 0 and
	 * height 1 and viewport top 10 and height 200, the result is 10 + 200 * 0.75 = 160. A zero
	 * range yields infinite or NaN results.
	 */
	private double getScaledValue(double unscaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		double a = (unscaledValue - this.cachedActualMinimumValue) / this.getActualRange();
		double ret;
		if (!isInverted)
		{
			a = 1.0 - a;
		}

		ret = a;
		double p0 = viewportRect._top;
		double h = viewportRect._height;
		double p1 = windowRect._top;
		double v = windowRect._height;
		return p0 + h * (ret - p1) / v;
	}

	/**
	 * Inverse of getScaledValue: 160 in the example maps back to 0.75, flips to 0.25, and returns
	 * 0 + 0.25 * 100 = 25.
	 */
	private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		double num = windowRect._top + windowRect._height * (scaledValue - viewportRect._top) / viewportRect._height;
		double a;
		if (!isInverted)
		{
			a = 1.0 - num;
		}
		else
		{
			a = num;
		}

		return this.cachedActualMinimumValue + a * this.getActualRange();
	}
}
