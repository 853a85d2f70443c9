package com.lorvotor;

import com.lorvotor.system.Point;

/**
 * Keeps what lies above the horizontal line y = edge (y grows downwards).
 */
public class BottomClipper extends EdgeClipper
{
	protected boolean isInside(Point point)
	{
		return point.getY() <= edge;
	}

	protected Point intersection(Point from, Point to)
	{
		return new Point(from.getX() + (edge - from.getY()) * (to.getX() - from.getX()) / (to.getY() - from.getY()), edge);
	}
}
