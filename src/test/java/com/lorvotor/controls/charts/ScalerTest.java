/*
 * Checks how the vertical and horizontal linear scalers and the category axis turn values into
 * pixel positions and back. Each case builds ScalerParams from a window, which is the part of the
 * range in view, a viewport in pixels and an inversion flag. Every expected number follows from
 * that viewport's x 10, y 20, width 200 and height 400.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;

import com.lorvotor.system.uicore.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How values become pixels: the numeric scalers over an axis range, and the category axis over its
 * items.
 */
@RunWith(RobolectricTestRunner.class)
public class ScalerTest {
	/**
	 * The unit window shows the whole range, with no zoom.
	 */
	private static final Rect WHOLE = new Rect(0, 0, 1, 1);
	private static final Rect VIEWPORT = new Rect(10, 20, 200, 400);

	/**
	 * Sets the actual range and returns the same scaler, so a scaler can be built and ranged in
	 * one expression.
	 */
	private static <T extends LinearScaler> T range(T scaler, double min, double max) {
		scaler.putActualMinimumValue(min);
		scaler.putActualMaximumValue(max);
		return scaler;
	}

	@Test
	public void verticalScalerPutsTheMinimumAtTheBottomUnlessInverted() {
		VerticalLinearScaler scaler = range(new VerticalLinearScaler(), 0, 100);
		assertEquals(420, scaler.getScaledValue(0, new ScalerParams(WHOLE, VIEWPORT, false)), 1e-9);
		assertEquals(20, scaler.getScaledValue(100, new ScalerParams(WHOLE, VIEWPORT, false)), 1e-9);
		// 25 is a quarter of 0 to 100, so it sits a quarter of 400 pixels above the bottom: 420 -
		// 100 = 320. Inverted, it sits 100 pixels below the top, at 120.
		assertEquals(320, scaler.getScaledValue(25, new ScalerParams(WHOLE, VIEWPORT, false)), 1e-9);
		assertEquals(120, scaler.getScaledValue(25, new ScalerParams(WHOLE, VIEWPORT, true)), 1e-9);
		// Zoomed to the lower half of the range: 50 is now at the top edge.
		assertEquals(20, scaler.getScaledValue(50, new ScalerParams(new Rect(0, 0.5, 1, 0.5), VIEWPORT, false)), 1e-9);
	}

	@Test
	public void horizontalScalerPutsTheMinimumAtTheLeftUnlessInverted() {
		HorizontalLinearScaler scaler = range(new HorizontalLinearScaler(), -50, 50);
		assertEquals(10, scaler.getScaledValue(-50, new ScalerParams(WHOLE, VIEWPORT, false)), 1e-9);
		// 25 is three quarters of the way from -50 to 50: 10 + 0.75 * 200 = 160. Inverted, it is
		// 10 + 0.25 * 200 = 60.
		assertEquals(160, scaler.getScaledValue(25, new ScalerParams(WHOLE, VIEWPORT, false)), 1e-9);
		assertEquals(60, scaler.getScaledValue(25, new ScalerParams(WHOLE, VIEWPORT, true)), 1e-9);
		// Zoomed to the right half: 0 is now at the left edge.
		assertEquals(10, scaler.getScaledValue(0, new ScalerParams(new Rect(0.5, 0, 0.5, 1), VIEWPORT, false)), 1e-9);
	}

	@Test
	public void unscalingUndoesScaling() {
		// The round trip has to hold for a zoomed window and for an inverted one, on both axes.
		ScalerParams zoomed = new ScalerParams(new Rect(0.25, 0.25, 0.5, 0.5), VIEWPORT, false);
		ScalerParams inverted = new ScalerParams(WHOLE, VIEWPORT, true);
		NumericScaler[] scalers = {range(new VerticalLinearScaler(), 2.5, 6.5), range(new HorizontalLinearScaler(), 2.5, 6.5)};
		for (NumericScaler scaler : scalers)
			for (ScalerParams p : new ScalerParams[] {zoomed, inverted})
				assertEquals(4.1, scaler.getUnscaledValue(scaler.getScaledValue(4.1, p), p), 1e-9);
	}

	@Test
	public void lineCategoriesRunFromTheLeftEdgeToTheRightEdge() {
		LineChartFixture chart = new LineChartFixture(1, 2, 3, 4, 5);
		chart.draw(600, 400);
		CategoryXAxisImplementation axis = chart.xAxis.getImplementation();
		ScalerParams p = new ScalerParams(WHOLE, VIEWPORT, false);
		// Five items on ticks span four intervals of 50 pixels.
		assertEquals(10, axis.getScaledValue(0, p), 1e-9);
		assertEquals(110, axis.getScaledValue(2, p), 1e-9);
		assertEquals(210, axis.getScaledValue(4, p), 1e-9);
		assertEquals(2, axis.getUnscaledValue(110, p), 1e-9);

		// The inversion comes from the axis setting, not from the params, whose flag stays false.
		// The implementation fetched before the change follows it all the same.
		chart.xAxis.setIsInverted(true);
		assertEquals(210, axis.getScaledValue(0, p), 1e-9);
		assertEquals(0, axis.getUnscaledValue(210, p), 1e-9);
	}
}
