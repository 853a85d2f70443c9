package com.lorvotor.controls.charts;

import com.lorvotor.system.Action__1;

/**
 * Host of a series' markers, told how many markers a frame uses and which template each gets.
 */
public interface ISupportsMarkers
{
	boolean getShouldDisplayMarkers();

	void updateMarkerCount(int markerCount);

	void updateMarkerTemplate(int markerIndex, int valueIndex, int colorIndex);

	void doToAllMarkers(Action__1<Marker> method);
}
