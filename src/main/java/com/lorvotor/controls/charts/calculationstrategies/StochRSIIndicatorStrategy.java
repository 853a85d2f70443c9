/*
 * Rescales each RSI value into the range spanned by the RSI values of the preceding period rows
 * and writes the result to the indicator column. The RSI comes from a replaceable streaming
 * strategy, RelativeStrengthIndexIndicatorStrategy by default, and basedOn reports that strategy's
 * input columns.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class StochRSIIndicatorStrategy extends IndicatorCalculationStrategy
{
	
	private StreamingIndicatorCalculationStrategy _rSIStrategy;
	public StreamingIndicatorCalculationStrategy setRSIStrategy( StreamingIndicatorCalculationStrategy value)
	{
		_rSIStrategy = value;
		return value;
	}
	public StreamingIndicatorCalculationStrategy getRSIStrategy()
	{
		return _rSIStrategy;
	}
	
	
	public StochRSIIndicatorStrategy()
	{
		setRSIStrategy( new RelativeStrengthIndexIndicatorStrategy ( ) );
	}
	@Override
	public IList__1<String> basedOn ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		List__1<String> basedOn2 = new List__1<String> ( new TypeInfo ( String.class ) );
		basedOn2.addRange ( getRSIStrategy ( ).basedOn ( data, calc ) );

		return basedOn2;
	}
	@Override
	public boolean calculateIndicator ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		IEnumerator__1<Double> rsi = getRSIStrategy ( ).provideStream ( data, calc ).getEnumerator ( );
		int i = 0;
		int period = data.getPeriod ( );

		// Buffer stores the RSI values of the last period
		double[] buffer = new double[period];
		// Initialize buffer with zeros
		for ( i = 0; i < period; ++i )
		{
			buffer[i] = 0d;
		}
		i = 0;
		while (rsi.moveNext ( ))
		{
			// bufferSize grows 0, 1, 2 up to period, and slots below it always hold values already
			// written, so the initial zeros are never scanned. Period must be at least 1, since i
			// % period throws for zero.
			int bufferSize = ( int ) Math.min ( ( double ) period, ( double ) i );
			// For formula (RSI(n) - MIN(lowest low, n periods) / MAX(highest high, n periods) - MIN(lowest low, n periods)) 
			// need max and min values from last n periods. Buffer stores suitable values.
			int bufferIndex = i % period;
			double bufferMax = -Double.MAX_VALUE;
			double bufferMin = Double.MAX_VALUE;
			for ( int k = 0; k < bufferSize; ++k )
			{
				int j = bufferSize - k - 1;
				if ( !Double.isNaN ( buffer[j] ) )
				{
					bufferMax = Math.max ( bufferMax, buffer[j] );
				}
				if ( !Double.isNaN ( buffer[j] ) )
				{
					bufferMin = Math.min ( bufferMin, buffer[j] );
				}
			}
			// The current value is stored after the scan, so min and max cover previous rows only.
			// Example with period 3: earlier values 40, 60, 50 and a current 55 give (55 − 40) /
			// (60 − 40) = 0.75.
			buffer[bufferIndex] = rsi.getCurrent ( );
			double stochRSI = rsi.getCurrent ( );
			// At row 0, min and max keep their sentinel extremes, and equal earlier values make
			// the denominator zero. Both cases go through the make-safe function.
			stochRSI = calc.getMakeSafe ( ).invoke ( ( stochRSI - bufferMin ) / ( bufferMax - bufferMin ) );
			data.getIndicatorColumn ( ).setItem ( i, stochRSI );
			i++;
		}
		return true;
	}



}
