/*
 * Snapshots the inversion and logarithmic flags of an angle axis and a radius axis, and the radius
 * axis's outer and inner extent scales, in its constructor. All fields are final, so later axis
 * changes do not reach an existing cache.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;

/**
 * The axis settings a polar series reads while it prepares one frame, taken when the frame
 * starts so that they stay the same throughout.
 */
public class PolarAxisInfoCache
{
	private final boolean _angleAxisIsInverted;
	private final boolean _angleAxisIsLogarithmic;
	private final boolean _radiusAxisIsInverted;
	private final boolean _radiusAxisIsLogarithmic;
	private final double _radiusExtentScale;
	private final double _innerRadiusExtentScale;

	public PolarAxisInfoCache(NumericAngleAxisImplementation angleAxis, NumericRadiusAxisImplementation radiusAxis, IFastItemsSource itemsSource)
	{
		_angleAxisIsInverted = angleAxis.getIsInverted();
		// Reads getIsReallyLogarithmic rather than a plain logarithmic setting.
		_angleAxisIsLogarithmic = angleAxis.getIsReallyLogarithmic();
		_radiusAxisIsInverted = radiusAxis.getIsInverted();
		_radiusAxisIsLogarithmic = radiusAxis.getIsReallyLogarithmic();
		// Outer and inner extent scales, in the form PolarAxes.getScaledPoint takes them.
		_radiusExtentScale = radiusAxis.getActualRadiusExtentScale();
		_innerRadiusExtentScale = radiusAxis.getActualInnerRadiusExtentScale();
	}

	public boolean getAngleAxisIsInverted()
	{
		return _angleAxisIsInverted;
	}

	public boolean getAngleAxisIsLogarithmic()
	{
		return _angleAxisIsLogarithmic;
	}

	public boolean getRadiusAxisIsInverted()
	{
		return _radiusAxisIsInverted;
	}

	public boolean getRadiusAxisIsLogarithmic()
	{
		return _radiusAxisIsLogarithmic;
	}

	public double getRadiusExtentScale()
	{
		return _radiusExtentScale;
	}

	public double getInnerRadiusExtentScale()
	{
		return _innerRadiusExtentScale;
	}
}
