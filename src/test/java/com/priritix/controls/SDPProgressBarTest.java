/*
 * Drives the SDPlusProgressBar control through its Play and Pause methods and its properties. The
 * test steps time with idle and reads the events raised through the coordinator, where the control
 * is registered as "Bar". The choreographer is paused before the control is created, so animation
 * frames come only as the test moves time on. The timings show that a bar with CompleteTime 1
 * takes about one second to fill.
 */
package com.priritix.controls;

import static com.priritix.ExampleControls.definition;
import static com.priritix.ExampleOlder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.genexus.android.core.base.metadata.expressions.Expression.Value;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SDPProgressBarTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Coordinator coordinator = new Coordinator();

	private SDPProgressBar create(String... properties) {
		// With the choreographer paused, frames advance only with the test's clock, which keeps
		// the timed checks repeatable.
		ShadowChoreographer.setPaused(true);
		View bar = UcFactory.createControl("SDPlusProgressBar", activity, coordinator, definition("SDPlusProgressBar", properties));
		// Registering the control as "Bar" gives the event names their "Bar." prefix.
		coordinator.addControl("Bar", bar);
		activity.setContentView(bar);
		return (SDPProgressBar) bar;
	}

	private static int value(SDPProgressBar bar, String property) {
		return bar.getPropertyValue(property).coerceToInt();
	}

	@Test
	public void playFillsTheBarsInTurnAndRaisesTheirEvents() {
		SDPProgressBar bar = create("ProgressBarParts", "2", "CompleteTime", "1");
		bar.callMethod("Play", null);
		idle(500);
		assertEquals(1, value(bar, "CurrentProgressBar"));
		int half = value(bar, "CurrentProgressBarValue");
		// This is half a second into a one-second bar; the wide bounds allow for frame timing.
		assertTrue(String.valueOf(half), half > 30 && half < 70);
		idle(600);
		assertEquals(2, value(bar, "CurrentProgressBar"));
		// After about 1.1 seconds the first bar has ended and the second is running.
		assertEquals(Collections.singletonList("Bar.CurrentProgressBarEnded"), coordinator.getEvents());
		idle(1100);
		// At about 2.2 seconds both bars are full, and the end of the whole progress follows the
		// end of the second bar.
		assertEquals(100, value(bar, "CurrentProgressBarValue"));
		assertEquals(Arrays.asList("Bar.CurrentProgressBarEnded", "Bar.ProgressEnded"), coordinator.getEvents());
	}

	@Test
	public void pauseStopsTheBarUntilPlayResumesIt() {
		SDPProgressBar bar = create("ProgressBarParts", "1", "CompleteTime", "1");
		bar.callMethod("Play", null);
		idle(300);
		bar.callMethod("Pause", null);
		// Captured right after Pause; two more seconds must leave it unchanged.
		int paused = value(bar, "CurrentProgressBarValue");
		idle(2000);
		assertEquals(paused, value(bar, "CurrentProgressBarValue"));
		// Setting the value while paused moves the bar without playing it or raising events.
		bar.setPropertyValue("CurrentProgressBarValue", Value.newString("80"));
		idle(2000);
		assertEquals(80, value(bar, "CurrentProgressBarValue"));
		assertEquals(Collections.emptyList(), coordinator.getEvents());
		bar.callMethod("Play", null);
		// From 80, only a fifth of the bar is left, which fills well within 800 ms.
		idle(800);
		assertEquals(Collections.singletonList("Bar.ProgressEnded"), coordinator.getEvents());
	}

	@Test
	public void pauseOnEachBarWaitsAtTheNextBarUntilPlay() {
		SDPProgressBar bar = create("ProgressBarParts", "2", "CompleteTime", "1", "PauseOnEachBar", "true");
		bar.callMethod("Play", null);
		idle(2200);
		assertEquals(Collections.singletonList("Bar.CurrentProgressBarEnded"), coordinator.getEvents());
		// The second bar waits at 0 instead of starting.
		assertEquals(2, value(bar, "CurrentProgressBar"));
		assertEquals(0, value(bar, "CurrentProgressBarValue"));
		bar.callMethod("Play", null);
		idle(1100);
		assertEquals(Arrays.asList("Bar.CurrentProgressBarEnded", "Bar.ProgressEnded"), coordinator.getEvents());
	}

	@Test
	public void withoutPartsTheChosenBarIsTheFirst() {
		SDPProgressBar bar = create("CompleteTime", "1");
		// Without ProgressBarParts, bar 1 is the only bar that can be chosen.
		bar.setPropertyValue("CurrentProgressBar", Value.newString("1"));
		assertEquals(0, value(bar, "CurrentProgressBarValue"));
		assertEquals(1, value(bar, "CurrentProgressBar"));
	}

	@Test
	public void automaticStartPlaysTwoSecondsAfterCreation() {
		SDPProgressBar bar = create("ProgressBarParts", "1", "CompleteTime", "1", "AutomaticStart", "true");
		// Nothing has moved just before the two seconds are up.
		idle(1950);
		assertEquals(0, value(bar, "CurrentProgressBarValue"));
		idle(300);
		assertTrue(value(bar, "CurrentProgressBarValue") > 0);
	}
}
