package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.lorvotor.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A line chart drawn from a list on an Android bitmap: DataChartView paints its series and axes
 * through the ComponentProxy's layers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartDrawTest {
	private static final double[] VALUES = {3.2, 4.8, 4.1, 6.5, 5.7, 2.9};

	@Test
	public void lineAxisLabelsAndGridlinesAreDrawnWhereTheValuesSay() {
		LineChartFixture chart = new LineChartFixture(VALUES);
		Bitmap bitmap = chart.draw(600, 400);
		Rect plot = chart.view.getViewportRect();
		// The labels take room outside the plot area: the Y axis's on the left, the X axis's below.
		assertTrue(plot.getLeft() > 10 && plot.getTop() + plot.getHeight() < 390);
		// Data 2.9 to 6.5 rounds out to 2.5 to 6.5.
		assertEquals(2.5, chart.yAxis.getImplementation().getActualMinimumValue(), 0);
		assertEquals(6.5, chart.yAxis.getImplementation().getActualMaximumValue(), 0);

		for (int i = 0; i < VALUES.length; i++) {
			int x = (int) Math.min(chart.xOf(i, VALUES.length), plot.getLeft() + plot.getWidth() - 1);
			int y = (int) Math.round(chart.yOf(VALUES[i]));
			// The line passes through the point and crosses the point's column nowhere else.
			assertTrue("line at point " + i, hasLineNear(bitmap, x, y));
			for (int row = 0; row < 400; row++)
				assertFalse("line off point " + i + " at row " + row, Math.abs(row - y) > 4 && isLine(bitmap.getPixel(x, row)));
			// Its label sits below the plot area under the point, and none between two points.
			assertTrue("label " + i, hasText(bitmap, x - 8, x + 8, (int) (plot.getTop() + plot.getHeight()) + 4, 399));
			if (i > 0)
				assertFalse(hasText(bitmap, x - 55, x - 50, (int) (plot.getTop() + plot.getHeight()) + 4, 399));
		}

		// Right of the last-but-one point the line runs low, so the gridlines from 3.5 up show there
		// alone: each at its value with a label on its left, nothing midway between two of them.
		int x = (int) (plot.getLeft() + plot.getWidth()) - 3;
		for (double v = 3.5; v <= 6.5; v += 0.5) {
			int y = (int) Math.round(chart.yOf(v));
			assertTrue("gridline " + v, isGrid(bitmap.getPixel(x, y)) || isGrid(bitmap.getPixel(x, y - 1)));
			assertEquals("between gridlines under " + v, 0, Color.alpha(bitmap.getPixel(x, (int) Math.round(chart.yOf(v - 0.25)))));
			assertTrue("label " + v, hasText(bitmap, 0, (int) plot.getLeft() - 1, y - 6, y + 6));
			assertFalse(hasText(bitmap, 0, (int) plot.getLeft() - 1, (int) chart.yOf(v - 0.25) - 3, (int) chart.yOf(v - 0.25) + 3));
		}
	}

	@Test
	public void newDataRedrawsTheView() {
		LineChartFixture chart = new LineChartFixture(VALUES);
		chart.draw(600, 400);
		shadowOf(chart.view).clearWasInvalidated();

		chart.series.setDataSource(LineChartFixture.readings(6.5, 2.5, 6.5, 2.5, 6.5, 2.5));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(shadowOf(chart.view).wasInvalidated());
		Bitmap bitmap = chart.drawn();
		int x = (int) chart.xOf(1, 6);
		assertTrue(hasLineNear(bitmap, x, (int) Math.round(chart.yOf(2.5)) - 2));
		assertFalse(hasLineNear(bitmap, x, (int) Math.round(chart.yOf(4.8))));
	}

	private static boolean isLine(int c) {
		return Color.alpha(c) > 0x40 && Color.blue(c) > Color.red(c) + 40;
	}

	private static boolean isGrid(int c) {
		return Color.alpha(c) > 0x40 && Color.red(c) == Color.blue(c) && Color.red(c) > 0x80;
	}

	private static boolean hasLineNear(Bitmap bitmap, int x, int y) {
		for (int row = Math.max(0, y - 3); row <= Math.min(bitmap.getHeight() - 1, y + 3); row++)
			if (isLine(bitmap.getPixel(x, row)))
				return true;
		return false;
	}

	private static boolean hasText(Bitmap bitmap, int x0, int x1, int y0, int y1) {
		for (int x = Math.max(0, x0); x <= Math.min(bitmap.getWidth() - 1, x1); x++)
			for (int y = Math.max(0, y0); y <= Math.min(bitmap.getHeight() - 1, y1); y++) {
				int c = bitmap.getPixel(x, y);
				if (Color.alpha(c) > 0x80 && Color.red(c) < 0x60 && Color.green(c) < 0x60 && Color.blue(c) < 0x60)
					return true;
			}
		return false;
	}
}
