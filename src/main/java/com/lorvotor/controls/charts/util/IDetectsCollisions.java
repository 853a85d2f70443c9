package com.lorvotor.controls.charts.util;

import com.lorvotor.system.uicore.Rect;

public interface IDetectsCollisions
{
	/**
	 * Reserves rect and returns true, or returns false when it overlaps one already reserved.
	 */
	boolean tryAdd(Rect rect);
}
