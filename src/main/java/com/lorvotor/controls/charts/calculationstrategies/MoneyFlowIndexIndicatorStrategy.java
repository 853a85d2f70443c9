/*
 * Computes a money flow percentage over a sliding window of dataSource.getPeriod() rows. Typical
 * price and volume are read through two enumerators in step. Each row's product is classed as
 * positive or negative flow by comparing it with the previous row's product. Per-slot ring buffers
 * hold each row's contribution, so the running totals can drop the row that leaves the window.
 * Each result is 100 × positive / (positive + negative), passed through getMakeSafe.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The money flow index is calculated over a specified period of time using typical price
 * and volume. \n For periods where the money flow is positive, raw money flow is
 * added to positive money flow. If negative, raw money flow is added to
 * negative money flow.
 */
public class MoneyFlowIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> retVal = new List__1<>(new TypeInfo(String.class));
		retVal.addRange(dataSource.getTypicalColumn().getBasedOn());
		retVal.add("VolumeColumn");
		return retVal;
	}
		
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerator__1<Double> typEn = dataSource.getTypicalColumn().getEnumerator();
		IEnumerator__1<Double> volEn = dataSource.getVolumeColumn().getEnumerator();
		int period = dataSource.getPeriod();
		double[] posFlowAgo = new double[period];
		for(int i = 0; i < period; i++) {posFlowAgo[i] = 0;}
		double[] negFlowAgo = new double[period];
		for(int i = 0; i < period; i++) {negFlowAgo[i] = 0;}
		
		double posFlow = 0.0D;
		double negFlow = 0.0D;
		int p = 0;
		// Starts at 0, so the first row counts as positive flow whenever its product is above
		// zero.
		double previousTypMultVol = 0.0D;
		// Stops at the end of the shorter enumerator, so the indicator column is written only for
		// that many rows.
		while (typEn.moveNext() && volEn.moveNext())
		{
			int isMod = p % period;
			
			double typMultVol = typEn.getCurrent() * volEn.getCurrent();
			posFlow = posFlow - posFlowAgo[isMod];
			negFlow = negFlow - negFlowAgo[isMod];
			// A NaN difference gives a NaN signum, which casts to 0 and takes the no-change
			// branch; that branch stores zero in both slots.
			int sign = (int)Math.signum(typMultVol - previousTypMultVol);
			if (sign == -1)
			{
				posFlowAgo[isMod] = 0.0D;
				negFlowAgo[isMod] = typMultVol;
			}
			else if (sign == 0)
			{
				posFlowAgo[isMod] = 0.0D;
				negFlowAgo[isMod] = 0.0D;
			}
			else if (sign == 1)
			{
				posFlowAgo[isMod] = typMultVol;
				negFlowAgo[isMod] = 0.0D;
			}
			posFlow = posFlow + posFlowAgo[isMod];
			negFlow = negFlow + negFlowAgo[isMod];
			
			// With period 3 and products 10, 12, 11, 13, the fourth row drops row 0's positive 10.
			// That leaves positive 12 + 13 and negative 11, so the result is 100 × 25 / 36 ≈ 69.4.
			// When both totals are zero the ratio is NaN before getMakeSafe.
			double result = 100.0D * posFlow/(posFlow + negFlow);
			result = (double)supportingCalculations.getMakeSafe().invoke(result);
			dataSource.getIndicatorColumn().setItem(p, result);
			p++;
			previousTypMultVol = typMultVol;
		}
		
		return true;
	}
}
