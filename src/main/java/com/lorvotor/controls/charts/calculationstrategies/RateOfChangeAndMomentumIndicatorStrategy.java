/*
 * Computes the percentage change of each close against the close one period earlier and writes it
 * to the indicator column. A ring buffer of length period, indexed by row modulo period, holds the
 * last period closes. Each slot is read as the old value just before the current close overwrites
 * it.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class RateOfChangeAndMomentumIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		List__1<String> basedOn2 = new List__1<String> ( new TypeInfo ( String.class ) );
		basedOn2.add ( "CloseColumn" );

		return basedOn2;
	}
	@Override
	public boolean calculateIndicator ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		IList__1<Double> close = data.getCloseColumn ( );
		IList__1<Double> rocMom = data.getIndicatorColumn ( );
		int period = data.getPeriod ( );
		// Period must be at least 1, because a zero length makes the modulo below throw
		// ArithmeticException on the first close.
		double[] buffer = new double[period];
		for ( int i = 0; i < period; ++i )
		{
			buffer[i] = 0d;
		}
		int i = 0;
		IEnumerator__1<Double> enumerator = close.getEnumerator ( );
		while ( enumerator.moveNext ( ) )
		{
			// Formula (CurrentClose - Close (n periods ago)) * 100 / Close(n periods ago)


			double c = enumerator.getCurrent ( ).doubleValue ( );
			int index = i % period;
			// For the first period rows the slot still holds its initial 0, so the raw ratio is
			// infinite or NaN before the make-safe function. Example with period 3: row 3 reads
			// slot 0, which holds row 0's close.
			double cmp = buffer[index];
			buffer[index] = c;
			rocMom.setItem ( i, calc.getMakeSafe ( ).invoke ( ( c - cmp ) * 100d / cmp ) );
			i++;
		}

		return true;
	}



}
