package com.lorvotor;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Thins polylines with the Douglas-Peucker rule: the ends of a run are kept, and a point between
 * them is kept only if it lies farther than the resolution from the line joining the points kept
 * around it. Results are the indices of the kept points, in order. Points with a NaN coordinate
 * are never kept.
 */
public class Flattener
{
	/**
	 * Indices 0 to count - 1, read through x and y.
	 */
	public static IEnumerable__1<Integer> flatten(int count, Func__2<Integer, Double> x, Func__2<Integer, Double> y, double resolution)
	{
		IntList result = new IntList();
		flatten(ListCaster.toIListInt(result), x, y, 0, count - 1, resolution);
		return ListCaster.toIEnumerableInt(result);
	}

	/**
	 * Indices b to e, read through x and y; the kept ones are added to result.
	 */
	public static IList__1<Integer> flatten(IList__1<Integer> result, Func__2<Integer, Double> x, Func__2<Integer, Double> y, int b, int e, double resolution)
	{
		Run run = new Run(e - b + 1);
		for (int i = b; i <= e; i++)
		{
			run.add(i, x.invoke(i), y.invoke(i));
		}
		run.flatten(resolution, result, null);
		return result;
	}

	/**
	 * Positions b to e of indices; each point is read through x and y at the index stored there,
	 * and that index is what is added to result.
	 */
	public static IList__1<Integer> flatten(IList__1<Integer> result, IList__1<Integer> indices, Func__2<Integer, Double> x, Func__2<Integer, Double> y, int b, int e, double resolution)
	{
		Run run = new Run(e - b + 1);
		for (int i = b; i <= e; i++)
		{
			int index = indices.getItem(i);
			run.add(index, x.invoke(index), y.invoke(index));
		}
		run.flatten(resolution, result, null);
		return result;
	}

	public static void fastFlatten(IntList result, double[] xs, double[] ys, int b, int e, double resolution)
	{
		Run run = new Run(e - b + 1);
		for (int i = b; i <= e; i++)
		{
			run.add(i, xs[i], ys[i]);
		}
		run.flatten(resolution, null, result);
	}

	/**
	 * Bucket rows b to e. A front point is (row[0], row[1]); a back point is (row[0], row[2]) when
	 * the rows share one x, else (row[2], row[3]).
	 */
	public static IntList fastFlatten(IntList result, List__1<float[]> buckets, boolean front, boolean sharedX, int b, int e, double resolution)
	{
		Run run = new Run(e - b + 1);
		for (int i = b; i <= e; i++)
		{
			float[] row = buckets.inner[i];
			run.add(i, front || sharedX ? row[0] : row[2], front ? row[1] : sharedX ? row[2] : row[3]);
		}
		run.flatten(resolution, null, result);
		return result;
	}

	/**
	 * Bucket rows 0 to count - 1, as the form above.
	 */
	public static IList__1<Integer> fastFlatten(int count, List__1<float[]> buckets, boolean front, boolean sharedX, double resolution)
	{
		return ListCaster.toIListInt(fastFlatten(new IntList(), buckets, front, sharedX, 0, count - 1, resolution));
	}

	private static class Run
	{
		private final int[] ids;
		private final double[] xs;
		private final double[] ys;
		private int n;

		Run(int capacity)
		{
			capacity = Math.max(capacity, 0);
			ids = new int[capacity];
			xs = new double[capacity];
			ys = new double[capacity];
		}

		void add(int id, double x, double y)
		{
			if (Double.isNaN(x) || Double.isNaN(y))
			{
				return;
			}
			ids[n] = id;
			xs[n] = x;
			ys[n] = y;
			n++;
		}

		void flatten(double tolerance, IList__1<Integer> listResult, IntList intResult)
		{
			if (n == 0)
			{
				return;
			}
			boolean[] keep = new boolean[n];
			keep[0] = keep[n - 1] = true;
			int[] stack = new int[2 * n];
			int sp = 0;
			stack[sp++] = 0;
			stack[sp++] = n - 1;
			while (sp > 0)
			{
				int last = stack[--sp];
				int first = stack[--sp];
				double max = -1;
				int at = -1;
				for (int i = first + 1; i < last; i++)
				{
					double d = distance(i, first, last);
					if (d > max)
					{
						max = d;
						at = i;
					}
				}
				if (at >= 0 && max > tolerance)
				{
					keep[at] = true;
					stack[sp++] = first;
					stack[sp++] = at;
					stack[sp++] = at;
					stack[sp++] = last;
				}
			}
			for (int i = 0; i < n; i++)
			{
				if (keep[i])
				{
					if (intResult != null)
					{
						intResult.add(ids[i]);
					}
					else
					{
						listResult.add(ids[i]);
					}
				}
			}
		}

		// Distance from point i to the segment from point a to point b.
		private double distance(int i, int a, int b)
		{
			double dx = xs[b] - xs[a];
			double dy = ys[b] - ys[a];
			double lengthSquared = dx * dx + dy * dy;
			double t = lengthSquared == 0 ? 0 : ((xs[i] - xs[a]) * dx + (ys[i] - ys[a]) * dy) / lengthSquared;
			t = Math.max(0, Math.min(1, t));
			double px = xs[a] + t * dx - xs[i];
			double py = ys[a] + t * dy - ys[i];
			return Math.sqrt(px * px + py * py);
		}
	}
}
