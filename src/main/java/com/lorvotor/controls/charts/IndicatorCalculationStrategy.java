package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Computes a financial indicator into the data source's indicator column.
 */
public abstract class IndicatorCalculationStrategy
{
	/**
	 * The names of the columns the indicator is computed from; a change of any of them calls for
	 * a new calculation.
	 */
	public abstract IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);

	public abstract boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);
}
