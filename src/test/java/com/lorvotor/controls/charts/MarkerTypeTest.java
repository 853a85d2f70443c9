/*
 * For every MarkerType, builds a LineSeries chart with NamedSeriesTest's data and size, draws it,
 * and turns the 15 by 15 window around item B's point into a string, '#' for strongly blue pixels
 * and '.' otherwise. NONE and UNSET must give no '#', every other type must cover the centre with
 * a shape unlike the others, and AUTOMATIC is kept out of that check and compared after the loop.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lorvotor.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** Each marker type draws its own shape on the data point; NONE and UNSET draw none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkerTypeTest {
	@Test
	public void eachTypeDrawsItsShapeOnThePoint() throws Exception {
		Map<MarkerType, String> shapes = new HashMap<>();
		String automatic = null;
		for (MarkerType type : MarkerType.values()) {
			DataChartView chart = (DataChartView) NamedCharts.build(RuntimeEnvironment.getApplication(), "LineSeries",
					NamedSeriesTest.DATA, type, null, TrendLineType.NONE);
			Bitmap bitmap = NamedSeriesTest.draw(chart, NamedSeriesTest.W, NamedSeriesTest.H);
			// Item B, 7: second of five categories, the first on the left edge.
			Rect plot = chart.getViewportRect();
			// Item B is index 1 of 5 with the first on the left edge, so x = left + width/4; its 7
			// on the 0 to 10 axis sits 0.3 of the height from the top.
			int x = (int) Math.round(plot.getLeft() + plot.getWidth() / 4), y = (int) Math.round(plot.getTop() + plot.getHeight() * 0.3);
			StringBuilder shape = new StringBuilder();
			for (int dy = -7; dy <= 7; dy++)
				for (int dx = -7; dx <= 7; dx++) {
					int pixel = bitmap.getPixel(x + dx, y + dy);
					shape.append(Color.alpha(pixel) > 128 && Color.blue(pixel) - Color.red(pixel) > 40 ? '#' : '.');
				}
			boolean none = type == MarkerType.NONE || type == MarkerType.UNSET;
			assertEquals(type.name(), none, shape.indexOf("#") < 0);
			// Index 7 * 15 + 7 = 112 is the window's centre, the pixel at (x, y).
			assertEquals(type.name(), !none, shape.charAt(7 * 15 + 7) == '#');
			if (type == MarkerType.AUTOMATIC)
				automatic = shape.toString();
			else if (!none) {
				assertFalse(type + " has the shape of another", shapes.containsValue(shape.toString()));
				shapes.put(type, shape.toString());
			}
		}
		// The first series' automatic marker is the circle.
		assertEquals(shapes.get(MarkerType.CIRCLE), automatic);
	}
}
