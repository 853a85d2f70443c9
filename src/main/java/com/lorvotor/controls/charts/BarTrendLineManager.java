/*
 * Builds the trend line for a bar series into xyPoints, either from a least-squares fit or from an
 * average. Fit coefficients are stored with setTrendCoefficients and passed back on the next call,
 * while averages are written into the trend column. Both paths collect points in fitPoints and
 * pass them to flattenTrendLine. For NONE both caches are cleared and the method returns without
 * adding points.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
*  Computes trendline points for bar trends
* 
*/
public class BarTrendLineManager extends CategoryTrendLineManager 
{

	public void prepareLine(List__1<Point> xyPoints, TrendLineType lineType, IList__1<Double>  valueColumn, int xColumnIndex, Func__2<Double, Double> scaledXValue, Func__2<Double, Double> scaledYValue, TrendResolutionParams trp)
	{
		// Converts the bucket range to category units: buckets 2 to 5 with bucket size 3 give 6 to
		// 15.
		double startCategoryValue = (double) trp.getFirstBucket() * trp.getBucketSize();
		double endCategoryValue = (double) trp.getLastBucket() * trp.getBucketSize();
		
		// Holds the values that the anonymous functions below read.
		final PrepareLineState closure = new PrepareLineState();

		closure.valueColumn = valueColumn;
		
		closure.scaledYValue = scaledYValue;
		
		
		List__1<Point> fitPoints = new List__1<Point>(new TypeInfo(Point.class));
		
		if (lineType == TrendLineType.NONE)
		{
			// No trend line.
			setTrendCoefficients(null);
			// Returning here skips flattenTrendLine, so xyPoints gets nothing.
			getTrendColumn().clear();
			return;
		}
		else if (isFit(lineType))
		{
			// remove values from trend column
			getTrendColumn().clear();
			
			// fit trendlinetypes.
			double[] tempFitParams = getTrendCoefficients();
			
			// The fit uses every value in the column, not just the buckets in view.
			int yColumnCount = closure.valueColumn.getCount();
			
			// 1-bound these indices
			Func__2<Integer, Double> valueAt = new Func__2<Integer, Double>(){
				@Override
				public Double invoke(Integer i)
				{
					return closure.valueColumn.getItem(i);
				}
			};
			// Index 0 maps to category 1.0 and index 4 to 5.0.
			Func__2<Integer, Double> categoryValueAt = new Func__2<Integer, Double>(){
				@Override
				public Double invoke(Integer i)
				{
					return 1.0 + i;
				}
			};
			// Undoes the 1-based shift before scaling, so category 7 is placed where index 6 sits;
			// it is passed to calculateFit as its Y scaler.
			Func__2<Double, Double> scaledXValueWithOffset = new Func__2<Double, Double>(){
				@Override
				public Double invoke(Double x)
				{
					return closure.scaledYValue.invoke(x - 1);
				}
			};
			// Start and end are shifted by 1 to match the 1-based category positions.
			tempFitParams = BarTrendFitCalculator.calculateFit(fitPoints, lineType, trp,
					tempFitParams, yColumnCount, valueAt, categoryValueAt, scaledXValue, scaledXValueWithOffset, startCategoryValue + 1,
					endCategoryValue + 1);
			
			setTrendCoefficients(tempFitParams);
		}

		if (isAverage(lineType))
		{
			// Average
			setTrendCoefficients(null);
			// Clearing the coefficients makes any later fit recompute them instead of reusing this
			// call's cache.
			TrendAverageCalculator.calculateSingleValueAverage(lineType, ListCaster.toIListDouble(getTrendColumn()), closure.valueColumn, xColumnIndex);

			int i;
			for (i = trp.getFirstBucket(); i <= trp.getLastBucket(); i++)
			{
				// Bucket index times bucket size gives the trend-column row: bucket 3 with size 4
				// reads row 12, and rows outside the column are skipped.
				int trendIndex = trp.getBucketSize() * i;
				if (trendIndex >= 0 && trendIndex < getTrendColumn().getCount())
				{
					// The average value is placed on the X axis and the row index on the Y axis,
					// matching the horizontal bars.
					double xScaled = scaledXValue.invoke(getTrendColumn().inner[trendIndex]);
					double yScaled = closure.scaledYValue.invoke((double)trendIndex);
					fitPoints.add(new Point(xScaled, yScaled + trp.getOffset()));
				}
			}
		}
		
		// Both the fit and average paths reach this call with whatever points they collected.
		flattenTrendLine(fitPoints, trp, xyPoints);
	}
	class PrepareLineState {
	public 						IList__1<Double>  valueColumn;

	public 						Func__2<Double, Double> scaledYValue;
	}

}
