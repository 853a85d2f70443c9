package com.lorvotor.controls.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvotor.system.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The frame a line series prepares from its data: items grouped into buckets of about a pixel each,
 * each bucket {x, y of its minimum, y of its maximum} in pixels, x on the category's tick or, beside
 * columns, mid-category; and the markers placed on them.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFrameTest {
	@Test
	public void manyReadingsShareBucketsThatHoldTheirExtremes() {
		double[] values = new double[2000];
		for (int i = 0; i < values.length; i++)
			values[i] = 50 + 40 * Math.sin(i / 50.0);
		LineChartFixture chart = new LineChartFixture(values);
		chart.draw(600, 400);

		// About one bucket per pixel of the plot area's width.
		int size = ((CategorySeriesImplementation) chart.series.getImplementation()).getCategoryView().getBucketCalculator().bucketSize;
		assertEquals((int) (values.length / chart.view.getViewportRect().getWidth()), size);
		assertTrue(size > 1);
		// Every bucket holds its own items only: none reaches past the data.
		int count = (values.length + size - 1) / size;
		assertEquals(count, chart.frame().buckets.getCount());
		for (int b = 0; b < count; b++) {
			int first = b * size, last = Math.min(first + size, values.length) - 1;
			double min = values[first], max = values[first];
			for (int i = first; i <= last; i++) {
				min = Math.min(min, values[i]);
				max = Math.max(max, values[i]);
			}
			float[] bucket = chart.bucket(b);
			assertEquals("x of bucket " + b, chart.xOf(0, values.length) + (first + last) / 2.0 * (chart.xOf(1, values.length) - chart.xOf(0, values.length)), bucket[0], 0.01);
			assertEquals("minimum of bucket " + b, chart.yOf(min), bucket[1], 0.01);
			assertEquals("maximum of bucket " + b, chart.yOf(max), bucket[2], 0.01);
		}
	}

	@Test
	public void aLineBesideColumnsSitsMidCategory() {
		LineChartFixture chart = new LineChartFixture(1, 2, 3, 4);
		ColumnSeries columns = new ColumnSeries();
		columns.setXAxis(chart.xAxis);
		columns.setYAxis(chart.yAxis);
		columns.setDataSource(LineChartFixture.readings(1, 2, 3, 4));
		columns.setValueMemberPath("Value");
		chart.view.addSeries(columns);
		chart.draw(600, 400);

		double category = chart.view.getViewportRect().getWidth() / 4;
		for (int i = 0; i < 4; i++)
			assertEquals(chart.view.getViewportRect().getLeft() + (i + 0.5) * category, chart.bucket(i)[0], 0.01);
	}

	@Test
	public void anUnknownValueGetsNoPointAndNoMarker() {
		LineChartFixture chart = new LineChartFixture(3, -4, 5, Double.NaN, 7);
		chart.series.setMarkerType(MarkerType.CIRCLE);
		chart.draw(600, 400);

		assertTrue(Float.isNaN(chart.bucket(3)[1]));
		assertEquals(4, chart.frame().markers.getCount());
		for (int i = 0; i < 4; i++)
			assertTrue(Math.abs(chart.frame().markers.inner[i].getX() - chart.xOf(3, 5)) > 1);
		assertEquals(chart.yOf(7), chart.frame().markers.inner[3].getY(), 0.01);
	}

	@Test
	public void crowdedMarkersDoNotOverlap() {
		double[] values = new double[300];
		for (int i = 0; i < values.length; i++)
			values[i] = i;
		LineChartFixture chart = new LineChartFixture(values);
		chart.series.setMarkerType(MarkerType.CIRCLE);
		chart.draw(600, 400);

		int count = chart.frame().markers.getCount();
		assertTrue("markers " + count, count > 20 && count < values.length);
		for (int i = 0; i < count; i++)
			for (int j = i + 1; j < count; j++) {
				Point a = chart.frame().markers.inner[i], b = chart.frame().markers.inner[j];
				assertTrue(Math.abs(a.getX() - b.getX()) >= 11 || Math.abs(a.getY() - b.getY()) >= 11);
			}
	}
}
