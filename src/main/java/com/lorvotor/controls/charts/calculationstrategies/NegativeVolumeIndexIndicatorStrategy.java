package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * If the current day\'s volume is less than the previous day\'s volume,
 * the calculation is as follows.
 * 
 * \n 1. ((Today\'s closing price - Previous day\'s closing price) / Previous day\'s closing price) * Previous day\'s NVI value (used only when it is non-zero).
 * \n 2. Current day\'s NVI value = Previous day\'s NVI value + the value from step 1.
 * \n Otherwise the NVI value stays unchanged. The first NVI value is 0.
 */
public class NegativeVolumeIndexIndicatorStrategy extends IndicatorCalculationStrategy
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
		IList__1<Double> closeCol = dataSource.getCloseColumn();
		IList__1<Double> volCol = dataSource.getVolumeColumn();
		IList__1<Double> iCol = dataSource.getIndicatorColumn();
		// The first row is written only when the column has rows. The loop starts at 1 because
		// each step compares with the previous row.
		if (iCol.getCount() > 0)
		{
			iCol.setItem(0, 0.0D);
		}
		int i = 1;
		double previous = 0.0D;
		double nVI = 0.0D;
		while (i < iCol.getCount())
		{
			double vol = volCol.getItem(i);
			// Only a drop in volume changes the index. Equal or higher volume carries the previous
			// value forward.
			if (vol < volCol.getItem(i - 1))
			{
				double change = (double)supportingCalculations.getMakeSafe().invoke((closeCol.getItem(i) - closeCol.getItem(i - 1))/closeCol.getItem(i - 1));
				// While the index is still 0, the raw fractional change is added unscaled. For
				// example, a close moving from 100 to 102 takes the index from 0 to 0.02. A later
				// qualifying rise of 2% then adds 0.02 * 0.02 = 0.0004.
				if (previous != 0.0D)
				{
					change = change * previous;
				}
				nVI = nVI + change;
			}

			iCol.setItem(i, nVI);
			previous = nVI;
			i++;
		}
		
		return true;
	}
}
