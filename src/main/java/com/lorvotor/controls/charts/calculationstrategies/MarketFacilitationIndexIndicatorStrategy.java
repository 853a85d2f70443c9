/*
 * Fills the indicator column one row at a time with the price range per unit of volume, (high −
 * low) / volume, and passes each ratio through the supporting make-safe function before storing
 * it; basedOn reports the three input columns that this calculation reads.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.ItemwiseIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class MarketFacilitationIndexIndicatorStrategy extends ItemwiseIndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> retVal = new List__1<>(new TypeInfo(String.class));
		retVal.add("HighColumn");
		retVal.add("LowColumn");
		retVal.add("VolumeColumn");
		return retVal;
	}
	
	@Override
	public boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int index)
	{
		// For high 12, low 10 and volume 4 the stored value is 0.5. A zero volume gives an
		// infinite or NaN ratio, and that ratio goes to getMakeSafe before it is stored.
		dataSource.getIndicatorColumn().setItem(index, ((Double)supportingCalculations.getMakeSafe().invoke(((double)dataSource.getHighColumn().getItem(index) - (double)dataSource.getLowColumn().getItem(index))/(double)dataSource.getVolumeColumn().getItem(index))));
		return true;
	}
}
