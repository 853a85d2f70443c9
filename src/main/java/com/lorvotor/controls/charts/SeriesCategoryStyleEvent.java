package com.lorvotor.controls.charts;

/**
 * Public event data for a category style override: wraps the engine's arguments, whose style
 * values the listener may change.
 */
public class SeriesCategoryStyleEvent
{
	private final AssigningCategoryStyleEventArgs _args;

	public SeriesCategoryStyleEvent(AssigningCategoryStyleEventArgs args)
	{
		_args = args;
	}

	public AssigningCategoryStyleEventArgs getArgs()
	{
		return _args;
	}
}
