package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * A supporting calculation applied to a column, with the columns it reads itself.
 */
public class ColumnSupportingCalculation
{
	private final SupportingCalculationStrategy _strategy;
	private final IList__1<String> _basedOn;

	public ColumnSupportingCalculation(SupportingCalculationStrategy strategy, IList__1<String> basedOn)
	{
		_strategy = strategy;
		_basedOn = basedOn;
	}

	public SupportingCalculationStrategy getStrategy()
	{
		return _strategy;
	}

	public IList__1<String> getBasedOn()
	{
		return _basedOn;
	}
}
