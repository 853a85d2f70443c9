package com.lorvotor.controls.charts.util;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Keeps the rects placed so far and refuses any new rect that overlaps one of them. Rects that
 * only touch at an edge do not overlap.
 */
public class CollisionAvoider implements IDetectsCollisions
{
	private final List__1<Rect> _rects = new List__1<Rect>(new TypeInfo(Rect.class));

	public boolean tryAdd(Rect rect)
	{
		for (int i = 0; i < _rects.getCount(); i++)
		{
			Rect other = _rects.inner[i];
			if (rect._left < other._left + other._width && other._left < rect._left + rect._width
				&& rect._top < other._top + other._height && other._top < rect._top + rect._height)
			{
				return false;
			}
		}
		_rects.add(rect);
		return true;
	}
}
