package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Public event data: the chart, the public series and the data item under the pointer. The button
 * and cursor events carry the same.
 */
public class DataChartMouseEvent
{
	private SeriesViewerBaseView _seriesViewer;
	public SeriesViewerBaseView getSeriesViewer()
	{
		return _seriesViewer;
	}
	public void setSeriesViewer(SeriesViewerBaseView value)
	{
		_seriesViewer = value;
	}

	private Series _series;
	public Series getSeries()
	{
		return _series;
	}
	public void setSeries(Series value)
	{
		_series = value;
	}

	private Object _item;
	public Object getItem()
	{
		return _item;
	}
	public void setItem(Object value)
	{
		_item = value;
	}
}
