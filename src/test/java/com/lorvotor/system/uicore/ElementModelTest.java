/*
 * Checks the dependency-property model and the elements built on it: default values and change
 * callbacks, bindings, panel parenting, and Rect's rules for edges and emptiness.
 */
package com.lorvotor.system.uicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.controls.Panel;
import com.lorvotor.system.uicore.data.Binding;

import org.junit.Test;

public class ElementModelTest {
	@Test
	public void unsetPropertyReadsItsDefaultAndTheCallbackRunsOnlyOnChange() {
		final StringBuilder log = new StringBuilder();
		// The callback logs each change as old>new. The int default 0 reads back as the Double
		// 0.0, so values are held as the property's type.
		DependencyProperty count = DependencyProperty.register("Count", Double.class, ElementModelTest.class, new PropertyMetadata(0, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				log.append(e.getOldValue()).append('>').append(e.getNewValue()).append(' ');
			}
		}));
		DependencyObject o = new DependencyObject();
		assertEquals(Double.valueOf(0), o.getValue(count));
		o.setValue(count, 5);
		// 5.0 equals the 5 stored from an int, so no change is logged; setting 0 afterwards logs
		// 5.0>0.0.
		o.setValue(count, 5.0);
		o.setValue(count, 0);
		assertEquals("0.0>5.0 5.0>0.0 ", log.toString());
	}

	@Test
	public void bindingCopiesTheSourceValueAtOnceAndOnLaterChanges() {
		DependencyProperty mirror = DependencyProperty.register("Mirror", Visibility.class, ElementModelTest.class, new PropertyMetadata(Visibility.VISIBLE, null));
		FrameworkElement source = new FrameworkElement(), target = new FrameworkElement();
		source.setVisibility(Visibility.COLLAPSED);
		Binding binding = new Binding("Visibility");
		binding.setSource(source);
		// Setting the binding copies COLLAPSED at once, before the source changes at all.
		target.setBinding(mirror, binding);
		assertEquals(Visibility.COLLAPSED, target.getValue(mirror));
		source.setVisibility(Visibility.VISIBLE);
		assertEquals(Visibility.VISIBLE, target.getValue(mirror));
	}

	@Test
	public void panelChildrenGetTheirParentOnAddAndLoseItOnRemove() {
		Panel panel = new Panel();
		FrameworkElement a = new FrameworkElement(), b = new FrameworkElement(), c = new FrameworkElement();
		panel.getChildren().add(a);
		// After the insert the children are b, a, so setItem at index 0 replaces b.
		panel.getChildren().insert(0, b);
		assertSame(panel, a.getParent());
		panel.getChildren().setItem(0, c);
		assertNull(b.getParent());
		assertSame(panel, c.getParent());
		panel.getChildren().remove(a);
		assertNull(a.getParent());
		// clear drops the parent of every remaining child, here c.
		panel.getChildren().clear();
		assertNull(c.getParent());
	}

	@Test
	public void rectIntersectionAndContainmentCountEdgesAndEmptiness() {
		Rect a = new Rect(0, 0, 10, 10), empty = Rect.getEmpty();
		assertTrue(empty.getIsEmpty());
		assertFalse(empty.containsPoint(new Point(0, 0)));
		assertFalse(a.intersectsWith(empty));
		// The rects share only the corner point (10, 10), which counts as intersecting. Starting
		// at 10.5 leaves a gap, so that one does not.
		assertTrue(a.intersectsWith(new Rect(10, 10, 5, 5)));
		assertFalse(a.intersectsWith(new Rect(10.5, 0, 5, 5)));
		// A point on the right edge is inside; a point past it is not.
		assertTrue(a.containsPoint(new Point(10, 0)));
		assertFalse(a.containsPoint(new Point(10.1, 5)));
		assertTrue(a.containsRect(new Rect(2, 2, 8, 8)));
		// A width of 9 from x 2 reaches 11, past a's right edge at 10.
		assertFalse(a.containsRect(new Rect(2, 2, 9, 8)));
		Rect b = new Rect(5, -5, 10, 10);
		b.intersect(a);
		// b spans x 5 to 15 and y -5 to 5; clipped to a, it keeps x 5 to 10 and y 0 to 5.
		assertEquals(new Rect(5, 0, 5, 5), b);
		assertEquals(10, b.getRight(), 0);
		assertEquals(5, b.getBottom(), 0);
		// With no overlap, b becomes the empty rect, whose right edge reads negative infinity.
		b.intersect(new Rect(20, 20, 1, 1));
		assertTrue(b.getIsEmpty());
		assertEquals(Double.NEGATIVE_INFINITY, b.getRight(), 0);
	}
}
