/*
 * Holds one animation frame of a category series as parallel lists, and blends two such frames
 * into this one. A preparer empties the frame with clearFrame, fills the lists and may fill speed
 * modifier lists. interpolate then rebuilds every list from a min and a max frame, reading speed
 * modifiers only from the max frame. When the two sides differ in length, the shorter side repeats
 * its last element, and an empty side borrows the other side's element, so that element stays
 * still. Each clear and each blend bumps the frame version.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Frame of a category series: buckets ({x, y0, y1, ...} in pixels), markers, trend line points and
 * error bars, each with optional per-element speed modifiers used while animating.
 */
public class CategoryFrame extends Frame
{
	public List__1<float[]> buckets = new List__1<float[]>(new TypeInfo(float[].class));
	public List__1<Float> errorBuckets = new List__1<Float>(new TypeInfo(Float.class));
	public List__1<Point> markers = new List__1<Point>(new TypeInfo(Point.class));
	public List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));
	public List__1<Point> errorBars = new List__1<Point>(new TypeInfo(Point.class));
	public DoubleList errorBarSizes = new DoubleList();

	public DoubleList speedModifiers = new DoubleList();
	public DoubleList markerSpeedModifiers = new DoubleList();
	public DoubleList trendSpeedModifiers = new DoubleList();
	public DoubleList errorSpeedModifiers = new DoubleList();
	public DoubleList errorBarsSpeedModifiers = new DoubleList();

	/**
	 * Lower bound on the length of each blended bucket; longer source buckets keep their extra
	 * entries.
	 */
	private final int _bucketSize;
	/**
	 * Changes on every clear and every blend, so a stored version that no longer matches means the
	 * frame content changed.
	 */
	private int _frameVersion;
	/**
	 * Null means no clip; blending treats null as (0, 0, 1, 1).
	 */
	private Rect _customClip;

	/**
	 * @param bucketSize the number of values in each bucket.
	 */
	public CategoryFrame(int bucketSize)
	{
		_bucketSize = bucketSize;
	}

	public int getFrameVersion()
	{
		return _frameVersion;
	}

	public void incrementFrameVersion()
	{
		_frameVersion++;
	}

	public Rect setCustomClip(Rect value)
	{
		_customClip = value;
		return value;
	}

	public Rect getCustomClip()
	{
		return _customClip;
	}

	/**
	 * Empties the frame for a new preparation; the new version makes views draw it again.
	 */
	public void clearFrame()
	{
		// The version moves before the lists empty, so any reader holding the old version sees the
		// change even if nothing is added afterwards.
		incrementFrameVersion();
		buckets.clear();
		errorBuckets.clear();
		markers.clear();
		trend.clear();
		errorBars.clear();
		errorBarSizes.clear();
	}

	public void clearSpeedModifiers()
	{
		speedModifiers.clear();
		markerSpeedModifiers.clear();
		trendSpeedModifiers.clear();
		errorSpeedModifiers.clear();
		errorBarsSpeedModifiers.clear();
	}

	@Override
	public void interpolate(float p, Frame minFrame, Frame maxFrame)
	{
		interpolate(p, (CategoryFrame)minFrame, (CategoryFrame)maxFrame);
	}

	/**
	 * Blends every list element by element. Where the max frame carries a speed modifier for an
	 * element, that element moves at p times the modifier (capped at 1), so it arrives early. The
	 * custom clip is blended too, a missing clip counting as the full (0, 0, 1, 1) rect.
	 */
	public void interpolate(float p, CategoryFrame min, CategoryFrame max)
	{
		interpolateBuckets(p, min.buckets, max.buckets, max.speedModifiers);
		interpolatePoints(p, markers, min.markers, max.markers, max.markerSpeedModifiers);
		interpolatePoints(p, trend, min.trend, max.trend, max.trendSpeedModifiers);
		interpolatePoints(p, errorBars, min.errorBars, max.errorBars, max.errorSpeedModifiers);

		// Error bar sizes are blended from errorBarsSpeedModifiers, while the error bar points
		// above use errorSpeedModifiers.
		int count = Math.max(min.errorBarSizes.getCount(), max.errorBarSizes.getCount());
		errorBarSizes.clear();
		for (int i = 0; i < count; i++)
		{
			double a = valueAt(min.errorBarSizes, max.errorBarSizes, i);
			double b = valueAt(max.errorBarSizes, min.errorBarSizes, i);
			errorBarSizes.add(a + progress(p, max.errorBarsSpeedModifiers, i) * (b - a));
		}

		// Error buckets take no speed modifier; each one moves at plain p.
		count = Math.max(min.errorBuckets.getCount(), max.errorBuckets.getCount());
		errorBuckets.clear();
		for (int i = 0; i < count; i++)
		{
			float a = floatAt(min.errorBuckets, max.errorBuckets, i);
			float b = floatAt(max.errorBuckets, min.errorBuckets, i);
			errorBuckets.add(a + p * (b - a));
		}

		// Both clips null keeps the result null; with one side set, the other side counts as the
		// unit rect, so a clip grows from or shrinks to it.
		if (min.getCustomClip() == null && max.getCustomClip() == null)
		{
			setCustomClip(null);
		}
		else
		{
			Rect a = min.getCustomClip() != null ? min.getCustomClip() : new Rect(0, 0, 1, 1);
			Rect b = max.getCustomClip() != null ? max.getCustomClip() : new Rect(0, 0, 1, 1);
			setCustomClip(new Rect(a._left + p * (b._left - a._left), a._top + p * (b._top - a._top), a._width + p * (b._width - a._width), a._height + p * (b._height - a._height)));
		}
		// The version moves once per blend, after every list has been rebuilt.
		incrementFrameVersion();
	}

	private static float progress(float p, DoubleList modifiers, int i)
	{
		// Example: p = 0.4 with modifier 2 gives 0.8; with modifier 3 it gives 1.2, capped to 1,
		// so the element has already arrived. Indexes past the modifier list use p.
		return i < modifiers.getCount() ? (float)Math.min(1.0, p * modifiers.inner[i]) : p;
	}

	private void interpolateBuckets(float p, List__1<float[]> min, List__1<float[]> max, DoubleList modifiers)
	{
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		buckets.clear();
		for (int i = 0; i < count; i++)
		{
			// Example: min has 2 buckets and max has 4; indexes 2 and 3 start from min's last
			// bucket and move to max's buckets 2 and 3.
			float[] a = minCount == 0 ? max.inner[Math.min(i, maxCount - 1)] : min.inner[Math.min(i, minCount - 1)];
			float[] b = maxCount == 0 ? a : max.inner[Math.min(i, maxCount - 1)];
			float q = progress(p, modifiers, i);
			// A fresh array per bucket, so the blended frame shares no arrays with its sources.
			float[] bucket = new float[Math.max(_bucketSize, Math.max(a.length, b.length))];
			for (int j = 0; j < bucket.length; j++)
			{
				// An entry present on only one side is copied from that side on both ends, so it
				// does not move.
				float from = j < a.length ? a[j] : b[j];
				float to = j < b.length ? b[j] : a[j];
				bucket[j] = from + q * (to - from);
			}
			buckets.add(bucket);
		}
	}

	private static void interpolatePoints(float p, List__1<Point> target, List__1<Point> min, List__1<Point> max, DoubleList modifiers)
	{
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		target.clear();
		for (int i = 0; i < count; i++)
		{
			Point a = minCount == 0 ? max.inner[Math.min(i, maxCount - 1)] : min.inner[Math.min(i, minCount - 1)];
			Point b = maxCount == 0 ? a : max.inner[Math.min(i, maxCount - 1)];
			float q = progress(p, modifiers, i);
			target.add(new Point(a.getX() + q * (b.getX() - a.getX()), a.getY() + q * (b.getY() - a.getY())));
		}
	}

	private static double valueAt(DoubleList list, DoubleList other, int i)
	{
		return list.getCount() == 0 ? other.inner[Math.min(i, other.getCount() - 1)] : list.inner[Math.min(i, list.getCount() - 1)];
	}

	private static float floatAt(List__1<Float> list, List__1<Float> other, int i)
	{
		return list.getCount() == 0 ? other.inner[Math.min(i, other.getCount() - 1)] : list.inner[Math.min(i, list.getCount() - 1)];
	}
}
