package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;

/**
 * Static geometry helpers. Angles are in degrees and turn clockwise on screen, where y grows
 * downwards, so 90 points straight down.
 */
public class GeometryUtil
{
	/**
	 * The eccentricity of the ellipse inscribed in the rect: 0 for a square, nearer 1 the flatter it is.
	 */
	public static double eccentricity(Rect rect)
	{
		double a = Math.max(rect._width, rect._height) / 2;
		double b = Math.min(rect._width, rect._height) / 2;
		return a == 0 ? 0 : Math.sqrt(1 - (b * b) / (a * a));
	}

	/**
	 * The center of a width x height area; when exploded, moved from there by radius along angle.
	 */
	public static Point findCenter(double width, double height, boolean exploded, double angle, double radius)
	{
		Point center = new Point(width / 2, height / 2);
		return exploded ? findRadialPoint(center, angle, radius) : center;
	}

	public static Point findRadialPoint(Point center, double angle, double radius)
	{
		double radians = angle * Math.PI / 180;
		return new Point(center.getX() + radius * Math.cos(radians), center.getY() + radius * Math.sin(radians));
	}

	/**
	 * The center of the circle of the given radius through start and end that an arc from start to
	 * end turns around. Of the two such circles, a clockwise small arc (or a counterclockwise large
	 * one) has its center on the right of the chord, seen from start on screen. A radius shorter
	 * than half the chord gives the chord's midpoint.
	 */
	public static Point getCenterFromArcSegment(Point start, Point end, double radius, boolean counterClockwise, boolean isLargeArc)
	{
		double dx = end.getX() - start.getX();
		double dy = end.getY() - start.getY();
		double chord = Math.sqrt(dx * dx + dy * dy);
		Point mid = new Point((start.getX() + end.getX()) / 2, (start.getY() + end.getY()) / 2);
		if (chord == 0)
		{
			return mid;
		}
		double h = Math.sqrt(Math.max(0, radius * radius - chord * chord / 4));
		double side = (!counterClockwise != isLargeArc) ? 1 : -1;
		return new Point(mid.getX() - side * h * dy / chord, mid.getY() + side * h * dx / chord);
	}

	public static double getSegmentLength(Point p0, Point p1)
	{
		return Math.sqrt((p1.getX() - p0.getX()) * (p1.getX() - p0.getX()) + (p1.getY() - p0.getY()) * (p1.getY() - p0.getY()));
	}

	/**
	 * The point distance away from "from" on the way to "to".
	 */
	public static Point pointAtDistance(Point from, Point to, double distance)
	{
		double length = getSegmentLength(from, to);
		if (length == 0)
		{
			return new Point(from.getX(), from.getY());
		}
		double t = distance / length;
		return new Point(from.getX() + (to.getX() - from.getX()) * t, from.getY() + (to.getY() - from.getY()) * t);
	}

	/**
	 * The same angle in [0, 360).
	 */
	public static double simplifyAngle(double angle)
	{
		double result = angle % 360;
		return result < 0 ? result + 360 : result;
	}
}
