package com.lorvotor.controls.charts.util;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;

/**
 * Spline helpers.
 */
public class Numeric
{
	/**
	 * Second derivatives of the cubic spline through (x(i), y(i)), i below n. Each run of numeric
	 * y values gets its own spline; at a NaN y the result is NaN. The ends take first derivatives
	 * yp1 and ypn, or are natural (second derivative 0) where these are NaN.
	 */
	public static double[] safeCubicSplineFit(int n, Func__2<Integer, Double> x, Func__2<Integer, Double> y, double yp1, double ypn)
	{
		double[] u = new double[n];
		int i = 0;
		while (i < n)
		{
			if (Double.isNaN(y.invoke(i)))
			{
				u[i++] = Double.NaN;
				continue;
			}
			int start = i;
			while (i < n && !Double.isNaN(y.invoke(i)))
				i++;
			cubicSplineFit(u, start, i - start, x, y, yp1, ypn);
		}
		return u;
	}

	private static void cubicSplineFit(double[] u, int start, int n, Func__2<Integer, Double> xf, Func__2<Integer, Double> yf, double yp1, double ypn)
	{
		if (n < 2)
		{
			u[start] = 0;
			return;
		}
		double[] x = new double[n], y = new double[n], t = new double[n];
		for (int i = 0; i < n; i++)
		{
			x[i] = xf.invoke(start + i);
			y[i] = yf.invoke(start + i);
		}
		if (Double.isNaN(yp1))
		{
			u[start] = 0;
			t[0] = 0;
		}
		else
		{
			u[start] = -0.5;
			t[0] = (3.0 / (x[1] - x[0])) * ((y[1] - y[0]) / (x[1] - x[0]) - yp1);
		}
		for (int i = 1; i < n - 1; i++)
		{
			double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
			double p = sig * u[start + i - 1] + 2.0;
			u[start + i] = (sig - 1.0) / p;
			t[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
			t[i] = (6.0 * t[i] / (x[i + 1] - x[i - 1]) - sig * t[i - 1]) / p;
		}
		double qn = 0, un = 0;
		if (!Double.isNaN(ypn))
		{
			qn = 0.5;
			un = (3.0 / (x[n - 1] - x[n - 2])) * (ypn - (y[n - 1] - y[n - 2]) / (x[n - 1] - x[n - 2]));
		}
		u[start + n - 1] = (un - qn * t[n - 2]) / (qn * u[start + n - 2] + 1.0);
		for (int k = n - 2; k >= 0; k--)
			u[start + k] = u[start + k] * u[start + k + 1] + t[k];
	}

	/**
	 * A smooth path through the points (x(i), y(i)), one figure per run of numeric points. Each
	 * span is a Bezier curve whose control points lie along the neighbours' chord, stiffness / 3
	 * of its length away (0.5 gives a Catmull-Rom spline, 0 straight lines).
	 */
	public static PathFigureCollection spline2D(int n, Func__2<Integer, Double> x, Func__2<Integer, Double> y, double stiffness)
	{
		PathFigureCollection figures = new PathFigureCollection();
		int i = 0;
		while (i < n)
		{
			int start = i;
			while (i < n && !Double.isNaN(x.invoke(i)) && !Double.isNaN(y.invoke(i)))
				i++;
			if (i - start > 1)
			{
				PathFigure figure = new PathFigure();
				figure.setStartPoint(new Point(x.invoke(start), y.invoke(start)));
				for (int k = start; k < i - 1; k++)
				{
					int before = Math.max(start, k - 1), after = Math.min(i - 1, k + 2);
					BezierSegment segment = new BezierSegment();
					segment.setPoint1(new Point(x.invoke(k) + stiffness * (x.invoke(k + 1) - x.invoke(before)) / 3, y.invoke(k) + stiffness * (y.invoke(k + 1) - y.invoke(before)) / 3));
					segment.setPoint2(new Point(x.invoke(k + 1) - stiffness * (x.invoke(after) - x.invoke(k)) / 3, y.invoke(k + 1) - stiffness * (y.invoke(after) - y.invoke(k)) / 3));
					segment.setPoint3(new Point(x.invoke(k + 1), y.invoke(k + 1)));
					figure.getSegments().add(segment);
				}
				figures.add(figure);
			}
			if (i == start)
				i++;
		}
		return figures;
	}
}
