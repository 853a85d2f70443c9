package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * The angle and radius axes of a polar series, used together to turn (angle, radius) values into
 * points: the angle axis gives radians, the radius axis a distance from the centre (0.5, 0.5) in
 * window units, and the result is mapped to viewport pixels.
 */
public class PolarAxes
{
	private final NumericRadiusAxisImplementation _radiusAxis;
	private final NumericAngleAxisImplementation _angleAxis;

	public PolarAxes(NumericRadiusAxisImplementation radiusAxis, NumericAngleAxisImplementation angleAxis)
	{
		_radiusAxis = radiusAxis;
		_angleAxis = angleAxis;
	}

	public Point getScaledPoint(double angleValue, double radiusValue, Rect windowRect, Rect viewportRect, boolean angleIsLogarithmic, boolean angleIsInverted, boolean radiusIsLogarithmic, boolean radiusIsInverted, double radiusExtentScale, double innerRadiusExtentScale)
	{
		double angle = _angleAxis.getScaledAngle(angleValue, angleIsLogarithmic, angleIsInverted);
		double radius = _radiusAxis.getScaledValue(radiusValue, radiusIsLogarithmic, radiusIsInverted, radiusExtentScale, innerRadiusExtentScale);
		return new Point(ViewportUtils.transformXToViewport(0.5 + radius * Math.cos(angle), windowRect, viewportRect), ViewportUtils.transformYToViewport(0.5 + radius * Math.sin(angle), windowRect, viewportRect));
	}

	/**
	 * Fills points with one point per item, projecting each scaled angle with the given x and y
	 * projections (cos and sin for a plain polar plot); in viewport pixels, or in window units when
	 * toViewport is false.
	 */
	public void getScaledPoints(List__1<Point> points, IFastItemColumn__1<Double> angleColumn, IFastItemColumn__1<Double> radiusColumn, Rect windowRect, Rect viewportRect, Func__3<Integer, Double, Double> projectX, Func__3<Integer, Double, Double> projectY, boolean toViewport)
	{
		points.clear();
		int count = Math.min(angleColumn.getCount(), radiusColumn.getCount());
		for (int i = 0; i < count; i++)
		{
			double angle = _angleAxis.getScaledAngle(angleColumn.getItem(i));
			double radius = _radiusAxis.getScaledValue(radiusColumn.getItem(i));
			double x = 0.5 + radius * projectX.invoke(i, angle);
			double y = 0.5 + radius * projectY.invoke(i, angle);
			points.add(toViewport ? new Point(ViewportUtils.transformXToViewport(x, windowRect, viewportRect), ViewportUtils.transformYToViewport(y, windowRect, viewportRect)) : new Point(x, y));
		}
	}

	/**
	 * The viewport x of an (angle, radius) pair, projecting the angle with projectX.
	 */
	public Double getXValue(Double angleValue, Double radiusValue, Rect windowRect, Rect viewportRect, Func__2<Double, Double> projectX)
	{
		double radius = _radiusAxis.getScaledValue(radiusValue);
		return ViewportUtils.transformXToViewport(0.5 + radius * projectX.invoke(_angleAxis.getScaledAngle(angleValue)), windowRect, viewportRect);
	}

	public Double getYValue(Double angleValue, Double radiusValue, Rect windowRect, Rect viewportRect, Func__2<Double, Double> projectY)
	{
		double radius = _radiusAxis.getScaledValue(radiusValue);
		return ViewportUtils.transformYToViewport(0.5 + radius * projectY.invoke(_angleAxis.getScaledAngle(angleValue)), windowRect, viewportRect);
	}
}
