package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;

/**
 * Projects radial coordinates (an angle in radians and a radius in window units) onto the
 * viewport. The centre of the plot is the window point (0.5, 0.5).
 */
public class RadialAxes
{
	/**
	 * Example: angle 0, radius 0.25, full window over a 0..400 viewport gives 0.75, so 300.
	 */
	public double getXValue(double angle, double radius, Rect windowRect, Rect viewportRect)
	{
		return ViewportUtils.transformXToViewport(0.5 + radius * Math.cos(angle), windowRect, viewportRect);
	}

	public double getYValue(double angle, double radius, Rect windowRect, Rect viewportRect)
	{
		return ViewportUtils.transformYToViewport(0.5 + radius * Math.sin(angle), windowRect, viewportRect);
	}

	/**
	 * The angle from the centre to a window point, in 0..2π, measured as getXValue/getYValue do.
	 */
	public double getAngleTo(Point windowPoint)
	{
		double angle = Math.atan2(windowPoint.getY() - 0.5, windowPoint.getX() - 0.5);
		return angle < 0 ? angle + 2 * Math.PI : angle;
	}
}
