/*
 * Checks how AutoRangeCalculator picks axis ends and how LinearNumericSnapper and
 * LinearTickmarkValues pick the tick interval and tick values. Axes are stubbed by overriding
 * getAxisRange, so only the given data range reaches the calculator, and NaN for a user end leaves
 * that end to the calculator. Tick values come from TickmarkValuesInitializationParameters, which
 * the visible helper fills with a visible range and a resolution. When a user interval or an
 * interval override is set there, it takes the place of the nice interval.
 */
package com.lorvotor.controls.charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorvotor.ByRefParam;
import com.lorvotor.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The numeric axis's range and tick values: a data range rounded out to nice multiples, ticks on
 * whole multiples of a nice interval that suits the axis length.
 */
@RunWith(RobolectricTestRunner.class)
public class TickmarkTest {
	/** An axis whose series cover the given data range. */
	private static NumericYAxisImplementation axisOver(final AxisRange data) {
		// The anonymous subclass returns the range as given, null included, which the calculator
		// treats as no data.
		return new NumericYAxisImplementation() {
			@Override
			public AxisRange getAxisRange() {
				return data;
			}
		};
	}

	/**
	 * The two ByRefParam outputs start at 0 and receive the ends that calculateRange picks; they
	 * come back as {min, max}.
	 */
	private static double[] range(NumericAxisBaseImplementation axis, double userMin, double userMax, boolean log) {
		ByRefParam<Double> min = new ByRefParam<Double>(0.0);
		ByRefParam<Double> max = new ByRefParam<Double>(0.0);
		AutoRangeCalculator.calculateRange(axis, userMin, userMax, log, 10, min, max);
		return new double[] {min.value, max.value};
	}

	@Test
	public void dataRangeIsRoundedOutUnlessTheUserSetAnEnd() {
		assertArrayEquals(new double[] {0, 100}, range(axisOver(new AxisRange(3, 97)), Double.NaN, Double.NaN, false), 0);
		// 2.9 to 6.5 rounds out to multiples of 0.5, so 6.5 stays and 2.9 drops to 2.5.
		assertArrayEquals(new double[] {2.5, 6.5}, range(axisOver(new AxisRange(2.9, 6.5)), Double.NaN, Double.NaN, false), 0);
		assertArrayEquals(new double[] {-7, 100}, range(axisOver(new AxisRange(3, 97)), -7, Double.NaN, false), 0);
		NumericYAxisImplementation byFifteens = axisOver(new AxisRange(3, 97));
		// With a set interval the ends round out to its multiples: 97 lies between 90 and 105, so
		// the top becomes 105.
		byFifteens.setInterval(15);
		assertArrayEquals(new double[] {0, 105}, range(byFifteens, Double.NaN, Double.NaN, false), 0);
		// A single value is widened by a tenth of itself; no data at all gives 0 to 10.
		assertArrayEquals(new double[] {4.5, 5.5}, range(axisOver(new AxisRange(5, 5)), Double.NaN, Double.NaN, false), 1e-12);
		assertArrayEquals(new double[] {0, 10}, range(axisOver(null), Double.NaN, Double.NaN, false), 0);
		// Logarithmic: out to whole powers of the base.
		assertArrayEquals(new double[] {1, 1000}, range(axisOver(new AxisRange(3, 470)), Double.NaN, Double.NaN, true), 1e-9);
	}

	@Test
	public void niceIntervalsAreOneTwoOrFiveTimesAPowerOfTen() {
		// Each raw interval lands on 1, 2, 5 or 10 times a power of ten: 0.37 goes to 0.5, 14 to
		// 10, 2.9 to 2 and 7.5 to 10.
		assertEquals(0.5, LinearNumericSnapper.niceInterval(0.37), 1e-12);
		assertEquals(10, LinearNumericSnapper.niceInterval(14), 1e-12);
		assertEquals(2, LinearNumericSnapper.niceInterval(2.9), 1e-12);
		assertEquals(10, LinearNumericSnapper.niceInterval(7.5), 1e-12);
		// 3 * 0.1 in double arithmetic is 0.30000000000000004, but multiple must give exactly 0.3,
		// hence the zero tolerance.
		assertEquals(0.3, LinearNumericSnapper.multiple(3, 0.1), 0);
		// About one major per 50 dp: 0 to 100 over 300 dp aims at 6 intervals, 16.7 rounds to 20.
		LinearNumericSnapper snapper = new LinearNumericSnapper(0, 100, DeviceUtils.toPixelUnits(300));
		assertEquals(20, snapper.getInterval(), 0);
		assertEquals(4, snapper.getMinorCount());
		// With 10 as the fourth argument, that value becomes the interval instead of the nice 20.
		assertEquals(10, new LinearNumericSnapper(0, 100, DeviceUtils.toPixelUnits(300), 10).getInterval(), 0);
	}

	private static TickmarkValuesInitializationParameters visible(double min, double max) {
		TickmarkValuesInitializationParameters p = new TickmarkValuesInitializationParameters();
		p.setVisibleMinimum(min);
		p.setVisibleMaximum(max);
		// A 300 dp axis is the same length as in the snapper case, so a 0 to 100 range gets an
		// interval of 20.
		p.setResolution(DeviceUtils.toPixelUnits(300));
		return p;
	}

	@Test
	public void majorsAreTheIntervalsMultiplesInsideTheVisibleRange() {
		LinearTickmarkValues ticks = new LinearTickmarkValues();
		ticks.initialize(visible(3, 97));
		// With interval 20 over 3 to 97, the ticks 0 and 100 fall outside, so four majors remain.
		// The minors, 5 apart, fill the gaps and skip the majors.
		assertArrayEquals(new double[] {20, 40, 60, 80}, ticks.majorValuesArray(), 0);
		assertArrayEquals(new double[] {5, 10, 15, 25, 30, 35, 45, 50, 55, 65, 70, 75, 85, 90, 95}, ticks.minorValuesArray(), 0);

		// Reversed ends; exact decimals: 0.15, not 0.15000000000000002.
		ticks.initialize(visible(0.5, 0.1));
		// 0.4 over 300 dp aims at about 6 intervals of 0.067 each, which becomes 0.05.
		assertArrayEquals(new double[] {0.1, 0.15, 0.2, 0.25, 0.3, 0.35, 0.4, 0.45, 0.5}, ticks.majorValuesArray(), 0);
	}

	@Test
	public void userIntervalThenRendererOverrideReplaceTheNiceOne() {
		LinearTickmarkValues ticks = new LinearTickmarkValues();
		TickmarkValuesInitializationParameters p = visible(3, 97);
		p.setHasUserInterval(true);
		p.setUserInterval(30);
		ticks.initialize(p);
		assertArrayEquals(new double[] {30, 60, 90}, ticks.majorValuesArray(), 0);
		// The override wins even though the user interval of 30 is still set.
		p.setIntervalOverride(25);
		ticks.initialize(p);
		assertArrayEquals(new double[] {25, 50, 75}, ticks.majorValuesArray(), 0);
	}
}
