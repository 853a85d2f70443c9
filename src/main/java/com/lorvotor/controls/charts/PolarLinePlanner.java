package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Plans the pixel points of a line through count polar points. With cartesian interpolation the
 * points are joined straight; otherwise each span follows the arc between its ends, sampled every
 * resolution pixels, with angle and radius blended and projected about the centre (0.5, 0.5) of
 * the window.
 */
public class PolarLinePlanner
{
	private Func__2<Integer, Double> _angleProvider;
	private Func__2<Integer, Double> _radiusProvider;
	private Func__2<Integer, Double> _transformedXProvider;
	private Func__2<Integer, Double> _transformedYProvider;
	private Clipper _clipper;
	private int _count;
	private double _resolution;
	private boolean _useCartesianInterpolation;
	private Rect _viewport;
	private Rect _window;

	public Func__2<Integer, Double> setAngleProvider(Func__2<Integer, Double> value) { return _angleProvider = value; }
	public Func__2<Integer, Double> setRadiusProvider(Func__2<Integer, Double> value) { return _radiusProvider = value; }
	public Func__2<Integer, Double> setTransformedXProvider(Func__2<Integer, Double> value) { return _transformedXProvider = value; }
	public Func__2<Integer, Double> setTransformedYProvider(Func__2<Integer, Double> value) { return _transformedYProvider = value; }
	public Clipper setClipper(Clipper value) { return _clipper = value; }
	public int setCount(int value) { return _count = value; }
	public double setResolution(double value) { return _resolution = value; }
	public boolean setUseCartesianInterpolation(boolean value) { return _useCartesianInterpolation = value; }
	public Rect setViewport(Rect value) { return _viewport = value; }
	public Rect setWindow(Rect value) { return _window = value; }

	/**
	 * Writes the line into the clipper when one is set (flushing it at the end), else into target
	 * when that is not null. Points whose position is not a number are left out.
	 */
	public void prepareLine(IList__1<Point> target)
	{
		double step = Math.max(1.0, _resolution);
		Point previous = null;
		for (int i = 0; i < _count; i++)
		{
			Point point = new Point(_transformedXProvider.invoke(i), _transformedYProvider.invoke(i));
			if (Double.isNaN(point.getX()) || Double.isNaN(point.getY()))
			{
				previous = null;
				continue;
			}
			if (previous != null && !_useCartesianInterpolation)
			{
				double a0 = _angleProvider.invoke(i - 1), a1 = _angleProvider.invoke(i);
				double r0 = _radiusProvider.invoke(i - 1), r1 = _radiusProvider.invoke(i);
				double length = Math.max(Math.abs(r0), Math.abs(r1)) * Math.abs(a1 - a0) * _viewport._width / _window._width;
				int steps = (int)Math.ceil(length / step);
				for (int k = 1; k < steps; k++)
				{
					double t = (double)k / steps;
					double a = a0 + t * (a1 - a0), r = r0 + t * (r1 - r0);
					emit(new Point(ViewportUtils.transformXToViewport(0.5 + r * Math.cos(a), _window, _viewport), ViewportUtils.transformYToViewport(0.5 + r * Math.sin(a), _window, _viewport)), target);
				}
			}
			emit(point, target);
			previous = point;
		}
		if (_clipper != null)
			_clipper.setTarget(null);
	}

	private void emit(Point point, IList__1<Point> target)
	{
		if (_clipper != null)
			_clipper.add(point);
		else if (target != null)
			target.add(point);
	}
}
