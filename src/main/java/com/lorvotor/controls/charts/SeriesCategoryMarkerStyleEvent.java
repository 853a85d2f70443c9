package com.lorvotor.controls.charts;

/**
 * Public event data for a category style override: wraps the engine's arguments, whose style
 * values the listener may change.
 */
public class SeriesCategoryMarkerStyleEvent
{
	private final AssigningCategoryMarkerStyleEventArgs _args;

	public SeriesCategoryMarkerStyleEvent(AssigningCategoryMarkerStyleEventArgs args)
	{
		_args = args;
	}

	public AssigningCategoryMarkerStyleEventArgs getArgs()
	{
		return _args;
	}
}
