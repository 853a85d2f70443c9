/*
 * Holds the values needed to draw a radius axis, on top of the numeric axis parameters: the centre
 * point, the minimum and maximum lengths and angles, the effective maximum and the crossing angle.
 * Each property is a plain field with no checks on what is stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Rendering parameters of a radius axis: centre, ring lengths and angles in window units, plus the crossing angle.
 */
public class PolarAxisRenderingParameters extends NumericAxisRenderingParameters implements IPolarRadialRenderingParameters
{
	private Point _center;

	/**
	 * Each setter returns the value it stored, so a set can be used inside an expression.
	 */
	public Point setCenter(Point value)
	{
		_center = value;
		return value;
	}

	public Point getCenter()
	{
		return _center;
	}

	private double _minLength;

	public double setMinLength(double value)
	{
		_minLength = value;
		return value;
	}

	public double getMinLength()
	{
		return _minLength;
	}

	private double _maxLength;

	public double setMaxLength(double value)
	{
		_maxLength = value;
		return value;
	}

	public double getMaxLength()
	{
		return _maxLength;
	}

	private double _minAngle;

	public double setMinAngle(double value)
	{
		_minAngle = value;
		return value;
	}

	public double getMinAngle()
	{
		return _minAngle;
	}

	private double _maxAngle;

	public double setMaxAngle(double value)
	{
		_maxAngle = value;
		return value;
	}

	public double getMaxAngle()
	{
		return _maxAngle;
	}

	private double _effectiveMaximum;

	public double setEffectiveMaximum(double value)
	{
		_effectiveMaximum = value;
		return value;
	}

	public double getEffectiveMaximum()
	{
		return _effectiveMaximum;
	}

	/**
	 * The crossing angle is held in radians.
	 */
	private double _crossingAngleRadians;

	public double setCrossingAngleRadians(double value)
	{
		_crossingAngleRadians = value;
		return value;
	}

	public double getCrossingAngleRadians()
	{
		return _crossingAngleRadians;
	}
}
