package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.util.LeastSquaresFit;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Fits a trend curve to a value column and samples it across the viewport width.
 */
public class TrendFitCalculator
{
	/**
	 * Fits (x(i), y(i)) for i below count, unless coefficients are passed in (a cached fit), then
	 * adds one point every 2 pixels of viewport width for x running from xMin to xMax: (scaleX(x) +
	 * offset, scaleY(fit(x))). Points with a non-finite Y are left out. Returns the coefficients,
	 * or null (and no points) when the fit fails.
	 */
	public static double[] calculateFit(List__1<Point> trendPoints, TrendLineType type, TrendResolutionParams params, double[] coefficients, int count, Func__2<Integer, Double> x, Func__2<Integer, Double> y, Func__2<Double, Double> scaleX, Func__2<Double, Double> scaleY, double xMin, double xMax)
	{
		if (coefficients == null)
			coefficients = fit(type, count, x, y);
		if (coefficients == null)
			return null;

		double width = params.getViewport()._width;
		for (int i = 0; i < width; i += 2)
		{
			double xValue = xMin + (width > 1 ? i / (width - 1) : 0) * (xMax - xMin);
			double yScaled = scaleY.invoke(evaluate(type, coefficients, xValue));
			if (!Double.isNaN(yScaled) && !Double.isInfinite(yScaled))
				trendPoints.add(new Point(scaleX.invoke(xValue) + params.getOffset(), yScaled));
		}
		return coefficients;
	}

	private static double[] fit(TrendLineType type, int count, Func__2<Integer, Double> x, Func__2<Integer, Double> y)
	{
		switch (type)
		{
			case LINEARFIT: return LeastSquaresFit.linearFit(count, x, y);
			case QUADRATICFIT: return LeastSquaresFit.quadraticFit(count, x, y);
			case CUBICFIT: return LeastSquaresFit.cubicFit(count, x, y);
			case QUARTICFIT: return LeastSquaresFit.quarticFit(count, x, y);
			case QUINTICFIT: return LeastSquaresFit.quinticFit(count, x, y);
			case LOGARITHMICFIT: return LeastSquaresFit.logarithmicFit(count, x, y);
			case EXPONENTIALFIT: return LeastSquaresFit.exponentialFit(count, x, y);
			case POWERLAWFIT: return LeastSquaresFit.powerLawFit(count, x, y);
			default: return null;
		}
	}

	private static double evaluate(TrendLineType type, double[] a, double x)
	{
		switch (type)
		{
			case LOGARITHMICFIT: return LeastSquaresFit.logarithmicEvaluate(a, x);
			case EXPONENTIALFIT: return LeastSquaresFit.exponentialEvaluate(a, x);
			case POWERLAWFIT: return LeastSquaresFit.powerLawEvaluate(a, x);
			default: return LeastSquaresFit.linearEvaluate(a, x);
		}
	}
}
