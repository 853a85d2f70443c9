/*
 * Computes a running sum of volume times fractional close change and stores it in the indicator
 * column, with row 0 fixed at 0. calculateIndicator reads the volume and close columns row by row
 * and uses the data source count as the row limit.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class PriceVolumeTrendIndicatorStrategy extends IndicatorCalculationStrategy
{
	@Override
	public IList__1<String> basedOn ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		List__1<String> basedOn2 = new List__1<String> ( new TypeInfo ( String.class ) );
		basedOn2.add ( "VolumeColumn" );
		basedOn2.add ( "CloseColumn" );

		return basedOn2;
	}
	@Override
	public boolean calculateIndicator ( FinancialCalculationDataSource data, FinancialCalculationSupportingCalculations calc )
	{
		IList__1<Double> pvt = data.getIndicatorColumn ( );
		IList__1<Double> volume = data.getVolumeColumn ( );
		IList__1<Double> close = data.getCloseColumn ( );
		int c = data.getCount ( );
		double pvtCum = 0d;

		if ( c > 0 )
		{
			pvt.setItem ( 0, 0d );
		}

		// Example: volume 1000 with the close moving from 10 to 11 adds 1000 × 0.1 = 100 to the
		// previous total. A zero previous close makes the raw term infinite or NaN before it
		// passes through the make-safe function.
		for( int i = 1; i < c; ++i )
		{
			//PVT(n) = PVT(n-1) + ( Volume * ( CurrentClose - PreviousClose ) / PreviousClose )
			pvtCum = calc.getMakeSafe ( ).invoke ( volume.getItem ( i ) * ( close.getItem ( i ) - close.getItem ( i - 1 ) ) / close.getItem ( i - 1 ) ) + pvtCum;
			pvt.setItem ( i, pvtCum );
		}

		return true;
	}



}
