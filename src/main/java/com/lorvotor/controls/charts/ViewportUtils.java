package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * Maps between window units (0..1 across the whole chart, zoomed by the window rect) and viewport
 * pixels. For example, with window left 0.25 and width 0.5 over a viewport 0..400, x = 0.5 maps to
 * 200.
 */
public class ViewportUtils
{
	public static double transformXToViewport(double x, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._left + viewportRect._width * (x - windowRect._left) / windowRect._width;
	}

	public static double transformYToViewport(double y, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._top + viewportRect._height * (y - windowRect._top) / windowRect._height;
	}

	public static double transformXToViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return length * viewportRect._width / windowRect._width;
	}

	public static double transformYToViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return length * viewportRect._height / windowRect._height;
	}

	public static double transformXFromViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return length * windowRect._width / viewportRect._width;
	}
}
