/*
 * Describes a path shape as a keyed primitive visual that owns a list of geometry data entries,
 * any of which may be null. Serialization writes a null entry as the literal text null. Scaling
 * and point collection skip null entries, and scaling runs the base class step before it scales
 * the geometries.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Path;

public class PathVisualData extends PrimitiveVisualData
{
	private List__1<GeometryData> _data;

	public String getType()
	{
		return "Path";
	}

	public PathVisualData()
	{
		super("path1");
		this.setData(new List__1<GeometryData>(new TypeInfo(GeometryData.class)));
	}

	public PathVisualData(String key, Path fromPath)
	{
		super(key);
		// The geometry list comes from AppearanceHelper converting the path's data, and then the
		// path's shape appearance is read into this object's appearance.
		this.setData(AppearanceHelper.fromGeometry(fromPath.getData()));
		AppearanceHelper.getShapeAppearance(getAppearance(), fromPath);
	}

	public List__1<GeometryData> setData(List__1<GeometryData> value)
	{
		_data = value;
		return value;
	}

	public List__1<GeometryData> getData()
	{
		return _data;
	}

	protected String serializeOverride()
	{
		IGStringBuilder result = new IGStringBuilder();

		// Serialize Data
		result.appendLine("data: [");

		for (int i = 0; i < this.getData().getCount(); i++)
		{
			if (i != 0)
			{
				result.append(", ");
			}
			// A null entry still takes its slot, so two entries where the second is null serialize
			// as the first entry's text, then ", null".
			result.append(this.getData().inner[i] != null ? this.getData().inner[i].serialize() : "null");
		}

		result.appendLine("]");

		return result.toString();
	}

	//#region Scale
	public void scaleByViewport(Rect viewport)
	{
		// The base scaling runs first, then each non-null geometry is scaled in place against the
		// same viewport.
		super.scaleByViewport(viewport);
		IEnumerator__1<GeometryData> __enum = getData().getEnumerator();
		while (__enum.moveNext())
		{
			GeometryData geo = __enum.getCurrent();
			if (geo != null)
			{
				geo.scaleByViewport(viewport);
			}
		}
	}
	//#endregion

	public void getPointsOverride(List__1<List__1<Point>> pointLists, GetPointsSettings getPointsSettings)
	{
		for (int i = 0; i < this.getData().getCount(); i++)
		{
			if (this.getData().inner[i] != null)
			{
				this.getData().inner[i].getPointsOverride(pointLists, getPointsSettings);
			}
		}
	}
}
