/*
 * Works out the axis-aligned box a text block covers once its render transform is applied.
 * getRotatedBounds maps the four corners of the block's untransformed box through the private
 * transform method, keeps the extremes and offsets them by the block's canvas position. transform
 * recurses through groups and applies translations and rotations to one point at a time.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

public class VisualExportHelper
{
	/**
	 * The bounds of the text block as drawn: its box, turned by its render transform in its own
	 * coordinates (origin at its top left; a group applies its children in order, a rotation turns
	 * about its center), then placed at its canvas position.
	 */
	public static Rect getRotatedBounds(TextBlock text)
	{
		// Corners in the block's own coordinates, sized by its actual width and height.
		Point[] corners = new Point[] {
			new Point(0, 0),
			new Point(text.getActualWidth(), 0),
			new Point(text.getActualWidth(), text.getActualHeight()),
			new Point(0, text.getActualHeight())
		};
		// Infinite starting values let the first corner set all four extremes.
		double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
		for (Point corner : corners)
		{
			Point p = transform(text.getRenderTransform(), corner);
			minX = Math.min(minX, p.getX());
			minY = Math.min(minY, p.getY());
			maxX = Math.max(maxX, p.getX());
			maxY = Math.max(maxY, p.getY());
		}
		// Example: a 100 by 20 block turned 90 degrees about (50, 10) maps its corners to about
		// (60, -40), (60, 60), (40, 60) and (40, -40). That gives left canvasLeft + 40, top
		// canvasTop - 40, width 20 and height 100.
		return new Rect(text.getCanvasLeft() + minX, text.getCanvasTop() + minY, maxX - minX, maxY - minY);
	}

	/**
	 * A null transform, or any type other than group, translation or rotation, falls through to
	 * the last line and leaves the point unchanged.
	 */
	private static Point transform(Transform transform, Point point)
	{
		if (transform instanceof TransformGroup)
		{
			TransformGroup group = (TransformGroup)transform;
			for (int i = 0; i < group.getChildren().getCount(); i++)
			{
				point = transform(group.getChildren().getItem(i), point);
			}
			return point;
		}
		if (transform instanceof TranslateTransform)
		{
			TranslateTransform translate = (TranslateTransform)transform;
			return new Point(point.getX() + translate.getX(), point.getY() + translate.getY());
		}
		if (transform instanceof RotateTransform)
		{
			RotateTransform rotate = (RotateTransform)transform;
			// The angle is in degrees; the point is turned about (centerX, centerY) with the
			// standard rotation formula.
			double radians = rotate.getAngle() * Math.PI / 180;
			double dx = point.getX() - rotate.getCenterX();
			double dy = point.getY() - rotate.getCenterY();
			return new Point(rotate.getCenterX() + dx * Math.cos(radians) - dy * Math.sin(radians),
				rotate.getCenterY() + dx * Math.sin(radians) + dy * Math.cos(radians));
		}
		return point;
	}
}
