package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;

/**
 * A list of item indices (the exploded or selected slices of a pie) that raises CollectionChanged
 * for every index added or removed.
 */
public class IndexCollection extends IntList
{
	private NotifyCollectionChangedEventHandler _collectionChanged;

	public NotifyCollectionChangedEventHandler setCollectionChanged(NotifyCollectionChangedEventHandler value)
	{
		_collectionChanged = value;
		return value;
	}

	public NotifyCollectionChangedEventHandler getCollectionChanged()
	{
		return _collectionChanged;
	}

	@Override
	public void add(int item)
	{
		super.add(item);
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, getCount() - 1));
	}

	/**
	 * Removes the first occurrence of the index; nothing is raised when it is absent.
	 */
	@Override
	public boolean remove(int item)
	{
		int position = indexOf(item);
		if (position < 0)
		{
			return false;
		}
		removeAt(position);
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, item, position));
		return true;
	}

	private void onCollectionChanged(NotifyCollectionChangedEventArgs args)
	{
		if (_collectionChanged != null)
		{
			_collectionChanged.invoke(this, args);
		}
	}
}
