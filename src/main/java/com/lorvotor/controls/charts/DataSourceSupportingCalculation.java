package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * A supporting calculation over a whole data source, with the columns it reads.
 */
public class DataSourceSupportingCalculation
{
	private final ProvideColumnValuesStrategy _strategy;
	private final IList__1<String> _basedOn;

	public DataSourceSupportingCalculation(ProvideColumnValuesStrategy strategy, IList__1<String> basedOn)
	{
		_strategy = strategy;
		_basedOn = basedOn;
	}

	public ProvideColumnValuesStrategy getStrategy()
	{
		return _strategy;
	}

	public IList__1<String> getBasedOn()
	{
		return _basedOn;
	}
}
