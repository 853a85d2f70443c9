/*
 * Tests FastItemsSource: columns registered over a List__1 of items, the position index behind
 * indexOf, how insertions reported through handleCollectionChanged update both, and column
 * registration by path. Most tests start from the items 1, 2, 4; the indexed path test sets its
 * own one-item source.
 */
package com.lorvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FastItemsSourceTest {
	private final List__1<Object> items = new List__1<Object>(new TypeInfo(Object.class), new Object[] { 1, 2, 4 });
	private final FastItemsSource source = new FastItemsSource();

	@Test
	public void itemAddedInTheMiddleReachesColumnIndexAndListeners() {
		source.setItemsSource(items);
		// A null path makes the column read the items themselves.
		IFastItemColumn__1<Integer> ints = source.registerColumnInt(null);
		assertEquals(2, source.indexOf(4));
		final List<String> events = new ArrayList<String>();
		source.setEvent(new EventHandler__1<FastItemsSourceEventArgs>() {
			@Override
			public void invoke(Object sender, FastItemsSourceEventArgs e) {
				events.add(e.getAction() + "@" + e.getPosition() + "x" + e.getCount());
			}
		});
		// The list is changed first and the source is told afterwards, as a collection-changed
		// event would do; the event carries the new item 3 at index 2.
		items.insert(2, 3);
		source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, 3, 2));
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < ints.getCount(); i++) {
			values.add(ints.getItem(i));
		}
		// The column sees the inserted value, and 4 moves from index 2 to index 3.
		assertEquals("[1, 2, 3, 4]", values.toString());
		assertEquals(2, source.indexOf(3));
		assertEquals(3, source.indexOf(4));
		// Listeners get one INSERT event at position 2 for one item.
		assertEquals("[INSERT@2x1]", events.toString());
	}

	@Test
	public void integerItemsGiveTheirValuesAndRange() {
		source.setItemsSource(items);
		IFastItemColumn__1<Double> values = source.registerColumn(null);
		// Integer items are read as doubles, and the column range is their minimum and maximum, 1
		// and 4.
		assertEquals(4.0, values.getItem(2), 0);
		assertEquals(1.0, values.getMinimum(), 0);
		assertEquals(4.0, values.getMaximum(), 0);
	}

	@Test
	public void indexedPathsReadListElementsAndMapKeys() {
		// Each bracket step indexes into the current value: [0] takes the map and [high] its key,
		// giving 7, while [1] gives 3.
		List<Object> item = Arrays.<Object>asList(Collections.singletonMap("high", 7.0), 3.0);
		source.setItemsSource(new List__1<Object>(new TypeInfo(Object.class), new Object[] { item }));
		assertEquals(7.0, source.registerColumn("[0][high]").getItem(0), 0);
		assertEquals(3.0, source.registerColumn("[1]").getItem(0), 0);
	}

	@Test
	public void anItemAlreadyPresentIsInsertedAgain() {
		source.setItemsSource(items);
		assertEquals(2, source.indexOf(4));
		// After inserting a second 4 at the front, indexOf finds the new one at 0, and 1 shifts to
		// index 1.
		items.insert(0, 4);
		source.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, 4, 0));
		assertEquals(0, source.indexOf(4));
		assertEquals(1, source.indexOf(1));
	}

	@Test
	public void objectColumnIsReleasedUnderItsOwnKey() {
		source.setItemsSource(items);
		// Object and int columns are both registered under the empty path; deregistering each and
		// registering again yields a new column object, so each type keeps its own entry under
		// that path.
		IFastItemColumn__1<Object> objects = source.registerColumnObject("");
		IFastItemColumn__1<Integer> ints = source.registerColumnInt("");
		source.deregisterColumn(objects);
		assertNotSame(objects, source.registerColumnObject(""));
		source.deregisterColumn(ints);
		assertNotSame(ints, source.registerColumnInt(""));
	}
}
