package com.lorvotor.controls.charts.util;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Read-only view of a list in another order: item i is values[indices[i]]. Without indices it is
 * the list in its own order.
 */
public class SortedListView__1<T> implements IList__1<T>
{
	private final TypeInfo __t;
	private final IList__1<T> values;
	private final IList__1<Integer> indices;

	public SortedListView__1(TypeInfo typeArg, IList__1<T> values, IList__1<Integer> indices)
	{
		this.__t = typeArg;
		this.values = values;
		this.indices = indices;
	}

	public T getItem(int index)
	{
		return values.getItem(indices != null ? indices.getItem(index) : index);
	}

	public int getCount()
	{
		return indices != null ? indices.getCount() : values.getCount();
	}

	public boolean contains(T item)
	{
		for (int i = 0; i < getCount(); i++)
		{
			T value = getItem(i);
			if (value == null ? item == null : value.equals(item))
			{
				return true;
			}
		}
		return false;
	}

	public IEnumerator__1<T> getEnumerator()
	{
		return new EnumeratorImpl__1<T>(__t)
		{
			private int i = -1;

			public T getCurrent()
			{
				return getItem(i);
			}

			public Object getCurrentObject()
			{
				return getCurrent();
			}

			public boolean moveNext()
			{
				return ++i < getCount();
			}
		};
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}

	public T setItem(int index, T value)
	{
		throw new NotSupportedException();
	}

	public void add(T item)
	{
		throw new NotSupportedException();
	}

	public void clear()
	{
		throw new NotSupportedException();
	}

	public boolean remove(T item)
	{
		throw new NotSupportedException();
	}
}
