/*
 * Keeps a read-only column of doubles read from a FastItemsSource, either through a property path
 * resolved by FastReflectionHelper or, when the property name looks like "[n]" and the first item
 * of contentsAsIList is a double[], by taking element n of each array. Setting the source runs
 * reset, which drops the values and cached extremes and rebuilds them with insertRange over the
 * whole source; insertRange, removeRange and replaceRange then keep the column aligned with edits
 * at the same source indices. Minimum and maximum are cached in fields where NaN means unknown,
 * and their getters rescan the values on that marker.
 */
package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

class FastItemColumn implements IFastItemColumnInternal, IFastItemColumn__1<Double>
{
    /**
     * Describes the column for the TypeInfo type system: the class itself with no type parameters,
     * plus its generic interfaces, each bound to Double.
     */
    public TypeInfo getTypeInfo()
    {
        TypeInfo a = new TypeInfo(IFastItemColumn__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo b = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo c = new TypeInfo(ICollection__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo d = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo e = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo result = new TypeInfo(FastItemColumn.class);
        result.baseTypeInfos = new TypeInfo[] { a, b, c, d, e };
        result.typeParameters = new TypeInfo[] { };
        return result;
    }

    public FastItemColumn(FastItemsSource fastItemsSource, String propertyName)
    {
        setPropertyName(propertyName);
        setFastItemsSource(fastItemsSource);
    }

    /**
     * Replacing the source throws away all values and extremes and reloads from the new source;
     * with a null source getValues() stays null afterwards.
     */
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
     * Cached smallest non-NaN value; NaN means unknown and makes getMinimum rescan, while
     * insertRange and replaceMinMax update it in place.
     */
    double minimum;

    private Double setMinimum(double value)
    {
        {
            minimum = value;
            return value;
        }
    }

    /**
     * Rescans only when the cache is NaN and a values list exists, starting at positive infinity
     * and skipping NaN entries: {3, NaN, 1} gives 1, while an empty or all-NaN list gives positive
     * infinity, which then stays cached until reset or an update clears it.
     */
    public Double getMinimum()
    {
        if (java.lang.Double.isNaN(minimum) && getValues() != null)
        {
            minimum = java.lang.Double.POSITIVE_INFINITY;
            IEnumerator__1<Double> __dummyForeachVar0 = getValues().getEnumerator();
            while (__dummyForeachVar0.moveNext())
            {
                double value = __dummyForeachVar0.getCurrent().doubleValue();
                if (!java.lang.Double.isNaN(value))
                {
                    minimum = java.lang.Math.min(minimum, value);
                }
            }
        }
        return minimum;
    }

    double maximum;

    private Double setMaximum(double value)
    {
        {
            maximum = value;
            return value;
        }
    }

    /**
     * Mirror of getMinimum, starting at negative infinity: {3, NaN, 1} gives 3, and an all-NaN
     * list caches negative infinity.
     */
    public Double getMaximum()
    {
        if (java.lang.Double.isNaN(maximum) && getValues() != null)
        {
            maximum = java.lang.Double.NEGATIVE_INFINITY;
            IEnumerator__1<Double> __dummyForeachVar1 = getValues().getEnumerator();
            while (__dummyForeachVar1.moveNext())
            {
                double value = __dummyForeachVar1.getCurrent().doubleValue();
                if (!java.lang.Double.isNaN(value))
                    maximum = java.lang.Math.max(maximum, value);
            }
        }
        return maximum;
    }

    public Double setItem(int index, Double value)
    {
        getValues().inner[index] = value;
        return value;
    }

    public Double getItem(int index)
    {
        return getValues().inner[index];
    }

    public IEnumerator__1<Double> getEnumerator()
    {
        return getValues().getEnumerator();
    }

    public IEnumerator getEnumeratorObject()
    {
        return getValues().getEnumerator();
    }

    public boolean contains(Double item)
    {
        return getValues().contains(item);
    }

    public void copyTo(Double[] array, int arrayIndex)
    {
        throw new NotImplementedException();
    }

    public int getCount()
    {
        return getValues().getCount();
    }

    public int indexOf(Double item)
    {
        return getValues().indexOf(item);
    }

    public void add(Double item)
    {
        throw new NotImplementedException();
    }

    public void clear()
    {
        throw new NotImplementedException();
    }

    public boolean remove(Double item)
    {
        throw new NotImplementedException();
    }

    public void insert(int index, Double item)
    {
        throw new NotImplementedException();
    }

    public void removeAt(int index)
    {
        throw new NotImplementedException();
    }

    /**
     * Reports read-only to match the add, insert, remove and clear members, which throw; values
     * change only through the range methods driven by the source.
     */
    public boolean getIsReadOnly()
    {
        return true;
    }

    /**
     * Both extremes are set to NaN while the values are null, so the getters called inside
     * insertRange return NaN without scanning and the first loaded value seeds both extremes. With
     * no source it returns true and leaves the values null.
     */
    public boolean reset()
    {
        setValues(null);
        setMinimum(java.lang.Double.NaN);
        setMaximum(java.lang.Double.NaN);
        return getFastItemsSource() != null ? insertRange(0, getFastItemsSource().getCount()) : true;
    }

    /**
     Reads the given range of items from the source and inserts their values.
     
     @param publicIndex : The index to insert the new items at.
     @param publicCount : The number of items to insert.
     */
    public boolean insertRange(int publicIndex, int publicCount)
    {
        // Holds the parsed array index; the value is copied into a ByRefParam for tryParseInt and
        // copied back after the call.
        insertRange_State __state = new insertRange_State();
        // Get the property value, and set the appropriate value.
        DoubleList internallyAdded = new DoubleList(publicCount);
        FastItemsSource data = this.fastItemsSource;
        // Reading the extremes first lets a pending rescan of the existing values finish; the NaN
        // flags then mark an extreme that is still unknown, so the next value replaces it.
        double _minimum = getMinimum();
        double _maximum = getMaximum();
        boolean isMinimumNaN = java.lang.Double.isNaN(this.getMinimum().doubleValue());
        boolean isMaximumNaN = java.lang.Double.isNaN(this.getMaximum().doubleValue());
        // May be null, in which case the property-path branch below handles every item.
        IList arrays = data.contentsAsIList();

        //If the field is an array index
        if (arrays != null && this._propertyName != null && this._propertyName.startsWith("[") && arrays.getCount() > 0 && arrays.getItemObject(0) instanceof double[])
        {
            //Get the internal index to the array, and make sure it's valid
            __state.ind = 0;
            ByRefParam<Integer> indParam = new ByRefParam<Integer>(__state.ind);
            // A name such as "[2]" loses its brackets, becomes "2" and parses to ind = 2; if it
            // does not parse or is negative, no values are added for this range.
            boolean parsed = NumberUtil.tryParseInt(this._propertyName.replace("[", "").replace("]", ""), indParam);
            __state.ind = (Integer)indParam.value;
            if (parsed && __state.ind >= 0)
            {
                //Add the necessary items based on the publicIndex
                for (int i = publicIndex; i < publicIndex + publicCount; i++)
                {
                    //Get the current item
                    double[] item = (double[])arrays.getItemObject(i);
                    
                    //Check that we can use the index
                    double value = __state.ind < item.length ? item[__state.ind] : java.lang.Double.NaN;
                    // value != value holds only for NaN, which is also what items shorter than ind
                    // yield. A NaN replaces an extreme only while that extreme is unknown, and
                    // keeps the flag set so the next real number takes over: for NaN, 5, 2 the
                    // minimum ends at 2 and the maximum at 5.
                    boolean isValueNaN = value != value;
                    if (isMinimumNaN || value < _minimum)
                    {
                        _minimum = value;
                        isMinimumNaN = isValueNaN;
                    }
                    if (isMaximumNaN || value > _maximum)
                    {
                        _maximum = value;
                        isMaximumNaN = isValueNaN;
                    }
                    internallyAdded.add(value);
                }
            }
        }
        else
        {
            for (int i = publicIndex; i < publicIndex + publicCount; i++)
            {
                double value = toDouble(data.getItem(i));
                boolean isValueNaN = value != value;
                if (isMinimumNaN || value < _minimum)
                {
                    _minimum = value;
                    isMinimumNaN = isValueNaN;
                }
                if (isMaximumNaN || value > _maximum)
                {
                    _maximum = value;
                    isMaximumNaN = isValueNaN;
                }
                internallyAdded.add(value);
            }
        }


        // Add to the internal FastItemColumn
        setMinimum(_minimum);
        // If every value was NaN and no extreme was known before, the fields stay NaN and the next
        // getter call rescans.
        setMaximum(_maximum);
            
        // The first load adopts the new list as storage; later loads splice the values in at
        // publicIndex, shifting existing ones to the right.
        if (getValues() == null){
            setValues(internallyAdded);
        }
        else{
            getValues().insertRange(publicIndex, internallyAdded);
        }

        return true;
    }
    /**
     * Holder for the array index parsed by insertRange.
     */
    class insertRange_State
    {
        public int ind;

    }

    /**
     * Before removing, any item equal to a cached extreme sets that extreme to NaN so the next
     * getter rescans what remains; with a cached minimum of 1 and removed items {1, 4}, only the
     * minimum is cleared. The fields are read directly, so this check never starts a rescan, and
     * the loop stops once both extremes are already unknown.
     */
    public boolean removeRange(int startIndex, int count)
    {
        //Check for removing an existing minimum or maximum
        for (int i = startIndex; i < startIndex + count; i++)
        {
            if (java.lang.Double.isNaN(minimum) && java.lang.Double.isNaN(maximum))
            {
                break;
            }
            if (getItem(i).doubleValue() == minimum)
                setMinimum(java.lang.Double.NaN);
            if (getItem(i).doubleValue() == maximum)
                setMaximum(java.lang.Double.NaN);
        }

        // The removal comes after the check because getItem reads from this list.
        getValues().removeRange(startIndex, count);
        return true;
    }

    /**
     Replace an old value with a new value. If the value was previously the min or the max,
     the cached extreme is cleared so that it gets recomputed.
     
     @param oldValue The previous value.
     @param newValue The new value.
     */
    public void replaceMinMax(double oldValue, double newValue)
    {
        // Properly update min/max if needed
        //If old value was NaN, we just potentially change max/min
        if (java.lang.Double.isNaN(oldValue))
        {
            // Old value NaN: a real new value can only widen the extremes. Each getMinimum or
            // getMaximum call here may rescan first when its cache is NaN, and replaceRange has
            // already stored newValue, so a rescan includes it.
            if (!java.lang.Double.isNaN(newValue))
            {
                if (!java.lang.Double.isNaN(getMinimum().doubleValue()))
                    setMinimum(java.lang.Math.min(newValue, getMinimum().doubleValue()));
                if (!java.lang.Double.isNaN(getMaximum().doubleValue()))
                    setMaximum(java.lang.Math.max(newValue, getMaximum().doubleValue()));
            }
        }
        // If new value is NaN, clear min/max when the old value was one of them
        else if (java.lang.Double.isNaN(newValue))
        {
            // New value NaN: an extreme equal to the old value becomes NaN for a rescan and any
            // other extreme is kept, so with minimum 1 and old value 1 the minimum is cleared.
            setMinimum((!java.lang.Double.isNaN(getMinimum().doubleValue()) && oldValue == getMinimum().doubleValue()) ? java.lang.Double.NaN : getMinimum().doubleValue());
            setMaximum((!java.lang.Double.isNaN(getMaximum().doubleValue()) && oldValue == getMaximum().doubleValue()) ? java.lang.Double.NaN : getMaximum().doubleValue());
        }
        else
        {
            // Both values real: with minimum 1, replacing 1 by 4 clears the minimum because
            // another value may now be smallest, while replacing 7 by 0 lowers it to 0.
            if (!java.lang.Double.isNaN(getMinimum().doubleValue()))
            {
                // The old minimum grew, so clear the minimum to have it recomputed.
                if (oldValue == getMinimum().doubleValue() && newValue > getMinimum())
                {
                    setMinimum(java.lang.Double.NaN);
                }
                else
                {
                    setMinimum(java.lang.Math.min(newValue, getMinimum().doubleValue()));
                }
            }
            // Same rule for the maximum: with maximum 9, replacing 9 by 2 clears it, and replacing
            // 3 by 12 raises it to 12.
            if (!java.lang.Double.isNaN(getMaximum().doubleValue()))
            {
                // The old maximum shrank, so clear the maximum to have it recomputed.
                if (oldValue == getMaximum().doubleValue() && newValue < getMaximum())
                {
                    setMaximum(java.lang.Double.NaN);
                }
                else
                {
                    setMaximum(java.lang.Math.max(newValue, getMaximum().doubleValue()));
                }
            }
        }
    }

    /**
     * Re-reads count items from the source starting at startIndex, writes the changed ones into
     * the backing array and updates the extremes per change; returns true if any value differed.
     * Because NaN != NaN, a slot that was NaN and stays NaN also counts as changed.
     */
    public boolean replaceRange(int startIndex, int count)
    {
        boolean replaced = false;
        for (int i = 0; i < count; i++)
        {
            double oldValue = getValues().inner[startIndex + i];
            double newValue = toDouble(getFastItemsSource().getItem(startIndex + i));

            if (oldValue != newValue)
            {
                // Set the new value.
                getValues().inner[startIndex + i] = newValue;
                replaced = true;

                replaceMinMax(oldValue, newValue);
            }
        }
        return replaced;
    }

    /**
     * Null items give NaN; otherwise the property path is applied unless the helper reports it
     * invalid, in which case the item itself is converted.
     */
    private double toDouble(Object obj)
    {
        if (obj == null)
        {
            return java.lang.Double.NaN;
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
                return java.lang.Double.NaN;
            }
        }

        // Null has been taken care of.
        if (obj instanceof Number)
        {
            // Numbers give their double value, and strings and other types give NaN.
            return ((Number)obj).doubleValue();
        }
        else if (obj instanceof Calendar)
        {
            // A Calendar becomes epoch milliseconds, so one second after the epoch gives 1000.0.
            return (double)((Calendar)obj).getTime().getTime();
        }
        else if (obj instanceof String)
        {
            String str = (String)obj;
            StringHelper.isNullOrEmpty(str);
            return java.lang.Double.NaN;
        }
        else
        {
            // Unsupported value type.
            return java.lang.Double.NaN;
        }
    }

    private DoubleList setValues(DoubleList value)
    {
        {
            _values = value;
            return value;
        }
    }

    /**
     * Null until the first insertRange after a reset; its length is the number of inserted values
     * minus the removed ones.
     */
    private DoubleList _values;

    public DoubleList getValues()
    {
        return _values;
    }

    public IntList getSortedIndices()
    {
        throw new NotImplementedException();
    }

    public Object asArray()
    {
        // The live values only: the backing array can be longer than the column.
        return getValues().asArrayList();
    }

}
