/*
 * Immutable request for one series render pass: the series, its viewport and window, whether to
 * animate, and whether to skip preparing. SeriesRenderer__2 redraws without preparing when
 * skipPrepare is set, and otherwise passes animate to the series' shouldAnimate.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * What one render pass of a series is asked to do.
 */
public class SeriesRenderingArguments
{
	private final SeriesImplementation _series;
	private final Rect _viewport;
	private final Rect _window;
	private final boolean _animate;
	private final boolean _skipPrepare;

	public SeriesRenderingArguments(SeriesImplementation series, Rect viewport, Rect window, boolean animate, boolean skipPrepare)
	{
		_series = series;
		_viewport = viewport;
		_window = window;
		_animate = animate;
		_skipPrepare = skipPrepare;
	}

	public SeriesImplementation getSeries() { return _series; }
	public Rect getViewport() { return _viewport; }
	public Rect getWindow() { return _window; }
	public boolean getAnimate() { return _animate; }
	public boolean getSkipPrepare() { return _skipPrepare; }
}
