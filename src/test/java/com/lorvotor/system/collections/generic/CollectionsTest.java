/*
 * Checks the generic collections and helpers: key lookup and duplicate refusal in Dictionary__2,
 * range insertion and sorting in List__1, DoubleList and IntList, ArrayUtil.binarySearch's result
 * encoding, and reuse of released items in HashPool__2. A List__1 is read back through inner
 * trimmed to getCount, because its backing array can hold more slots than items.
 */
package com.lorvotor.system.collections.generic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorvotor.ArrayUtil;
import com.lorvotor.ByRefParam;
import com.lorvotor.HashPool__2;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.iglinq.Enumerable;

import org.junit.Test;

import java.util.Arrays;

public class CollectionsTest {
	private static final TypeInfo INT = new TypeInfo(Integer.class);

	@Test
	public void dictionaryMatchesKeysByValueAndRefusesDuplicates() {
		Dictionary__2<String, Integer> d = new Dictionary__2<String, Integer>(new TypeInfo(String.class), INT);
		d.add("key", 1);
		ByRefParam<Integer> found = new ByRefParam<Integer>(-1);
		// A distinct String object with the same characters still finds the entry, so keys match
		// by equality, not identity.
		assertTrue(d.tryGetValue(new String("key"), found));
		assertEquals(1, (int) found.value);
		ByRefParam<Integer> missing = new ByRefParam<Integer>(-1);
		assertFalse(d.tryGetValue("other", missing));
		// A failed lookup leaves the out value as it was.
		assertEquals(-1, (int) missing.value);
		try {
			d.add(new String("key"), 2);
			fail();
		} catch (ArgumentException expected) {
			// The refused duplicate leaves the first value in place.
			assertEquals(1, (int) d.getItem("key"));
		}
	}

	@Test
	public void insertRangeMovesTheFollowingItemsUp() {
		List__1<Integer> list = new List__1<Integer>(INT, new Integer[] { 1, 6 });
		// [1, 6] becomes [1, 2, 3, 6]. Then range(4, 2) yields 4 and 5, which go in at index 3,
		// before 6.
		list.insertRange(1, new Integer[] { 2, 3 });
		list.insertRange(3, Enumerable.range(4, 2));
		assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(Arrays.copyOf(list.inner, list.getCount())));
	}

	@Test
	public void doubleListCopiesOnlyItsLiveItems() {
		DoubleList list = new DoubleList();
		list.add(1);
		list.add(2);
		list.add(3);
		list.removeAt(1);
		assertArrayEquals(new double[] { 1, 3 }, list.asArrayList(), 0);
		DoubleList target = new DoubleList(2);
		target.add(0);
		target.add(9);
		// The target's capacity of 2 is already full, so the insert has to grow it. Only the live
		// items 1 and 3 are copied, not the slot freed by removeAt.
		target.insertRange(1, list);
		assertArrayEquals(new double[] { 0, 1, 3, 9 }, target.asArrayList(), 0);
	}

	@Test
	public void numberListsSortInTheComparisonsOrder() {
		IntList ints = new IntList(new int[] { 2, 3, 1 }, false);
		ints.sort(new Func__3<Integer, Integer, Integer>() {
			public Integer invoke(Integer a, Integer b) {
				// Subtracting reverses the natural order, so the sort is descending; subtraction
				// is fine for these small values.
				return b - a;
			}
		});
		assertArrayEquals(new int[] { 3, 2, 1 }, ints.inner);
		DoubleList doubles = new DoubleList();
		doubles.add(2);
		doubles.add(3);
		doubles.add(1);
		doubles.sort(new Func__3<Double, Double, Integer>() {
			public Integer invoke(Double a, Double b) {
				return Double.compare(b, a);
			}
		});
		assertArrayEquals(new double[] { 3, 2, 1 }, doubles.asArrayList(), 0);
	}

	@Test
	public void binarySearchGivesTheIndexOrTheComplementOfTheInsertionPoint() {
		List__1<Integer> sorted = new List__1<Integer>(INT, new Integer[] { 10, 20, 30 });
		assertEquals(1, ArrayUtil.binarySearch(INT, sorted, compareWith(20)));
		// ~2 is -3, because 25 is absent and belongs at index 2. Searches for 5 and 40 give the
		// insertion points 0 and 3, at the two ends of the list.
		assertEquals(~2, ArrayUtil.binarySearch(INT, sorted, compareWith(25)));
		assertEquals(~0, ArrayUtil.binarySearch(INT, sorted, compareWith(5)));
		assertEquals(~3, ArrayUtil.binarySearch(INT, sorted, compareWith(40)));
	}

	private static Func__2<Integer, Integer> compareWith(final int sought) {
		return new Func__2<Integer, Integer>() {
			@Override
			public Integer invoke(Integer item) {
				return Integer.compare(sought, item);
			}
		};
	}

	@Test
	public void hashPoolReusesReleasedItems() {
		final int[] created = { 0 };
		HashPool__2<String, Object> pool = new HashPool__2<String, Object>(new TypeInfo(String.class), new TypeInfo(Object.class));
		pool.setCreate(new Func__1<Object>() {
			@Override
			public Object invoke() {
				created[0]++;
				return new Object();
			}
		});
		Object a = pool.getItem("a");
		assertSame(a, pool.getItem("a"));
		pool.remove("a");
		// The item released under "a" is handed out again for the new key "b", without calling
		// create.
		assertSame(a, pool.getItem("b"));
		assertNotSame(a, pool.getItem("c"));
		// There are two creations, for "a" and "c"; the active items are those under "b" and "c".
		assertEquals(2, created[0]);
		assertEquals(2, pool.getActiveCount());
	}
}
