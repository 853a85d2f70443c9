package com.lorvotor.controls.charts;

/**
 * Radial series drawn as a closed line around the centre.
 */
public class RadialLineSeries extends AnchoredRadialSeries
{
	public RadialLineSeries()
	{
		super(new RadialLineSeriesImplementation());
	}
}
