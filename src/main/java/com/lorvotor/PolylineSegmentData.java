/*
 * Stores the points of a polyline segment in its own list, copied item by item from a source
 * segment. It can serialize those points as text, rescale them relative to a viewport, and export
 * them into the point list the caller passes in.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PolyLineSegment;

public class PolylineSegmentData extends SegmentData
{
	private List__1<Point> _points;

	public PolylineSegmentData()
	{
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
	}

	public PolylineSegmentData(PolyLineSegment pls)
	{
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
		for (int i = 0; i < pls.getPoints().getCount(); i++)
		{
			// Only the Point references are copied, so later changes to the source segment's list
			// do not reach this list.
			this.getPoints().add(pls.getPoints().inner[i]);
		}
	}

	public String getType()
	{
		return "Polyline";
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
			// Points are joined with ", ", so an empty list produces only the "points: [" and "]"
			// lines.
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
			// With the viewport (100, 0, 100, 100), the point (150, 25) becomes (0.5, 0.25); the
			// points are replaced in place, so scaling twice applies the mapping twice.
			this.getPoints().inner[i] = new Point((this.getPoints().inner[i].getX() - viewport._left) / viewport._width, (this.getPoints().inner[i].getY() - viewport._top) / viewport._height);
		}
	}
	//#endregion

	public void getPointsOverride(List__1<Point> points, GetPointsSettings getPointsSettings)
	{
		// Adds new Point objects to the caller's existing list instead of creating a list of its
		// own, so this segment's points join whichever sequence the caller is building.
		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			points.add(new Point(this.getPoints().inner[i].getX(), this.getPoints().inner[i].getY()));
		}
	}
}
