package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Trend line manager for sorting axes (e.g. date-time). X values are the axis values of the items
 * in sorted order rather than their indices, and the values arrive in the same sorted order.
 */
public class SortingTrendLineManager extends CategoryTrendLineManagerBase
{
	private final Func__2<Integer, Double> _xValueAt;
	private final Func__4<Double, Rect, Rect, Double> _unscaleX;

	/**
	 * @param xValueAt the axis value of the item at a sorted position.
	 * @param unscaleX maps a pixel X (with the window and viewport) back to an axis value.
	 */
	public SortingTrendLineManager(Func__2<Integer, Double> xValueAt, Func__4<Double, Rect, Rect, Double> unscaleX)
	{
		_xValueAt = xValueAt;
		_unscaleX = unscaleX;
	}

	@Override
	public void prepareLine(List__1<Point> trendPointsOutput, TrendLineType trendType, final IList__1<Double> valueColumn, int period, Func__2<Double, Double> xScaler, Func__2<Double, Double> yScaler, TrendResolutionParams params)
	{
		if (trendType == TrendLineType.NONE)
		{
			setTrendCoefficients(null);
			getTrendColumn().clear();
			return;
		}
		List__1<Point> trendPoints = new List__1<Point>(new TypeInfo(Point.class));
		if (isFit(trendType))
		{
			getTrendColumn().clear();
			// The fit is drawn across the whole viewport, between the axis values at its edges. A
			// preparer that sets no window means the unzoomed one.
			Rect viewport = params.getViewport();
			Rect window = params.getWindow() != null ? params.getWindow() : new Rect(0, 0, 1, 1);
			double xMin = _unscaleX.invoke(viewport._left, window, viewport);
			double xMax = _unscaleX.invoke(viewport._right, window, viewport);
			setTrendCoefficients(TrendFitCalculator.calculateFit(trendPoints, trendType, params, getTrendCoefficients(), valueColumn.getCount(), _xValueAt,
				new Func__2<Integer, Double>() {
					@Override
					public Double invoke(Integer i) {
						return valueColumn.getItem(i);
					}
				}, xScaler, yScaler, Math.min(xMin, xMax), Math.max(xMin, xMax)));
		}
		if (isAverage(trendType))
		{
			setTrendCoefficients(null);
			TrendAverageCalculator.calculateSingleValueAverage(trendType, ListCaster.toIListDouble(getTrendColumn()), valueColumn, period);
			for (int bucket = params.getFirstBucket(); bucket <= params.getLastBucket(); bucket++)
			{
				int index = bucket * params.getBucketSize();
				if (index < 0 || index >= getTrendColumn().getCount())
					continue;
				trendPoints.add(new Point(xScaler.invoke(_xValueAt.invoke(index)) + params.getOffset(), yScaler.invoke(getTrendColumn().inner[index])));
			}
		}
		flattenTrendLine(trendPoints, params, trendPointsOutput);
	}
}
