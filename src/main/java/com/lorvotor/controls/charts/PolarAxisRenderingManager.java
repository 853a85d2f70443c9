/*
 * Builds viewport path geometry for polar and radial chart axes, and works out which angles and
 * axis values a window rectangle can see. The shape builders compute points around a centre in
 * window coordinates with cos and sin, map them into the viewport through ViewportUtils, and
 * append PathGeometry or LineGeometry objects to a GeometryCollection the caller supplies.
 * concentricStrip and concentricLine get their arcs from drawEllipse, and concentricStrip rewires
 * and reverses those arcs into one outline. The window-analysis methods treat (0.5, 0.5) as the
 * polar centre, and determineView chains getMinMaxAngle, an angle-to-value function and the axis
 * bounds into one or two RangeInfo entries on the parameters.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.SweepDirection;

public class PolarAxisRenderingManager
{
	/**
	 * Returns an arc of the circle of the given window radius around center, with x and y scaled
	 * separately, so it becomes an ellipse in the viewport when the two axes scale differently.
	 * Only a sweep strictly between 0 and π gives a partial arc. For example, startAngle 0 with
	 * secondAngle π/2 gives one open arc, while secondAngle 2π, an equal angle or a smaller one
	 * gives the full closed ellipse, and the angles are then ignored.
	 */
	public PathFigure drawEllipse(double radius, Point center, double startAngle, double secondAngle, Rect windowRect, Rect viewportRect)
	{
		// The radius is converted once per axis, and the two results become every arc segment's x
		// and y radii.
		double vpRadWidth = ViewportUtils.transformXToViewportLength(radius, windowRect, viewportRect);
		double vpRadHeight = ViewportUtils.transformYToViewportLength(radius, windowRect, viewportRect);
		// Centre in viewport coordinates; only the full-ellipse branch uses it.
		double vpFirstX = ViewportUtils.transformXToViewport(center.getX(), windowRect, viewportRect);
		double vpFirstY = ViewportUtils.transformYToViewport(center.getY(), windowRect, viewportRect);
	
		//render an ellipse with a start angle
	
		if (secondAngle - startAngle < Math.PI && secondAngle - startAngle > 0.0)
		{
			// Points are placed in window space first and transformed afterwards, so the angles
			// are applied before any axis scaling.
			Point rawStartPoint = new Point(center.getX() + (radius) * Math.cos(startAngle), center.getY() + (radius) * Math.sin(startAngle));
			Point rawEndPoint = new Point(center.getX() + (radius) * Math.cos(secondAngle), center.getY() + (radius) * Math.sin(secondAngle));
	
			Point vpStartPoint = new Point(ViewportUtils.transformXToViewport(rawStartPoint.getX(), windowRect, viewportRect), ViewportUtils.transformYToViewport(rawStartPoint.getY(), windowRect, viewportRect));
			Point rawEndPoint2 = new Point(ViewportUtils.transformXToViewport(rawEndPoint.getX(), windowRect, viewportRect), ViewportUtils.transformYToViewport(rawEndPoint.getY(), windowRect, viewportRect));
	
			PathFigure path = new PathFigure();
			path.setStartPoint(vpStartPoint);
			path.setIsClosed(false);
			ArcSegment arcSeg = new ArcSegment();
			// The sweep is below π, so the short arc between the two endpoints is the one wanted.
			arcSeg.setIsLargeArc(false);
			arcSeg.setPoint(rawEndPoint2);
			arcSeg.setSize(new Size(vpRadWidth, vpRadHeight));
			arcSeg.setSweepDirection(SweepDirection.CLOCKWISE);
			path.getSegments().add(arcSeg);
	
			return path;
		}
		else
		{
			PathFigure path = new PathFigure();
			// The full ellipse is drawn as two half arcs, from the top point to the bottom point
			// and back, both clockwise; reverseArcFigure tells this case apart by its two
			// segments.
			path.setStartPoint(new Point(vpFirstX, vpFirstY - vpRadHeight));
			path.setIsClosed(true);
			ArcSegment arcSeg = new ArcSegment();
			arcSeg.setIsLargeArc(false);
			arcSeg.setPoint(new Point(vpFirstX, vpFirstY + vpRadHeight));
			arcSeg.setSize(new Size(vpRadWidth, vpRadHeight));
			arcSeg.setSweepDirection(SweepDirection.CLOCKWISE);
			path.getSegments().add(arcSeg);
	
			ArcSegment arcSeg2 = new ArcSegment();
			arcSeg2.setIsLargeArc(false);
			arcSeg2.setPoint(new Point(vpFirstX, vpFirstY - vpRadHeight));
			arcSeg2.setSize(new Size(vpRadWidth, vpRadHeight));
			arcSeg2.setSweepDirection(SweepDirection.CLOCKWISE);
			path.getSegments().add(arcSeg2);
	
			return path;
		}
	
	
	}

	/**
	 * Adds one PathGeometry for the ring or ring sector between the two radii, which may come in
	 * either order. With a partial sweep and a positive inner radius, the result is one closed
	 * outline: inner arc, a line out along secondAngle, the outer arc backwards, and a line in
	 * along startAngle. Otherwise the inner and outer figures are added separately. With a zero or
	 * negative inner radius, only the outer figure is drawn.
	 */
	public void concentricStrip(GeometryCollection geometries, double radius1, double radius2, Rect viewportRect, Rect windowRect, Point center, double startAngle, double secondAngle)
	{
		double innerRadius = Math.min(radius1, radius2);
		double outerRadius = Math.max(radius1, radius2);
		PathGeometry geom = new PathGeometry();
		LineSegment endLine = null;
		LineSegment startLine = null;
		// outFigure ends up holding the inner-radius figure and inFigure the outer-radius one.
		PathFigure outFigure = null;
		if (innerRadius > 0)
		{
	
			outFigure = drawEllipse(innerRadius, center, startAngle, secondAngle, windowRect, viewportRect);
			if (secondAngle - startAngle < Math.PI && secondAngle - startAngle > 0.0)
			{
				// Segment 0 is the single arc drawEllipse builds for a partial sweep; its end, the
				// inner point at secondAngle, is where endLine starts.
				ArcSegment arcSenIn = (ArcSegment)Caster.dynamicCast(outFigure.getSegments().inner[0],ArcSegment.class);
				if (arcSenIn != null)
				{
					// endLine runs outward along secondAngle to the outer radius, where the
					// reversed outer arc will begin.
					Point rawEndPoint = new Point(center.getX() + (outerRadius) * Math.cos(secondAngle), center.getY() + (outerRadius) * Math.sin(secondAngle));
					Point vpEndPoint = new Point(ViewportUtils.transformXToViewport(rawEndPoint.getX(), windowRect, viewportRect), ViewportUtils.transformYToViewport(rawEndPoint.getY(), windowRect, viewportRect));
					endLine = new LineSegment();
					endLine.setPoint(vpEndPoint);
				}
			}
		}
	
		PathFigure inFigure = null;
		if (outerRadius > 0)
		{
			inFigure = drawEllipse(outerRadius, center, startAngle, secondAngle, windowRect, viewportRect);
		}
		if (innerRadius > 0)
		{
			if (secondAngle - startAngle < Math.PI && secondAngle - startAngle > 0.0)
			{
				// The outer arc is reversed in place: it now starts at its old end point
				// (secondAngle) and sweeps counterclockwise to its old start (startAngle), so it
				// continues from the end of endLine.
				Point tempPoint = inFigure.getStartPoint();
				ArcSegment arcSenOut = (ArcSegment)Caster.dynamicCast(inFigure.getSegments().inner[0],ArcSegment.class);
				if (arcSenOut != null)
				{
					inFigure.setStartPoint(arcSenOut.getPoint());
					arcSenOut.setPoint(tempPoint);
					arcSenOut.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
	
					// startLine comes back inward along startAngle to the start of the inner arc,
					// which closes the sector.
					Point rawStart = new Point(center.getX() + (innerRadius) * Math.cos(startAngle), center.getY() + (innerRadius) * Math.sin(startAngle));
					Point vpStartPoint = new Point(ViewportUtils.transformXToViewport(rawStart.getX(), windowRect, viewportRect), ViewportUtils.transformYToViewport(rawStart.getY(), windowRect, viewportRect));
	
					startLine = new LineSegment();
					startLine.setPoint(vpStartPoint);
				}
			}
		}
		// Both lines are set only in the partial-sweep case with a positive inner radius.
		if (endLine != null && startLine != null)
		{
			outFigure.getSegments().add(endLine);
			// The outer arc moves out of inFigure into the combined figure, leaving inFigure
			// empty; inFigure is not added.
			PathSegment inArc = inFigure.getSegments().inner[0];
			inFigure.getSegments().remove(inArc);
			outFigure.getSegments().add(inArc);
			outFigure.getSegments().add(startLine);
			outFigure.setIsClosed(true);
			geom.getFigures().add(outFigure);
		}
		else
		{
			// outerRadius is at least innerRadius, so inFigure is non-null whenever outFigure is.
			// Reversing it makes the outer figure run counterclockwise against the clockwise inner
			// one.
			if (outFigure != null)
			{
				geom.getFigures().add(outFigure);
				reverseArcFigure(inFigure);
			}
			if (inFigure != null)
			{
				geom.getFigures().add(inFigure);
			}
		}
		geometries.add(geom);
	}
	
	/**
	 * Reverses the direction in which a drawEllipse figure is traced and keeps its shape. With two
	 * segments (top T, bottom B), the segments are swapped and repointed so the path runs T to B
	 * to T counterclockwise. With one segment, the start and end points swap and the sweep becomes
	 * counterclockwise.
	 */
	private void reverseArcFigure(PathFigure inFigure)
	{
		if (inFigure.getSegments().getCount() > 1)
		{
			//it's in two pieces, swap the pieces
			ArcSegment as1 = (ArcSegment)Caster.dynamicCast(inFigure.getSegments().inner[0],ArcSegment.class);
			ArcSegment as2 = (ArcSegment)Caster.dynamicCast(inFigure.getSegments().inner[1],ArcSegment.class);
			inFigure.getSegments().inner[0] = as2;
			inFigure.getSegments().inner[1] = as1;
			// All three points are read before any write, because each setter overwrites a value
			// that a later step still needs.
			Point sp = as2.getPoint();
			Point nst = inFigure.getStartPoint();
			Point fs = as1.getPoint();
			inFigure.setStartPoint(sp);
			as2.setPoint(fs);
			as1.setPoint(nst);
			as1.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
			as2.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
		}
		else
		{
			Point tempPoint = inFigure.getStartPoint();
			ArcSegment arcSenOut = (ArcSegment)Caster.dynamicCast(inFigure.getSegments().inner[0],ArcSegment.class);
			if (arcSenOut != null)
			{
				inFigure.setStartPoint(arcSenOut.getPoint());
				arcSenOut.setPoint(tempPoint);
				arcSenOut.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
			}
		}
	}
	
	/**
	 * Adds the arc or circle at radius1; a zero or negative radius adds nothing.
	 */
	public void concentricLine(GeometryCollection geometries, double radius1, Rect viewportRect, Rect windowRect, Point center, double startAngle, double secondAngle)
	{
		if (radius1 > 0)
		{
			PathGeometry toReturn = new PathGeometry();
			PathFigure figure = drawEllipse(radius1, center, startAngle, secondAngle, windowRect, viewportRect);
			toReturn.getFigures().add(figure);
			geometries.add(toReturn);
		}
	}
	
	/**
	 * Adds one closed band between radius1 and radius2 across the angle span. Angle order does not
	 * matter, because the figure always runs from the smaller to the larger angle. The outline
	 * goes out along minA from radius1 to radius2, clockwise along radius2 to maxA, back in along
	 * maxA, then counterclockwise along radius1 to the start.
	 */
	public void radialStrip(GeometryCollection geometries, double angle1, double angle2, Rect viewportRect, Rect windowRect, double radius1, double radius2, Point center)
	{
		boolean largeArc = false;
	
		double minA = Math.min(angle1, angle2);
		double maxA = Math.max(angle1, angle2);
		// Both arcs share the angular span, so one flag serves both. For angles 0 and 3π/2 the
		// span exceeds π and needs the large arc, because the short arc between those endpoints
		// would cover the other quarter.
		if (maxA - minA > Math.PI)
		{
			largeArc = true;
		}
	
		double cosMin = Math.cos(minA);
		double sinMin = Math.sin(minA);
		double rawStartXminA = center.getX() + (radius1) * cosMin;
		double rawStartYminA = center.getY() + (radius1) * sinMin;
	
		double rawEndXminA = center.getX() + (radius2) * cosMin;
		double rawEndYminA = center.getY() + (radius2) * sinMin;
	
		double cosMax = Math.cos(maxA);
		double sinMax = Math.sin(maxA);
		double rawStartXmaxA = center.getX() + (radius1) * cosMax;
		double rawStartYmaxA = center.getY() + (radius1) * sinMax;
	
		double rawEndXmaxA = center.getX() + (radius2) * cosMax;
		double rawEndYmaxA = center.getY() + (radius2) * sinMax;
	
		double vpStartXminA = ViewportUtils.transformXToViewport(rawStartXminA, windowRect, viewportRect);
		double vpStartYminA = ViewportUtils.transformYToViewport(rawStartYminA, windowRect, viewportRect);
		double vpEndXminA = ViewportUtils.transformXToViewport(rawEndXminA, windowRect, viewportRect);
		double vpEndYminA = ViewportUtils.transformYToViewport(rawEndYminA, windowRect, viewportRect);
	
		double vpStartXmaxA = ViewportUtils.transformXToViewport(rawStartXmaxA, windowRect, viewportRect);
		double vpStartYmaxA = ViewportUtils.transformYToViewport(rawStartYmaxA, windowRect, viewportRect);
		double vpEndXmaxA = ViewportUtils.transformXToViewport(rawEndXmaxA, windowRect, viewportRect);
		double vpEndYmaxA = ViewportUtils.transformYToViewport(rawEndYmaxA, windowRect, viewportRect);
	
		PathFigure firstFigure = new PathFigure();
		firstFigure.setStartPoint(new Point(vpStartXminA, vpStartYminA));
		firstFigure.setIsClosed(true);
	
		LineSegment topLine = new LineSegment();
	
		topLine.setPoint(new Point(vpEndXminA, vpEndYminA));
		firstFigure.getSegments().add(topLine);
	
		ArcSegment arcIn = new ArcSegment();
		arcIn.setPoint(new Point(vpEndXmaxA, vpEndYmaxA));
		arcIn.setSize(new Size(ViewportUtils.transformXToViewportLength(radius2, windowRect, viewportRect), ViewportUtils.transformYToViewportLength(radius2, windowRect, viewportRect)));
		arcIn.setSweepDirection(SweepDirection.CLOCKWISE);
		arcIn.setIsLargeArc(largeArc);
		firstFigure.getSegments().add(arcIn);
	
		LineSegment bottomLine = new LineSegment();
		bottomLine.setPoint(new Point(vpStartXmaxA, vpStartYmaxA));
		firstFigure.getSegments().add(bottomLine);
	
		ArcSegment arcOut = new ArcSegment();
		arcOut.setPoint(new Point(vpStartXminA, vpStartYminA));
		arcOut.setSize(new Size(ViewportUtils.transformXToViewportLength(radius1, windowRect, viewportRect), ViewportUtils.transformYToViewportLength(radius1, windowRect, viewportRect)));
		arcOut.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
		arcOut.setIsLargeArc(largeArc);
		firstFigure.getSegments().add(arcOut);
	
		PathGeometry toReturn = new PathGeometry();
		toReturn.getFigures().add(firstFigure);
		geometries.add(toReturn);
	}
	
	/**
	 * Adds a straight LineGeometry along one angle, from radius1 to radius2, with both ends
	 * transformed to the viewport.
	 */
	public void radialLine(GeometryCollection geometries, double angle, Rect viewportRect, Rect windowRect, double radius1, double radius2, Point center)
	{
		LineGeometry toReturn = new LineGeometry();
	
		double cos1 = Math.cos(angle);
		double sin1 = Math.sin(angle);
		double rawStartX = center.getX() + (radius1) * cos1;
		double rawStartY = center.getY() + (radius1) * sin1;
	
		double rawEndX = center.getX() + (radius2) * cos1;
		double rawEndY = center.getY() + (radius2) * sin1;
	
		double vpStartX = ViewportUtils.transformXToViewport(rawStartX, windowRect, viewportRect);
		double vpStartY = ViewportUtils.transformYToViewport(rawStartY, windowRect, viewportRect);
		double vpEndX = ViewportUtils.transformXToViewport(rawEndX, windowRect, viewportRect);
		double vpEndY = ViewportUtils.transformYToViewport(rawEndY, windowRect, viewportRect);
	
		toReturn.setStartPoint(new Point(vpStartX, vpStartY));
		toReturn.setEndPoint(new Point(vpEndX, vpEndY));
		geometries.add(toReturn);
	}

	/**
	 * Inclusive tests: a point on an edge counts as inside the band.
	 */
	public boolean inXBand(Point origin, Rect rect)
	{
		return origin.getX() >= rect._left && origin.getX() <= rect._right;
	}

	public boolean inYBand(Point origin, Rect rect)
	{
		return origin.getY() >= rect._top && origin.getY() <= rect._bottom;
	}

	/**
	 * Euclidean distance to the nearest of the four corners. With origin (0.5, 0.5) and a rect
	 * spanning 0.6–0.8 in x and 0.6–0.9 in y, this is corner (0.6, 0.6), about 0.141.
	 */
	public double closestCorner(Point origin, Rect rect)
	{
		return Math.min(Math.sqrt(Math.pow(origin.getX() - rect._left, 2) + Math.pow(origin.getY() - rect._top, 2)), Math.min(Math.sqrt(Math.pow(origin.getX() - rect._right, 2) + Math.pow(origin.getY() - rect._top, 2)), Math.min(Math.sqrt(Math.pow(origin.getX() - rect._right, 2) + Math.pow(origin.getY() - rect._bottom, 2)), Math.sqrt(Math.pow(origin.getX() - rect._left, 2) + Math.pow(origin.getY() - rect._bottom, 2)))));
	}

	/**
	 * Same four distances, taking the largest; for the rect above this is corner (0.8, 0.9),
	 * giving 0.5.
	 */
	public double furthestCorner(Point origin, Rect rect)
	{
		return Math.max(Math.sqrt(Math.pow(origin.getX() - rect._left, 2) + Math.pow(origin.getY() - rect._top, 2)), Math.max(Math.sqrt(Math.pow(origin.getX() - rect._right, 2) + Math.pow(origin.getY() - rect._top, 2)), Math.max(Math.sqrt(Math.pow(origin.getX() - rect._right, 2) + Math.pow(origin.getY() - rect._bottom, 2)), Math.sqrt(Math.pow(origin.getX() - rect._left, 2) + Math.pow(origin.getY() - rect._bottom, 2)))));
	}

	/**
	 * Smallest distance from (0.5, 0.5) to the rect: zero when the rect contains the point, the
	 * gap to the nearer edge when the point lies inside one band, otherwise the nearest corner.
	 * For left 0.2, right 0.8 and top 0.7, the centre is in the x band and above the rect, so the
	 * result is 0.2.
	 */
	public double getClosestRadiusValue(Rect rect)
	{
		Point origin = new Point(0.5, 0.5);
		if (inXBand(origin, rect) && inYBand(origin, rect))
		{
			//inside range
			return 0;
		}
		else if (inXBand(origin, rect))
		{
			//between left and right
			if (origin.getY() < rect._top)
			{
				//above
				return rect._top - origin.getY();
			}
			else
			{
				// Below the rect, the distance is to the bottom edge; for example, top 0.1 and
				// bottom 0.3 give 0.2.
				return origin.getY() - rect._bottom;
			}
		}
		else if (inYBand(origin, rect))
		{
			//between top and bottom
			if (origin.getX() < rect._left)
			{
				//then on the left hand side
				return rect._left - origin.getX();
			}
			else
			{
				return origin.getX() - rect._right;
			}
		}
		else
		{
			return closestCorner(origin, rect);
		}
	}

	/**
	 * Always a corner, because the farthest point of a rectangle from any point is one of its
	 * corners.
	 */
	public double getFurthestRadiusValue(Rect rect)
	{
		Point origin = new Point(.5, .5);
		return furthestCorner(origin, rect);
	}

	/**
	 * acos of dx over the distance gives 0 to π, and a negative dy flips it to 2π minus that, so
	 * the result covers the full turn. A target with dx 0 and dy below 0 gives acos 0 = π/2,
	 * returned as 3π/2. Coinciding points give 0/0, so the result is NaN.
	 */
	protected double getAngleTo(Point origin, Point target)
	{
		double third = Math.sqrt(Math.pow((target.getX() - origin.getX()), 2) + Math.pow((target.getY() - origin.getY()), 2));
		double angle = Math.acos((target.getX() - origin.getX()) / third);
		if (target.getY() - origin.getY() < 0)
		{
			angle = Math.PI * 2 - angle;
		}
		return angle;
	}

	/**
	 * Evaluates Ax + By + C at p2 for the line through p1 and the centre (0.5, 0.5), using the
	 * general form above with the centre as the second point. The result is zero on the line, and
	 * its sign tells which side p2 lies on.
	 */
	private double lineCheck(Point p1, Point p2)
	{
		//y = mx + b
		//m = (y1-y2)/(x1-x2)
		//find a unique m/b so that we determine what side the next point is on
		//b = y1-x1*m
		//General Form
		//Ax + By + C = 0
		//A = y1-y2
		//B = x2-x1
		//C = x1*y2-x2*y1
		double A1 = p1.getY() - .5;
		double B1 = .5 - p1.getX();
		return A1 * p2.getX() + B1 * p2.getY() + (p1.getX() * .5 - p1.getY() * .5);
	}

	/**
	 * Angular extent of the rect as seen from (0.5, 0.5), written into the two reference
	 * parameters: the full turn 0 to 2π when the rect contains the centre, otherwise bounds taken
	 * from the corner angles.
	 */
	public void getMinMaxAngle(Rect rect, ByRefParam<Double> minAngle, ByRefParam<Double> maxAngle)
	{
		Point origin = new Point(.5, .5);
		if (inXBand(origin, rect) && inYBand(origin, rect))
		{
			//inside range
			minAngle.value = 0D;
			maxAngle.value = Math.PI * 2;
		}
		else
		{
			double topLeftAngle = getAngleTo(origin, new Point(rect._left, rect._top));
			double topRightAngle = getAngleTo(origin, new Point(rect._right, rect._top));
			double bottomRightAngle = getAngleTo(origin, new Point(rect._right, rect._bottom));
			double bottomLeftAngle = getAngleTo(origin, new Point(rect._left, rect._bottom));
			// A rect to the right of the centre that straddles its horizontal line crosses angle
			// 0, so a plain min/max would pick the wrong side. For left 0.7, top 0.4 and bottom
			// 0.6, the top-left angle is about 5.82 and the bottom-left about 0.46, so the range
			// becomes 5.82 to 0.46 + 2π ≈ 6.75.
			if (inYBand(origin, rect) && rect._left > origin.getX())
			{
				minAngle.value = topLeftAngle;
				maxAngle.value = bottomLeftAngle + Math.PI * 2;
			}
			else
			{
				// With no wrap, the smallest and largest corner angles bound the view.
				minAngle.value = Math.min(topLeftAngle, Math.min(topRightAngle, Math.min(bottomRightAngle, bottomLeftAngle)));
				maxAngle.value = Math.max(topLeftAngle, Math.max(topRightAngle, Math.max(bottomRightAngle, bottomLeftAngle)));
			}
		}
	}

	/**
	 * Turns the window's visible angles into visible axis-value ranges on parameters. af maps an
	 * angle to an axis value, and rawRange is shared out as resolution among the ranges added.
	 */
	public void determineView(Rect windowRect, AxisRenderingParametersBase parameters, double actualMinimumValue, double actualMaximumValue, boolean isReversed, Func__2<Double, Double> af, double rawRange)
	{
		double minAngle = 0d;
		double maxAngle = 0d;
	
		ByRefParam<Double> TempRef_minAngle = new ByRefParam<Double>(minAngle);
		ByRefParam<Double> TempRef_maxAngle = new ByRefParam<Double>(maxAngle);
		getMinMaxAngle(windowRect, TempRef_minAngle, TempRef_maxAngle);
		minAngle = TempRef_minAngle.value;
		maxAngle = TempRef_maxAngle.value;
		double lowerAngle = Math.min(minAngle, maxAngle);
		double upperAngle = Math.max(minAngle, maxAngle);
	
		// The angles are stored before the 2π reduction below, so in the wrapping case the upper
		// angle can exceed 2π.
		if (Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class) != null)
		{
			((PolarAxisRenderingParameters)Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class)).setMinAngle(lowerAngle);
			((PolarAxisRenderingParameters)Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class)).setMaxAngle(upperAngle);
		}
		else if (Caster.dynamicCast(parameters, RadialAxisRenderingParameters.class) != null)
		{
			((RadialAxisRenderingParameters)Caster.dynamicCast(parameters, RadialAxisRenderingParameters.class)).setMinAngle(lowerAngle);
			((RadialAxisRenderingParameters)Caster.dynamicCast(parameters, RadialAxisRenderingParameters.class)).setMaxAngle(upperAngle);
		}
	
		// These are the exact values getMinMaxAngle sets when the window contains the centre, so
		// the whole axis is added as one range.
		if (minAngle == 0d && maxAngle == Math.PI * 2)
		{
			double min = Math.min(actualMinimumValue, actualMaximumValue);
			double max = Math.max(actualMinimumValue, actualMaximumValue);
	
			//then we have everything.
			RangeInfo info1 = new RangeInfo();
			info1.setVisibleMinimum(min);
			info1.setVisibleMaximum(max);
			info1.setResolution(rawRange);
			parameters.getRangeInfos().add(info1);
		}
		else
		{
			// Removes the extra turn added in the wrapping case, so af first receives an angle
			// within one turn.
			if (maxAngle > Math.PI * 2)
			{
				maxAngle = maxAngle - Math.PI * 2;
			}
			double firstValue = af.invoke(minAngle).doubleValue();
			double secondValue = af.invoke(maxAngle).doubleValue();
	
			// A value outside the actual axis bounds is recomputed at the same angle plus 2π.
			firstValue = (firstValue < actualMinimumValue || firstValue > actualMaximumValue) ? af.invoke(minAngle + Math.PI * 2).doubleValue() : firstValue;
			secondValue = (secondValue < actualMinimumValue || secondValue > actualMaximumValue) ? af.invoke(maxAngle + Math.PI * 2).doubleValue() : secondValue;
	
			double min = Math.min(firstValue, secondValue);
			double max = Math.max(firstValue, secondValue);
	
			// Values that come out in the opposite order to the axis direction mean the visible
			// arc passes the point where the axis goes from its maximum back to its minimum, so
			// the view splits into two ranges.
			if ((!isReversed && firstValue > secondValue) || (isReversed && firstValue < secondValue))
			{
				// Resolution is split by each range's share of the visible sweep. For an axis of 0
				// to 100 with firstValue 80 and secondValue 20, both sweeps are 20, giving 80–100
				// and 0–20, each at half of rawRange.
				double firstSweep = actualMaximumValue - max;
				double secondSweep = min - actualMinimumValue;
	
				//we need to generate two ranges.
				RangeInfo info1 = new RangeInfo();
				info1.setVisibleMinimum(max);
				info1.setVisibleMaximum(actualMaximumValue);
				info1.setResolution((firstSweep / (firstSweep + secondSweep)) * rawRange);
				parameters.getRangeInfos().add(info1);
	
				RangeInfo info2 = new RangeInfo();
				info2.setVisibleMinimum(actualMinimumValue);
				info2.setVisibleMaximum(min);
				info2.setResolution((secondSweep / (firstSweep + secondSweep)) * rawRange);
				parameters.getRangeInfos().add(info2);
			}
			else
			{
				// The values are in axis order, so one contiguous range gets the whole rawRange.
				RangeInfo info1 = new RangeInfo();
				info1.setVisibleMinimum(min);
				info1.setVisibleMaximum(max);
				info1.setResolution(rawRange);
				parameters.getRangeInfos().add(info1);
			}
		}
	}
}
