/*
 * Computes a running nine-row sum of the ratio between a single and a double exponential moving
 * average of the high-low range. basedOn lists the high and low columns plus whatever the EMA
 * calculation depends on. calculateIndicator builds both EMA streams from highLowRange and walks
 * them in step with the indicator column. It keeps the last nine ratios in a ring buffer, so each
 * step can drop the oldest ratio and add the newest.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class MassIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> retVal = new List__1<>(new TypeInfo(String.class));
		retVal.add("HighColumn");
		retVal.add("LowColumn");
		retVal.addRange(supportingCalculations.getEMA().getBasedOn());
		return retVal;
	}
	
	/**
	 * The range list is only as long as the shorter of the two columns, so a shorter high or low
	 * column truncates it.
	 */
	protected DoubleList highLowRange(IList__1<Double> high, IList__1<Double> low)
	{
		DoubleList retVal = new DoubleList();
		for (int i = 0; i < Math.min(high.getCount(), low.getCount()); i++)
		{
			retVal.add(high.getItem(i) - low.getItem(i));
		}
		
		return retVal;
	}
	
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IList__1<Double> hCol = dataSource.getHighColumn();
		IList__1<Double> lCol = dataSource.getLowColumn();
		IList__1<Double> iCol = dataSource.getIndicatorColumn();
		final int period = 9;

		IEnumerator__1<Double> ema1En = ((SupportingCalculationStrategy)supportingCalculations.getEMA().getStrategy()).invoke(ListCaster.toIEnumerableDouble(highLowRange(hCol, lCol)), period).getEnumerator();
		// The second stream feeds the first EMA's output back into the EMA with the same period,
		// which gives an EMA of the EMA.
		IEnumerator__1<Double> ema2En = ((SupportingCalculationStrategy)supportingCalculations.getEMA().getStrategy()).invoke(((SupportingCalculationStrategy)supportingCalculations.getEMA().getStrategy()).invoke(ListCaster.toIEnumerableDouble(highLowRange(hCol, lCol)), period), period).getEnumerator();

		double sum = 0.0D;
		double[] ago = new double[period];
		for (int i = 0; i < period; i++)
		{
			ago[i] = 0;
		}
		for(int i = 0; i < iCol.getCount(); i++)
		{
			// ago is a ring buffer. At i = 9 the slot is 0, so the ratio stored at i = 0 is
			// subtracted before the new one is added, leaving the sum of rows 1 to 9. Before nine
			// rows have been seen, the untouched slots still hold 0, so the sum covers only the
			// rows seen so far.
			int isMod = i % period;
			sum = sum - ago[isMod];
			ema1En.moveNext();
			ema2En.moveNext();
			double result = ema1En.getCurrent() / ema2En.getCurrent();
			result = (double)supportingCalculations.getMakeSafe().invoke(result);
			sum = sum + result;
			iCol.setItem(i, sum);
			ago[isMod] = result;
		}
		
		return true;
	} 
}
