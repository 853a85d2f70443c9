package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;

/**
 * Static helpers for system.uicore.Rect.
 */
public class RectUtil
{
	public static Rect duplicate(Rect rect)
	{
		return rect.getIsEmpty() ? Rect.getEmpty() : new Rect(rect._left, rect._top, rect._width, rect._height);
	}

	public static Point getCenter(Rect rect)
	{
		return new Point(rect._left + rect._width / 2, rect._top + rect._height / 2);
	}

	/**
	 * Grows the rect in place by width on the left and on the right and by height on the top and
	 * on the bottom; negative values shrink it, and a rect shrunk past nothing becomes empty.
	 */
	public static void inflate(Rect rect, double width, double height)
	{
		if (rect.getIsEmpty())
		{
			return;
		}
		double newWidth = rect._width + 2 * width;
		double newHeight = rect._height + 2 * height;
		if (newWidth < 0 || newHeight < 0)
		{
			Rect empty = Rect.getEmpty();
			rect.setX(empty._x);
			rect.setY(empty._y);
			rect.setWidth(empty._width);
			rect.setHeight(empty._height);
			return;
		}
		rect.setX(rect._x - width);
		rect.setY(rect._y - height);
		rect.setWidth(newWidth);
		rect.setHeight(newHeight);
	}

	/**
	 * The bounds of the rect once turned by angle degrees about its center.
	 */
	public static Rect rotateAboutCenter(Rect rect, double angle)
	{
		double radians = angle * Math.PI / 180;
		double cos = Math.abs(Math.cos(radians));
		double sin = Math.abs(Math.sin(radians));
		double width = rect._width * cos + rect._height * sin;
		double height = rect._width * sin + rect._height * cos;
		Point center = getCenter(rect);
		return new Rect(center.getX() - width / 2, center.getY() - height / 2, width, height);
	}
}
