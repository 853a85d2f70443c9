/*
 * Describes a polyline shape as a keyed primitive visual that holds its own list of points. The
 * points are copied from a source polyline along with its shape appearance. The class can
 * serialize the points, rescale them relative to a viewport after the base class scaling, and
 * export them as one point sequence.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polyline;

public class PolyLineVisualData extends PrimitiveVisualData
{
	private List__1<Point> _points;

	public String getType()
	{
		return "Polyline";
	}

	public PolyLineVisualData()
	{
		// A visual made with this constructor gets the key "polyLine1" and an empty point list.
		super("polyLine1");
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
	}

	public PolyLineVisualData(String key, Polyline fromPolyline)
	{
		super(key);
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
		for (int i = 0; i < fromPolyline.getPoints().getCount(); i++)
		{
			// Only the Point references are copied into the new list, so later changes to the
			// source polyline's list do not show up here.
			this.getPoints().add(fromPolyline.getPoints().inner[i]);
		}
		AppearanceHelper.getShapeAppearance(getAppearance(), fromPolyline);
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
			result.append("{ x: " + this.getPoints().inner[i].getX() + ", y: " + this.getPoints().inner[i].getY() + "}");
		}
		result.appendLine("]");

		return result.toString();
	}

	//#region Scale
	public void scaleByViewport(Rect viewport)
	{
		// The base class scales its own state first, then each stored point is replaced by its
		// viewport-relative position.
		super.scaleByViewport(viewport);

		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			// For example, the viewport (0, 0, 50, 20) turns the point (25, 10) into (0.5, 0.5).
			this.getPoints().inner[i] = new Point((this.getPoints().inner[i].getX() - viewport._left) / viewport._width, (this.getPoints().inner[i].getY() - viewport._top) / viewport._height);
		}
	}
	//#endregion

	public void getPointsOverride(List__1<List__1<Point>> pointLists, GetPointsSettings getPointsSettings)
	{
		// Unlike segment data, a visual adds one new list of its own to pointLists and fills it,
		// so each polyline becomes a separate sequence; the stored Point objects are added rather
		// than new ones.
		List__1<Point> points = new List__1<Point>(new TypeInfo(Point.class));
		pointLists.add(points);
		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			points.add(this.getPoints().inner[i]);
		}
	}
}
