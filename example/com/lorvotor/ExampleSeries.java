package com.lorvotor;

import static com.ralvono.appmobilenivelrioatual.dbnivelrioplus.ExampleStart.draw;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lorvotor.controls.charts.MarkerType;
import com.lorvotor.controls.charts.NamedCharts;
import com.lorvotor.controls.charts.NamedCharts.Item;
import com.lorvotor.controls.charts.TrendLineType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The chart engine as a library: each chart type that the chart control names, built as its
 * handlers build it (the class created by its name), with value markers and a linear trend line
 * where the series has them, drawn to target/example/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleSeries {
	@Test
	public void everyNamedSeries() throws Exception {
		// River levels in metres: the day's low and high (a range series draws both).
		List<Item> data = Arrays.asList(new Item("Mon", 3.2, 4.1), new Item("Tue", 4.8, 6.0), new Item("Wed", 4.1, 5.2),
				new Item("Thu", 6.5, 7.9), new Item("Fri", 5.7, 6.6), new Item("Sat", 0.9, 2.4));
		for (String name : NamedCharts.NAMES) {
			View view = NamedCharts.build(RuntimeEnvironment.getApplication(), name, data, MarkerType.CIRCLE,
					NamedCharts.valueMarker(), TrendLineType.LINEARFIT);
			// As on a device: laid out, the refresh queued on the main thread runs, then drawn.
			view.layout(0, 0, 600, 400);
			shadowOf(Looper.getMainLooper()).idle();
			draw(view, 600, 400, name);
		}
	}
}
