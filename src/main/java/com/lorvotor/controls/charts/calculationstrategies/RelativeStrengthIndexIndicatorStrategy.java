/*
 * Produces a relative strength index series from the close column, both as a lazy stream for other
 * strategies and written into the indicator column. provideStream returns an enumerable whose
 * enumerator's moveNext runs a state machine over closure fields. It yields 0 for row 0, then 0
 * for each remaining row of the first period while seeding average up and down moves, then one
 * smoothed RSI per later row. calculateIndicator drains that stream and writes each value at its
 * running row index.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class RelativeStrengthIndexIndicatorStrategy extends StreamingIndicatorCalculationStrategy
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
		IEnumerator__1<Double> enumerator = provideStream ( data, calc ).getEnumerator ( );
		int i = 0;
		while ( enumerator.moveNext ( ) )
		{
			double rsi = enumerator.getCurrent ( ).doubleValue ( );
			data.getIndicatorColumn ( ).setItem ( i, rsi );
			i++;
		}
		return true;
	}

	@Override
	public IEnumerable__1<Double> provideStream ( final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations )
	{
		// State kept between moveNext calls: loop counters i and i1, the current change C with its
		// up part U and down part D, and the running averages Uema and Dema.
		class ProvideStreamClosure
		{
			public FinancialCalculationDataSource dataSource;
			public FinancialCalculationSupportingCalculations supportingCalculations;
			public double U1;
			public double C1;
			public double D1;
			public double period;
			public int i;
			public double U;
			public double D;
			public double Uema;
			public double Dema;
			public double alpha;
			public IList__1<Double> indicatorColumn;
			public IList__1<Double> closeColumn;

			public double C;
			public int i1;
		}

		class RsiEnumerable extends EnumerableImpl__1<Double>
		{
			public RsiEnumerable ( )
			{
				super ( new TypeInfo ( Double.class ) );
			}

			public IEnumerator getEnumeratorObject ( )
			{
				return getEnumerator ( );
			}

			/**
			 * A new closure is made on each call, so separate enumerations of the same enumerable
			 * never share counters or averages.
			 */
			public IEnumerator__1<Double> getEnumerator ( )
			{
				// Each enumerator works on its own state
				final ProvideStreamClosure __closure = new ProvideStreamClosure ( );
				__closure.dataSource = dataSource;
				__closure.supportingCalculations = supportingCalculations;

				class RsiEnumerator extends EnumeratorImpl__1<Double>
				{
					public RsiEnumerator ( )
					{
						super ( new TypeInfo ( Double.class ) );
					}

					public Double current;

					public Object getCurrentObject ( )
					{
						return current;
					}

					public Double getCurrent ( )
					{
						return current;
					}

					/**
					 * Each case either returns a value and records where to resume, or sets the
					 * next state and breaks so the do-while runs it at once. State -2 ends the
					 * sequence.
					 */
					public int state = 0;

					public boolean moveNext ( )
					{
						do
						{
							switch (state)
							{
								case -2: 
									return false;
								case 0: 
									__closure.period = __closure.dataSource.getPeriod ( );
									__closure.alpha = 2.0 / ( __closure.period + 1.0 );
									__closure.Uema = 0d;
									__closure.Dema = 0d;

									__closure.indicatorColumn = __closure.dataSource.getIndicatorColumn ( );
									__closure.closeColumn = __closure.dataSource.getCloseColumn ( );
									state = 1;
									break;
								case 1: 
									// An empty indicator column skips the row-0 value and both
									// loops, so the stream yields nothing.
									if ( __closure.indicatorColumn.getCount ( ) > 0 )
									{
										state = 2;
										break;
									}
									state = 4;
									break;
								case 2: 
									current = 0d;
									state = 3;
									return true;
								case 3: 
									state = 4;
									break;
								case 4: 
									state = 5;
									break;
								case 5: 
									__closure.i = 1;
									state = 9;
									break;
								case 6: 
									// Seed the averages over the first period
									__closure.C = __closure.closeColumn.getItem ( __closure.i ) - __closure.closeColumn.getItem ( __closure.i - 1 );
									__closure.U = __closure.C > 0d ? __closure.C : 0d;
									__closure.D = __closure.C > 0d ? 0d : -__closure.C;
									__closure.Uema = __closure.Uema + ( __closure.U / ( __closure.period - 1.0 ) );
									__closure.Dema = __closure.Dema + ( __closure.D / ( __closure.period - 1.0 ) );

									current = 0d;
									state = 7;
									return true;
								case 7: 
									state = 8;
									break;
								case 8: 
									__closure.i++;
									state = 9;
									break;
								case 9: 
									// The seed loop stops at the smaller of period and row count,
									// so a short series still yields one value per row. With
									// period 1 the loop does not run, so the period-1 divisor is
									// never zero.
									if ( __closure.i < Math.min ( __closure.dataSource.getPeriod ( ), __closure.indicatorColumn.getCount ( ) ) )
									{
										state = 6;
										break;
									}
									state = 10;
									break;
								case 10: 

									state = 11;
									break;
								case 11: 
									__closure.i1 = __closure.dataSource.getPeriod ( );
									state = 15;
									break;
								case 12: 
									// Smoothed averages of up and down moves
									__closure.C = __closure.closeColumn.getItem ( __closure.i1 ) - __closure.closeColumn.getItem ( __closure.i1 - 1 );
									__closure.U = __closure.C > 0d ? __closure.C : 0d;
									__closure.D = __closure.C > 0d ? 0d : -__closure.C;
									// Each move is blended as (old × (period − 1) + move) /
									// period. Example with period 14: Uema 2 and an up move of 16
									// give (26 + 16) / 14 = 3.
									__closure.Uema = __closure.Uema * ( __closure.period - 1.0 ) + __closure.U;
									__closure.Uema /= __closure.period;
									__closure.Dema = __closure.Dema * ( __closure.period - 1.0 ) + __closure.D;
									__closure.Dema /= __closure.period;

									// The up average's share of the total, as a percentage; for
									// example, Uema 2 and Dema 1 give 66.67. A zero up average
									// yields 0 directly, so zero on both sides is never divided.
									current = ( Double ) ( __closure.supportingCalculations.getMakeSafe ( ).invoke ( __closure.Uema != 0d ? __closure.Uema * 100.0 / ( __closure.Uema + __closure.Dema ) : 0d ) );
									state = 13;
									return true;
								case 13: 
									state = 14;
									break;
								case 14: 
									__closure.i1++;
									state = 15;
									break;
								case 15: 
									if ( __closure.i1 < __closure.indicatorColumn.getCount ( ) )
									{
										state = 12;
										break;
									}
									state = 16;
									break;
								case 16: 


									state = -2;
									break;
								default: 
							}
						}
						while ( state > 0 );
						// Ending with state -2 means every later moveNext call also reports the
						// end.
						return false;
					}
				}
				;
				return ( IEnumerator__1<Double> ) new RsiEnumerator ( );
			}
		}
		;
		return ( IEnumerable__1<Double> ) new RsiEnumerable ( );
	}
}
