/*
 * Fits a trend curve to bar values and samples it down the viewport height, appending projected
 * points to xyPoints. Cached coefficients are reused when passed in; otherwise trendType selects a
 * LeastSquaresFit routine, and the same type then selects the matching evaluate routine.
 * Categories run vertically: each sample picks a category value, evaluates the fitted value, then
 * scales the value with scaledXValue and the category with scaledYValue. The coefficients are
 * returned so the caller can cache them, or null when the fit yields none, in which case no points
 * are added.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.util.LeastSquaresFit;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

//
//    Static class for calculating trendline coefficient and Y scale
//
public class BarTrendFitCalculator
{
	// 
	// Calculate curve fitting parameters
	//
	public static double[] calculateFit(List__1<Point> xyPoints,
		TrendLineType trendType,
		TrendResolutionParams trp,
		double[] aFitParams,
		int yColumnCount, 
		Func__2<Integer, Double> valueAt,
		Func__2<Integer, Double> categoryValueAt,
		Func__2<Double, Double> scaledXValue, 
		Func__2<Double, Double> scaledYValue,
		double startCategoryValue, 
		double endCategoryValue)
	{
		double[] fitParams;
		
		// A non-null array is used as-is, with no check that it matches trendType.
		if (aFitParams == null) {
			// no coefficient cache
			switch (trendType)
			{
			case LINEARFIT:
				fitParams = LeastSquaresFit.linearFit(yColumnCount, categoryValueAt,
						valueAt);
				break;

			case QUADRATICFIT:
				fitParams = LeastSquaresFit.quadraticFit(yColumnCount,
						categoryValueAt, valueAt);
				break;

			case CUBICFIT:
				fitParams = LeastSquaresFit.cubicFit(yColumnCount,
						categoryValueAt, valueAt);
				break;

			case QUARTICFIT:
				fitParams = LeastSquaresFit.quarticFit(yColumnCount,
						categoryValueAt, valueAt);
				break;

			case QUINTICFIT:
				fitParams = LeastSquaresFit.quinticFit(yColumnCount,
						categoryValueAt, valueAt);
				break;

			case LOGARITHMICFIT:
				fitParams = LeastSquaresFit.logarithmicFit(yColumnCount,
						categoryValueAt, valueAt);
				break;

			case EXPONENTIALFIT:
				fitParams = LeastSquaresFit.exponentialFit(yColumnCount,
						categoryValueAt, valueAt);
				break;

			case POWERLAWFIT:
				fitParams = LeastSquaresFit.powerLawFit(yColumnCount,
						categoryValueAt, valueAt);
				break;

			default:
				// Any trend type other than these eight fits throws here.
				throw new NotImplementedException();
			}
		} else {
			fitParams = aFitParams;
		}

		// A null fit result leaves xyPoints unchanged.
		if (fitParams == null)
			return null;

		// calculate line points for current viewport
		int i;
		// Samples every second pixel row; a height of 5 gives rows 0, 2 and 4.
		for (i = 0; i < trp.getViewport()._height; i += 2)
		{
			// The fraction i/(height-1) maps row 0 to the start category and the last row to the
			// end: with height 5 and start 1, end 9, row 2 gives 1 + 0.5 × 8 = 5.
			double yOffset = ((double) i / ((double) trp.getViewport()._height - 1)) *
					(endCategoryValue - startCategoryValue);
			double yValue = startCategoryValue + yOffset;
			double yScaled;
			double value = 0;

			switch (trendType)
			{
			case LINEARFIT:
				value = LeastSquaresFit.linearEvaluate(fitParams, yValue);
				break;

			case QUADRATICFIT:
				value = LeastSquaresFit.quadraticEvaluate(fitParams, yValue);
				break;

			case CUBICFIT:
				value = LeastSquaresFit.cubicEvaluate(fitParams, yValue);
				break;

			case QUARTICFIT:
				value = LeastSquaresFit.quarticEvaluate(fitParams, yValue);
				break;

			case QUINTICFIT:
				value = LeastSquaresFit.quinticEvaluate(fitParams, yValue);
				break;

			case LOGARITHMICFIT:
				value = LeastSquaresFit.logarithmicEvaluate(fitParams, yValue);
				break;

			case EXPONENTIALFIT:
				value = LeastSquaresFit.exponentialEvaluate(fitParams, yValue);
				break;

			case POWERLAWFIT:
				value = LeastSquaresFit.powerLawEvaluate(fitParams, yValue);
				break;

			default:
				throw new NotImplementedException();
			}

			// The fitted value is scaled horizontally and the category vertically, because the
			// bars run along the X axis.
			double x = scaledXValue.invoke(value);
			// A point is added only when the scaled x is finite; yScaled is not checked, and the
			// trend offset is added to it.
			yScaled = scaledYValue.invoke(yValue);

			// calculate line projected value
			if (!Double.isNaN(x) && !Double.isInfinite(x))
				xyPoints.add(new Point(x, yScaled + trp.getOffset()));
		}
		
		// Returned so the caller can store the coefficients and skip refitting next time.
		return fitParams;
	}
}
