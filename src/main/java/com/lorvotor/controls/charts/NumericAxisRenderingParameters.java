package com.lorvotor.controls.charts;

/**
 * Rendering parameters of a numeric axis; the base holds everything a straight numeric axis needs.
 */
public class NumericAxisRenderingParameters extends AxisRenderingParametersBase
{
}
