package com.lorvotor.controls.charts;

/**
 * Radial series drawn as the filled area inside its closed line.
 */
public class RadialAreaSeries extends AnchoredRadialSeries
{
	public RadialAreaSeries()
	{
		super(new RadialAreaSeriesImplementation());
	}
}
