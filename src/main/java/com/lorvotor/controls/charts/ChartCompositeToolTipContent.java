package com.lorvotor.controls.charts;

import android.content.Context;

import com.lorvotor.CompositeCustomContent;

/**
 * The chart's composite tooltip: the series' tooltip contents shown together, built on the host view's Context.
 */
public class ChartCompositeToolTipContent extends CompositeCustomContent
{
	private final Context _context;

	public ChartCompositeToolTipContent(Context context)
	{
		_context = context;
	}

	private ChartToolTipContainerAdapter _adapter;

	public ChartCompositeToolTipContent(ChartToolTipContainerAdapter adapter, Context context)
	{
		this(context);
		_adapter = adapter;
	}

	public ChartToolTipContainerAdapter getAdapter()
	{
		return _adapter;
	}

	public Context getContext()
	{
		return _context;
	}
}
