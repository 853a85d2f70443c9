package com.lorvotor.controls.charts;

/**
 * Fills a frame from a series' data, reporting markers to the markers host and reading the
 * visible area from the viewport host.
 */
public abstract class FramePreparer
{
	private ISupportsMarkers _markersHost;
	private IProvidesViewport _viewportHost;
	private ISupportsErrorBars _errorBarsHost;

	public FramePreparer(ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost)
	{
		_markersHost = markersHost;
		_viewportHost = viewportHost;
		_errorBarsHost = errorBarsHost;
	}

	public ISupportsMarkers getMarkersHost()
	{
		return _markersHost;
	}

	public IProvidesViewport getViewportHost()
	{
		return _viewportHost;
	}

	public ISupportsErrorBars getErrorBarsHost()
	{
		return _errorBarsHost;
	}

	public abstract void prepareFrame(Frame frame, SeriesView view);
}
