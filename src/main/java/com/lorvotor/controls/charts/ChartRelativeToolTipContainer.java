package com.lorvotor.controls.charts;

import android.content.Context;

import com.lorvotor.CompositeCustomContent;

/**
 * Container for tooltips placed relative to the chart, built on the host view's Context.
 */
public class ChartRelativeToolTipContainer extends CompositeCustomContent
{
	private final Context _context;

	public ChartRelativeToolTipContainer(Context context)
	{
		_context = context;
	}

	public Context getContext()
	{
		return _context;
	}
}
