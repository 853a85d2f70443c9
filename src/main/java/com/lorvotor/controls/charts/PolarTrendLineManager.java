/*
 * Builds the trend line of a polar series as (scaled angle, scaled radius) points and turns them
 * into output points. prepareLine either fits the radius against the angle through
 * TrendFitCalculator, keeping the coefficients, or fills the trend column with averages of the
 * radius. flattenTrendLine then either defers to the radial manager or projects each point with
 * the base's x and y projections, feeding a clipper when one is given.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Trend line manager of the polar series: fits the radius against the angle, or averages the
 * radius in item order, and projects the (angle, radius) points like the radial manager.
 */
public class PolarTrendLineManager extends RadialTrendLineManager
{
	/**
	 * With these defaults the base flattening is used and NaN averages are skipped.
	 */
	private boolean _useCartesianInterpolation = true;
	private UnknownValuePlotting _unknownValuePlotting = UnknownValuePlotting.LINEARINTERPOLATE;

	/**
	 * True: the line runs straight between projected points; false: it is drawn point by point.
	 */
	public boolean setUseCartesianInterpolation(boolean value)
	{
		this._useCartesianInterpolation = value;
		return value;
	}

	/**
	 * LINEARINTERPOLATE leaves out averages that are not numbers, so the line joins over them;
	 * otherwise they stay in and break the line.
	 */
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		this._unknownValuePlotting = value;
		return value;
	}

	public void prepareLine(List__1<Point> output, TrendLineType trendLineType, IEnumerable__1<Double> angles, final IList__1<Double> radiusColumn, int period, Func__2<Double, Double> scaleAngle, Func__2<Double, Double> scaleRadius, TrendResolutionParams params, Clipper clipper, double angleMin, double angleMax)
	{
		// An empty window or viewport, or missing data, returns without touching the coefficients
		// or the trend column, so the previous trend stays.
		if (params.getWindow().getIsEmpty() || params.getViewport().getIsEmpty() || angles == null || radiusColumn == null)
		{
			return;
		}
		// NONE wipes both the fit coefficients and the averages.
		if (trendLineType == TrendLineType.NONE)
		{
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
			return;
		}
		final DoubleList angleColumn = ListCaster.toDoubleList(angles);
		// Only items present in both columns take part.
		int count = Math.min(angleColumn.getCount(), radiusColumn.getCount());
		List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));
		if (this.isFit(trendLineType))
		{
			this.getTrendColumn().clear();
			// The previous coefficients are passed in, and the fitted points are written into
			// trend.
			this.setTrendCoefficients(TrendFitCalculator.calculateFit(trend, trendLineType, params, this.getTrendCoefficients(), count, new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return angleColumn.inner[i];
				}
			}, new Func__2<Integer, Double>()
			{
				public Double invoke(Integer i)
				{
					return radiusColumn.getItem(i);
				}
			}, scaleAngle, scaleRadius, angleMin, angleMax));
		}
		// Checked separately from the fit; an average type drops any coefficients and refills the
		// trend column from the radius column with the given period.
		if (this.isAverage(trendLineType))
		{
			this.setTrendCoefficients(null);
			TrendAverageCalculator.calculateSingleValueAverage(trendLineType, ListCaster.toIListDouble(this.getTrendColumn()), radiusColumn, period);
			// Stops at the shorter of the item count and the averages; e.g. 10 items with 8
			// averages plot 8 points.
			for (int i = 0; i < count && i < this.getTrendColumn().getCount(); i++)
			{
				double angle = scaleAngle.invoke(angleColumn.inner[i]);
				double radius = scaleRadius.invoke(this.getTrendColumn().inner[i]);
				// A NaN scaled angle or radius is dropped only under LINEARINTERPOLATE; any other
				// setting keeps the NaN point in trend.
				if (this._unknownValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE && (Double.isNaN(angle) || Double.isNaN(radius)))
				{
					continue;
				}
				trend.add(new Point(angle, radius));
			}
		}
		// Nothing is flattened, and output is left as it is, when no point remains.
		if (trend.getCount() > 0)
		{
			this.flattenTrendLine(trend, params, output, clipper);
		}
	}

	@Override
	protected void flattenTrendLine(IList__1<Point> source, TrendResolutionParams params, List__1<Point> target, Clipper clipper)
	{
		if (this._useCartesianInterpolation)
		{
			super.flattenTrendLine(source, params, target, clipper);
			return;
		}
		if (clipper != null)
		{
			// The clipper writes into target while points are added and is detached after the last
			// one.
			clipper.setTarget(target);
		}
		for (int i = 0; i < source.getCount(); i++)
		{
			Point point = source.getItem(i);
			// Each source point is (angle, radius), so both projections get the pair in that
			// order.
			Point projected = new Point(this.getProjectX().invoke(point.getX(), point.getY()), this.getProjectY().invoke(point.getX(), point.getY()));
			if (clipper != null)
			{
				clipper.add(projected);
			}
			else
			{
				target.add(projected);
			}
		}
		if (clipper != null)
		{
			clipper.setTarget(null);
		}
	}
}
