package com.lorvotor.controls.charts;

import com.lorvotor.DeviceUtils;
import java.math.BigDecimal;

/**
 * Picks a "nice" major interval (1, 2 or 5 times a power of ten) for a visible range drawn over
 * a given pixel length, about one major per 50 dp, and the matching minor count. For example, 0 to
 * 100 over 300 dp aims at 6 intervals: 100 / 6 = 16.7 rounds to 20, with 4 minor steps of 5.
 */
public class LinearNumericSnapper
{
	private static final double MAJOR_SPACING_DP = 50.0;

	private final double _interval;
	private final int _minorCount;

	public LinearNumericSnapper(double visibleMinimum, double visibleMaximum, double resolution)
	{
		this(visibleMinimum, visibleMaximum, resolution, 0);
	}

	/**
	 * With minTicks above 0 the interval is made smaller, along 5, 2, 1, until the range holds at
	 * least that many intervals.
	 */
	public LinearNumericSnapper(double visibleMinimum, double visibleMaximum, double resolution, int minTicks)
	{
		double range = Math.abs(visibleMaximum - visibleMinimum);
		double count = Math.max(intervalCount(resolution, MAJOR_SPACING_DP), minTicks);
		if (!(range > 0.0) || Double.isInfinite(range))
		{
			// A single value or an unusable range still gets a usable, non-zero interval.
			_interval = 1.0;
		}
		else
		{
			double interval = niceInterval(range / count);
			while (minTicks > 0 && range / interval < minTicks)
			{
				interval = nextSmallerNice(interval);
			}
			_interval = interval;
		}
		_minorCount = mantissa(_interval) > 1.5 && mantissa(_interval) < 3.0 ? 4 : 5;
	}

	public double getInterval()
	{
		return _interval;
	}

	public int getMinorCount()
	{
		return _minorCount;
	}

	/**
	 * How many intervals of the given spacing fit in a pixel length: at least 1, at most 10 000.
	 */
	static double intervalCount(double resolution, double spacingDp)
	{
		double count = Math.floor(resolution / DeviceUtils.toPixelUnits(spacingDp));
		if (!(count >= 1.0))
		{
			return 1.0;
		}
		return Math.min(count, 10000.0);
	}

	/**
	 * Rounds a rough interval to the nearest of 1, 2, 5 or 10 times its power of ten: 0.37 gives
	 * 0.5, 14 gives 10, 2.9 gives 2 and 7.5 gives 10.
	 */
	static double niceInterval(double rough)
	{
		double power = Math.pow(10.0, Math.floor(Math.log10(rough)));
		double f = rough / power;
		double nice = f < 1.5 ? 1.0 : f < 3.0 ? 2.0 : f < 7.0 ? 5.0 : 10.0;
		return nice * power;
	}

	/**
	 * count times interval in decimal, so 3 times 0.1 gives 0.3 rather than 0.30000000000000004.
	 * NaN and infinite factors have no decimal form and are multiplied as they are.
	 */
	static double multiple(double count, double interval)
	{
		if (Double.isNaN(count * interval) || Double.isInfinite(count * interval))
		{
			return count * interval;
		}
		return BigDecimal.valueOf(interval).multiply(BigDecimal.valueOf(count)).doubleValue();
	}

	private static double mantissa(double value)
	{
		return value / Math.pow(10.0, Math.floor(Math.log10(value)));
	}

	/**
	 * The next nice interval down: 1 gives 0.5, 2 gives 1 and 5 gives 2.
	 */
	private static double nextSmallerNice(double interval)
	{
		return mantissa(interval) > 3.0 ? interval * 0.4 : interval * 0.5;
	}
}
