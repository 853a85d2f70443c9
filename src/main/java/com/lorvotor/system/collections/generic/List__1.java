/*
 * Keeps a growable list of T in the public array inner, whose first _count slots hold the items
 * and whose later slots are spare. Every add, insert and range write calls ensureCapacity first,
 * which may swap in a larger power-of-two array, so code holding a reference to inner must re-read
 * it after growth. The typed methods and the untyped Object methods funnel into the same do*Item
 * methods, which apply the index checks and the fixed-size flag. Enumerators walk slots 0 to
 * _count-1 through a small state machine. insertRange moves the tail aside, writes the new items
 * through tryArray or an enumerator, then puts the tail back.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.Caster;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.collections.EnumerableImpl;
import com.lorvotor.system.collections.EnumeratorImpl;
import com.lorvotor.system.collections.IArrayList;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

public class List__1<T> implements IList__1<T>, IArrayList, IList, IHasTypeParameters {
    @Override
    public TypeInfo getTypeInfo() {
        TypeInfo __i_IList__1 = new TypeInfo(IList__1.class, new TypeInfo[]{__t});
        TypeInfo __i_ICollection__1 = new TypeInfo(ICollection__1.class, new TypeInfo[]{__t});
        TypeInfo __i_IEnumerable__1 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{__t});
        TypeInfo __i_IEnumerable__1_ = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{__t});
        TypeInfo retVal = new TypeInfo(List__1.class);
        retVal.baseTypeInfos = new TypeInfo[]{__i_IList__1, __i_ICollection__1, __i_IEnumerable__1, __i_IEnumerable__1_};
        retVal.typeParameters = new TypeInfo[]{__t};
        return retVal;
    }


    /**
     * _pow is the exponent of the current array size; _capacity is 2^_pow once ensureCapacity has
     * run and 0 before that; _count is the number of live items at the front of inner.
     */
    private int _pow = 0;
    private int _capacity = 0;
    private int _count = 0;
    /**
     * When true, the add, insert, remove and clear paths throw NotSupportedException; doSetItem
     * does not check it, so existing slots can still be overwritten.
     */
    private boolean _isFixedSize = false;

    /**
     * Element type descriptor; its main class is what Array.newInstance uses, so inner has that
     * runtime element type rather than Object.
     */
    protected TypeInfo __t;
    public T[] inner;


    public List__1(TypeInfo typeArg) {
        this.__t = typeArg;
        // Starts with a zero-length array and _capacity 0, so the first add goes through
        // ensureCapacity.
        this.inner = (T[]) Array.newInstance(typeArg.main, 0);
    }

    public List__1(TypeInfo typeArg, IEnumerable__1<T> collection) {
        this.__t = typeArg;
        this.inner = (T[]) Array.newInstance(typeArg.main, 0);
        // Grows one slot request at a time as the enumerator yields; _count is set only after the
        // loop, so an exception from the enumerator leaves _count at 0.
        IEnumerator__1<T> __en = collection.getEnumerator();
        int counter = 0;
        while (__en.moveNext()) {
            T o = __en.getCurrent();
            ensureCapacity(counter + 1);
            this.inner[counter] = o;
            counter++;
        }
        this._count = counter;
    }

    public List__1(TypeInfo typeArg, int capacity) {
        this.__t = typeArg;
        // inner is still null here, and ensureCapacity skips the copy in that case; a capacity of
        // 0 still allocates a one-slot array, since 2^0 = 1 already satisfies the loop test.
        this.ensureCapacity(capacity);
    }


    public List__1(TypeInfo typeArg, T[] source) {
        this.__t = typeArg;
        this.inner = (T[]) Array.newInstance(typeArg.main, 0);
        // One allocation sized for the whole source, e.g. length 3 gives a 4-slot array; _count
        // ends equal to source.length.
        this.ensureCapacity(source.length);
        int i = 0;
        for (i = 0; i < source.length; i++) {
            this.inner[i] = source[i];
        }
        _count = i;
    }

    /**
     * Returns at once only when the request is below the current capacity; otherwise it raises
     * _pow until 2^_pow covers the request, jumping from 0 straight to 2. Example: _pow 0 and
     * request 5: 1<5 sets _pow 2, 4<5 sets 3, and 8 covers it, so an 8-slot array is made and the
     * old contents copied in. A request equal to the capacity keeps _pow and copies into a new
     * array of the same size.
     */
    private void ensureCapacity(int capacity) {
        if (capacity < _capacity) {
            return;
        }
        // grow to the next power of two, starting at 4
        while (Math.pow(2, _pow) < capacity) {
            if (_pow == 0) {
                _pow = 2;
            } else {
                _pow++;
            }
        }
        int nc = (int) Math.pow(2, _pow);
        // Allocated from __t.main, so the new array keeps the element runtime type that sort()
        // later casts inner to.
        Object[] tmp = (Object[]) Array.newInstance(__t.main, nc);
        if (this.inner != null) {
            System.arraycopy(this.inner, 0, tmp, 0, this.inner.length);
        }
        this._capacity = nc;
        this.inner = (T[]) tmp;
    }

    /**
     * Only overwrites a live slot: index must be in 0.._count-1, else ArgumentException.
     */
    protected void doSetItem(int index, T item) {
        if (index < 0 || index >= _count) {
            throw new ArgumentException();
        }
        this.inner[index] = item;
    }

    /**
     * index may equal _count, which is handed to doAddItem as an append; anything outside
     * 0.._count throws ArgumentException.
     */
    protected void doInsertItem(int index, T item) {
        if (this._isFixedSize) {
            throw new NotSupportedException();
        }
        if (index < 0 || index > _count) {
            throw new ArgumentException();
        }
        if (index == _count) {
            doAddItem(item);
            return;
        }
        ensureCapacity(_count + 1);
        // The array is grown first so the shift has room; arraycopy handles the overlap. Example:
        // [a,b,c] with x inserted at 1 copies b,c to slots 2 and 3, then writes x at 1.
        System.arraycopy(this.inner, index, this.inner, index + 1, (_count - index));
        this.inner[index] = item;
        _count++;
    }

    protected void doAddItem(T item) {
        if (this._isFixedSize) {
            throw new NotSupportedException();
        }
        // Grows when the slot after the new item would reach capacity, so the write to
        // inner[_count] below lands inside the array.
        if (_count + 1 >= this._capacity) {
            ensureCapacity(_count + 1);
        }
        this.inner[_count] = item;
        _count++;
    }

    protected void doRemoveItem(int index) {
        if (this._isFixedSize) {
            throw new NotSupportedException();
        }
        if (index < 0 || index >= _count) {
            throw new ArgumentException();
        }

        // Shifts slots index+1.._count-1 down one over the removed item; removing the last item
        // needs no copy and only drops _count. The freed end slot keeps its old reference.
        if (_count > index + 1) {
            System.arraycopy(this.inner, index + 1, this.inner, index, (_count - (index + 1)));
        }
        _count--;
    }

    protected void doClearItems() {
        if (this._isFixedSize) {
            throw new NotSupportedException();
        }
        // Only resets the count; the array and its capacity stay, and old references remain in the
        // slots until overwritten.
        _count = 0;
    }


    public Object setItemObject(int index, Object item) {
        // The cast to T is unchecked, so a wrong-typed item reaches the array store, which throws
        // ArrayStoreException if inner's runtime type rejects it.
        doSetItem(index, (T) item);
        return item;
    }

    public Object getItemObject(int index) {
        // Reads the slot directly, checking only the array bounds and not _count.
        return this.inner[index];
    }

    public T setItem(int index, T item) {
        doSetItem(index, item);
        return item;
    }

    public T getItem(int index) {
        // Reads the slot directly, checking only the array bounds and not _count.
        return this.inner[index];
    }

    public T get_Item(int index) {
        return getItem(index);
    }

    public T set_Item(int index, T item) {
        return setItem(index, item);
    }


    /**
     * Compares with equals, so it finds an equal object as well as the same reference (or null).
     * Returns the first match.
     */
    public int indexOf(T item) {
        for (int i = 0; i < _count; i++) {
            if (java.util.Objects.equals(this.inner[i], item)) {
                return i;
            }
        }
        return -1;
    }


    public void insert(int index, T item) {
        doInsertItem(index, item);
    }


    public void removeAt(int index) {
        doRemoveItem(index);
    }


    public int getCount() {
        return _count;
    }


    public boolean getIsReadOnly() {
        return false;
    }


    public void add(T item) {
        doAddItem(item);
    }


    public void clear() {
        doClearItems();
    }


    public boolean contains(T item) {
        // Goes through indexOf, so equality is by equals and a null argument finds a null item.
        return this.indexOf(item) >= 0;
    }


    public void copyTo(T[] array, int arrayIndex) {
        // Writes _count items starting at arrayIndex; a target that is too short throws
        // ArrayIndexOutOfBoundsException after the items that fit have been written.
        int innerCount = this.getCount();
        for (int i = 0; i < innerCount; i++) {
            array[arrayIndex + i] = this.inner[i];
        }
    }


    public boolean remove(T item) {
        if (this._isFixedSize) {
            throw new NotSupportedException();
        }
        // Removes only the first item equal to item; returns false and changes nothing when there
        // is none.
        int index = this.indexOf(item);
        if (index < 0) {
            return false;
        }
        doRemoveItem(index);
        return true;
    }


    public IEnumerator__1<T> getEnumerator() {
        /**
         * Loop state of the enumerator.
         *
         */
        class __closure_List_GetEnumerator<T> {
            /**
             * Per-enumerator cursor: i is the next slot to yield and count is the getCount()
             * snapshot.
             */
            public int i;
            public int count;
        }
        ;
        // Wraps a one-off EnumerableImpl__1 and returns its enumerator at once. The count is read
        // on the first moveNext, so items added after that are not visited.
        return new EnumerableImpl__1<T>(__t) {
            /**
             * Provides an untyped enumerator
             *
             */
            public IEnumerator getEnumeratorObject() {
                return this.getEnumerator();
            }

            /**
             * Provides a type safe enumerator
             *
             */
            public IEnumerator__1<T> getEnumerator() {
                __closure_List_GetEnumerator __closure = new __closure_List_GetEnumerator();
                return new EnumeratorImpl__1<T>(__t) {
                    public T __current;
                    public int __state = 0;


                    public Object getCurrentObject() {
                        return this.__current;
                    }


                    public T getCurrent() {
                        return this.__current;
                    }


                    // States: 0 takes the count snapshot, 1 sets i to 0, 5 tests i against count,
                    // 2 yields inner[i] and returns true, 3 and 4 advance i and go back to 5, and
                    // 6 moves to -2, which returns false from then on. Example with two items: the
                    // first call runs 0,1,5,2 and yields slot 0, the second runs 3,4,5,2 and
                    // yields slot 1, and the third runs 3,4,5,6,-2 and returns false.
                    public boolean moveNext() {
                        while (true) {
                            switch (__state) {
                                default:
                                    return false;
                                case -2:
                                    return false;
                                case 0:
                                    __closure.count = List__1.this.getCount();
                                    __state = 1;
                                    continue;
                                case 1:
                                    __closure.i = 0;
                                    __state = 5;
                                    continue;
                                case 2:
                                    __current = List__1.this.inner[__closure.i];
                                    __state = 3;
                                    return true;
                                case 3:
                                    __state = 4;
                                    continue;
                                case 4:
                                    __closure.i++;
                                    __state = 5;
                                    continue;
                                case 5:
                                    if (__closure.i < __closure.count) {
                                        __state = 2;
                                        continue;
                                    }
                                    __state = 6;
                                    continue;
                                case 6:
                                    __state = -2;
                                    continue;
                            }
                        }


                    }

                };

            }

        }.getEnumerator();

    }


    public IEnumerator getEnumeratorObject() {
        /**
         * Loop state of the enumerator.
         *
         */
        class __closure_List_getEnumeratorObject<T> {
            public int i;
            public int count;
        }
        ;
        // The same state machine as getEnumerator, with Object as the item type, for the untyped
        // IEnumerable view.
        return new EnumerableImpl() {
            /**
             * Provides an untyped enumerator
             *
             */
            public IEnumerator getEnumeratorObject() {
                return this.getEnumerator();
            }

            /**
             * Provides an untyped enumerator
             *
             */
            public IEnumerator getEnumerator() {
                __closure_List_getEnumeratorObject __closure = new __closure_List_getEnumeratorObject();
                return new EnumeratorImpl() {
                    public Object __current;
                    public int __state = 0;


                    public Object getCurrentObject() {
                        return this.__current;
                    }


                    public Object getCurrent() {
                        return this.__current;
                    }


                    public boolean moveNext() {
                        while (true) {
                            switch (__state) {
                                default:
                                    return false;
                                case -2:
                                    return false;
                                case 0:
                                    __closure.count = List__1.this.getCount();
                                    __state = 1;
                                    continue;
                                case 1:
                                    __closure.i = 0;
                                    __state = 5;
                                    continue;
                                case 2:
                                    __current = List__1.this.inner[__closure.i];
                                    __state = 3;
                                    return true;
                                case 3:
                                    __state = 4;
                                    continue;
                                case 4:
                                    __closure.i++;
                                    __state = 5;
                                    continue;
                                case 5:
                                    if (__closure.i < __closure.count) {
                                        __state = 2;
                                        continue;
                                    }
                                    __state = 6;
                                    continue;
                                case 6:
                                    __state = -2;
                                    continue;
                            }
                        }


                    }

                };

            }

        }.getEnumeratorObject();

    }


    public ArrayList asArrayList() {
        // Copies the live items, in order, into a new ArrayList with one add per item.
        ArrayList ret = new ArrayList();
        for (int i = 0; i < this.getCount(); i++) {
            ret.add(this.inner[i]);
        }
        return ret;
    }


    public boolean getIsSynchronized() {
        return false;
    }


    public Object getSyncRoot() {
        return null;
    }


    public boolean getIsFixedSize() {
        return this._isFixedSize;
    }


    public int addObject(Object item) {
        doAddItem((T) item);
        // Returns the count after adding, e.g. 3 when a two-item list gains one.
        return this.getCount();
    }


    public boolean containsObject(Object item) {
        // The cast to T is unchecked, so any object is compared with equals.
        return contains((T) item);
    }


    public int indexOfObject(Object item) {
        return indexOf((T) item);
    }


    public void insertObject(int index, Object item) {
        doInsertItem(index, (T) item);
    }


    public void removeObject(Object item) {
        if (this._isFixedSize) {
            throw new NotSupportedException();
        }
        // Unlike remove, reports nothing: a missing item just returns.
        int index = indexOfObject(item);
        if (index < 0) {
            return;
        }
        doRemoveItem(index);
    }


    public void copyToObject(Object[] array, int arrayIndex) {
        throw new NotImplementedException();
    }


    /**
     * Arrays and known list types are copied in bulk by tryArray. Anything else must be an
     * IEnumerable, or the cast throws ClassCastException. Items go to slots index, index+1 and
     * onward, and _count grows by the number written; the items that were at index and after
     * move up behind them.
     */
    public void insertRange(int index, Object collection) {
        // Saves slots index.._count-1, then treats index as the end of the list so writeRange
        // appends there. Example: [a,b,c] with insertRange(1, [x,y]) saves tail [b,c] and drops
        // _count to 1; the array branch writes x and y at slots 1 and 2, making _count 3; the
        // finally block grows the array to 8 slots, copies b and c to slots 3 and 4, and sets
        // _count to 5.
        T[] tail = Arrays.copyOfRange(this.inner, index, _count);
        _count = index;
        try {
            writeRange(index, collection);
        } finally {
            ensureCapacity(_count + tail.length);
            System.arraycopy(tail, 0, this.inner, _count, tail.length);
            _count += tail.length;
        }
    }

    /**
     * Uses the bulk path when tryArray recognises the source; otherwise it enumerates the source
     * untyped and writes each item at index+i. _count does not change during the loop, so when
     * called from insertRange the capacity request _count+i+1 equals index+i+1.
     */
    private void writeRange(int index, Object collection) {
        if (tryArray(index, collection)) {
            return;
        }
        T[] newItems = this.inner;
        IEnumerator __en = ((IEnumerable) collection).getEnumeratorObject();
        int i = 0;
        while (__en.moveNext()) {
            Object item = __en.getCurrentObject();
            ensureCapacity(_count + i + 1);
            // Re-read after each ensureCapacity, which may have swapped in a new array.
            newItems = this.inner;
            newItems[index + i] = (T) item;
            i++;
        }
        _count += i;
    }

    public void removeRange(int index, int count) {
        // Removes at the same index count times, each removal shifting the next item into that
        // slot; a count of 0 or less does nothing, and running past the end throws
        // ArgumentException after the earlier removals have happened.
        for (int i = 0; i < count; i++) {
            removeAt(index);
        }
    }

    /**
     * Checks in order for an Object[] array, an IList__1 of the same element type, a
     * java.util.List, then a CollectionWrapper whose inner object is checked again. A null from a
     * Caster cast is taken as no match, and a primitive array is not an Object[]. Each matching
     * branch grows once for the whole count, writes from index on and adds the count to _count;
     * false sends writeRange to the enumerator path.
     */
    private boolean tryArray(int index, Object collection) {
        if (collection instanceof Object[]) {
            Object[] array = (Object[]) collection;
            ensureCapacity(_count + array.length);
            T[] newItems = this.inner;
            for (int i = 0; i < array.length; i++) {
                newItems[index + i] = (T) array[i];
            }
            _count += array.length;
            return true;
        }

        // typed list
        IList__1<T> list = (IList__1<T>) Caster.genericDynamicCast(collection, new TypeInfo(IList__1.class, new TypeInfo[]{__t}));
        if (list != null) {
            int count = list.getCount();
            ensureCapacity(_count + count);
            T[] newItems = this.inner;
            for (int i = 0; i < list.getCount(); i++) {
                newItems[index + i] = list.getItem(i);
            }
            _count += count;
            return true;
        }

        // java.util.List
        List __oe_list = (List) Caster.dynamicCast(collection, List.class);
        if (__oe_list != null) {
            int count = __oe_list.size();
            ensureCapacity(_count + count);
            T[] newItems = this.inner;
            for (int i = 0; i < count; i++) {
                newItems[index + i] = (T) __oe_list.get(i);
            }
            _count += count;
            return true;
        }

        // collection wrapper
        CollectionWrapper collectionWrapper = (CollectionWrapper) Caster.dynamicCast(collection, CollectionWrapper.class);
        if (collectionWrapper != null) {
            return tryArray(index, collectionWrapper.getInner());
        }
        return false;
    }


    public void sort(Func__3<T, T, Integer> sortfn) {
        FuncComparator__1<T> comp = new FuncComparator__1<T>(__t, sortfn);
        // Sorts only the live range 0.._count-1, with sortfn wrapped in FuncComparator__1;
        // Arrays.sort on an object array is stable.
        Arrays.sort(this.inner, 0, this._count, comp);
    }


    public void sort() {
        // Sorts with a natural order only when the element type is Double, Float or Integer; for
        // any other type the method returns without reordering. Each branch casts inner to the
        // matching boxed array type.
        if (Caster.areEquivalent(__t, java.lang.Double.class))
        {
            Func__3<java.lang.Double, java.lang.Double, Integer> f = new Func__3<java.lang.Double, java.lang.Double, Integer>() {


                public Integer invoke(java.lang.Double val1, java.lang.Double val2) {
                    // Example: 1.5 against 2.0 gives -1, 2.0 against 2.0 gives 0, and 3.0 against
                    // 2.0 gives 1.
                    if (val1 < val2) {
                        return -1;
                    }
                    if (val1.doubleValue() == val2.doubleValue()) {
                        return 0;
                    }
                    return 1;

                }


            };
            FuncComparator__1<java.lang.Double> comp = new FuncComparator__1<java.lang.Double>(new TypeInfo(java.lang.Double.class), f);
            Arrays.sort((java.lang.Double[]) this.inner, 0, this._count, comp);
            return;

        }
        if (Caster.areEquivalent(__t, java.lang.Float.class))
        {
            Func__3<java.lang.Float, java.lang.Float, Integer> f = new Func__3<java.lang.Float, java.lang.Float, Integer>() {


                public Integer invoke(java.lang.Float val1, java.lang.Float val2) {
                    if (val1 < val2) {
                        return -1;
                    }
                    if (val1.floatValue() == val2.floatValue()) {
                        return 0;
                    }
                    return 1;

                }


            };
            FuncComparator__1<java.lang.Float> comp = new FuncComparator__1<java.lang.Float>(new TypeInfo(java.lang.Float.class), f);
            Arrays.sort((java.lang.Float[]) this.inner, 0, this._count, comp);
            return;

        }
        if (Caster.areEquivalent(__t, java.lang.Integer.class))
        {
            Func__3<java.lang.Integer, java.lang.Integer, Integer> f = new Func__3<java.lang.Integer, java.lang.Integer, Integer>() {


                public Integer invoke(java.lang.Integer val1, java.lang.Integer val2) {
                    if (val1 < val2) {
                        return -1;
                    }
                    if (val1.intValue() == val2.intValue()) {
                        return 0;
                    }
                    return 1;

                }


            };
            FuncComparator__1<java.lang.Integer> comp = new FuncComparator__1<java.lang.Integer>(new TypeInfo(java.lang.Integer.class), f);
            Arrays.sort((java.lang.Integer[]) this.inner, 0, this._count, comp);
            return;

        }

    }

    public void addRange(IEnumerable__1<T> collection) {
        // Appends each yielded item at _count+i, growing as it goes, and updates _count once after
        // the loop; unlike insertRange there is no tail to move.
        T[] newItems = this.inner;
        IEnumerator__1<T> __en = collection.getEnumerator();
        int i = 0;
        while (__en.moveNext()) {
            T item = __en.getCurrent();
            ensureCapacity(_count + i + 1);
            // Re-read after each ensureCapacity, which may have swapped in a new array.
            newItems = this.inner;
            newItems[_count + i] = item;
            i++;
        }
        _count += i;

    }


}
