package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * The polar geometry shared by angle and radius axis rendering parameters (window units).
 */
public interface IPolarRadialRenderingParameters
{
	Point getCenter();

	double getMinLength();

	double getMaxLength();

	double getMinAngle();

	double getMaxAngle();
}
