package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;

/**
 * Corner points of a ring sector in viewport pixels, for radial pie slices. The slice runs
 * clockwise from the start to the end angle (radians); a and d lie on the inner edge, b and c on
 * the outer edge. A rounded slice also has a2, b2, c2 and d2, where its corner arcs end.
 */
public class SliceCoords
{
	private Point _a;
	private Point _b;
	private Point _c;
	private Point _d;
	private Point _a2;
	private Point _b2;
	private Point _c2;
	private Point _d2;
	private Size _innerSize;
	private Size _outerSize;
	private Size _cornerSize;
	private boolean _isLargeArc;

	public Point getA()
	{
		return this._a;
	}

	public Point getB()
	{
		return this._b;
	}

	public Point getC()
	{
		return this._c;
	}

	public Point getD()
	{
		return this._d;
	}

	public Point getA2()
	{
		return this._a2;
	}

	public Point getB2()
	{
		return this._b2;
	}

	public Point getC2()
	{
		return this._c2;
	}

	public Point getD2()
	{
		return this._d2;
	}

	/**
	 * The inner and outer radii in pixels, as arc sizes.
	 */
	public Size getInnerSize()
	{
		return this._innerSize;
	}

	public Size getOuterSize()
	{
		return this._outerSize;
	}

	public Size getCornerSize()
	{
		return this._cornerSize;
	}

	/**
	 * True when the edge arcs sweep more than half a turn.
	 */
	public boolean getIsLargeArc()
	{
		return this._isLargeArc;
	}

	/**
	 * Lengths are radii and origin the centre, in window units. Example: full window over a
	 * 400x400 viewport, origin (0.5, 0.5), radii 0.1 and 0.4, angles 0 to π/2: a = (240, 200),
	 * b = (360, 200), c = (200, 360), d = (200, 240).
	 */
	public static SliceCoords getSliceCoords(Rect windowRect, Rect viewport, double startAngle, double endAngle, double innerLength, double outerLength, Point origin)
	{
		SliceCoords coords = new SliceCoords();
		coords._a = project(windowRect, viewport, origin, innerLength, startAngle);
		coords._b = project(windowRect, viewport, origin, outerLength, startAngle);
		coords._c = project(windowRect, viewport, origin, outerLength, endAngle);
		coords._d = project(windowRect, viewport, origin, innerLength, endAngle);
		coords._innerSize = radii(windowRect, viewport, innerLength);
		coords._outerSize = radii(windowRect, viewport, outerLength);
		coords._isLargeArc = endAngle - startAngle > Math.PI;
		return coords;
	}

	/**
	 * As getSliceCoords, with corners rounded by arcs of radiusX by radiusY pixels at the outer
	 * edge (scaled by inner/outer radius at the inner edge). Null when the slice is too small to
	 * round.
	 */
	public static SliceCoords getRoundedSliceCoords(Rect windowRect, Rect viewport, double startAngle, double endAngle, double innerLength, double outerLength, Point origin, double radiusX, double radiusY)
	{
		double outerPixels = ViewportUtils.transformXToViewportLength(outerLength, windowRect, viewport);
		if (outerPixels <= 0)
		{
			return null;
		}
		double ratio = innerLength / outerLength;
		double corner = ViewportUtils.transformXFromViewportLength(radiusX, windowRect, viewport);
		double cornerAngle = radiusX / outerPixels;
		if (2 * cornerAngle >= endAngle - startAngle || outerLength - corner <= innerLength + corner * ratio)
		{
			return null;
		}
		SliceCoords coords = new SliceCoords();
		coords._a = project(windowRect, viewport, origin, innerLength, startAngle + cornerAngle);
		coords._a2 = project(windowRect, viewport, origin, innerLength + corner * ratio, startAngle);
		coords._b = project(windowRect, viewport, origin, outerLength - corner, startAngle);
		coords._b2 = project(windowRect, viewport, origin, outerLength, startAngle + cornerAngle);
		coords._c = project(windowRect, viewport, origin, outerLength, endAngle - cornerAngle);
		coords._c2 = project(windowRect, viewport, origin, outerLength - corner, endAngle);
		coords._d = project(windowRect, viewport, origin, innerLength + corner * ratio, endAngle);
		coords._d2 = project(windowRect, viewport, origin, innerLength, endAngle - cornerAngle);
		coords._innerSize = radii(windowRect, viewport, innerLength);
		coords._outerSize = radii(windowRect, viewport, outerLength);
		coords._cornerSize = new Size(radiusX, radiusY);
		coords._isLargeArc = endAngle - startAngle - 2 * cornerAngle > Math.PI;
		return coords;
	}

	private static Point project(Rect windowRect, Rect viewport, Point origin, double length, double angle)
	{
		return new Point(ViewportUtils.transformXToViewport(origin.getX() + length * Math.cos(angle), windowRect, viewport), ViewportUtils.transformYToViewport(origin.getY() + length * Math.sin(angle), windowRect, viewport));
	}

	private static Size radii(Rect windowRect, Rect viewport, double length)
	{
		return new Size(ViewportUtils.transformXToViewportLength(length, windowRect, viewport), ViewportUtils.transformYToViewportLength(length, windowRect, viewport));
	}
}
