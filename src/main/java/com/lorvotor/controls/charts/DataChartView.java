/*
 * An Android chart view that forwards axis and zoom settings to one XamDataChartImplementation,
 * the same instance it passes to its base view.
 */
package com.lorvotor.controls.charts;

import android.content.Context;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * The Android view of a chart with axes: series and axes added here are handed to its
 * XamDataChartImplementation.
 */
public class DataChartView extends SeriesViewerBaseView
{
	private final XamDataChartImplementation __XamDataChartImplementation;

	public DataChartView(Context context)
	{
		this(context, new XamDataChartImplementation());
	}

	/**
	 * Taking the implementation as a parameter lets the base view and the typed field refer to one
	 * object, which the public constructor creates.
	 */
	private DataChartView(Context context, XamDataChartImplementation implementation)
	{
		super(context, implementation);
		__XamDataChartImplementation = implementation;
	}

	public void addAxis(Axis value)
	{
		// Only the axis' implementation object is stored, and a null axis throws
		// NullPointerException.
		__XamDataChartImplementation.getAxes().add(value.getImplementation());
	}

	public void clearAxes()
	{
		__XamDataChartImplementation.getAxes().clear();
	}

	public void setHorizontalZoomable(boolean value)
	{
		__XamDataChartImplementation.setHorizontalZoomable(value);
	}

	public void setVerticalZoomable(boolean value)
	{
		__XamDataChartImplementation.setVerticalZoomable(value);
	}
}
