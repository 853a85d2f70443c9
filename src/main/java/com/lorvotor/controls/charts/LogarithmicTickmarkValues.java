package com.lorvotor.controls.charts;

import java.util.Arrays;

/**
 * Ticks of a logarithmic axis: majors on the whole powers of the base inside the visible range,
 * minors on 2, 3, ... base-1 times each power. For example, base 10 over 5 to 500 gives majors 10
 * and 100 (indices 1 and 2) and minors 5 to 9, 20 to 90 and 200 to 500. The interval is one power.
 */
public class LogarithmicTickmarkValues extends TickmarkValues
{
	private static final double EPSILON = 1e-9;

	private int _logarithmBase = 10;

	public int setLogarithmBase(int value)
	{
		_logarithmBase = value;
		return value;
	}

	@Override
	public void initialize(TickmarkValuesInitializationParameters initParams)
	{
		super.initialize(initParams);
		setInterval(1.0);
		setMinorCount(_logarithmBase - 1);
		// Without a positive range or a base above 1 there is no power to mark.
		if (!(visibleLow > 0.0) || _logarithmBase < 2)
		{
			setFirstIndex(0);
			setLastIndex(-1);
			return;
		}
		setFirstIndex((int)Math.ceil(logBase(visibleLow) - EPSILON));
		setLastIndex((int)Math.floor(logBase(visibleHigh) + EPSILON));
	}

	private double logBase(double value)
	{
		return Math.log(value) / Math.log(_logarithmBase);
	}

	@Override
	public double[] majorValuesArray()
	{
		int count = Math.max(0, getLastIndex() - getFirstIndex() + 1);
		double[] values = new double[count];
		for (int i = 0; i < count; i++)
		{
			values[i] = Math.pow(_logarithmBase, getFirstIndex() + i);
		}
		return values;
	}

	@Override
	public double[] minorValuesArray()
	{
		if (!(visibleLow > 0.0) || _logarithmBase < 3)
		{
			return new double[0];
		}
		double[] values = new double[(getLastIndex() - getFirstIndex() + 2) * (_logarithmBase - 2)];
		int n = 0;
		for (int power = getFirstIndex() - 1; power <= getLastIndex(); power++)
		{
			for (int m = 2; m < _logarithmBase; m++)
			{
				double value = m * Math.pow(_logarithmBase, power);
				if (value >= visibleLow && value <= visibleHigh)
				{
					values[n++] = value;
				}
			}
		}
		return Arrays.copyOf(values, n);
	}
}
