/*
 * Static LINQ-style query operators over IEnumerable__1 and IEnumerable, with TypeInfo arguments
 * that describe element types at runtime. The deferred operators (where, select, selectMany,
 * ofType, range, concat, reverse, take, skip) only construct a numbered sequence class from their
 * arguments, and the work happens when that sequence's enumerator is moved. The others (first,
 * last, count, max, min, sum, contains, any, cast, toList, toArray, orderBy) enumerate the source
 * when called. The nested closure classes hold per-enumeration state for the matching enumerator's
 * moveNext, or comparison state for the orderBy comparators.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.Caster;
import com.lorvotor.Compare;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.IComparable;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IOrderedEnumerable__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

import java.lang.reflect.Array;

public class Enumerable
{
	/**
	 * Filters with a predicate on the item alone. Nothing is read from source until the result is
	 * enumerated.
	 */
	public static <T> IEnumerable__1<T> where(TypeInfo elementType, IEnumerable__1<T> source, Func__2<T, Boolean> predicate)
	{
		IEnumerable__1<T> res = new Enumerable$1(elementType, predicate, elementType, source);
		return res;
	}
	/**
	 * Overload whose predicate also receives the item's zero-based position in source, with
	 * rejected items counted too.
	 */
	public static <T> IEnumerable__1<T> where(TypeInfo elementType, IEnumerable__1<T> source, Func__3<T, Integer, Boolean> predicate)
	{
		IEnumerable__1<T> res = new Enumerable$2(elementType, predicate, elementType, source);
		return res;
	}
	
	static class __closure_Enumerable_Where<T>
	{	
		Func__2<T, Boolean> predicate;
		IEnumerator__1<T> enumerator;
		T item;
	}
	static class __closure_Enumerable_Where1<T>
	{	
		Func__3<T, Integer, Boolean> predicate;
		IEnumerator__1<T> enumerator;
		T item;
		int index;
	}
	
	/**
	 * Deferred projection. elementType describes the result type U, not the source items.
	 */
	public static <T, U> IEnumerable__1<U> select(TypeInfo sourceType, TypeInfo elementType, IEnumerable__1<T> source, Func__2<T, U> selector)
	{			
		IEnumerable__1<U> res = new Enumerable$3(elementType, selector, elementType, source);
		return res;
	}
	static class __closure_Enumerable_Select<T, U>
	{	
		Func__2<T, U> selector;
		IEnumerator__1<T> enumerator;
		T item;
	};
	
	/**
	 * Deferred flattening. The selector must return a sequence for each source item, and
	 * elementType describes the flattened items.
	 */
	public static <T, U> IEnumerable__1<U> selectMany(TypeInfo sourceType, TypeInfo elementType, IEnumerable__1<T> source, Func__2<T, IEnumerable__1<U>> selector)
	{
		IEnumerable__1<U> res = new Enumerable$4(elementType, selector, elementType, source);
		return res;		
	}
	static class __closure_Enumerable_SelectMany<T, U>
	{
		Func__2<T, IEnumerable__1<U>> selector;
		IEnumerator__1<T> outerEnumerator;
		IEnumerator__1<U> innerEnumerator;
		T outerItem;
		U innerItem;
	}
	
	/**
	 * Deferred filter over an untyped source. type is both the filter's target and the result's
	 * element type.
	 */
	public static <T> IEnumerable__1<T> ofType(TypeInfo type, IEnumerable source)
	{		
		IEnumerable__1<T> res = new Enumerable$5<T>(type, type, source);
		return res;
	}
	static class OfTypeClosure<T>
	{
		IEnumerator enumerator;
		Object item;
	}
	
	/**
	 * Returns the last element, or null when there is none. A source that casts to IList__1 of
	 * type is indexed directly at getCount() - 1. Any other source is enumerated to the end,
	 * keeping each current value.
	 */
	public static <T> T last(TypeInfo type, IEnumerable__1<T> source)
	{
		Object result = null;

		//optimize for IList.
		IList__1<T> list = (IList__1<T>) Caster.genericDynamicCast(source,
				new TypeInfo(IList__1.class, new TypeInfo[]{type}));
		if (list != null)
		{
			int index = list.getCount() - 1;
			// An empty list gives index -1, so null is returned instead of reading position -1.
			T item = index >= 0 ? list.getItem(index) : null;
			return item;
		}

		
		IEnumerator__1<T> enumerator = source.getEnumerator();
		while (enumerator.moveNext())
		{
			result = enumerator.getCurrent();
		}

		return (T)result;
	}
	
	/**
	 * Returns the first element, or null for an empty source. Only one moveNext is made, so at
	 * most one item is read. firstOrDefault below behaves identically.
	 */
	public static <T> T first(TypeInfo elementType, IEnumerable__1<T> source)
	{
		IEnumerator__1<T> enumerator = source.getEnumerator();
		while (enumerator.moveNext())
		{
			//return first element
			return enumerator.getCurrent();
		}
		return null;
	}
	
	public static <T> T firstOrDefault(TypeInfo elementType, IEnumerable__1<T> source)
	{
		IEnumerator__1<T> enumerator = source.getEnumerator();
		while (enumerator.moveNext())
		{
			//return first element
			return enumerator.getCurrent();
		}
		return null;
	}
	
	/**
	 * Builds a SortedList__1 from source, sorts it ascending by the key the selector returns for
	 * each item, and returns that list. Keys are recomputed for every comparison, so the selector
	 * runs twice per comparison. Keys that cast to IComparable are compared with Compare.compare,
	 * and any others by their toString text.
	 */
	public static <T, U> IOrderedEnumerable__1<T> orderBy(TypeInfo sourceType, TypeInfo keyType, IEnumerable__1<T> source, Func__2<T, U> keySelector)
	{
		OrderByClosure<T, U> closure = new OrderByClosure<T, U>();
		closure.keySelector = keySelector;		
		
		SortedList__1<T> list = new SortedList__1<T>(sourceType, source);		
		list.sort(new Func__3<T, T, Integer>()
		{
			public Integer invoke(T t1, T t2)
			{		
				closure.t1 = t1;
				closure.t2 = t2;
				closure.key1 = closure.keySelector.invoke(closure.t1);
				closure.key2 = closure.keySelector.invoke(closure.t2);

				if (Caster.dynamicCast(closure.key1, IComparable.class) != null)
				{
					return Compare.compare((IComparable) Caster.dynamicCast(closure.key1, IComparable.class), closure.key2);
				}
				else
				{
					// Example: keys 10 and 9 without IComparable compare as the strings "10" and
					// "9", which places 10 before 9.
					return closure.key1.toString().compareTo(closure.key2.toString());
				}
			}
			
		});
		
		return list;
	}
	static class OrderByClosure<T, U>
	{
		Func__2<T, U> keySelector;		
		U key1, key2;
		T t1, t2;
	}
	
	/**
	 * Same as orderBy, except that the comparator's parameters are declared as (t2, t1). The key
	 * of the second argument is therefore compared against the key of the first, which reverses
	 * each comparison.
	 */
	public static <T, U> IOrderedEnumerable__1<T> orderByDescending(TypeInfo sourceType, TypeInfo keyType, IEnumerable__1<T> source, Func__2<T, U> keySelector)
	{
		OrderByDescendingClosure<T, U> closure = new OrderByDescendingClosure<T, U>();
		closure.keySelector = keySelector;		
		
		SortedList__1<T> list = new SortedList__1<T>(sourceType, source);		
		list.sort(new Func__3<T, T, Integer>()
		{
			// Example: for items with keys 1 and 2 passed in that order, key1 becomes 2 and key2
			// becomes 1, so the comparison is made as 2 against 1, the reverse of orderBy.
			public Integer invoke(T t2, T t1)
			{		
				closure.t1 = t1;
				closure.t2 = t2;
				closure.key1 = closure.keySelector.invoke(closure.t1);
				closure.key2 = closure.keySelector.invoke(closure.t2);

				if (Caster.dynamicCast(closure.key1, IComparable.class) != null)
				{
					return Compare.compare((IComparable) Caster.dynamicCast(closure.key1, IComparable.class), closure.key2);
				}
				else
				{
					return closure.key1.toString().compareTo(closure.key2.toString());
				}
			}
			
		});
		
		return list;
	}
	static class OrderByDescendingClosure<T, U>
	{
		Func__2<T, U> keySelector;		
		U key1, key2;
		T t1, t2;
	}
	
	/**
	 * Builds the result through List__1's constructor that takes elementType and the source
	 * sequence.
	 */
	public static <T> List__1<T> toList(TypeInfo elementType, IEnumerable__1<T> source)
	{
		List__1<T> list = new List__1<T>(elementType, source);		
		return list;
	}
	
	/**
	 * Deferred integer sequence built from start and count. Nothing is computed until it is
	 * enumerated.
	 */
	public static IEnumerable__1<Integer> range(int start, int count)
	{
		return new Enumerable$8(new TypeInfo(Integer.class), start, count);
	}
	static class __closure_Enumerable_Range
	{
		int startValue;
		int count;		
		int value;
	}
	
	/**
	 * second is passed ahead of first in the constructor call, and first takes the source
	 * position.
	 */
	public static <T> IEnumerable__1<T> concat(TypeInfo elementType, IEnumerable__1<T> first, IEnumerable__1<T> second)
	{
		return new Enumerable$9(elementType, second, elementType, first);
	}
	static class __closure_Enumerable_Concat<T>
	{
		IEnumerable__1<T> source2;
		IEnumerator__1<T> firstEnumerator;
		IEnumerator__1<T> secondEnumerator;
		T firstItem;
		T secondItem;		
	}
	
	/**
	 * Returns the largest value, or 0 for an empty source. The first item seeds result directly,
	 * so an all-negative input such as -5, -2 yields -2 rather than 0. A null item throws
	 * NullPointerException when it is unboxed.
	 */
	public static int max(IEnumerable__1<Integer> source)
	{
		IEnumerator__1<Integer> enumerator = source.getEnumerator();
		int result = 0;
		boolean firstItem = true;
		while (enumerator.moveNext())
		{
			int currentItem = enumerator.getCurrent();
			if (firstItem)
			{
				firstItem = false;
				result = currentItem;
				continue;
			}
			result = Math.max(result, currentItem);
		}
		return result;
	}
	
	/**
	 * Projects each item to an Integer with select, then reuses the max above. Here elementType
	 * describes the source items.
	 */
	public static <T> int max(TypeInfo elementType, IEnumerable__1<T> source, Func__2<T, Integer> selector)
	{
		IEnumerable__1<Integer> selectedEnumerable = Enumerable.<T, Integer>select(
			elementType, new TypeInfo(Integer.class), source, selector);
		return Enumerable.max(selectedEnumerable);
	}
	
	/**
	 * Mirror of max: returns 0 for an empty source, and otherwise the smallest value, e.g. 3, 7, 1
	 * gives 1.
	 */
	public static int min(IEnumerable__1<Integer> source)
	{
		IEnumerator__1<Integer> enumerator = source.getEnumerator();
		int result = 0;
		boolean firstItem = true;
		while (enumerator.moveNext())
		{
			int currentItem = enumerator.getCurrent();
			if (firstItem)
			{
				firstItem = false;
				result = currentItem;
				continue;
			}
			
			result = Math.min(result, currentItem);
		}
		return result;
	}

	public static <T> int min(TypeInfo elementType, IEnumerable__1<T> source, Func__2<T, Integer> selector)
	{
		IEnumerable__1<Integer> selectedEnumerable = Enumerable.<T, Integer>select(
			elementType, new TypeInfo(Integer.class), source, selector);
		return Enumerable.min(selectedEnumerable);
	}
	
	/**
	 * Counts by enumerating the whole source with no shortcut for lists, so the cost is linear in
	 * the number of items.
	 */
	public static <T> int count(TypeInfo elementType, IEnumerable__1<T> source)
	{
		int count = 0;
		IEnumerator__1<T> enumerator = source.getEnumerator();
		while (enumerator.moveNext())
		{
			enumerator.getCurrent();
			count++;
		}
		return count;
	}
	
	/**
	 * Deferred, but the whole source is read on the first moveNext of each enumeration.
	 */
	public static <T> IEnumerable__1<T> reverse(TypeInfo elementType, IEnumerable__1<T> source)
	{
		return new Enumerable$10<T>(elementType, elementType, source);
	}
	static class ReverseClosure<T>
	{	
		List__1<T> list;		
		int index;		
	}
	
	/**
	 * Throws ArgumentNullException for a null source. A source that already casts to
	 * IEnumerable__1 of elementType is returned as is, without checking its items. Otherwise the
	 * items are copied into a new List__1 when called, and each item that fails the type check is
	 * added as null, so the list's count equals the number of source items.
	 */
	public static <T> IEnumerable__1<T> cast(TypeInfo elementType, IEnumerable source)
	{		
		if (source == null)
		{
			throw new ArgumentNullException("source");
		}				

		IEnumerable__1<T> enumerable = (IEnumerable__1<T>) Caster.genericDynamicCast(source,
				new TypeInfo(IEnumerable__1.class, new TypeInfo[]{elementType}));
		if (enumerable != null)
		{
			return enumerable;
		}

		List__1<T> list = new List__1<T>(elementType);
		IEnumerator enumerator = source.getEnumeratorObject();
		while (enumerator.moveNext())
		{
			Object item = enumerator.getCurrentObject();
			
			if (Caster.genericDynamicCast(item, elementType) != null)
			{
				list.add((T)item);
			}
			else
			{
				list.add(null);
			}
		}
		return list;
	}
	
	/**
	 * Deferred; yields at most count leading items.
	 */
	public static <T> IEnumerable__1<T> take(TypeInfo elementType, IEnumerable__1<T> source, int count)
	{		
		return new Enumerable$11(elementType, count, elementType, source);
	}
	static class __closure_Enumerable_Take<T>
	{		
		IEnumerator__1<T> enumerator;
		T item;
		int toTake;
	};
	
	/**
	 * Deferred; drops the first count items and yields the rest.
	 */
	public static <T> IEnumerable__1<T> skip(TypeInfo elementType, IEnumerable__1<T> source, int count)
	{
		return new Enumerable$12(elementType, count, elementType, source);
	}
	static class __closure_Enumerable_Skip<T>
	{		
		IEnumerator__1<T> enumerator;
		T item;
		int toSkip;
	};
	
	/**
	 * Reads at most one item: true if one exists, false for an empty source.
	 */
	public static <T> boolean any(TypeInfo elementType, IEnumerable__1<T> source)
	{
		IEnumerator__1<T> enumerator = source.getEnumerator();
		if (enumerator.moveNext())
		{
			enumerator.getCurrent();
			return true;
		}

		return false;
	}
	
	/**
	 * Linear search in which null matches only null. Otherwise equals is called on the source
	 * item, with value as the argument, and the search stops at the first match.
	 */
	public static <T> boolean contains(TypeInfo elementType, IEnumerable__1<T> source, T value)
	{
		IEnumerator__1<T> enumerator = source.getEnumerator();
		while (enumerator.moveNext())
		{
			T item = enumerator.getCurrent();
			if (item == null && value != null)
			{
				continue;
			}
			if (item != null && value == null)
			{
				continue;
			}
			if (item == null && value == null)
			{
				return true;
			}
			// Both item and value are non-null by this point, so equals cannot be called on null.
			if (item.equals(value))
			{
				return true;
			}
		}

		return false;
	}	
	
	/**
	 * Builds a List__1 from source, then allocates an array whose runtime component type is
	 * elementType.main, so the returned T[] has that class rather than Object[].
	 */
	public static <T>T[] toArray(TypeInfo elementType, IEnumerable__1<T> source)
	{		
		List__1<T> list = new List__1<T>(elementType, source);
		Object array = Array.newInstance(elementType.main, list.getCount());
		list.copyTo((T[])array, 0);
		return (T[])array;		
	}	
	
	/**
	 * Double overload that returns primitive doubles, copied from DoubleList's backing array up to
	 * getCount().
	 */
	public static double[] toArray(IEnumerable__1<Double> source)
	{		
		DoubleList list = new DoubleList(source);
		double[] res = new double[list.getCount()];
		for (int i = 0; i < res.length; i++)
		{
			res[i] = list.inner[i];
		}
		return res;
	}	
	
	/**
	 * Integer overload that returns the specialised IntList instead of a List__1.
	 */
	public static IntList toList(IEnumerable__1<Integer> source)
	{
		IntList list = new IntList(source);		
		return list;
	}
	
	/**
	 * IList__1 sources are indexed directly. Other sources go through skip(index) and then first,
	 * which gives null when index is at or past the end (e.g. index 5 on a 3-item sequence) and
	 * the first item for a negative index.
	 */
	public static <T> T elementAt(TypeInfo elementType, IEnumerable__1<T> source, int index)
	{
		//optimize for IList.
		IList__1<T> list = (IList__1<T>) Caster.genericDynamicCast(source,
				new TypeInfo(IList__1.class, new TypeInfo[]{elementType}));
		if (list != null)
		{
			return list.getItem(index);
		}
		
		IEnumerable__1<T> skipped = Enumerable.skip(elementType, source, index);
		T first = Enumerable.first(elementType, skipped);
		return first;
	}
	
	/**
	 * Adds each Double in order, starting from 0, so an empty source gives 0.0.
	 */
	public static double sum(IEnumerable__1<Double> source)
	{
		double res = 0;
		IEnumerator__1<Double> enumerator = source.getEnumerator();
		while (enumerator.moveNext())
		{
			res += enumerator.getCurrent();
		}
		return res;
	}
	
	/**
	 * Projects each item to a Double with select, then reuses the sum above.
	 */
	public static <T> double sum(TypeInfo elementType, IEnumerable__1<T> source, Func__2<T, Double> selector)
	{
		IEnumerable__1<Double> selectedEnumerable = Enumerable.<T, Double>select(
			elementType, new TypeInfo(Double.class), source, selector);
		return Enumerable.sum(selectedEnumerable);
	}

	public static <T> IEnumerable__1<T> union(TypeInfo elementType, IEnumerable__1<T> source1, IEnumerable__1<T> source2)
	{
		return null;
	}
	
}
