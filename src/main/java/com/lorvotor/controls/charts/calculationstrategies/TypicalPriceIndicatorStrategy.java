/*
 * Copies the typical price column into the indicator column row by row and reports the typical
 * column's own inputs as its dependencies.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class TypicalPriceIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		List__1<String> basedOn2 = new List__1<String> ( new TypeInfo ( String.class ) );
		basedOn2.addRange ( data.getTypicalColumn ( ).getBasedOn ( ) );

		return basedOn2;
	}
	@Override
	public boolean calculateIndicator ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{

		// Values are written at consecutive indices from 0, one for each value the typical
		// column's enumerator yields.
		IEnumerator__1<Double> enumerator = data.getTypicalColumn ( ).getEnumerator ( );
		int i = 0;
		while ( enumerator.moveNext ( ) )
		{
			double price = enumerator.getCurrent ( ).doubleValue ( );
			data.getIndicatorColumn ( ).setItem ( i, price );
			i++;
		}

		return true;
	}



}
