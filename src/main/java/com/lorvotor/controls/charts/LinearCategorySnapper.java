package com.lorvotor.controls.charts;

/**
 * Picks the label interval of a category axis: the user interval when one is set, otherwise a
 * whole number of categories on the 1-2-5 scale that leaves about 40 dp per label. For example, 12
 * categories over 360 dp fit 9 labels, so every category is labelled; over 120 dp they fit 3, so
 * every 5th is. The mode does not change the spacing: labels on ticks or between them both take one
 * slot per interval.
 */
public class LinearCategorySnapper
{
	private static final double LABEL_SPACING_DP = 40.0;

	private final double _interval;
	private final int _minorCount;

	public LinearCategorySnapper(double visibleMinimum, double visibleMaximum, double resolution, double userInterval, CategoryMode mode)
	{
		if (userInterval > 0.0)
		{
			_interval = userInterval;
		}
		else
		{
			double range = Math.abs(visibleMaximum - visibleMinimum);
			double rough = range / LinearNumericSnapper.intervalCount(resolution, LABEL_SPACING_DP);
			_interval = rough > 1.0 && !Double.isInfinite(rough) ? LinearNumericSnapper.niceInterval(rough) : 1.0;
		}
		// One minor step per category inside a major interval.
		_minorCount = Math.max(1, (int)_interval);
	}

	public double getInterval()
	{
		return _interval;
	}

	public int getMinorCount()
	{
		return _minorCount;
	}
}
