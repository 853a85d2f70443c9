package com.lorvotor.controls.charts;

/**
 * An axis as a series sees it: maps values to pixels and back.
 */
public interface IScaler
{
	boolean getIsInverted();

	double getScaledValue(double unscaledValue, ScalerParams p);

	double getUnscaledValue(double scaledValue, ScalerParams p);
}
