/*
 * Fills the indicator column with the exponential moving average of the true range over the data
 * source's period, using the EMA strategy taken from the supporting calculations.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class AverageTrueRangeIndicatorStrategy extends IndicatorCalculationStrategy
{
	public AverageTrueRangeIndicatorStrategy() { }

	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource source, FinancialCalculationSupportingCalculations calculations)
	{
		List__1<String> r = new List__1<String> (new TypeInfo(String.class));
		r.addRange(source.getTrueRange().getBasedOn());
		r.addRange(calculations.getEMA().getBasedOn());
		return r;
	}

	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerator__1<Double> ema = ((SupportingCalculationStrategy)supportingCalculations.getEMA().getStrategy()).invoke(dataSource.getTrueRange(), dataSource.getPeriod()).getEnumerator();
		int i = 0;
		// Writes one row per EMA value starting at index 0, with no check against the column's
		// count, so the column must hold at least as many rows as the EMA yields. Rows after the
		// last value are left unchanged.
		while (ema.moveNext())
		{
			double d = ema.getCurrent();
			dataSource.getIndicatorColumn().setItem(i, d);
			i++;
		}
		return true;
	};
}
