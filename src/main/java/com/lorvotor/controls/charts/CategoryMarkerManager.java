package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;

/**
 * Places a category or radial series' pooled markers on the frame's marker points.
 */
public class CategoryMarkerManager
{
	/**
	 * Sizes the pool to the marker points and puts marker i at point i (its canvas position is
	 * the marker centre). Lightweight markers carry no template, so they are only positioned;
	 * full markers are also shown.
	 */
	public static void rasterizeMarkers(MarkerSeriesImplementation series, List__1<Point> markers, Pool__1<Marker> pool, boolean useLightweightMarkers)
	{
		pool.setCount(markers.getCount());
		for (int i = 0; i < markers.getCount(); i++)
		{
			Marker marker = pool.getItem(i);
			marker.setCanvasLeft(markers.inner[i].getX());
			marker.setCanvasTop(markers.inner[i].getY());
			if (!useLightweightMarkers)
				marker.setVisibility(Visibility.VISIBLE);
		}
	}
}
