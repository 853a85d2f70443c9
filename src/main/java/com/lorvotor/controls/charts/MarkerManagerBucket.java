/*
 * Holds one voxel's marker indexes in two lazily created lists, priority and regular; getItem pops
 * priority items first, each from the end of its list, and getIsEmpty tells callers such as
 * selectMarkerItems when to drop the bucket.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.collections.generic.IntList;

// marker buckets (voxel buckets) are a collection of marker indexes
public class MarkerManagerBucket
{

	private IntList _items;
	private IntList _priorityItems;

	public IntList getItems()
	{
		if (_items == null)
			_items = new IntList();

		return _items;
	}

	public IntList getPriorityItems()
	{
		if (_priorityItems == null)
			_priorityItems = new IntList();

		return _priorityItems;
	}

	public int getItem(ByRefParam<Boolean> wasPriority)
	{

		if (getPriorityItems().getCount() > 0)
		{
			int result = getPriorityItems().inner[getPriorityItems().getCount() - 1];
			getPriorityItems().removeAt(getPriorityItems().getCount() - 1);

			wasPriority.value = true;
			return result;
		}

		// Reached only when no priority items remain, so the bucket must not be empty here;
		// selectMarkerItems keeps this by removing each bucket once getIsEmpty is true.
		int result = getItems().inner[getItems().getCount() - 1];

		getItems().removeAt(getItems().getCount() - 1);
		wasPriority.value = false;

		return result;
	}

	public boolean getIsEmpty()
	{
		return getItems().getCount() == 0 && getPriorityItems().getCount() == 0;
	}

}
