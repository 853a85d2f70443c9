package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * An indicator that can also be read as a stream of values, so other indicators can build on it.
 */
public abstract class StreamingIndicatorCalculationStrategy extends IndicatorCalculationStrategy
{
	public abstract IEnumerable__1<Double> provideStream(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);
}
