package com.lorvotor.controls;

import android.content.Context;

import com.lorvotor.CustomRenderingContainer;

/**
 * Surface on which pointer tooltips are drawn, built on the host view's Context.
 */
public class PointerToolTipRenderingContainer extends CustomRenderingContainer
{
	private final Context _context;

	public PointerToolTipRenderingContainer(Context context)
	{
		_context = context;
	}

	public Context getContext()
	{
		return _context;
	}
}
