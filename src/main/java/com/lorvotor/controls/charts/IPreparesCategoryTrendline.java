/*
 * Declares one operation that fills a caller-supplied list with trend line points computed from a
 * value column, using the given x and y scaling functions.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public interface IPreparesCategoryTrendline
{
	void prepareLine(List__1<Point> trendPointsOutput, TrendLineType trendType, IList__1<Double> valueColumn, int globalIndex, Func__2<Double, Double> xScaler, Func__2<Double, Double> yScaler, TrendResolutionParams resolutionParams);
}
