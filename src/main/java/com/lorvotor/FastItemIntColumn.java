/*
 * Caches one int per item of a FastItemsSource, read from the named property of each item, and
 * tracks the smallest and largest readable values. Setting the source calls reset, which drops the
 * cache and rebuilds it through insertRange. insertRange, replaceRange and removeRange keep the
 * IntList buffer aligned with the source as items are added, changed or removed. Each item becomes
 * an int through toInt, which reads the property with a lazily created FastReflectionHelper and
 * stores DEFAULT_VALUE_INT for anything it can't read. Reads go to the buffer, and every
 * list-mutating method throws.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.IntList;

import java.util.Calendar;

public class FastItemIntColumn
	implements IFastItemColumnInternal, IFastItemColumn__1<Integer>
{
	/**
	 * Describes the class to the type system with five base entries: the generic column, list and
	 * collection interfaces and the enumerable interface twice, each with Integer as its argument,
	 * and no type parameters of its own.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(com.lorvotor.IFastItemColumn__1.class, new TypeInfo[] { 
			new TypeInfo(Integer.class)
		});
		TypeInfo t1 = new TypeInfo(com.lorvotor.system.collections.generic.IList__1.class, new TypeInfo[] { 
			new TypeInfo(Integer.class)
		});
		TypeInfo t2 = new TypeInfo(com.lorvotor.system.collections.generic.ICollection__1.class, new TypeInfo[] { 
			new TypeInfo(Integer.class)
		});
		TypeInfo t3 = new TypeInfo(com.lorvotor.system.collections.generic.IEnumerable__1.class, new TypeInfo[] { 
			new TypeInfo(Integer.class)
		});
		TypeInfo t4 = new TypeInfo(com.lorvotor.system.collections.generic.IEnumerable__1.class, new TypeInfo[] { 
			new TypeInfo(Integer.class)
		});
		TypeInfo ti = new TypeInfo(FastItemIntColumn.class);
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
	 * The property name is set first because setFastItemsSource triggers reset, which reads every
	 * item through toInt, and toInt builds its reflection helper from the property name.
	 */
	public FastItemIntColumn(final FastItemsSource fastItems, final String propertyName)
	{
		this.setPropertyName(propertyName);
		this.setFastItemsSource(fastItems);
	}
	private FastItemsSource fastItemsSource;
	/**
	 * Replacing the source discards the cached values and rebuilds them from the new source.
	 */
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
	private String _propertyName = null;
	private String setPropertyName(final String value)
	{
		this._propertyName = value;
		return this._propertyName;
	}
	public String getPropertyName()
	{
		return this._propertyName;
	}
	/**
	 * Smallest readable value seen by insertRange. It stays 0 when no readable value has been
	 * seen.
	 */
	int _minimum;
	private Integer setMinimum(int value)
	{
		this._minimum = value;
		return this._minimum;
	}
	public Integer getMinimum()
	{
		return _minimum;
	}
	int _maximum;
	private Integer setMaximum(int value)
	{
		this._maximum = value;
		return this._maximum;
	}
	public Integer getMaximum()
	{
		return _maximum;
	}
	public Integer setItem(final int index, final Integer value)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	/**
	 * Indexes the buffer's backing array directly, so the index is not checked against getCount.
	 */
	public Integer getItem(final int index)
	{
		return this.getValues().inner[index];
	}
	public com.lorvotor.system.collections.generic.IEnumerator__1<Integer> getEnumerator()
	{
		return this.getValues().getEnumerator();
	}
	public com.lorvotor.system.collections.IEnumerator getEnumeratorObject()
	{
		return (com.lorvotor.system.collections.IEnumerator)this.getValues().getEnumerator();
	}
	public boolean contains(final Integer item)
	{
		return this.getValues().contains(item);
	}
	public void copyTo(final Integer[] array, final int arrayIndex)
	{
		throw new com.lorvotor.system.NotSupportedException();
	}
	public int getCount()
	{
		return this.getValues().getCount();
	}
	public int indexOf(final Integer item)
	{
		return this.getValues().indexOf(item);
	}
	public void add(final Integer item)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public void clear()
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public boolean remove(final Integer item)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public void insert(final int index, final Integer item)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public void removeAt(final int index)
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	// Value stored when an item can't be read as an int.
	static final int DEFAULT_VALUE_INT = Integer.MIN_VALUE + 1;
	public boolean reset()
	{
		this.setValues(null);
		// A null source leaves the buffer null and returns true. Otherwise items 0 to count-1 are
		// loaded.
		return this.getFastItemsSource() == null ? true : this.insertRange(0, this.getFastItemsSource().getCount());
	}
	public boolean insertRange(final int startIndex, final int count)
	{
		// With no values yet, min and max start unset and the first readable value seeds both.
		// Example: with min 3 and max 9, inserting items that read 5, 12 and null gives [5, 12,
		// DEFAULT_VALUE_INT], min 3 and max 12.
		boolean empty = this.getValues() == null || this.getValues().getCount() == 0;
		int min = empty ? 0 : this.getMinimum();
		int max = empty ? 0 : this.getMaximum();
		final IntList values = new IntList(count);
		final FastItemsSource fastItems = this.fastItemsSource;
		for (int i = startIndex; i < startIndex + count; i++)
		{
			final int val = this.toInt(fastItems.getItem(i));
			values.add(val);
			// Unreadable items are still stored so positions match the source, but they are kept
			// out of the range.
			if (val != DEFAULT_VALUE_INT)
			{
				if (empty)
				{
					min = val;
					max = val;
					empty = false;
				}
				else
				{
					min = Math.min(min, val);
					max = Math.max(max, val);
				}
			}
		}
		this.setMinimum(min);
		this.setMaximum(max);
		// A null buffer means a fresh load, so the new list becomes the buffer. Otherwise it is
		// spliced in at startIndex, which shifts later values.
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
	/**
	 * Rereads each item in the range, overwrites only the slots whose value changed, and returns
	 * true if at least one did. The range must already exist in the buffer.
	 */
	public boolean replaceRange(final int startIndex, final int count)
	{
		boolean replaced = false;
		for (int i = 0; i < count; i++)
		{
			final int oldVal = this.getValues().inner[startIndex + i];
			final int val = this.toInt(this.getFastItemsSource().getItem(startIndex + i));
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
	 * A null item, a null property value, or any result that is not an Integer gives
	 * DEFAULT_VALUE_INT.
	 */
	private int toInt(Object item)
	{
		if (item == null)
		{
			return DEFAULT_VALUE_INT;
		}
		else
		{
			// The helper is created on the first non-null item and reused for every later item.
			if (this.fastReflectionHelper == null)
			{
				this.fastReflectionHelper = new FastReflectionHelper(false, this.getPropertyName());
			}
			// When the helper reports itself invalid, the item itself is tested as the value in
			// place of its property.
			if (!this.fastReflectionHelper.getInvalid())
			{
				final Class<?> t = item.getClass();
				final Object o = this.fastReflectionHelper.getPropertyValue(t, item);
				if (o == null)
				{
					return DEFAULT_VALUE_INT;
				}
				item = o;
			}
			if (item instanceof Integer)
			{
				return (int)item;
			}
			if (item instanceof Calendar)
			{
				final Long dateLong = ((Calendar)item).getTime().getTime();
				item = dateLong;
			}
		}
		return DEFAULT_VALUE_INT;
	}
	private IntList setValues(final IntList value)
	{
		this._values = value;
		return this._values;
	}
	private IntList getValues()
	{
		return this._values;
	}
	private IntList _values;
	public IntList getSortedIndices()
	{
		throw new com.lorvotor.system.NotImplementedException();
	}
	public Object asArray()
	{
		return this.getValues().inner;
	}
	/**
	 * Always true, and the list-mutating methods throw rather than change the cache.
	 */
	public boolean getIsReadOnly()
	{
		return true;
	}

}
