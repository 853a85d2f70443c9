/*
 * Checks the Enumerable operators: the lazy ones by draining what they yield in order, and the
 * terminal ones by their results, including on an empty sequence. The shared source is range(3,
 * 4), which starts at 3 with a count of 4 and gives 3, 4, 5, 6.
 */
package com.lorvotor.system.iglinq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EnumerableTest {
	private static final TypeInfo INT = new TypeInfo(Integer.class);
	/**
	 * As an instance field it is built fresh for each test, since JUnit creates a new instance per
	 * test.
	 */
	private final IEnumerable__1<Integer> range = Enumerable.range(3, 4);

	private static String items(IEnumerable__1<?> source) {
		List<Object> out = new ArrayList<Object>();
		// Drives the enumerator by hand, calling moveNext before every getCurrent, and renders the
		// items as a list string.
		for (IEnumerator__1<?> e = source.getEnumerator(); e.moveNext(); ) {
			out.add(e.getCurrent());
		}
		return out.toString();
	}

	private static Func__2<Integer, Boolean> isEven(final boolean even) {
		return new Func__2<Integer, Boolean>() {
			@Override
			public Boolean invoke(Integer x) {
				// isEven(false) picks the odd values instead.
				return (x % 2 == 0) == even;
			}
		};
	}

	@Test
	public void lazyOperatorsYieldInSourceOrder() {
		assertEquals("[3, 4, 5, 6]", items(range));
		assertEquals("[40, 60]", items(Enumerable.select(INT, INT, Enumerable.where(INT, range, isEven(true)),
				new Func__2<Integer, Integer>() {
					@Override
					public Integer invoke(Integer x) {
						return x * 10;
					}
				})));
		assertEquals("[10, 11, 20, 21]", items(Enumerable.selectMany(INT, INT, Enumerable.range(1, 2),
				new Func__2<Integer, IEnumerable__1<Integer>>() {
					@Override
					public IEnumerable__1<Integer> invoke(Integer x) {
						return Enumerable.range(x * 10, 2);
					}
				})));
		// take 2 gives 3 and 4, and skip 3 leaves 6; concat keeps each part's order.
		assertEquals("[3, 4, 6]", items(Enumerable.concat(INT, Enumerable.take(INT, range, 2), Enumerable.skip(INT, range, 3))));
	}

	@Test
	public void terminalOperatorsAsTheEngineCallsThem() {
		List__1<Integer> list = Enumerable.toList(INT, range);
		// Skipping all four items gives the empty sequence for the empty-input cases below.
		IEnumerable__1<Integer> none = Enumerable.skip(INT, range, 4);
		assertEquals(3, (int) Enumerable.first(INT, list));
		assertEquals(6, (int) Enumerable.last(INT, list));
		assertEquals(5, (int) Enumerable.last(INT, Enumerable.where(INT, range, isEven(false))));
		assertNull(Enumerable.firstOrDefault(INT, none));
		// On an empty source, last gives null rather than throwing.
		assertNull(Enumerable.last(INT, none));
		assertFalse(Enumerable.any(INT, none));
		assertEquals(4, Enumerable.count(INT, range));
		// The maximum is taken over the projected values. -3 is the largest of -3 to -6, and the
		// projected value comes back, not the item 3.
		assertEquals(-3, Enumerable.max(INT, range, new Func__2<Integer, Integer>() {
			@Override
			public Integer invoke(Integer x) {
				return -x;
			}
		}));
		assertArrayEquals(new Integer[] { 4, 6 }, Enumerable.toArray(INT, Enumerable.where(INT, range, isEven(true))));
		List__1<Object> mixed = new List__1<Object>(new TypeInfo(Object.class), new Object[] { "a", 1, "b" });
		// ofType keeps only the strings, in their order, and drops the integer.
		assertEquals("[a, b]", items(Enumerable.<String>ofType(new TypeInfo(String.class), mixed)));
	}
}
