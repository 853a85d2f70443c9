package com.lorvotor.controls.charts;

/**
 * Radial series drawn as a column per category.
 */
public class RadialColumnSeries extends AnchoredRadialSeries
{
	public RadialColumnSeries()
	{
		super(new RadialColumnSeriesImplementation());
	}
}
