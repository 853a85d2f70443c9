package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * What a scaler needs to map a value: the zoom window (in 0..1 units), the viewport in pixels and
 * the axis direction. The effective viewport starts empty, meaning "same as the viewport".
 */
public class ScalerParams
{
	public Rect windowRect;
	public Rect viewportRect;
	public Rect effectiveViewportRect = Rect.getEmpty();
	public boolean isInverted;

	public ScalerParams(Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		this.windowRect = windowRect;
		this.viewportRect = viewportRect;
		this.isInverted = isInverted;
	}

	public Rect getWindowRect()
	{
		return windowRect;
	}

	public Rect getViewportRect()
	{
		return viewportRect;
	}
}
