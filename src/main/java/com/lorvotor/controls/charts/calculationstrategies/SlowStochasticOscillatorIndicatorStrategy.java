/*
 * Smooths a %K stream with the exponential moving average over 3 values and writes the result to
 * the indicator column. The %K stream comes from a replaceable streaming strategy,
 * PercentKCalculationStrategy by default. basedOn and calculateIndicator both read the current
 * strategy, so replacing it changes both the reported inputs and the computed values.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class SlowStochasticOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	
	private StreamingIndicatorCalculationStrategy _percentKStrategy;
	/**
	 * Returns the value it was given, so the assignment can serve as an expression.
	 */
	public StreamingIndicatorCalculationStrategy setPercentKStrategy( StreamingIndicatorCalculationStrategy value)
	{
		_percentKStrategy = value;
		return value;
	}
	public StreamingIndicatorCalculationStrategy getPercentKStrategy()
	{
		return _percentKStrategy;
	}
	
	
	public SlowStochasticOscillatorIndicatorStrategy()
	{
		setPercentKStrategy( new PercentKCalculationStrategy ( ) );
	}
	@Override
	public IList__1<String> basedOn ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		List__1<String> basedOn2 = new List__1<String> ( new TypeInfo ( String.class ) );
		basedOn2.addRange ( getPercentKStrategy ( ).basedOn ( data, calc ) );
		// Columns are appended without filtering, so a column used by both strategies appears
		// twice.
		basedOn2.addRange ( calc.getEMA ( ).getBasedOn ( ) );
		return basedOn2;
	}
	@Override
	public boolean calculateIndicator ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		IEnumerable__1<Double> percentK = getPercentKStrategy ( ).provideStream ( data, calc );
		// The smoothing length is fixed at 3 and does not follow the data source period. The cast
		// requires the EMA entry's strategy to be a SupportingCalculationStrategy.
		IEnumerable__1<Double> percentD = ( ( SupportingCalculationStrategy ) calc.getEMA ( ).getStrategy ( ) ).invoke ( percentK, 3 );
		IEnumerator__1<Double> enumerator = percentD.getEnumerator ( );
		int i = 0;
		while ( enumerator.moveNext ( ) )
		{
			double c = enumerator.getCurrent ( ).doubleValue ( );
			data.getIndicatorColumn ( ).setItem ( i, c );
			i++;
		}

		return true;
	}



}
