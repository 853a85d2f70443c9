package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Moving statistics, one output per input value. Over the first period - 1 values each statistic
 * uses the values seen so far; a period below 1 counts as 1.
 */
public class TrendCalculators
{
	private static double[] read(IEnumerable__1<Double> source)
	{
		List__1<Double> list = new List__1<Double>(new TypeInfo(Double.class));
		IEnumerator__1<Double> en = source.getEnumerator();
		while (en.moveNext())
			list.add(en.getCurrent());
		double[] values = new double[list.getCount()];
		for (int i = 0; i < values.length; i++)
			values[i] = list.inner[i];
		return values;
	}

	private static List__1<Double> toList(double[] values)
	{
		List__1<Double> list = new List__1<Double>(new TypeInfo(Double.class));
		for (double v : values)
			list.add(v);
		return list;
	}

	/**
	 * Sum of the last period values: 1, 2, 3, 4 with period 2 give 1, 3, 5, 7.
	 */
	public static IEnumerable__1<Double> movingSum(IEnumerable__1<Double> source, int period)
	{
		double[] v = read(source);
		int n = Math.max(1, period);
		double[] r = new double[v.length];
		double sum = 0;
		for (int i = 0; i < v.length; i++)
		{
			sum += v[i];
			if (i >= n)
				sum -= v[i - n];
			r[i] = sum;
		}
		return toList(r);
	}

	/**
	 * Simple moving average: 1, 2, 3, 4 with period 2 give 1, 1.5, 2.5, 3.5.
	 */
	public static IEnumerable__1<Double> sMA(IEnumerable__1<Double> source, int period)
	{
		double[] v = read(source);
		int n = Math.max(1, period);
		double[] r = new double[v.length];
		double sum = 0;
		for (int i = 0; i < v.length; i++)
		{
			sum += v[i];
			if (i >= n)
				sum -= v[i - n];
			r[i] = sum / Math.min(i + 1, n);
		}
		return toList(r);
	}

	/**
	 * Exponential moving average with weight 2 / (period + 1), started from the simple average of
	 * the first period values.
	 */
	public static IEnumerable__1<Double> eMA(IEnumerable__1<Double> source, int period)
	{
		int n = Math.max(1, period);
		return smoothed(read(source), n, 2.0 / (n + 1));
	}

	/**
	 * Modified (Wilder's) moving average: as eMA with weight 1 / period.
	 */
	public static IEnumerable__1<Double> mMA(IEnumerable__1<Double> source, int period)
	{
		int n = Math.max(1, period);
		return smoothed(read(source), n, 1.0 / n);
	}

	private static IEnumerable__1<Double> smoothed(double[] v, int n, double alpha)
	{
		double[] r = new double[v.length];
		double sum = 0;
		for (int i = 0; i < v.length; i++)
		{
			if (i < n)
			{
				sum += v[i];
				r[i] = sum / (i + 1);
			}
			else
			{
				r[i] = alpha * v[i] + (1 - alpha) * r[i - 1];
			}
		}
		return toList(r);
	}

	/**
	 * Cumulative average: the mean of every value so far.
	 */
	public static IEnumerable__1<Double> cMA(IEnumerable__1<Double> source)
	{
		double[] v = read(source);
		double[] r = new double[v.length];
		double sum = 0;
		for (int i = 0; i < v.length; i++)
		{
			sum += v[i];
			r[i] = sum / (i + 1);
		}
		return toList(r);
	}

	/**
	 * Weighted moving average: the newest of the last period values weighs period, the oldest 1.
	 * 1, 2, 3 with period 2 give 1, (1 + 2*2) / 3, (2 + 3*2) / 3.
	 */
	public static IEnumerable__1<Double> wMA(IEnumerable__1<Double> source, int period)
	{
		double[] v = read(source);
		int n = Math.max(1, period);
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++)
		{
			int count = Math.min(i + 1, n);
			double sum = 0, weights = 0;
			for (int k = 0; k < count; k++)
			{
				double w = count - k;
				sum += w * v[i - k];
				weights += w;
			}
			r[i] = sum / weights;
		}
		return toList(r);
	}

	/**
	 * Population standard deviation of the last period values.
	 */
	public static IEnumerable__1<Double> sTDEV(IEnumerable__1<Double> source, int period)
	{
		double[] v = read(source);
		int n = Math.max(1, period);
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++)
		{
			int count = Math.min(i + 1, n);
			double mean = 0;
			for (int k = 0; k < count; k++)
				mean += v[i - k];
			mean /= count;
			double variance = 0;
			for (int k = 0; k < count; k++)
				variance += (v[i - k] - mean) * (v[i - k] - mean);
			r[i] = Math.sqrt(variance / count);
		}
		return toList(r);
	}
}
