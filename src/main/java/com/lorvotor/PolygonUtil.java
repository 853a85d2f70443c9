package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

//START Class
public class PolygonUtil
{
	public static boolean polygonContainsPoint(IList__1<Point> poly, Point test)
	{
		boolean c = false;

		if (poly == null)
		{
			return c;
		}
		int nCount = poly.getCount();

		// Fewer than three vertices always count as outside.
		if (nCount < 3)
		{
			return c;
		}
		// Even-odd ray casting: toggle for every edge crossed by a horizontal ray from the test point
		for (int i = 0, j = nCount - 1; i < nCount; i++)
		{
			// The division is reached only when the edge crosses the test Y, so the two Y values
			// differ.
			if (((poly.getItem(i).getY() > test.getY()) != (poly.getItem(j).getY() > test.getY())) && (test.getX() < (poly.getItem(j).getX() - poly.getItem(i).getX()) * (test.getY() - poly.getItem(i).getY()) / (poly.getItem(j).getY() - poly.getItem(i).getY()) + poly.getItem(i).getX()))
			{
				c = !c;
			}
			// j trails i, so the first pass tests the closing edge from the last vertex to the
			// first.
			j = i;
		}
		return c;
	}

}
//END Class
