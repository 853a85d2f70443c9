package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.Rect;

/**
 * An axis whose items are placed by their sorted values rather than by their index.
 */
public interface ISortingAxis
{
	IntList getSortedIndices();

	double getUnscaledValueAt(int index);

	int getFirstVisibleIndex(Rect windowRect, Rect viewportRect);

	int getLastVisibleIndex(Rect windowRect, Rect viewportRect);

	int getIndexClosestToUnscaledValue(double value);

	double getExactUnsortedIndexClosestToUnscaledValue(double value);

	void notifyDataChanged();
}
