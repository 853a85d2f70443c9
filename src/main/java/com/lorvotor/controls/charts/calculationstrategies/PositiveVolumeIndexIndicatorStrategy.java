/*
 * Builds a running total of close-price changes from the close and volume columns and writes it
 * into the indicator column, one value per row. calculateIndicator walks the rows from index 1. A
 * row adds a change only when its volume rose; otherwise it repeats the previous total.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class PositiveVolumeIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	
	@Override
	public IList__1<String> basedOn ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		List__1<String> basedOn2 = new List__1<String> ( new TypeInfo ( String.class ) );
		basedOn2.add ( "CloseColumn" );
		basedOn2.add ( "VolumeColumn" );

		return basedOn2;
	}
	@Override
	public boolean calculateIndicator ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		IList__1<Double> close = data.getCloseColumn ( );
		IList__1<Double> volume = data.getVolumeColumn ( );
		IList__1<Double> pvi = data.getIndicatorColumn ( );
		// lastPvi holds the previous row's running total. While it is zero, the raw fractional
		// change is added unscaled.
		double lastPvi = 0d;
		double cummulativePvi = 0d;

		if ( pvi.getCount ( ) > 0 )
		{
			pvi.setItem ( 0, 0d );
		}

		for( int i = 1; i < pvi.getCount ( ); ++i )
		{

			if ( volume.getItem ( i ) > volume.getItem ( i - 1 ) )
			{
				double change = calc.getMakeSafe ( ).invoke ( ( close.getItem ( i ) - close.getItem ( i - 1 ) ) / close.getItem ( i - 1 ) );
				if ( lastPvi != 0d )
				{
					// Example: closes 10, 11, 12.1 with rising volume add 0.1 at row 1. At row 2
					// the change of 0.1 is scaled by 0.1 and adds 0.01, so row 2 is 0.11.
					change *= lastPvi;
				}
				cummulativePvi += change;
			}

			pvi.setItem ( i, cummulativePvi );
			lastPvi = cummulativePvi;
		}

		return true;
	}



}
