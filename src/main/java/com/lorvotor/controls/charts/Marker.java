package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.ContentControl;

/**
 * A marker drawn at a data point; its content is the item's DataContext. It remembers the item it
 * shows and the frame bucket it sits on.
 */
public class Marker extends ContentControl
{
	private int _currentIndex;
	private int _markerBucket;

	public int setCurrentIndex(int value)
	{
		return _currentIndex = value;
	}

	public int getCurrentIndex()
	{
		return _currentIndex;
	}

	public int setMarkerBucket(int value)
	{
		return _markerBucket = value;
	}

	public int getMarkerBucket()
	{
		return _markerBucket;
	}
}
