/*
 * Stores the points of a poly-Bezier segment in its own list, copied item by item from a source
 * segment. It can serialize those points as text, rescale them relative to a viewport, and export
 * them into a caller's point list.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PolyBezierSegment;

public class PolyBezierSegmentData extends SegmentData
{
	private List__1<Point> _points;

	public PolyBezierSegmentData()
	{
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
	}

	public PolyBezierSegmentData(PolyBezierSegment pbs)
	{
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
		for (int i = 0; i < pbs.getPoints().getCount(); i++)
		{
			this.getPoints().add(pbs.getPoints().inner[i]);
		}
	}

	public String getType()
	{
		return "PolyBezierSpline";
	}

	public List__1<Point> setPoints(List__1<Point> value)
	{
		_points = value;
		return value;
	}

	public List__1<Point> getPoints()
	{
		return _points;
	}

	protected String serializeOverride()
	{
		IGStringBuilder result = new IGStringBuilder();

		// Serialize Points
		result.appendLine("points: [");
		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			if (i != 0)
			{
				result.append(", ");
			}
			// Each point is written as "{ x: ..., y: ...}" with ", " between points and none after
			// the last.
			result.append("{ x: " + this.getPoints().inner[i].getX() + ", y: " + this.getPoints().inner[i].getY() + "}");
		}
		result.appendLine("]");

		return result.toString();
	}

	//#region Scale
	public void scaleByViewport(Rect viewport)
	{
		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			// Replaces each point with its position relative to the viewport, so points inside the
			// viewport land in 0 to 1; with left 100, top 50, width 200, height 100, the point
			// (200, 100) becomes ((200-100)/200, (100-50)/100) = (0.5, 0.5).
			this.getPoints().inner[i] = new Point((this.getPoints().inner[i].getX() - viewport._left) / viewport._width, (this.getPoints().inner[i].getY() - viewport._top) / viewport._height);
		}
	}
	//#endregion

	public void getPointsOverride(List__1<Point> points, GetPointsSettings getPointsSettings)
	{
		// Appends new Point objects to the single list the caller passes in rather than adding a
		// list of its own, so the caller decides how the points are grouped.
		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			points.add(new Point(this.getPoints().inner[i].getX(), this.getPoints().inner[i].getY()));
		}
	}
}
