/*
 * Computes the one-row fractional change of a triple exponential moving average of the close
 * column. The EMA strategy is applied three times in a chain, each pass fed the previous stream
 * and the data source period. calculateIndicator then walks the final stream, keeping the prior
 * value for each ratio.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class TRIXIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		List__1<String> basedOn2 = new List__1<String> ( new TypeInfo ( String.class ) );
		basedOn2.add ( "CloseColumn" );
		basedOn2.addRange ( calc.getEMA ( ).getBasedOn ( ) );
		return basedOn2;
	}
	@Override
	public boolean calculateIndicator ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		IEnumerable__1<Double> cem1 = ( ( SupportingCalculationStrategy ) calc.getEMA ( ).getStrategy ( ) ).invoke ( data.getCloseColumn ( ), data.getPeriod ( ) );
		IEnumerable__1<Double> cem2 = ( ( SupportingCalculationStrategy ) calc.getEMA ( ).getStrategy ( ) ).invoke ( cem1, data.getPeriod ( ) );
		IEnumerable__1<Double> cem3 = ( ( SupportingCalculationStrategy ) calc.getEMA ( ).getStrategy ( ) ).invoke ( cem2, data.getPeriod ( ) );

		IList__1<Double> trix = data.getIndicatorColumn ( );
		double prevVal;
		int i = 0;

		// Row 0 has no prior value, so it is set to 0, and the first smoothed value is only kept
		// as prevVal.
		if ( trix.getCount ( ) > 0 )
		{
			trix.setItem ( 0, 0d );
		}
		IEnumerator__1<Double> enumer = cem3.getEnumerator ( );
		if ( !enumer.moveNext ( ) ) return true;
		prevVal = enumer.getCurrent ( );
		i++;
		while (enumer.moveNext ( ))
		{
			// Example: smoothed values 100 then 101 give (101 − 100) / 100 = 0.01 at that row. A
			// zero prior value is left to the make-safe function.
			trix.setItem ( i, calc.getMakeSafe ( ).invoke ( ( enumer.getCurrent ( ).doubleValue ( ) - prevVal ) / prevVal ) );
			prevVal = enumer.getCurrent ( ).doubleValue ( );
			i++;
		}

		return true;
	}



}
