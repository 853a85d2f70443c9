/*
 * Maps data values to vertical positions on a logarithmic axis and back. The natural log of a
 * value becomes its fraction between the log minimum and log maximum, is flipped unless the axis
 * is inverted, and is mapped from window coordinates into the viewport; getUnscaledValue reverses
 * this with Math.exp.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

public class VerticalLogarithmicScaler extends LogarithmicScaler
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

	private double getScaledValue(double unscaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		// NaN passes straight through, and zero or negative values, which have no logarithm, use
		// cachedActualMinimumValue in place of the value.
		if (Double.isNaN(unscaledValue))
		{
			return Double.NaN;
		}

		double a;
		double exp;
		if (unscaledValue <= 0.0)
		{
			exp = Math.log(this.cachedActualMinimumValue) - this.getLogActualMinimumValue();
			a = this.getLogActualMaximumValue();
			double min = this.getLogActualMinimumValue();
			exp /= a - min;
		}
		else
		{
			exp = Math.log(unscaledValue) - this.getLogActualMinimumValue();
			a = this.getLogActualMaximumValue();
			double min = this.getLogActualMinimumValue();
			exp /= a - min;
		}

		if (!isInverted)
		{
			a = 1.0 - exp;
		}
		else
		{
			a = exp;
		}

		exp = a;
		double p0 = viewportRect._top;
		double h = viewportRect._height;
		double p1 = windowRect._top;
		double v = windowRect._height;
		return p0 + h * (exp - p1) / v;
	}

	private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		double num = windowRect._top + windowRect._height * (scaledValue - viewportRect._top) / viewportRect._height;
		if (!isInverted)
		{
			num = 1.0 - num;
		}

		// Example: log minimum ln 1 = 0, log maximum ln 100, fraction 0.5 gives 0.5 * ln 100 = ln
		// 10, so Math.exp returns 10.
		double expValue = num * (this.getLogActualMaximumValue() - this.getLogActualMinimumValue()) + this.getLogActualMinimumValue();
		double ret = Math.exp(expValue);
		return ret;
	}
}
