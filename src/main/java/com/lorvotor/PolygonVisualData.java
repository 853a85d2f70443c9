/*
 * Describes a polygon shape as a keyed primitive visual that holds its own list of vertices. The
 * vertices are copied from a source polygon along with its shape appearance. The class can
 * serialize the vertices, rescale them relative to a viewport after the base class scaling, and
 * export them as a single point sequence.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;

public class PolygonVisualData extends PrimitiveVisualData
{
	private List__1<Point> _points;

	public String getType()
	{
		return "Polygon";
	}

	public PolygonVisualData()
	{
		// A visual made with this constructor gets the key "polygon1" and no vertices.
		super("polygon1");
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
	}

	public PolygonVisualData(String key, Polygon fromPolygon)
	{
		super(key);
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
		for (int i = 0; i < fromPolygon.getPoints().getCount(); i++)
		{
			// Only the Point references are copied into the new list, so the source polygon's list
			// can change later without affecting this one.
			this.getPoints().add(fromPolygon.getPoints().inner[i]);
		}
		AppearanceHelper.getShapeAppearance(getAppearance(), fromPolygon);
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
		super.scaleByViewport(viewport);

		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			// Maps each vertex to viewport-relative coordinates; a viewport at (10, 10) of size 20
			// by 40 turns (20, 30) into (0.5, 0.5).
			this.getPoints().inner[i] = new Point((this.getPoints().inner[i].getX() - viewport._left) / viewport._width, (this.getPoints().inner[i].getY() - viewport._top) / viewport._height);
		}
	}
	//#endregion

	public void getPointsOverride(List__1<List__1<Point>> pointLists, GetPointsSettings getPointsSettings)
	{
		// One new list is added per polygon and filled with the vertices exactly as stored, so the
		// first vertex is not repeated at the end to close the shape.
		List__1<Point> points = new List__1<Point>(new TypeInfo(Point.class));
		pointLists.add(points);
		for (int i = 0; i < this.getPoints().getCount(); i++)
		{
			points.add(this.getPoints().inner[i]);
		}
	}
}
