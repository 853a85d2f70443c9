package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * If the closing price for a single day is higher than previous day\'s close, then
 * on-balance volume value is equal to previous day\'s on balance volume value plus
 * volume. If it is lower, on-balance volume value is equal to previous on-balance volume
 * value minus volume. Otherwise it stays unchanged.
 */
public class OnBalanceVolumeIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> retVal = new List__1<>(new TypeInfo(String.class));
		retVal.add("CloseColumn");
		retVal.add("VolumeColumn");
		return retVal;
	}
	
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IList__1<Double> cColumn = dataSource.getCloseColumn();
		IList__1<Double> vColumn = dataSource.getVolumeColumn();
		IList__1<Double> iColumn = dataSource.getIndicatorColumn();
		
		int count = 0;
		// If either column is null, the count stays 0 and nothing is written.
		if (cColumn != null && vColumn != null)
		{
			count = Math.min(cColumn.getCount(), vColumn.getCount());
		}

		double on;
		if (count > 0)
		{
			// The series starts at the first volume, not at 0.
			on = vColumn.getItem(0);
			iColumn.setItem(0, on);
		}
		else
		{
			on = 0.0D;
		}
		for(int i = 1; i < count; i++)
		{
			// An equal close, or a NaN difference (its signum casts to 0), leaves the value
			// unchanged. Volumes 100, 50, 30 with closes 10, 11, 10 give 100, 150, 120.
			int sig = (int)Math.signum(cColumn.getItem(i) - cColumn.getItem(i - 1));
			if (sig == -1)
			{
				on = on - vColumn.getItem(i);
			}
			else if (sig == 1)
			{
				on = on + vColumn.getItem(i);
			}

			iColumn.setItem(i, on);
		}
		
		return true;
	}
}
