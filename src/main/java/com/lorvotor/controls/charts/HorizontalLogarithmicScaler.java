package com.lorvotor.controls.charts;

/**
 * Logarithmic counterpart of the horizontal linear mapping: positions are linear in the log of
 * the value. NaN stays NaN; values of 0 or less have no log and are placed at the minimum.
 */
public class HorizontalLogarithmicScaler extends LogarithmicScaler
{
	@Override
	public double getScaledValue(double unscaledValue, ScalerParams p)
	{
		if (Double.isNaN(unscaledValue))
		{
			return Double.NaN;
		}
		double log = unscaledValue <= 0.0 ? getLogActualMinimumValue() : Math.log(unscaledValue);
		double u = (log - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
		if (p.isInverted)
		{
			u = 1.0 - u;
		}
		return p.viewportRect._left + p.viewportRect._width * (u - p.windowRect._left) / p.windowRect._width;
	}

	/**
	 * Example: log minimum ln 1 and log maximum ln 100; a normalized 0.5 gives exp(0.5 * ln 100) =
	 * 10.
	 */
	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams p)
	{
		double u = p.windowRect._left + p.windowRect._width * (scaledValue - p.viewportRect._left) / p.viewportRect._width;
		if (p.isInverted)
		{
			u = 1.0 - u;
		}
		return Math.exp(getLogActualMinimumValue() + u * (getLogActualMaximumValue() - getLogActualMinimumValue()));
	}
}
