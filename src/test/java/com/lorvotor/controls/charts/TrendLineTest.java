package com.lorvotor.controls.charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lorvotor.TypeInfo;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Trend lines of category series: the least-squares fits and moving averages the category trend
 * manager works out (x is the 1-based item number), against values worked out by hand, and the
 * fitted line drawn on a chart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendLineTest {
	private static final double[] Y = {1, 7, 5, 8, 6};

	private static CategoryTrendLineManager prepare(TrendLineType type, int period, double... values) {
		List__1<Double> column = new List__1<>(new TypeInfo(Double.class));
		for (double v : values)
			column.add(v);
		TrendResolutionParams params = new TrendResolutionParams();
		params.setBucketSize(1);
		params.setLastBucket(values.length - 1);
		params.setResolution(1);
		params.setViewport(new com.lorvotor.system.uicore.Rect(0, 0, 100, 100));
		Func__2<Double, Double> same = new Func__2<Double, Double>() {
			@Override
			public Double invoke(Double value) {
				return value;
			}
		};
		CategoryTrendLineManager manager = new CategoryTrendLineManager();
		manager.prepareLine(new List__1<>(new TypeInfo(Point.class)), type, column, period, same, same, params);
		return manager;
	}

	private static double[] curve(int n, java.util.function.DoubleUnaryOperator f) {
		double[] y = new double[n];
		for (int i = 0; i < n; i++)
			y[i] = f.applyAsDouble(i + 1);
		return y;
	}

	@Test
	public void fitsAreTheLeastSquaresOnes() {
		// Normal equations over x = 1..5: sums x 15, x² 55, x³ 225, x⁴ 979; y 27, xy 92, x²y 352.
		// Line: slope (92 - 15*27/5) / (55 - 15*15/5) = 11/10, intercept (27 - 15*1.1) / 5 = 2.1.
		assertArrayEquals(new double[]{2.1, 1.1}, prepare(TrendLineType.LINEARFIT, 7, Y).getTrendCoefficients(), 1e-9);
		// Parabola: solving the 3x3 system gives -17/5 + 407/70 x - 11/14 x².
		assertArrayEquals(new double[]{-17.0 / 5, 407.0 / 70, -11.0 / 14},
				prepare(TrendLineType.QUADRATICFIT, 7, Y).getTrendCoefficients(), 1e-9);
		// Data on a curve of the fit's own kind gives that curve back.
		assertArrayEquals(new double[]{1, -2, 0, 0.5}, prepare(TrendLineType.CUBICFIT, 7,
				curve(6, x -> 1 - 2 * x + 0.5 * x * x * x)).getTrendCoefficients(), 1e-6);
		assertArrayEquals(new double[]{0, 0, 3, 0, -0.25}, prepare(TrendLineType.QUARTICFIT, 7,
				curve(7, x -> 3 * x * x - 0.25 * x * x * x * x)).getTrendCoefficients(), 1e-6);
		assertArrayEquals(new double[]{2, 0, 0, 0, 0, 0.01}, prepare(TrendLineType.QUINTICFIT, 7,
				curve(8, x -> 2 + 0.01 * Math.pow(x, 5))).getTrendCoefficients(), 1e-5);
		assertArrayEquals(new double[]{2, 3}, prepare(TrendLineType.LOGARITHMICFIT, 7,
				curve(5, x -> 2 + 3 * Math.log(x))).getTrendCoefficients(), 1e-9);
		assertArrayEquals(new double[]{2, 0.5}, prepare(TrendLineType.EXPONENTIALFIT, 7,
				curve(5, x -> 2 * Math.exp(0.5 * x))).getTrendCoefficients(), 1e-9);
		assertArrayEquals(new double[]{3, 1.5}, prepare(TrendLineType.POWERLAWFIT, 7,
				curve(5, x -> 3 * Math.pow(x, 1.5))).getTrendCoefficients(), 1e-9);
		// Five points leave a quintic (six coefficients) undetermined: no line.
		assertNull(prepare(TrendLineType.QUINTICFIT, 7, Y).getTrendCoefficients());
	}

	@Test
	public void averagesOverThePeriod() {
		// Period 3; the first values average what there is so far.
		assertAverage(TrendLineType.SIMPLEAVERAGE, 1, 4, 13.0 / 3, 20.0 / 3, 19.0 / 3);
		// Weight 2/(3+1) = 0.5 from the third value on: 0.5*8 + 0.5*13/3, then 0.5*6 + 0.5*37/6.
		assertAverage(TrendLineType.EXPONENTIALAVERAGE, 1, 4, 13.0 / 3, 37.0 / 6, 73.0 / 12);
		// Weight 1/3: 8/3 + 2/3 * 13/3, then 6/3 + 2/3 * 50/9.
		assertAverage(TrendLineType.MODIFIEDAVERAGE, 1, 4, 13.0 / 3, 50.0 / 9, 154.0 / 27);
		assertAverage(TrendLineType.CUMULATIVEAVERAGE, 1, 4, 13.0 / 3, 21.0 / 4, 27.0 / 5);
		// Newest weighs 3, oldest 1: (7 + 2*5 + 3*8) / 6, (5 + 2*8 + 3*6) / 6.
		assertAverage(TrendLineType.WEIGHTEDAVERAGE, 1, 5, 5, 41.0 / 6, 6.5);
	}

	private static void assertAverage(TrendLineType type, double... expected) {
		CategoryTrendLineManager manager = prepare(type, 3, Y);
		assertEquals(type.name(), expected.length, manager.getTrendColumn().getCount());
		for (int i = 0; i < expected.length; i++)
			assertEquals(type + " " + i, expected[i], manager.getTrendColumn().getItem(i), 1e-9);
	}

	/**
	 * On a point series (no markers) and beside bars the line runs through 2.1 + 1.1 x, x = 1..5;
	 * a weighted average (period 7) through 1, 5, 5, 6.2, 92/15.
	 */
	@Test
	public void drawsWhereTheTrendSays() throws Exception {
		assertTrend("PointSeries", TrendLineType.LINEARFIT, new int[]{0, 1, 2, 3, 4}, 3.2, 4.3, 5.4, 6.5, 7.6);
		assertTrend("BarSeries", TrendLineType.LINEARFIT, new int[]{0, 2, 4}, 3.2, 4.3, 5.4, 6.5, 7.6);
		assertTrend("PointSeries", TrendLineType.WEIGHTEDAVERAGE, new int[]{0, 1, 2, 3, 4}, 1, 5, 5, 6.2, 92.0 / 15);
	}

	private static void assertTrend(String name, TrendLineType type, int[] items, double... trend) throws Exception {
		DataChartView chart = (DataChartView) NamedCharts.build(RuntimeEnvironment.getApplication(), name,
				NamedSeriesTest.DATA, MarkerType.NONE, null, type);
		Bitmap bitmap = NamedSeriesTest.draw(chart, NamedSeriesTest.W, NamedSeriesTest.H);
		Rect viewport = chart.getViewportRect();
		boolean bar = name.equals("BarSeries");
		for (int i : items)
			for (double delta : new double[]{0, 0.5}) {
				double value = trend[i] + delta;
				double category = bar ? 1 - (i + 0.5) / trend.length : i / (trend.length - 1.0);
				int x = (int) (viewport.getLeft() + viewport.getWidth() * (bar ? value / 10 : category));
				int y = (int) (viewport.getTop() + viewport.getHeight() * (bar ? category : 1 - value / 10));
				boolean found = false;
				for (int dx = -2; dx <= 2; dx++)
					for (int dy = -2; dy <= 2; dy++) {
						int pixel = bitmap.getPixel(Math.min(x + dx, (int) (viewport.getLeft() + viewport.getWidth()) - 1), y + dy);
						found |= Color.alpha(pixel) > 128 && Color.red(pixel) > 150 && Color.green(pixel) < 130;
					}
				assertEquals(name + " " + type + " " + i + " at " + value, delta == 0, found);
			}
	}
}
