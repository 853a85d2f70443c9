/*
 * View of numeric axes with one extra step: it copies the model's logarithm base onto the actual
 * tickmark values when they cast to LogarithmicTickmarkValues, and does nothing when that cast
 * gives null.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;

/**
 * The view of numeric axes.
 */
public class NumericAxisBaseView extends AxisView
{
	public NumericAxisBaseView(NumericAxisBaseImplementation model)
	{
		super(model);
	}

	/**
	 * Gives logarithmic tickmarks the axis' logarithm base.
	 */
	public void bindLogarithmBaseToActualTickmarks()
	{
		NumericAxisBaseImplementation axis = (NumericAxisBaseImplementation)getModel();
		LogarithmicTickmarkValues tickmarks = (LogarithmicTickmarkValues)Caster.dynamicCast(axis.getActualTickmarkValues(), LogarithmicTickmarkValues.class);
		if (tickmarks != null)
		{
			tickmarks.setLogarithmBase(axis.getLogarithmBase());
		}
	}
}
