package com.lorvotor;

import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * Empties geometries that are rebuilt on every render. A null geometry is left alone.
 */
public class Extensions
{
	public static void reset(PathGeometry geometry)
	{
		if (geometry != null)
		{
			geometry.getFigures().clear();
		}
	}

	public static void reset(GeometryGroup geometry)
	{
		if (geometry != null)
		{
			geometry.getChildren().clear();
		}
	}
}
