/*
 * Builds the scatter trend line in pixels. A fit type has TrendFitCalculator compute coefficients
 * from the x and y columns and sample the curve between xMin and xMax. An average type fills the
 * trend column with averaged y values and pairs each one with its item's scaled x. In both cases
 * the points pass through flattenTrendLine into output.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Trend line manager of the scatter series: fits Y against X, or averages Y in item order.
 */
public class ScatterTrendLineManager extends TrendLineManagerBase__1<Double>
{
	public ScatterTrendLineManager()
	{
		super(new TypeInfo(Double.class));
	}

	/**
	 * Appends the trend, in viewport pixels, to output (through clipper when given). A fit is
	 * sampled across xMin..xMax; an average has one point per item.
	 */
	public void prepareLine(List__1<Point> output, TrendLineType trendLineType, final IList__1<Double> xColumn, final IList__1<Double> yColumn, int period, Func__2<Double, Double> scaleX, Func__2<Double, Double> scaleY, TrendResolutionParams params, Clipper clipper, double xMin, double xMax)
	{
		// Returns without touching output, the coefficients or the trend column when there is no
		// window, no viewport or no data.
		if (params.getWindow().getIsEmpty() || params.getViewport().getIsEmpty() || xColumn == null || yColumn == null)
		{
			return;
		}
		if (trendLineType == TrendLineType.NONE)
		{
			// NONE drops both the coefficients and the averages, so no stale trend remains.
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
			return;
		}
		List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));
		// Only items present in both columns are used.
		int count = Math.min(xColumn.getCount(), yColumn.getCount());
		if (this.isFit(trendLineType))
		{
			this.getTrendColumn().clear();
			// The previous coefficients are passed in and the result is stored; the average column
			// is cleared because it does not apply to a fit.
			this.setTrendCoefficients(TrendFitCalculator.calculateFit(trend, trendLineType, params, this.getTrendCoefficients(), count, new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return xColumn.getItem(i);
				}
			}, new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return yColumn.getItem(i);
				}
			}, scaleX, scaleY, xMin, xMax));
		}
		if (this.isAverage(trendLineType))
		{
			this.setTrendCoefficients(null);
			TrendAverageCalculator.calculateSingleValueAverage(trendLineType, ListCaster.toIListDouble(this.getTrendColumn()), yColumn, period);
			// Bounded by both counts; a point whose scaled x or y is NaN is dropped rather than
			// drawn.
			for (int i = 0; i < count && i < this.getTrendColumn().getCount(); i++)
			{
				double x = scaleX.invoke(xColumn.getItem(i));
				double y = scaleY.invoke(this.getTrendColumn().inner[i]);
				if (!Double.isNaN(x) && !Double.isNaN(y))
				{
					trend.add(new Point(x, y));
				}
			}
		}
		// An empty result leaves output unchanged.
		if (trend.getCount() > 0)
		{
			this.flattenTrendLine(trend, params, output, clipper);
		}
	}
}
