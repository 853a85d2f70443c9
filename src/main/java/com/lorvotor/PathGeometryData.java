/*
 * Holds a path geometry as a list of figure data objects and passes serialization, viewport
 * scaling and point extraction on to each figure in list order.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

public class PathGeometryData extends GeometryData
{
	private List__1<PathFigureData> _figures;

	public PathGeometryData()
	{
		// Starting with an empty list lets the loops below call getCount without a null check.
		this.setFigures(new List__1<PathFigureData>(new TypeInfo(PathFigureData.class)));
	}

	public String getType()
	{
		return "Path";
	}

	public List__1<PathFigureData> setFigures(List__1<PathFigureData> value)
	{
		_figures = value;
		return value;
	}

	public List__1<PathFigureData> getFigures()
	{
		return _figures;
	}

	protected String serializeOverride()
	{
		IGStringBuilder result = new IGStringBuilder();

		// Serialize Figures
		result.appendLine("figures: [");
		// Figures are joined with ", " and no trailing separator, so with zero figures the output
		// is only the opening and closing bracket lines.
		for (int i = 0; i < this.getFigures().getCount(); i++)
		{
			if (i != 0)
			{
				result.append(", ");
			}
			result.append(this.getFigures().inner[i].serialize());
		}
		result.appendLine("]");

		return result.toString();
	}

	//#region Scale
	public void scaleByViewport(Rect viewport)
	{
		IEnumerator__1<PathFigureData> __enum = getFigures().getEnumerator();
		while (__enum.moveNext())
		{
			PathFigureData figure = __enum.getCurrent();
			figure.scaleByViewport(viewport);
		}
	}
	//#endregion

	public void getPointsOverride(List__1<List__1<Point>> pointLists, GetPointsSettings getPointsSettings)
	{
		// Each figure appends its own point lists to pointLists, and nothing is cleared first, so
		// any lists the caller already holds stay in front.
		for (int i = 0; i < this.getFigures().getCount(); i++)
		{
			this.getFigures().inner[i].getPointsOverride(pointLists, getPointsSettings);
		}
	}
}
