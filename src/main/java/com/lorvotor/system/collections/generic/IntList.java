/*
 * Keeps a growable list of primitive ints in the array inner, where only the first _count slots
 * are live and the rest is spare room that ensureCapacity grows through powers of two. The plain
 * int methods, the Object wrapper methods (which cast to Integer) and the range helpers all make
 * their changes through doSetItem, doInsertItem, doAddItem, doRemoveItem and doClearItems, which
 * keep _count and the array in step. A list built by wrapping an array with isFixedSize set
 * rejects every call that changes the count. Two enumerators walk the live items with a small
 * state machine that fixes the count on the first moveNext.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.Caster;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.EnumerableImpl;
import com.lorvotor.system.collections.EnumeratorImpl;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;

import java.util.Arrays;

public class IntList implements IHasTypeParameters 
{

    /**
     * Backing array; slots from _count upward keep stale or zero values, and the list's own
     * methods never read them.
     */
    public int[] inner;

    /**
     * Exponent of the capacity; it steps 0, 2, 3, 4 and so on, so an array grown by ensureCapacity
     * has 1, 4, 8, 16 slots and so on.
     */
    private int _pow = 0;

    private int _capacity = 0;

    private int _count = 0;

    /**
     * When set, add, insert, remove and clear throw NotSupportedException, while setItem still
     * writes in place.
     */
    private boolean _isFixedSize = false;


	/**
	 * Describes the list as List__1 of Integer with IList__1 of Integer as its base, so type
	 * checks made through TypeInfo treat it as a generic integer list.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo gtdType1 = new TypeInfo(com.lorvotor.system.collections.generic.IList__1.class, new TypeInfo[] { new TypeInfo(Integer.class) });
		
		TypeInfo ti = new TypeInfo(List__1.class);
		ti.baseTypeInfos = new TypeInfo[] { gtdType1 };
		ti.typeParameters = new TypeInfo[] { new TypeInfo(Integer.class) };
		return ti;
	}
	

	/**
	 * Capacity starts at 0, so the first add calls ensureCapacity(1), finds 2^0 = 1 already
	 * enough, and allocates a single slot.
	 */
	public IntList() 
	{
		inner = null;
    }


    /**
     * Preallocates a rounded-up capacity while the count stays 0: a request for 5 moves _pow to 2
     * and then 3 and allocates 8 slots.
     */
    public IntList(int capacity) 
    {
        ensureCapacity(capacity);
    }

    /**
     * Each item goes through add, so the array grows as needed.
     */
    public IntList(IEnumerable__1<Integer> enumerable) 
    {
        for (IEnumerator__1<Integer> en = enumerable.getEnumerator(); en.moveNext(); )
            add(en.getCurrent());
    }

    /**
     * Wraps the given array without copying it, so setItem writes show in the caller's array until
     * a growth replaces it, and every slot counts as live. The loop sets _pow to the first step
     * whose power of two reaches the length, so length 6 gives 2 and then 3 (8 is at least 6), and
     * later growth continues from there.
     */
    public IntList(int[] inner, boolean isFixedSize) 
    {
        this.inner = inner;

        _capacity = _count = inner.length;
        while (Math.pow(2, _pow) < _capacity)
            if (_pow == 0) 
                _pow = 2;
            else
                _pow++;

        _isFixedSize = isFixedSize;
    }



    /**
     * Returns early only when the request is below the current capacity. Otherwise it raises _pow
     * until 2^_pow reaches the request, allocates that size and copies the whole old array across:
     * with 4 slots, a request for 5 moves _pow from 2 to 3 and allocates 8.
     */
    private void ensureCapacity(int capacity) 
    {
        if (capacity < _capacity) return;

        // grow to the next power of two
        while (Math.pow(2, _pow) < capacity)
            if (_pow == 0) 
                _pow = 2;
            else
                _pow++;

        int newCapacity = (int) Math.pow(2, _pow);

        // The new array is built in a local that shadows the field, and it replaces the field only
        // after the copy.
        int[] inner = new int[newCapacity];
        if (this.inner != null)
            System.arraycopy(this.inner, 0, inner, 0, this.inner.length);

        _capacity = newCapacity;
        this.inner = inner;
    }

    // IList(Plain) methods
    protected void doSetItem(int index, int value) 
    {
        // Only live positions can be overwritten; writing at _count does not append.
        if (index >= 0 && index < _count)
            inner[index] = value;
        else
            throw new IndexOutOfBoundsException();
    }

    protected void doInsertItem(int index, int value) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        if (index < 0 || index > _count)
            throw new IndexOutOfBoundsException();

        // Appending at the end goes through doAddItem, which needs no shift.
        if (index == _count) { // if inserting at the end of the list - simply add
            doAddItem(value);
            return;
        }
            int count = _count;
            // Grows first so that the shift below has room for one more slot.
            ensureCapacity(count + 1);

            int[] c = inner; // shift elements
            // Moves the tail right by one: inserting at 1 into [a, b, c] copies b and c to slots 2
            // and 3, which frees slot 1.
            System.arraycopy(c, index, c, index + 1, _count - index);

            inner[index] = value;
            _count++;
    }

    protected void doAddItem(int value) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        ensureCapacity(_count + 1);
        inner[_count++] = value;
    }

    protected void doRemoveItem(int index) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        if (index < 0 || index >= _count)
            throw new IndexOutOfBoundsException();

        // Removing the last live item needs no shift. Otherwise the tail moves left by one, so
        // removing index 1 from [a, b, c] copies c into slot 1; the old last slot keeps its value
        // but leaves the live range when _count drops.
        if (_count > index + 1) 
            System.arraycopy(inner, index + 1, inner, index, _count
                    - (index + 1));

        _count--;
    }

    protected void doClearItems() 
    {
        if (_isFixedSize) throw new NotSupportedException();
        // Only the count resets; the array and its capacity stay for reuse.
        _count = 0;

    }

    // IList(Object wrapper) methods
    public Object setItemObject(int index, Object value) 
    {
        // The cast unboxes, so the value must be an Integer.
        doSetItem(index, ((Integer)value));
        return value;
    }

    public Object getItemObject(int index) 
    {
        if (index < 0 || index >= _count)
            throw new IndexOutOfBoundsException();

        return inner[index];
    }

    // IList methods

    public int setItem(int index, int value) 
    {
        doSetItem(index, value); 
        return value;
    }

    public int getItem(int index) 
    {
        if (index < 0 || index >= _count)
            throw new IndexOutOfBoundsException();

        return inner[index];
    }

    /**
     * Scans from the front, so with duplicates the first position wins; returns -1 when the item
     * is absent.
     */
    public int indexOf(int item) 
    {
        for (int i = 0; i < _count; i++)
            if (inner[i] == item)
                return i;

        return -1;
    }

    public void insert(int index, int item) 
    {
        doInsertItem(index, item);
    }

    public void removeAt(int index) 
    {
        doRemoveItem(index);
    }

    // ICollection methods

    public int getCount() 
    {
        return _count;
    }

    public void add(int item) 
    {
        doAddItem(item);
    }

    public void clear() 
    {
        doClearItems();
    }

    public boolean contains(int item) 
    {
        return indexOf(item) >= 0;
    }

    /**
     * Writes the live items into array from arrayIndex onward with no check beyond the array's
     * own, so a target that is too small throws ArrayIndexOutOfBoundsException after some items
     * are already written.
     */
    public void copyTo(int[] array, int arrayIndex) 
    {
        int count = _count;
        for (int i = 0; i < count; i++) 
            array[arrayIndex + i] = (inner[i]);
    }

    /**
     * Removes only the first match and reports whether one was found.
     */
    public boolean remove(int item) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        int index = indexOf(item);
        if (index < 0) return false;

        doRemoveItem(index);
        return true;
    }

    /**
     * Boxes each live item into a new ArrayList, in list order.
     */
    public ArrayList asArrayList() 
    {
        ArrayList al = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            al.add(getItem(i));
        }

        return al;
    }

    public boolean getIsFixedSize() 
    {
        return _isFixedSize;
    }

    // Object wrapper methods
    public int addObject(Object value) 
    {
        if (this._isFixedSize) throw new NotSupportedException();

        doAddItem ((Integer)value);
        // Returns the count after the add, which is one more than the new item's index.
        return getCount();
    }

    public boolean containsObject(Object value) 
    {
        return contains((Integer)value);
    }

    public int indexOfObject(Object value) 
    {
        return indexOf((Integer)value);
    }

    public void insertObject(int index, Object value) 
    {
        if (_isFixedSize) throw new NotSupportedException();
        doInsertItem(index, (Integer)value);
    }

    public void removeObject(Object value) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        int index = indexOf((Integer)value);
        // A value that is not in the list is ignored.
        if (index < 0) return;

        doRemoveItem(index);
    }

    public void copyToObject(Object[] array,
            int index) 
    {
        throw new NotImplementedException();
    }

    /**
     * tryArray handles array-like sources; anything else is enumerated as a non-generic
     * IEnumerable. Each item goes to index + i, so the inserted items keep their source order:
     * inserting [x, y] at 1 into [a, b] gives [a, x, y, b].
     */
    public void insertRange(int index, Object collection) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        if (tryArray(index, collection)) return;

        IEnumerator en = ((IEnumerable)collection).getEnumeratorObject();
        int i = 0;
        while (en.moveNext()) {
            insert(index + i, (Integer)en.getCurrentObject());
            i++;
        }
    }

    public void removeRange(int index, int count) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        // Each removal shifts the next item down into the same index, so that index is removed
        // count times: index 2 with count 3 removes the items that started at 2, 3 and 4.
        for (int i = 0; i < count; i++)
            removeAt(index);
    }

    /**
     * Returns true when it recognises and inserts the collection: another IntList, an Object
     * array, an int array, or anything Caster.genericDynamicCast turns into an IList__1 of
     * Integer. False leaves the caller to enumerate the collection.
     */
    private boolean tryArray(int index, Object collection) 
    {
        if (_isFixedSize) throw new NotSupportedException();
        // Another IntList is copied through its live items.
        if (collection instanceof IntList)
            collection = Arrays.copyOf(((IntList)collection).inner, ((IntList)collection).getCount());
        // A copied IntList is now an int array and takes the int branch below; because the copy is
        // a snapshot, inserting a list into itself reads the items as they were before the first
        // insert.
        if (collection instanceof Object[])
        {
            Object[] obArray = (Object[])collection;
            for (int i = 0; i < obArray.length; i++)
                insert(index + i, (Integer)obArray[i]);

            return true;
        } 
        else if (collection instanceof int[])
        {
            int[] onyArray = (int[])collection;
            for (int i = 0; i < onyArray.length; i++)
                insert(index + i, onyArray[i]);

            return true;
        }
        else  // try a generic list
        {
            IList__1<Integer> list = (IList__1<Integer>)Caster.genericDynamicCast( 
                collection, 
                new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Integer.class) } )
            );
            
            // A null result means the collection did not match IList__1 of Integer.
            if (list != null)
            {
                for (int i = 0; i < list.getCount(); i++)
                    insert(index + i, list.getItem(i));
                return true;
            }
        } 

        return false;
    }

	/**
	 * Holds the loop position and the count captured at the start, for the getEnumerator state
	 * machine.
	 */
	private static class GetEnumeratorState
	{
		public int index;
		public int count;
	}	

	/**
	 * Holds the same two values for the getEnumeratorObject state machine.
	 */
	private static class GetEnumeratorObjectState
	{
		public int index;
		public int count;
	}	
	

    public void sort(Func__3<Integer, Integer, Integer> comparison) 
    {
        // Only the live range is sorted, in the comparison's order, and one item or none needs no
        // sort.
        if (_count > 1) {
            // Items are boxed so the comparison can run through FuncComparator__1. Arrays.sort on
            // objects is stable, so equal items keep their order, and the results are unboxed back
            // into inner.
            Integer[] items = new Integer[_count];
            for (int i = 0; i < _count; i++)
                items[i] = inner[i];
            Arrays.sort(items, new FuncComparator__1<Integer>(new TypeInfo(Integer.class), comparison));
            for (int i = 0; i < _count; i++)
                inner[i] = items[i];
        }
    }

    public void sort() 
    {
        // Sorts ascending by int value, inside the live range only.
        if (_count > 1)
            Arrays.sort(inner, 0, _count);
    }

    public void addRange(IEnumerable__1<Integer> enumerable) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        for (IEnumerator__1<Integer> en = enumerable.getEnumerator(); en.moveNext(); )
            add(en.getCurrent());
    }

    /**
     * One growth covers the whole batch, followed by a block copy: 3 items plus 6 new ones asks
     * for 9 slots and gets 16.
     */
    public void addRange(int[] items) 
    {
        if (_isFixedSize) throw new NotSupportedException();

        ensureCapacity(_count + items.length);
        System.arraycopy(items, 0, inner, _count, items.length);
        _count += items.length;
    }

	/**
	 * Builds a one-off EnumerableImpl__1 and returns its enumerator, so each call gets a fresh
	 * enumerator with its own state.
	 */
	public IEnumerator__1<Integer> getEnumerator() 
	{
		return new EnumerableImpl__1<Integer>(new TypeInfo(Integer.class)) {
			public IEnumerator getEnumeratorObject() 
			{
				return getEnumerator();
			}

			public IEnumerator__1<Integer> getEnumerator() 
			{
		        final IntList.GetEnumeratorState closure = new IntList.GetEnumeratorState();
				return new EnumeratorImpl__1<Integer>(new TypeInfo(Integer.class)) {

								public Object getCurrentObject() 
								{
									return current;
								}

								public Integer getCurrent() 
								{
									return current;
								}

								// State 0 captures the count, 1 resets the index, 5 tests it, 2
								// yields an item, 3 and 4 advance, and 6 moves to -2 for the end.
								// The loop steps until one state returns; only state 2 returns
								// true, and once the state is -2 every call returns false. Since
								// the count is taken once, items added during enumeration are not
								// visited, and removals make getItem throw once the index reaches
								// the new count.
								public boolean moveNext() 
								{
									do
										switch (state)
										{
										case -2:
											return false;

										case 0:
											closure.count = IntList.this.getCount();
											state = 1;
											break;

										case 1:
											closure.index = 0;
											state = 5;
											break;

										case 5:
											if (closure.index < closure.count)
												state = 2;
											else
												state = 6;
											break;

										case 2:
											current = IntList.this.getItem(closure.index);
											state = 3;
											return true;

										case 3:
											state = 4;
											break;

										case 4:
											closure.index++;
											state = 5;
											break;

										case 6:
											state = -2;
											break;

										default:
											break;
										}
									while (state > 0);
									return false;
								}

								    // State is 0 until the first moveNext, and current stays null
								    // until an item is yielded.
								    public int state = 0;
								    public Integer current;

							};
			}
		}
		.getEnumerator();
	}

	/**
	 * Runs the same state machine as getEnumerator but yields boxed items as Object, for the
	 * non-generic interface.
	 */
	public IEnumerator getEnumeratorObject() 
	{
		return new EnumerableImpl() {
			public IEnumerator getEnumeratorObject() 
			{
				return getEnumerator();
			}

			public IEnumerator getEnumerator() 
			{
		        final IntList.GetEnumeratorObjectState closure = new IntList.GetEnumeratorObjectState();
				return new EnumeratorImpl() {

								public Object getCurrentObject() 
								{
									return current;
								}

								public Object getCurrent() 
								{
									return current;
								}

								public boolean moveNext() 
								{
									do
										switch (state)
										{
										case -2:
											return false;

										case 0:
											closure.count = IntList.this.getCount();
											state = 1;
											break;

										case 1:
											closure.index = 0;
											state = 5;
											break;

										case 5:
											if (closure.index < closure.count)
												state = 2;
											else
												state = 6;
											break;

										case 2:
											current = IntList.this.getItem(closure.index);
											state = 3;
											return true;

										case 3:
											state = 4;
											break;

										case 4:
											closure.index++;
											state = 5;
											break;

										case 6:
											state = -2;
											break;

										default:
											break;
										}
									while (state > 0);
									return false;
								}

								    public int state = 0;
								    public Object current;

							};
			}
		}
		.getEnumeratorObject();
	}



    public boolean getIsReadOnly() 
    {
        return false;
    }

    public boolean getIsSynchronized() 
    {
        return false;
    }

    public Object getSyncRoot() 
    {
        return null;
    }

}
