/*
 * Converts between the primitive DoubleList and IntList collections and the generic IList__1 and
 * IEnumerable__1 interfaces. Wrapping goes through proxy classes. Unwrapping first checks whether
 * the argument is one of those proxies and, if so, returns its internal list instead of building a
 * new one, so a wrap followed by an unwrap gives back the original list object. The overloads that
 * take a List__1 return the argument itself.
 */
package com.lorvotor;

import com.lorvotor.system.collections.IEnumerableDoubleListProxy;
import com.lorvotor.system.collections.IEnumerableIntListProxy;
import com.lorvotor.system.collections.IListArrayProxy;
import com.lorvotor.system.collections.IListDoubleListProxy;
import com.lorvotor.system.collections.IListIntListProxy;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

public class ListCaster {
    /**
     * Returns a new proxy on each call; the proxy is given the list itself rather than a copy.
     */
    public static IList__1<Double> toIListDouble(DoubleList source) {
        return new IListDoubleListProxy(source);
    }

    public static IList__1<Integer> toIListInt(IntList source) {
        return new IListIntListProxy(source);
    }

    public static IEnumerable__1<Double> toIEnumerableDouble(DoubleList source) {
        return new IEnumerableDoubleListProxy(source);
    }

    public static IEnumerable__1<Integer> toIEnumerableInt(IntList source) {
        return new IEnumerableIntListProxy(source);
    }

    /**
     * A proxy made by toIListDouble gives back the very DoubleList it wraps, not a copy. Any other
     * source is passed to the DoubleList constructor.
     */
    public static DoubleList toDoubleList(IList__1<Double> source) {
        if (source instanceof IListDoubleListProxy) {
            return ((IListDoubleListProxy)source).getInternalList();
        } else {
            return new DoubleList(source);
        }
    }

    /**
     * Same rule for integers: a proxy made by toIListInt yields its wrapped IntList, and anything
     * else goes to the IntList constructor.
     */
    public static IntList toIntList(IList__1<Integer> source) {
        if (source instanceof IListIntListProxy) {
            return ((IListIntListProxy)source).getInternalList();
        } else {
            return new IntList(source);
        }
    }

    /**
     * Only proxies made by toIEnumerableDouble(DoubleList) are unwrapped here; any other
     * enumerable is passed to the DoubleList constructor.
     */
    public static DoubleList toDoubleList(IEnumerable__1<Double> source) {
        if (source instanceof IEnumerableDoubleListProxy) {
            return ((IEnumerableDoubleListProxy)source).getInternalList();
        } else {
            return new DoubleList(source);
        }
    }

    public static <T> IList__1<T> toIList(T[] source) {
        return new IListArrayProxy<>(source);
    }

    /**
     * No wrapping is needed, because List__1 already serves as both an enumerable and a list, so
     * the caller gets the same object back.
     */
    public static IEnumerable__1<Double> toIEnumerableDouble(List__1<Double> source) {
        return source;
    }

    public static IEnumerable__1<Integer> toIEnumerableInt(List__1<Integer> source) {
        return source;
    }

    public static IList__1<Double> toIListDouble(List__1<Double> source) {
        return source;
    }

    public static IList__1<Integer> toIListInt(List__1<Integer> source) {
        return source;
    }

}
