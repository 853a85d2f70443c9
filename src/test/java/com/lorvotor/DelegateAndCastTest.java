/*
 * Tests Delegate.combine and remove on chained handlers, and Caster.genericDynamicCast against
 * generic and plain TypeInfo targets. Handlers built by handler append their name to a shared log,
 * which run clears before each call, so the log text records the call order.
 */
package com.lorvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.objectmodel.Collection__1;

import org.junit.Test;

public class DelegateAndCastTest {
	private final StringBuilder log = new StringBuilder();

	private EventHandler__1<String> handler(final String name) {
		return new EventHandler__1<String>() {
			@Override
			public void invoke(Object sender, String args) {
				log.append(name);
			}
		};
	}

	private static Func__2<Integer, Integer> times(final int factor) {
		return new Func__2<Integer, Integer>() {
			@Override
			public Integer invoke(Integer arg) {
				return arg * factor;
			}
		};
	}

	private String run(EventHandler__1<String> h) {
		log.setLength(0);
		h.invoke(this, "");
		return log.toString();
	}

	@Test
	public void combineKeepsCallOrderAndRemoveTakesTheLastRun() {
		EventHandler__1<String> a = handler("a"), b = handler("b");
		// aba calls a, then b, then a.
		EventHandler__1<String> aba = Delegate.combine(Delegate.combine(a, b), a);
		assertEquals("aba", run(aba));
		// Removing one handler drops its last occurrence, leaving a then b.
		assertEquals("ab", run(Delegate.remove(aba, a)));
		// Removing the run b, a from a, b, a leaves only the first a.
		assertEquals("a", run(Delegate.remove(aba, Delegate.combine(b, a))));
		// Removing everything that is left gives null, not an empty delegate.
		assertNull(Delegate.remove(Delegate.remove(aba, a), Delegate.combine(a, b)));
		// The combined call returns the last delegate's result: 3 times 10 gives 30, not 6.
		assertEquals(30, (int) Delegate.combine(times(2), times(10)).invoke(3));
	}

	@Test
	public void genericCastMatchesBaseTypesWithExactArgumentsAndPlainTypesByClass() {
		Collection__1<Integer> ints = new Collection__1<Integer>(new TypeInfo(Integer.class));
		// A Collection__1 of Integer matches IList__1 of Integer but not of Double or Object, so
		// type arguments must match exactly.
		assertSame(ints, Caster.genericDynamicCast(ints, listOf(Integer.class)));
		assertNull(Caster.genericDynamicCast(ints, listOf(Double.class)));
		assertNull(Caster.genericDynamicCast(ints, listOf(Object.class)));
		// A target without type arguments matches by class alone.
		assertSame(ints, Caster.genericDynamicCast(ints, new TypeInfo(List__1.class)));
		assertEquals("s", Caster.genericDynamicCast("s", new TypeInfo(CharSequence.class)));
		// A String is not a list, so the generic target gives null.
		assertNull(Caster.genericDynamicCast("s", listOf(Integer.class)));
	}

	private static TypeInfo listOf(Class<?> arg) {
		return new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(arg) });
	}
}
