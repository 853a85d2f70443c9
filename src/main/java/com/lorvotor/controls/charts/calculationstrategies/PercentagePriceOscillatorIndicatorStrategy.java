/*
 * Computes a percentage oscillator row by row from two supporting average streams, a short one and
 * a long one. Each stream is obtained by invoking its ProvideColumnValuesStrategy on the data
 * source. The two enumerators are advanced together, and each pair becomes (short − long) × 100 /
 * long, passed through getMakeSafe and stored in the indicator column. basedOn reports the
 * dependencies of both averages, the short one's first.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.ProvideColumnValuesStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Each day\'s PPO value is equal to the short average value, minus the
 * long average value, multiplied by 100 and divided by the long average.
 */
public class PercentagePriceOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> retVal = new List__1<>(new TypeInfo(String.class));
		retVal.addRange(supportingCalculations.getShortPriceOscillatorAverage().getBasedOn());
		retVal.addRange(supportingCalculations.getLongPriceOscillatorAverage().getBasedOn());
		return retVal;
	}
	
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IList__1<Double> iColumn = dataSource.getIndicatorColumn();
		IEnumerator__1<Double> shortAE = ((ProvideColumnValuesStrategy)supportingCalculations.getShortPriceOscillatorAverage().getStrategy()).invoke(dataSource).getEnumerator();
		IEnumerator__1<Double> longAE = ((ProvideColumnValuesStrategy)supportingCalculations.getLongPriceOscillatorAverage().getStrategy()).invoke(dataSource).getEnumerator();
		int i = 0;
		// The loop stops when either stream ends, so the column is written only up to the shorter
		// stream's length. For short 105 and long 100 the value is 5. A long average of 0 gives an
		// infinite or NaN ratio before getMakeSafe.
		while (shortAE.moveNext() && longAE.moveNext())
		{
			double result = (shortAE.getCurrent() - longAE.getCurrent()) * 100.0D / longAE.getCurrent();
			result = (double)supportingCalculations.getMakeSafe().invoke(result);
			iColumn.setItem(i, result);
			i++;
		}

		return true;
	}
}
