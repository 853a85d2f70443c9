/*
 * Computes each row as the difference between a short-period and a long-period exponential moving
 * average of the typical column. Both averages come from the supporting EMA strategy. Their
 * enumerators are advanced together, so each output row pairs the two values at the same position.
 * basedOn merges the typical column's dependencies with the EMA's own dependencies.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.CalculatedColumn;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Each day\'s MACD value is equal to the first exponential moving average value, minus second exponential moving average value.
 * \n First exponential moving average is taken over the short period.
 * \n Second exponential moving average is taken over the long period.
 */
public class MovingAverageConvergenceDivergenceIndicatorStrategy extends IndicatorCalculationStrategy 
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> retVal = new List__1<>(new TypeInfo(String.class));
		retVal.addRange(dataSource.getTypicalColumn().getBasedOn());
		retVal.addRange(supportingCalculations.getEMA().getBasedOn());
		return retVal;
	}
	
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		CalculatedColumn source = dataSource.getTypicalColumn();
		IList__1<Double> result = dataSource.getIndicatorColumn();
		// Both periods are read from the data source, so the short and long lengths are set there,
		// not in this class.
		int shortPeriod = dataSource.getShortPeriod();
		int longPeriod = dataSource.getLongPeriod();
		IEnumerable__1<Double> closeToShortPeriod = ((SupportingCalculationStrategy)supportingCalculations.getEMA().getStrategy()).invoke(source, shortPeriod);
		IEnumerable__1<Double> closeToLongPeriod = ((SupportingCalculationStrategy)supportingCalculations.getEMA().getStrategy()).invoke(source, longPeriod);
		IEnumerator__1<Double> shortEn = closeToShortPeriod.getEnumerator();
		IEnumerator__1<Double> longEn = closeToLongPeriod.getEnumerator();

		// The loop ends as soon as either stream runs out, so rows beyond the shorter stream are
		// left untouched. For a short EMA of 10.5 and a long EMA of 10.2, the stored value is
		// about 0.3 before getMakeSafe.
		for (int i = 0; shortEn.moveNext() && longEn.moveNext(); i++)
		{
			double value = shortEn.getCurrent() - longEn.getCurrent();
			value = (double)supportingCalculations.getMakeSafe().invoke(value);
			result.setItem(i, value);
		}

		return true;
	}
}
