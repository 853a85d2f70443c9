package com.lorvotor;

import com.lorvotor.system.Point;

/**
 * Keeps what lies left of the vertical line x = edge.
 */
public class RightClipper extends EdgeClipper
{
	protected boolean isInside(Point point)
	{
		return point.getX() <= edge;
	}

	protected Point intersection(Point from, Point to)
	{
		return new Point(edge, from.getY() + (edge - from.getX()) * (to.getY() - from.getY()) / (to.getX() - from.getX()));
	}
}
