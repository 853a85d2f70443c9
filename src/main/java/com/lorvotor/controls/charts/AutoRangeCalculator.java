package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;

/**
 * Works out the actual range of a numeric axis. User minimum and maximum (not NaN) are kept as
 * given; the other ends come from the series' data range and are padded outward. A linear range is
 * padded to whole multiples of the user interval, or else of a nice interval (1, 2 or 5 times a
 * power of ten) about a tenth of the range: data 3 to 97 gives 0 to 100. A logarithmic range is
 * padded to whole powers of the base: data 3 to 470 in base 10 gives 1 to 1000. Without data the
 * range is 0 to 10 (linear) or 1 to the base (logarithmic).
 */
public class AutoRangeCalculator
{
	// Lets data that lies on a multiple, give or take rounding, keep that multiple as its end.
	private static final double EPSILON = 1e-9;

	public static void calculateRange(NumericAxisBaseImplementation target, double minimumValue, double maximumValue, boolean isLogarithmic, int logarithmBase, ByRefParam<Double> actualMinimumValue, ByRefParam<Double> actualMaximumValue)
	{
		boolean userMinimum = !Double.isNaN(minimumValue);
		boolean userMaximum = !Double.isNaN(maximumValue);
		boolean logarithmic = isLogarithmic && logarithmBase > 1;
		AxisRange data = target != null ? target.getAxisRange() : null;
		boolean hasData = data != null && isFinite(data.getMinimum()) && isFinite(data.getMaximum());

		double min = userMinimum ? minimumValue : hasData ? data.getMinimum() : logarithmic ? 1.0 : 0.0;
		double max = userMaximum ? maximumValue : hasData ? data.getMaximum() : logarithmic ? logarithmBase : 10.0;
		if (min > max)
		{
			double swap = min;
			min = max;
			max = swap;
		}

		if (logarithmic)
		{
			// Values of 0 or less have no logarithm, so the range falls back to positive powers.
			if (!(max > 0.0))
			{
				max = logarithmBase;
			}
			if (!(min > 0.0))
			{
				min = Math.min(1.0, max / logarithmBase);
			}
			double logBase = Math.log(logarithmBase);
			if (!userMinimum)
			{
				min = Math.pow(logarithmBase, Math.floor(Math.log(min) / logBase + EPSILON));
			}
			if (!userMaximum)
			{
				max = Math.pow(logarithmBase, Math.ceil(Math.log(max) / logBase - EPSILON));
			}
			if (!(max > min))
			{
				max = min * logarithmBase;
			}
		}
		else
		{
			// A single value is widened by a tenth of itself (or by 1 around 0) at its automatic ends.
			if (min == max)
			{
				double pad = min == 0.0 ? 1.0 : Math.abs(min) * 0.1;
				min -= userMinimum ? 0.0 : pad;
				max += userMaximum ? 0.0 : pad;
			}
			double interval = target != null && target.hasUserInterval() && target.getInterval() > 0.0 ? target.getInterval() : LinearNumericSnapper.niceInterval((max - min) / 10.0);
			if (!userMinimum)
			{
				min = LinearNumericSnapper.multiple(Math.floor(min / interval + EPSILON), interval);
			}
			if (!userMaximum)
			{
				max = LinearNumericSnapper.multiple(Math.ceil(max / interval - EPSILON), interval);
			}
		}

		actualMinimumValue.value = min;
		actualMaximumValue.value = max;
	}

	private static boolean isFinite(double value)
	{
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}
}
