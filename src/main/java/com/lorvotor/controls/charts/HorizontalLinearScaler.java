package com.lorvotor.controls.charts;

/**
 * Maps values onto a horizontal axis: the minimum at the left of the window unless inverted.
 */
public class HorizontalLinearScaler extends LinearScaler
{
	/**
	 * Example: min 0, range 100, value 25 gives 0.25; with viewport left 0, width 400 and the whole
	 * window (left 0, width 1) the result is 100.
	 */
	@Override
	public double getScaledValue(double unscaledValue, ScalerParams p)
	{
		double u = (unscaledValue - cachedActualMinimumValue) / getActualRange();
		if (p.isInverted)
		{
			u = 1.0 - u;
		}
		return p.viewportRect._left + p.viewportRect._width * (u - p.windowRect._left) / p.windowRect._width;
	}

	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams p)
	{
		double u = p.windowRect._left + p.windowRect._width * (scaledValue - p.viewportRect._left) / p.viewportRect._width;
		if (p.isInverted)
		{
			u = 1.0 - u;
		}
		return cachedActualMinimumValue + u * getActualRange();
	}
}
