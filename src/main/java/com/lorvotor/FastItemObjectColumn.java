/*
 * Caches one object per item of a FastItemsSource, taken from the named property of each item, so
 * callers can read the column by index. Setting the source calls reset, which drops the cache and
 * reloads every item through insertRange. insertRange, replaceRange and removeRange keep the
 * List__1 buffer aligned with the source as items are added, changed or removed. toObject extracts
 * each value with a lazily created FastReflectionHelper. add, insert, remove, removeAt, clear and
 * setItem throw, and the column reports itself read-only.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

public class FastItemObjectColumn
	implements IFastItemColumnInternal, IFastItemColumn__1<Object>
{
	/**
	 * Builds the same five base entries as the int column, each with Object as its argument, and
	 * no type parameters.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(com.lorvotor.IFastItemColumn__1.class, new TypeInfo[] { 
			new TypeInfo(Object.class)
		});
		TypeInfo t1 = new TypeInfo(com.lorvotor.system.collections.generic.IList__1.class, new TypeInfo[] { 
			new TypeInfo(Object.class)
		});
		TypeInfo t2 = new TypeInfo(com.lorvotor.system.collections.generic.ICollection__1.class, new TypeInfo[] { 
			new TypeInfo(Object.class)
		});
		TypeInfo t3 = new TypeInfo(com.lorvotor.system.collections.generic.IEnumerable__1.class, new TypeInfo[] { 
			new TypeInfo(Object.class)
		});
		TypeInfo t4 = new TypeInfo(com.lorvotor.system.collections.generic.IEnumerable__1.class, new TypeInfo[] { 
			new TypeInfo(Object.class)
		});
		TypeInfo ti = new TypeInfo(FastItemObjectColumn.class);
		ti.baseTypeInfos = new TypeInfo[5];
		ti.baseTypeInfos[0] = ret;
		ti.baseTypeInfos[1] = t1;
		ti.baseTypeInfos[2] = t2;
		ti.baseTypeInfos[3] = t3;
		ti.baseTypeInfos[4] = t4;
		ti.typeParameters = new TypeInfo[0];
		return ti;
	}

	/**
	 * The property name must be set before the source, because setting the source reloads every
	 * item through toObject, which needs the name.
	 */
	public FastItemObjectColumn(final FastItemsSource fastItems, final String propertyName)
	{
		this.setPropertyName(propertyName);
		this.setFastItemsSource(fastItems);
	}
	private FastItemsSource fastItemsSource;
	public FastItemsSource setFastItemsSource(final FastItemsSource value)
	{
		this.fastItemsSource = value;
		this.reset();
		return this.fastItemsSource;
	}
	public FastItemsSource getFastItemsSource()
	{
		return this.fastItemsSource;
	}
	private String _propertyName;
	private String setPropertyName(final String value)
	{
		this._propertyName = value;
		return this._propertyName;
	}
	public String getPropertyName()
	{
		return this._propertyName;
	}
	Object _minimum;
	private Object setMinimum(Object value)
	{
		this._minimum = value;
		return this._minimum;
	}
	public Object getMinimum()
	{
		return _minimum;
	}
	Object _maximum;
	private Object setMaximum(Object value)
	{
		this._maximum = value;
		return this._maximum;
	}
	public Object getMaximum()
	{
		return _maximum;
	}
	public Object setItem(final int index, final Object value)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	/**
	 * Reads the buffer's backing array directly, with no check against getCount.
	 */
	public Object getItem(final int index)
	{
		return this.getValues().inner[index];
	}
	public com.lorvotor.system.collections.generic.IEnumerator__1<Object> getEnumerator()
	{
		return this.getValues().getEnumerator();
	}
	public com.lorvotor.system.collections.IEnumerator getEnumeratorObject()
	{
		return (com.lorvotor.system.collections.IEnumerator)this.getValues().getEnumerator();
	}
	public boolean contains(final Object item)
	{
		return this.getValues().contains(item);
	}
	/**
	 * Copies the cached values into array starting at arrayIndex through the buffer's own copyTo.
	 */
	public void copyTo(final Object[] array, final int arrayIndex)
	{
		this.getValues().copyTo(array, arrayIndex);
	}
	public int getCount()
	{
		return this.getValues().getCount();
	}
	public int indexOf(final Object item)
	{
		return this.getValues().indexOf(item);
	}
	public void add(final Object item)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public void clear()
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public boolean remove(final Object item)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public void insert(final int index, final Object item)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public void removeAt(final int index)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public boolean reset()
	{
		this.setValues(null);
		// A null source leaves the buffer null and returns true.
		return this.getFastItemsSource() == null ? true : this.insertRange(0, this.getFastItemsSource().getCount());
	}
	/**
	 * Reads items startIndex to startIndex+count-1 in order. Example: with buffer [a, b],
	 * insertRange(1, 2) reading x and y gives [a, x, y, b]. A fresh load takes the new list as the
	 * buffer.
	 */
	public boolean insertRange(final int startIndex, final int count)
	{
		final List__1<Object> values = new List__1<Object>(new TypeInfo(Object.class), count);
		for (int i = startIndex; i < startIndex + count; i++)
		{
			final Object val = this.toObject(this.getFastItemsSource().getItem(i));
			values.add(val);
		}
		if (this.getValues() == null)
		{
			this.setValues(values);
		}
		else
		{
			this.getValues().insertRange(startIndex, values);
		}
		return true;
	}
	public boolean replaceRange(final int startIndex, final int count)
	{
		boolean replaced = false;
		for (int i = 0; i < count; i++)
		{
			final Object oldVal = this.getValues().inner[startIndex + i];
			final Object val = this.toObject(this.getFastItemsSource().getItem(startIndex + i));
			// Compares by reference, so a getter that returns a new but equal object each time
			// still marks the slot replaced and rewrites it.
			if (oldVal != val)
			{
				this.getValues().inner[startIndex + i] = val;
				replaced = true;
			}
		}
		return replaced;
	}
	public boolean removeRange(final int startIndex, final int count)
	{
		this.getValues().removeRange(startIndex, count);
		return true;
	}
	private FastReflectionHelper fastReflectionHelper;
	/**
	 * A null item gives null. Otherwise the result is the named property's value, which may itself
	 * be null, or the item unchanged when the helper is invalid.
	 */
	private Object toObject(Object item)
	{
		if (item == null)
		{
			return null;
		}
		else
		{
			// The helper is built once from the property name and reused for every later item.
			if (this.fastReflectionHelper == null)
			{
				this.fastReflectionHelper = new FastReflectionHelper(false, this.getPropertyName());
			}
			if (!this.fastReflectionHelper.getInvalid())
			{
				final Class<?> t = item.getClass();
				item = this.fastReflectionHelper.getPropertyValue(t, item);
			}
		}
		return item;
	}
	private List__1<Object> setValues(final List__1<Object> value)
	{
		this._values = value;
		return this._values;
	}
	private List__1<Object> getValues()
	{
		return this._values;
	}
	private List__1<Object> _values;
	public IntList getSortedIndices()
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public Object asArray()
	{
		return this.getValues().inner;
	}
	/**
	 * Always true, matching the mutators that throw.
	 */
	public boolean getIsReadOnly()
	{
		return true;
	}

}
