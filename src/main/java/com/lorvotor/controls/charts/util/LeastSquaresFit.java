package com.lorvotor.controls.charts.util;

import com.lorvotor.system.Func__2;

/**
 * Least-squares fits over n points (x(i), y(i)), i = 0..n-1. Polynomial fits return the
 * coefficients a0..ak of a0 + a1 x + ... + ak x^k. Logarithmic fits y = a0 + a1 ln x, exponential
 * fits y = a0 e^(a1 x) and power-law fits y = a0 x^a1, each returning {a0, a1}. Points that are
 * not numbers, or outside the domain of the logarithms used, are skipped. A fit returns null when
 * too few points remain or the system is singular.
 */
public class LeastSquaresFit
{
	public static double[] linearFit(int n, Func__2<Integer, Double> x, Func__2<Integer, Double> y)
	{
		return polynomialFit(n, 1, x, y);
	}

	public static double[] quadraticFit(int n, Func__2<Integer, Double> x, Func__2<Integer, Double> y)
	{
		return polynomialFit(n, 2, x, y);
	}

	public static double[] cubicFit(int n, Func__2<Integer, Double> x, Func__2<Integer, Double> y)
	{
		return polynomialFit(n, 3, x, y);
	}

	public static double[] quarticFit(int n, Func__2<Integer, Double> x, Func__2<Integer, Double> y)
	{
		return polynomialFit(n, 4, x, y);
	}

	public static double[] quinticFit(int n, Func__2<Integer, Double> x, Func__2<Integer, Double> y)
	{
		return polynomialFit(n, 5, x, y);
	}

	public static double[] logarithmicFit(int n, final Func__2<Integer, Double> x, Func__2<Integer, Double> y)
	{
		return polynomialFit(n, 1, log(x), y);
	}

	public static double[] exponentialFit(int n, Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
	{
		double[] a = polynomialFit(n, 1, x, log(y));
		return a == null ? null : new double[] { Math.exp(a[0]), a[1] };
	}

	public static double[] powerLawFit(int n, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y)
	{
		double[] a = polynomialFit(n, 1, log(x), log(y));
		return a == null ? null : new double[] { Math.exp(a[0]), a[1] };
	}

	public static double linearEvaluate(double[] a, double x)
	{
		return polynomialEvaluate(a, x);
	}

	public static double quadraticEvaluate(double[] a, double x)
	{
		return polynomialEvaluate(a, x);
	}

	public static double cubicEvaluate(double[] a, double x)
	{
		return polynomialEvaluate(a, x);
	}

	public static double quarticEvaluate(double[] a, double x)
	{
		return polynomialEvaluate(a, x);
	}

	public static double quinticEvaluate(double[] a, double x)
	{
		return polynomialEvaluate(a, x);
	}

	public static double logarithmicEvaluate(double[] a, double x)
	{
		return x > 0 ? a[0] + a[1] * Math.log(x) : Double.NaN;
	}

	public static double exponentialEvaluate(double[] a, double x)
	{
		return a[0] * Math.exp(a[1] * x);
	}

	public static double powerLawEvaluate(double[] a, double x)
	{
		return x > 0 ? a[0] * Math.pow(x, a[1]) : Double.NaN;
	}

	private static Func__2<Integer, Double> log(final Func__2<Integer, Double> f)
	{
		return new Func__2<Integer, Double>() {
			@Override
			public Double invoke(Integer i) {
				double v = f.invoke(i);
				return v > 0 ? Math.log(v) : Double.NaN;
			}
		};
	}

	/**
	 * Horner evaluation of a0 + a1 x + ... + ak x^k.
	 */
	private static double polynomialEvaluate(double[] a, double x)
	{
		double result = 0;
		for (int i = a.length - 1; i >= 0; i--)
			result = result * x + a[i];
		return result;
	}

	/**
	 * Solves the normal equations (X^T X) a = X^T y of a degree-k polynomial by Gaussian
	 * elimination with partial pivoting.
	 */
	private static double[] polynomialFit(int n, int k, Func__2<Integer, Double> x, Func__2<Integer, Double> y)
	{
		int size = k + 1;
		double[] powerSums = new double[2 * k + 1];
		double[] m = new double[size * (size + 1)];
		int used = 0;
		for (int i = 0; i < n; i++)
		{
			double xi = x.invoke(i);
			double yi = y.invoke(i);
			if (Double.isNaN(xi) || Double.isNaN(yi) || Double.isInfinite(xi) || Double.isInfinite(yi))
				continue;
			used++;
			double p = 1;
			for (int j = 0; j <= 2 * k; j++)
			{
				powerSums[j] += p;
				if (j < size)
					m[j * (size + 1) + size] += p * yi;
				p *= xi;
			}
		}
		if (used < size)
			return null;
		for (int r = 0; r < size; r++)
			for (int c = 0; c < size; c++)
				m[r * (size + 1) + c] = powerSums[r + c];
		for (int col = 0; col < size; col++)
		{
			int pivot = col;
			for (int r = col + 1; r < size; r++)
				if (Math.abs(m[r * (size + 1) + col]) > Math.abs(m[pivot * (size + 1) + col]))
					pivot = r;
			if (m[pivot * (size + 1) + col] == 0)
				return null;
			for (int c = 0; c <= size; c++)
			{
				double t = m[col * (size + 1) + c];
				m[col * (size + 1) + c] = m[pivot * (size + 1) + c];
				m[pivot * (size + 1) + c] = t;
			}
			for (int r = 0; r < size; r++)
			{
				if (r == col)
					continue;
				double f = m[r * (size + 1) + col] / m[col * (size + 1) + col];
				for (int c = col; c <= size; c++)
					m[r * (size + 1) + c] -= f * m[col * (size + 1) + c];
			}
		}
		double[] a = new double[size];
		for (int r = 0; r < size; r++)
		{
			a[r] = m[r * (size + 1) + size] / m[r * (size + 1) + r];
			if (Double.isNaN(a[r]) || Double.isInfinite(a[r]))
				return null;
		}
		return a;
	}
}
