package com.lorvotor.controls.charts;

import java.util.Arrays;

/**
 * Evenly spaced ticks on whole multiples of the interval, inside the visible range. The interval
 * is the user's, else the renderer's override, else a nice one from LinearNumericSnapper. For
 * example, visible 3 to 97 with interval 20 gives majors 20, 40, 60, 80 (indices 1 to 4) and, with
 * 4 minor steps, minors every 5 that are not majors.
 */
public class LinearTickmarkValues extends TickmarkValues
{
	// Lets values that rounding pushed just outside the range still count.
	private static final double EPSILON = 1e-9;

	private int _minTicks;

	/**
	 * The least number of intervals across the visible range; 0 lets the resolution decide.
	 */
	public int setMinTicks(int value)
	{
		_minTicks = value;
		return value;
	}

	@Override
	public void initialize(TickmarkValuesInitializationParameters initParams)
	{
		super.initialize(initParams);
		LinearNumericSnapper snapper = new LinearNumericSnapper(visibleLow, visibleHigh, initParams.getResolution(), _minTicks);
		double interval = initParams.getHasUserInterval() && initParams.getUserInterval() > 0.0 ? initParams.getUserInterval() : snapper.getInterval();
		int minorCount = snapper.getMinorCount();
		if (initParams.getIntervalOverride() != -1.0)
		{
			interval = initParams.getIntervalOverride();
		}
		if (initParams.getMinorCountOverride() != -1)
		{
			minorCount = initParams.getMinorCountOverride();
		}
		setInterval(interval);
		setMinorCount(minorCount);
		setFirstIndex((int)Math.ceil(visibleLow / interval - EPSILON));
		setLastIndex((int)Math.floor(visibleHigh / interval + EPSILON));
	}

	@Override
	public double[] majorValuesArray()
	{
		int count = Math.max(0, getLastIndex() - getFirstIndex() + 1);
		double[] values = new double[count];
		for (int i = 0; i < count; i++)
		{
			values[i] = LinearNumericSnapper.multiple(getFirstIndex() + i, getInterval());
		}
		return values;
	}

	/**
	 * The minors of every interval touching the visible range, majors excluded, kept only inside
	 * the range.
	 */
	@Override
	public double[] minorValuesArray()
	{
		int perInterval = getMinorCount() - 1;
		if (perInterval < 1)
		{
			return new double[0];
		}
		double[] values = new double[Math.max(0, getLastIndex() - getFirstIndex() + 2) * perInterval];
		int n = 0;
		double step = getInterval() / getMinorCount();
		for (int i = getFirstIndex() - 1; i <= getLastIndex(); i++)
		{
			for (int j = 1; j <= perInterval; j++)
			{
				double value = LinearNumericSnapper.multiple((double)i * getMinorCount() + j, step);
				if (value >= visibleLow && value <= visibleHigh)
				{
					values[n++] = value;
				}
			}
		}
		return Arrays.copyOf(values, n);
	}
}
