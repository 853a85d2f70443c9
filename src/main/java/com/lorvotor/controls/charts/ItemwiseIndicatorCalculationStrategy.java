package com.lorvotor.controls.charts;

/**
 * An indicator whose value at each item depends only on that item, so only the requested range
 * is calculated.
 */
public abstract class ItemwiseIndicatorCalculationStrategy extends IndicatorCalculationStrategy
{
	public abstract boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int index);

	/**
	 * Calculates the items from calculateFrom on, calculateCount of them, within the indicator
	 * column. Returns false when any item fails.
	 */
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		int end = Math.min(dataSource.getCalculateFrom() + dataSource.getCalculateCount(), dataSource.getIndicatorColumn().getCount());
		boolean result = true;
		for (int i = Math.max(0, dataSource.getCalculateFrom()); i < end; i++)
		{
			result &= calculateIndicatorItem(dataSource, supportingCalculations, i);
		}
		return result;
	}
}
