package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;

/**
 * The rendering context a thumbnail or alternate view of a series is drawn into.
 */
public class RenderSurface
{
	private RenderingContext _surface;

	public RenderingContext setSurface(RenderingContext value)
	{
		return _surface = value;
	}

	public RenderingContext getSurface()
	{
		return _surface;
	}
}
