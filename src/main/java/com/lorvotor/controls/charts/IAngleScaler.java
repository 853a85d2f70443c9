package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.uicore.Rect;

/**
 * An angle axis: maps values to angles in radians and back, and tells the angles its scale
 * spans within a window.
 */
public interface IAngleScaler
{
	double getScaledAngle(double value);

	double getUnscaledAngle(double angle);

	void getScalerMinMaxAngle(Rect windowRect, ByRefParam<Double> minAngle, ByRefParam<Double> maxAngle);
}
