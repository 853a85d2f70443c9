/*
 * Fills each indicator row with the midpoint of that row's high and low, reading only the two
 * columns that basedOn reports.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.ItemwiseIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class MedianPriceIndicatorStrategy extends ItemwiseIndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> retVal = new List__1<>(new TypeInfo(String.class));
		retVal.add("HighColumn");
		retVal.add("LowColumn");
		return retVal;
	}
	
	@Override
	public boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int index)
	{
		// For high 12 and low 10 the stored value is 11. Unlike the neighbouring strategies, this
		// result is stored without passing through getMakeSafe.
		dataSource.getIndicatorColumn().setItem(index, ((double)dataSource.getHighColumn().getItem(index) + (double)dataSource.getLowColumn().getItem(index))/2);
		return true;
	}
}
