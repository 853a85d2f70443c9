package com.lorvotor;

import static org.robolectric.Shadows.shadowOf;
import static com.ralvono.appmobilenivelrioatual.dbnivelrioplus.ExampleStart.draw;

import android.os.Looper;

import com.lorvotor.controls.charts.CategoryXAxis;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.LineSeries;
import com.lorvotor.controls.charts.NumericYAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The chart engine as a library: a line chart with a category X axis and a numeric Y axis, its
 * data a list of beans read by member path, drawn to target/example/line-chart.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLineChart {
	/** A river level reading: getLabel/getValue are read by the member paths "Label" and "Value". */
	public static class Reading {
		private final String label;
		private final double value;

		public Reading(String label, double value) {
			this.label = label;
			this.value = value;
		}

		public String getLabel() {
			return label;
		}

		public double getValue() {
			return value;
		}
	}

	@Test
	public void lineChart() throws Exception {
		List<Reading> data = Arrays.asList(new Reading("Mon", 3.2), new Reading("Tue", 4.8), new Reading("Wed", 4.1),
				new Reading("Thu", 6.5), new Reading("Fri", 5.7), new Reading("Sat", 2.9));
		DataChartView chart = new DataChartView(RuntimeEnvironment.getApplication());
		CategoryXAxis xAxis = new CategoryXAxis();
		xAxis.setDataSource(data);
		xAxis.setLabel("Label");
		NumericYAxis yAxis = new NumericYAxis();
		chart.addAxis(xAxis);
		chart.addAxis(yAxis);
		LineSeries series = new LineSeries();
		series.setXAxis(xAxis);
		series.setYAxis(yAxis);
		series.setDataSource(data);
		series.setValueMemberPath("Value");
		chart.addSeries(series);
		// As on a device: the view is laid out, the refresh the chart queued on the main thread runs, then it is drawn.
		chart.layout(0, 0, 600, 400);
		shadowOf(Looper.getMainLooper()).idle();
		draw(chart, 600, 400, "line-chart");
	}
}
