package com.lorvotor.controls.charts;

/**
 * Frame of a radial series; bucket slot 0 holds the angle and the later slots radii.
 */
public class RadialFrame extends CategoryFrame
{
	public RadialFrame(int bucketSize)
	{
		super(bucketSize);
	}
}
