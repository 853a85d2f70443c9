package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lorvotor.controls.charts.NamedCharts.Item;
import com.lorvotor.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each type that the chart control names, built as its handlers build it, draws its shapes where
 * its values say on its axes (value axis 0 to 10).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NamedSeriesTest {
	static final int W = 400, H = 300;
	/** Value1 is the value (the low one of a range), Value2 the high one. */
	static final List<Item> DATA = Arrays.asList(new Item("A", 1, 3), new Item("B", 7, 9), new Item("C", 5, 7),
			new Item("D", 8, 10), new Item("E", 6, 8));
	/** The pie's slices in turn from 3 o'clock, clockwise: A (1 of 27) is under the 10% threshold, so in "Others", drawn last. */
	private static final double[] SHARES = {7, 5, 8, 6, 1};

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> names() {
		List<Object[]> names = new ArrayList<>();
		for (String name : NamedCharts.NAMES)
			names.add(new Object[]{name});
		return names;
	}

	private final String name;
	private Bitmap bitmap;
	private Rect viewport;

	public NamedSeriesTest(String name) {
		this.name = name;
	}

	@Test
	public void drawsEachValueWhereItSays() throws Exception {
		boolean point = name.equals("PointSeries");
		View view = NamedCharts.build(RuntimeEnvironment.getApplication(), name, DATA,
				point ? MarkerType.CIRCLE : MarkerType.NONE, null, TrendLineType.NONE);
		bitmap = draw(view, W, H);
		if (view instanceof PieChartView) {
			pie((PieChartView) view);
			return;
		}
		viewport = ((DataChartView) view).getViewportRect();
		double previous = 0;
		for (int i = 0; i < DATA.size(); i++) {
			double value = DATA.get(i).getValue1(), high = DATA.get(i).getValue2();
			switch (name) {
				case "LineSeries": case "StepLineSeries": case "SplineSeries": case "RadialLineSeries":
					assertSeries(true, i, value);
					assertSeries(false, i, value + 0.8);
					// Inwards a radial line's sides run near the ray.
					if (!name.startsWith("Radial"))
						assertSeries(false, i, value - 0.8);
					break;
				case "PointSeries":
					assertTrue(name + " marker " + i, isMarker(at(i, value)));
					assertFalse(name + " above " + i, isMarker(at(i, value + 0.8)));
					break;
				case "WaterfallSeries":
					// From the previous value to this one; a fall takes the negative brush.
					assertTrue(name + " step " + i, Color.alpha(at(i, (previous + value) / 2)) == 255);
					assertSeries(false, i, Math.max(previous, value) + 0.5);
					previous = value;
					break;
				case "RangeAreaSeries": case "RangeColumnSeries":
					assertSeries(true, i, value + 0.5);
					assertSeries(true, i, high - 0.5);
					assertSeries(false, i, value - 0.5);
					if (high < 10)
						assertSeries(false, i, high + 0.5);
					break;
				default:
					// Filled from 0 (or the inner radius) to the value.
					assertSeries(true, i, value - 0.5);
					assertSeries(false, i, value + 0.5);
			}
		}
		assertAxes();
	}

	/** Each category's label beside its place; each interval's value (0, 2, .. 10) beside its gridline. */
	private void assertAxes() {
		double l = viewport.getLeft(), t = viewport.getTop(), w = viewport.getWidth(), h = viewport.getHeight();
		boolean radial = name.startsWith("Radial"), bar = name.equals("BarSeries");
		for (int i = 0; i < DATA.size(); i++) {
			boolean label = false;
			for (double v = 0; v <= 10; v += 0.25) {
				at(i, v);
				label |= radial && hasText(x, y, 2);
			}
			assertTrue(name + " category label " + i, label || hasText(bar ? (int) l - 10 : x, bar ? y : (int) (t + h) + 10, 5));
		}
		for (int v = 0; v <= 10; v += 2) {
			at(0, v);
			if (radial) {
				// Along the ray at 3 o'clock, below it.
				x = (int) (l + w / 2 + Math.min(w, h) / 2 * (0.1 + 0.07 * v));
				y = (int) (t + h / 2) + 8;
			} else if (bar)
				y = (int) (t + h) + 10;
			else
				x = (int) l - 12;
			assertTrue(name + " value label " + v, hasText(x, y, 4));
		}
	}

	/**
	 * With the value-marker template every item has its marker where its value is (a range's in
	 * the middle) and its value written above it; a pie has its slice labels.
	 */
	@Test
	public void drawsValueMarkers() throws Exception {
		View view = NamedCharts.build(RuntimeEnvironment.getApplication(), name, DATA, MarkerType.CIRCLE,
				NamedCharts.valueMarker(), TrendLineType.NONE);
		bitmap = draw(view, W, H);
		if (view instanceof PieChartView) {
			for (int i = 0; i < SHARES.length; i++) {
				boolean label = false;
				for (int r = H / 8; r < H / 2 - 25; r++)
					label |= hasText((int) (W / 2 + r * Math.cos(sliceAngle(i))), (int) (H / 2 + r * Math.sin(sliceAngle(i))), 3);
				assertTrue("label " + i, label);
			}
			return;
		}
		viewport = ((DataChartView) view).getViewportRect();
		for (int i = 0; i < DATA.size(); i++) {
			double value = DATA.get(i).getValue1();
			if (name.startsWith("Range"))
				value = (value + DATA.get(i).getValue2()) / 2;
			assertTrue(name + " marker " + i, isMarker(at(i, value)));
			assertTrue(name + " marker text " + i, hasText(x, y - 12, 5));
		}
	}

	private void pie(PieChartView pie) {
		for (int i = 0; i < SHARES.length; i++) {
			int pixel = bitmap.getPixel((int) (W / 2 + H / 4 * Math.cos(sliceAngle(i))), (int) (H / 2 + H / 4 * Math.sin(sliceAngle(i))));
			assertEquals("slice " + i, NamedCharts.SLICES[i], pixel);
		}
		assertEquals(1, pie.exportVisualData().getOthers().getCount());
		assertEquals("A", ((Item) pie.exportVisualData().getOthers().getItemObject(0)).getLabel());
	}

	/** The middle of slice i. */
	private static double sliceAngle(int i) {
		double start = 0;
		for (int j = 0; j < i; j++)
			start += SHARES[j];
		return 2 * Math.PI * (start + SHARES[i] / 2) / 27;
	}

	private void assertSeries(boolean expected, int index, double value) {
		boolean found = false;
		int pixel = at(index, value);
		for (int dx = -2; dx <= 2; dx++)
			for (int dy = -2; dy <= 2; dy++)
				found |= isBrush(bitmap.getPixel(Math.min(W - 1, x + dx), y + dy));
		assertEquals(name + " item " + index + " at " + value + ": " + Integer.toHexString(pixel), expected, found);
	}

	private int x, y;

	/**
	 * The pixel of value at category index: categories across (down, for bars), or around from 3
	 * o'clock, clockwise, on radius 10% to 80% (radial); lines on the category, columns in its middle.
	 */
	private int at(int index, double value) {
		int n = DATA.size();
		boolean onCategory = name.matches("(Radial|Range)?(Line|Area|Spline|SplineArea)Series") || name.equals("PointSeries");
		double position = (index + (onCategory ? 0 : 0.5)) / (onCategory && !name.startsWith("Radial") ? n - 1 : n);
		double l = viewport.getLeft(), t = viewport.getTop(), w = viewport.getWidth(), h = viewport.getHeight();
		if (name.startsWith("Radial")) {
			double r = Math.min(w, h) / 2 * (0.1 + 0.7 * value / 10), angle = 2 * Math.PI * position;
			x = (int) Math.round(l + w / 2 + r * Math.cos(angle));
			y = (int) Math.round(t + h / 2 + r * Math.sin(angle));
		} else if (name.equals("BarSeries")) {
			x = (int) Math.round(l + w * value / 10);
			y = (int) Math.round(t + h * (1 - position));
		} else {
			x = (int) Math.round(l + w * position);
			y = (int) Math.round(t + h * (1 - value / 10));
		}
		x = Math.min(x, (int) (l + w) - 1);
		return bitmap.getPixel(x, y);
	}

	private boolean hasText(int cx, int cy, int size) {
		for (int dx = -size; dx <= size; dx++)
			for (int dy = -size; dy <= size; dy++) {
				int pixel = bitmap.getPixel(Math.max(0, Math.min(W - 1, cx + dx)), Math.max(0, Math.min(H - 1, cy + dy)));
				if (Color.alpha(pixel) > 128 && Color.red(pixel) < 90 && Color.green(pixel) < 90 && Color.blue(pixel) < 90)
					return true;
			}
		return false;
	}

	private static boolean isBrush(int pixel) {
		return Color.alpha(pixel) > 128 && Color.red(pixel) > 150 && Color.green(pixel) < 130 && Color.blue(pixel) < 130;
	}

	private static boolean isMarker(int pixel) {
		return Color.alpha(pixel) > 128 && Color.blue(pixel) - Color.red(pixel) > 40;
	}

	static Bitmap draw(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
