package com.lorvotor.controls.charts;

/**
 * Radial series drawn as a pie slice per category.
 */
public class RadialPieSeries extends AnchoredRadialSeries
{
	public RadialPieSeries()
	{
		super(new RadialPieSeriesImplementation());
	}
}
