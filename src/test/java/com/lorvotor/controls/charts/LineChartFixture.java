package com.lorvotor.controls.charts;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart as a program builds it: a list of readings on a category X axis (member path "Label")
 * and a numeric Y axis, the series reading member path "Value".
 */
final class LineChartFixture {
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

	final DataChartView view = new DataChartView(RuntimeEnvironment.getApplication());
	final CategoryXAxis xAxis = new CategoryXAxis();
	final NumericYAxis yAxis = new NumericYAxis();
	final LineSeries series = new LineSeries();

	LineChartFixture(double... values) {
		List<Reading> data = readings(values);
		xAxis.setDataSource(data);
		xAxis.setLabel("Label");
		view.addAxis(xAxis);
		view.addAxis(yAxis);
		series.setXAxis(xAxis);
		series.setYAxis(yAxis);
		series.setDataSource(data);
		series.setValueMemberPath("Value");
		view.addSeries(series);
	}

	static List<Reading> readings(double... values) {
		List<Reading> data = new ArrayList<Reading>();
		for (int i = 0; i < values.length; i++)
			data.add(new Reading("D" + i, values[i]));
		return data;
	}

	/** Lays the view out, lets the refresh it queued on the main thread run, and draws it. */
	Bitmap draw(int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		shadowOf(Looper.getMainLooper()).idle();
		return drawn();
	}

	Bitmap drawn() {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	CategoryFrame frame() {
		return ((CategorySeriesImplementation) series.getImplementation()).currentFrame;
	}

	float[] bucket(int i) {
		return (float[]) frame().buckets.inner[i];
	}

	/** The pixel of value v on the Y axis's actual range, within the plot area. */
	double yOf(double v) {
		com.lorvotor.graphics.Rect plot = view.getViewportRect();
		double min = yAxis.getImplementation().getActualMinimumValue();
		double max = yAxis.getImplementation().getActualMaximumValue();
		return plot.getTop() + (max - v) / (max - min) * plot.getHeight();
	}

	/** The pixel of category i, the first on the left edge of the plot area and the last on its right. */
	double xOf(int i, int count) {
		com.lorvotor.graphics.Rect plot = view.getViewportRect();
		return plot.getLeft() + i * plot.getWidth() / (count - 1);
	}
}
