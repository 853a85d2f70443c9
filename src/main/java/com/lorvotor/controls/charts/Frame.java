package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

/**
 * One rendering state of a series. Animation blends two frames into a third with interpolate.
 */
public abstract class Frame
{
	public Frame()
	{
	}

	/**
	 * Makes this frame the blend of minFrame (p = 0) and maxFrame (p = 1).
	 */
	public abstract void interpolate(float p, Frame minFrame, Frame maxFrame);

	/**
	 * Blends two point lists into target, which gets as many points as the longer list. A list
	 * that runs out repeats its last point, and an empty list takes the other list's point, so
	 * points appearing or vanishing grow out of (or into) the last known one.
	 */
	public static void interpolate(List__1<Point> target, float p, List__1<Point> min, List__1<Point> max)
	{
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		target.clear();
		for (int i = 0; i < count; i++)
		{
			Point a = minCount == 0 ? max.inner[Math.min(i, maxCount - 1)] : min.inner[Math.min(i, minCount - 1)];
			Point b = maxCount == 0 ? a : max.inner[Math.min(i, maxCount - 1)];
			target.add(new Point(a.getX() + p * (b.getX() - a.getX()), a.getY() + p * (b.getY() - a.getY())));
		}
	}
}
