/*
 * Keeps a read-only column of Calendar values read through a property path from a FastItemsSource,
 * aligned with the source's indices. Setting the source runs reset, which drops the values and
 * rebuilds them with insertRange over the whole source; removeRange and replaceRange then follow
 * removals and in-place changes. Null items, null path results and non-Calendar values are stored
 * as DateHelpers.getMinValue(). Minimum and maximum are cached with hasMinimum and hasMaximum
 * flags, and their getters rescan the list when a flag is false.
 */
package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

import java.util.Calendar;

public class FastItemDateTimeColumn implements IFastItemColumnInternal, IFastItemColumn__1<Calendar>
{
    /**
     * Describes the column for the TypeInfo type system: the class with no type parameters, plus
     * its generic interfaces bound to Calendar.
     */
    public TypeInfo getTypeInfo()
    {
        TypeInfo a = new TypeInfo(IFastItemColumn__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo b = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo c = new TypeInfo(ICollection__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo d = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo e = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Calendar.class) });
        TypeInfo result = new TypeInfo(FastItemDateTimeColumn.class);
        result.baseTypeInfos = new TypeInfo[] { a, b, c, d, e };
        result.typeParameters = new TypeInfo[] { };
        return result;
    }
    
    /**
     * The property name is set first because setFastItemsSource runs reset, which converts items
     * through toDateTime and caches a FastReflectionHelper built from the name.
     */
    public FastItemDateTimeColumn(FastItemsSource fastItemsSource, String propertyName)
    {
        setPropertyName(propertyName);
        setFastItemsSource(fastItemsSource);
    }

    public FastItemsSource setFastItemsSource(FastItemsSource value)
    {
        {
            fastItemsSource = value;
            reset();
            return value;
        }
    }

    public FastItemsSource getFastItemsSource()
    {
        return fastItemsSource;
    }

    private FastItemsSource fastItemsSource;

    private String setPropertyName(String value)
    {
        {
            _propertyName = value;
            return value;
        }
    }

    public String getPropertyName()
    {
        return _propertyName;
    }

    private String _propertyName = null;
    private FastReflectionHelper fastReflectionHelper;
    /**
     * Cached earliest value, meaningful only while hasMinimum is true; a stale value stays here
     * after the flag is cleared.
     */
    Calendar minimum;

    private Calendar setMinimum(Calendar value)
    {
        {
            minimum = value;
            return value;
        }
    }

    /**
     * Rescans when the flag is false and a values list exists, taking the first element and then
     * any earlier one; entries stored as DateHelpers.getMinValue() are compared like any other.
     * The flag is set only for a non-empty list, so an empty list returns whatever the field last
     * held.
     */
    public Calendar getMinimum()
    {
        if (!hasMinimum && getValues() != null)
        {
            IEnumerator__1<Calendar> __dummyForeachVar0 = getValues().getEnumerator();
            boolean first = true;
            while (__dummyForeachVar0.moveNext())
            {
                Calendar value = __dummyForeachVar0.getCurrent();
                if (first || DateHelpers.lessThan(value, minimum))
                    minimum = value;
                first = false;
            }
            if (getValues().getCount() > 0)
                hasMinimum = true;
        }
        return minimum;
    }

    Calendar maximum;

    private Calendar setMaximum(Calendar value)
    {
        {
            maximum = value;
            return value;
        }
    }

    /**
     * Mirror of getMinimum using greaterThan, so for values t1 < t2 < t3 in any order it returns
     * t3.
     */
    public Calendar getMaximum()
    {
        if (!hasMaximum && getValues() != null)
        {
            IEnumerator__1<Calendar> __dummyForeachVar1 = getValues().getEnumerator();
            boolean first = true;
            while (__dummyForeachVar1.moveNext())
            {
                Calendar value = __dummyForeachVar1.getCurrent();
                if (first || DateHelpers.greaterThan(value, this.maximum))
                    maximum = value;
                first = false;
            }
            if (getValues().getCount() > 0)
                hasMaximum = true;
        }
        return maximum;
    }

    /**
     * False means the matching extreme is unknown; reset, removeRange and replaceMinMax clear
     * these flags, and insertRange and the getters set them.
     */
    private boolean hasMinimum = false;
    private boolean hasMaximum = false;

    public Calendar setItem(int index, Calendar value)
    {
        throw new NotImplementedException();
    }

    public Calendar getItem(int index)
    {
        return ((Calendar[])getValues().inner)[index];
    }

    public IEnumerator__1<Calendar> getEnumerator()
    {
        return getValues().getEnumerator();
    }

    public IEnumerator getEnumeratorObject()
    {
        return getValues().getEnumerator();
    }

    public boolean contains(Calendar item)
    {
        return getValues().contains(item);
    }

    public void copyTo(Calendar[] array, int arrayIndex)
    {
        throw new NotImplementedException();
    }

    public int getCount()
    {
        return getValues().getCount();
    }

    public int indexOf(Calendar item)
    {
        return getValues().indexOf(item);
    }

    public void add(Calendar item)
    {
        throw new NotImplementedException();
    }

    public void clear()
    {
        throw new NotImplementedException();
    }

    public boolean remove(Calendar item)
    {
        throw new NotImplementedException();
    }

    public void insert(int index, Calendar item)
    {
        throw new NotImplementedException();
    }

    public void removeAt(int index)
    {
        throw new NotImplementedException();
    }

    /**
     * Reports read-only because the add, insert, remove, clear and setItem members throw; values
     * change only through the range methods.
     */
    public boolean getIsReadOnly()
    {
        return true;
    }

    /**
     * With the values null, the getters inside insertRange return the old fields without scanning,
     * but because the flags are false the first inserted value overwrites both extremes.
     */
    public boolean reset()
    {
        setValues(null);
        hasMinimum = false;
        hasMaximum = false;
        return getFastItemsSource() != null ? insertRange(0, getFastItemsSource().getCount()) : true;
    }

    /**
     * Converts count source items from index, widens the extremes as it goes, then adopts them as
     * the list or splices them in at index.
     */
    public boolean insertRange(int index, int count)
    {
        // Add to the internal FastItemColumn (a List<DateTime>)
        List__1<Calendar> internallyAdded = new List__1<Calendar>(new TypeInfo(Calendar.class), count);

        FastItemsSource data = this.fastItemsSource;
        // Calling the getters first lets a pending rescan of the existing values finish, so
        // comparisons start from a correct extreme whenever a flag is already true.
        Calendar _minimum = getMinimum();
        Calendar _maximum = getMaximum();

        for (int i = index; i < index + count; i++)
        {
            Calendar value = toDateTime(data.getItem(i));

            // With no known extreme, the first value sets it and the flag: for new values t2, t1,
            // t3 the minimum ends at t1 and the maximum at t3.
            if (!hasMinimum)
            {
                hasMinimum = true;
                _minimum = value;
            }
            else if (DateHelpers.lessThan(value, _minimum))
                _minimum = value;
            if (!hasMaximum)
            {
                hasMaximum = true;
                _maximum = value;
            }
            else if (DateHelpers.greaterThan(value, _maximum))
                _maximum = value;
            internallyAdded.add(value);
        }

        // Add to the internal FastItemColumn
        setMinimum(_minimum);
        setMaximum(_maximum);
        // The first load adopts the new list as storage; later loads insert at index, shifting
        // existing values to the right.
        if (getValues() == null)
        {
            setValues(internallyAdded);
        }
        else
        {
            getValues().insertRange(index, internallyAdded);
        }

        return true;
    }

    /**
     * Reads the extremes through the getters, which may rescan first; any removed item equal to an
     * extreme clears its flag so the next getter rescans the remaining values.
     */
    public boolean removeRange(int startIndex, int count)
    {
        //Check for removing an existing minimum or maximum
        Calendar _minimum = getMinimum();
        Calendar _maximum = getMaximum();
        for (int i = startIndex; i < startIndex + count; i++)
        {
            if (DateHelpers.areEqual(getItem(i), _minimum))
            {
                hasMinimum = false;
            }
            if (DateHelpers.areEqual(getItem(i), _maximum))
            {
                hasMaximum = false;
            }
        }

        // The removal comes after the check because getItem reads from this list.
        getValues().removeRange(startIndex, count);
        return true;
    }

    /**
     Replace an old value with a new value, widening the minimum and maximum as needed, or marking a
     replaced extreme for a rescan.
     
     @param oldValue The previous value.
     @param newValue The new value.
     */
    public void replaceMinMax(Calendar oldValue, Calendar newValue)
    {
        // An old value equal to a cached extreme clears its flag first, so the getter calls below
        // rescan the list, which already holds newValue when this is called from replaceRange.
        if (hasMinimum && DateHelpers.areEqual(oldValue, minimum))
            hasMinimum = false;
        if (hasMaximum && DateHelpers.areEqual(oldValue, maximum))
            hasMaximum = false;
        // Properly update min/max if needed
        // MinValue marks a missing date; a missing new value only changes min/max when the old one was missing too
        if (DateHelpers.areNotEqual(oldValue, DateHelpers.getMinValue()))
        {
            // Old value present: a missing new value leaves both extremes alone, and a present one
            // is compared with the current extremes.
            if (DateHelpers.areNotEqual(newValue, DateHelpers.getMinValue()))
            {
                setMinimum(DateHelpers.lessThan(newValue, getMinimum()) ? newValue : getMinimum());
                // Keeping the current maximum unless newValue is strictly greater means ties keep
                // the existing object.
                setMaximum(!DateHelpers.greaterThan(newValue, getMaximum()) ? getMaximum() : newValue);
            }
        }
        else
        {
            // Old value missing: the new value is compared even when it is itself the missing
            // marker.
            setMinimum(DateHelpers.lessThan(newValue, getMinimum()) ? newValue : getMinimum());
            setMaximum(!DateHelpers.greaterThan(newValue, getMaximum()) ? getMaximum() : newValue);
        }
    }

    /**
     * Re-reads count items from startIndex, writes those that differ by DateHelpers.areNotEqual
     * into the backing array and adjusts the extremes per change; returns true if any value
     * changed.
     */
    public boolean replaceRange(int startIndex, int count)
    {
        boolean replaced = false;
        for (int i = 0; i < count; i++)
        {
            Calendar oldValue = ((Calendar[])getValues().inner)[startIndex + i];
            Calendar newValue = toDateTime(getFastItemsSource().getItem(startIndex + i));

            if (DateHelpers.areNotEqual(oldValue, newValue))
            {
                // Set the new value.
                ((Calendar[])getValues().inner)[startIndex + i] = newValue;
                replaced = true;

                replaceMinMax(oldValue, newValue);
            }
        }
        return replaced;
    }

    /**
     * Null items and null path results map to DateHelpers.getMinValue(); when the helper reports
     * the path invalid, the item itself is tested as a Calendar.
     */
    private Calendar toDateTime(Object obj)
    {
        if (obj == null)
        {
            return DateHelpers.getMinValue();
        }

        if (fastReflectionHelper == null)
        {
            fastReflectionHelper = new FastReflectionHelper(false, this.getPropertyName());
        }

        if (!fastReflectionHelper.getInvalid())
        {
            // Use the fastReflectionHelper
            obj = fastReflectionHelper.getPropertyValue(obj.getClass(), obj);
            if (obj == null)
            {
                // The property path resolved to null.
                return DateHelpers.getMinValue();
            }
        }

        // Null has been taken care of.
        if (obj instanceof Calendar)
        {
            // The same Calendar object is stored, so later changes to it also change the column's
            // value.
            return (Calendar)obj;
        }
        else
        {
            // Unsupported value type.
            return DateHelpers.getMinValue();
        }
    }

    private List__1<Calendar> setValues(List__1<Calendar> value)
    {
        {
            _values = value;
            return value;
        }
    }

    private List__1<Calendar> getValues()
    {
        return _values;
    }

    private List__1<Calendar> _values;

    public IntList getSortedIndices()
    {
        throw new NotImplementedException();
    }

    public Object asArray()
    {
        // Returns the backing array itself, so writes to it reach the column directly.
        return getValues().inner;
    }

}
