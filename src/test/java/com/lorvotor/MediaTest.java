/*
 * Tests color-string parsing, ColorUtil channel arithmetic, APIConverters round trips for brushes
 * and rects, and what a DoubleAnimator's last tick does. Colors are compared as eight hex digits
 * in alpha, red, green, blue order, and Robolectric's shadow clock lets the animator test set
 * elapsed time by hand.
 */
package com.lorvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvotor.graphics.SolidColorBrush;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	private static String argb(String css) {
		Color c = new Color();
		c.setColorString(css);
		return hex(c);
	}

	private static String hex(Color c) {
		// Masking with 0xff keeps each channel in 0 to 255, so every channel prints as exactly two
		// digits.
		return String.format("%02x%02x%02x%02x", c.getA() & 0xff, c.getR() & 0xff, c.getG() & 0xff, c.getB() & 0xff);
	}

	private static Color color(int a, int r, int g, int b) {
		return Color.fromArgb((byte)a, (byte)r, (byte)g, (byte)b);
	}

	@Test
	public void colorStringsOfEveryFormParse() {
		// Alpha 0.5 becomes 0x80, rgb() and hex forms come out opaque, and three hex digits double
		// each one (A to aa).
		assertEquals("800a141e", argb("rgba(10, 20, 30, 0.5)"));
		assertEquals("ff0a141e", argb("rgb(10,20,30)"));
		assertEquals("ffaabbcc", argb("#ABC"));
		assertEquals("ff3d7d8d", argb("#3d7d8d"));
		assertEquals("ff0000ff", argb("Blue"));
		assertEquals("00000000", argb("transparent"));
		Brush brush = new Brush();
		brush.setFill("#f00");
		assertEquals("rgba(255,0,0,1.0)", brush.getFill());
		brush.setFill(null);
		assertNull(brush.getColor());
	}

	@Test
	public void interpolationAndLighteningWorkOnUnsignedChannels() {
		// Midway between the two colors: alpha (0+255)/2 rounds to 0x80, red (0+200)/2 = 100, blue
		// (200+0)/2 = 100; reading 200 as the signed byte -56 would not give these.
		assertEquals("80646464", hex(ColorUtil.getInterpolation(color(0, 0, 100, 200), 0.5, color(255, 200, 100, 0), InterpolationMode.RGB)));
		// Lightening by 0.5 moves each color channel halfway to 255 (100 to 178, 200 to 228, 0 to
		// 128), darkening by 0.5 halves it (50, 100, 0), and alpha stays 0x80.
		assertEquals("80b2e480", hex(ColorUtil.getLightened(color(128, 100, 200, 0), 0.5)));
		assertEquals("80326400", hex(ColorUtil.getLightened(color(128, 100, 200, 0), -0.5)));
	}

	@Test
	public void convertersRoundTripBrushesAndRects() {
		Brush solid = new Brush();
		solid.setFill("#80ff0000");
		assertEquals("80ff0000", hex(APIConverters.convertBrush(APIConverters.convertBrush(solid)).getColor()));
		LinearGradientBrush gradient = new LinearGradientBrush();
		gradient.gradientStops = new GradientStop[] { new GradientStop(), new GradientStop() };
		gradient.gradientStops[0].setColor(color(255, 1, 2, 3));
		gradient.gradientStops[1].setColor(color(255, 9, 9, 9));
		// A gradient converts to a solid brush holding its first stop's color, and a brush with no
		// fill converts to null.
		assertEquals(0xff010203, ((SolidColorBrush)APIConverters.convertBrush(gradient)).getColor());
		assertNull(APIConverters.convertBrush(new Brush()));
		assertEquals(new Rect(1, 2, 3, 4), APIConverters.convertRect(APIConverters.convertRect(new Rect(1, 2, 3, 4))));
		assertTrue(APIConverters.convertRect(APIConverters.convertRect(Rect.getEmpty())).getIsEmpty());
	}

	@Test
	public void finalTickStopsTheAnimatorBeforeRaisingTheEvent() {
		final DoubleAnimator animator = new DoubleAnimator(0, 10, 100);
		final StringBuilder log = new StringBuilder();
		animator.setEasingFunction(new EasingFunctionHandler() {
			@Override
			public double invoke(double time) {
				return time * time;
			}
		});
		animator.setPropertyChanged(new PropertyChangedEventHandler() {
			@Override
			public void invoke(Object sender, PropertyChangedEventArgs args) {
				log.append(animator.getTransitionProgress()).append(animator.animationActive() ? "+ " : "- ");
			}
		});
		animator.start();
		// Squared easing at 50 of 100 gives 0.5² × 10 = 2.5 while still active; at 130 the value
		// is 10 and the animator is already inactive when the event runs, and the third tick logs
		// nothing.
		ShadowSystemClock.advanceBy(Duration.ofMillis(50));
		animator.tick();
		ShadowSystemClock.advanceBy(Duration.ofMillis(80));
		animator.tick();
		animator.tick();
		assertEquals("2.5+ 10.0- ", log.toString());
	}
}
