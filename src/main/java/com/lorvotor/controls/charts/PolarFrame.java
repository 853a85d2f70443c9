package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Frame of a polar series. Besides the scatter frame data it holds the items' transformed
 * (pixel) points. Without cartesian interpolation, points move along the polar grid: their
 * (angle, radius) column values are blended and mapped to pixels again with retransform.
 */
public class PolarFrame extends ScatterFrameBase__1<PolarFrame>
{
	private final List__1<Point> _transformed = new List__1<Point>(new TypeInfo(Point.class));
	private Func__2<Point, Point> _retransform;
	private boolean _useCartesianInterpolation = true;

	public PolarFrame()
	{
		super(new TypeInfo(PolarFrame.class));
	}

	public List__1<Point> getTransformed()
	{
		return _transformed;
	}

	public Func__2<Point, Point> setRetransform(Func__2<Point, Point> value)
	{
		return _retransform = value;
	}

	public boolean setUseCartesianInterpolation(boolean value)
	{
		return _useCartesianInterpolation = value;
	}

	@Override
	protected void interpolatePointOverride(OwnedPoint result, double ratio, OwnedPoint minPoint, OwnedPoint maxPoint)
	{
		if (_useCartesianInterpolation || _retransform == null || minPoint.getColumnValues() == null || maxPoint.getColumnValues() == null)
		{
			super.interpolatePointOverride(result, ratio, minPoint, maxPoint);
			return;
		}
		Point from = minPoint.getColumnValues();
		Point to = maxPoint.getColumnValues();
		result.setPoint(_retransform.invoke(new Point(from.getX() + ratio * (to.getX() - from.getX()), from.getY() + ratio * (to.getY() - from.getY()))));
	}
}
