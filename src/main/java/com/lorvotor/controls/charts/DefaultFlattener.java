package com.lorvotor.controls.charts;

import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.RearrangedList__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

/** 
 * Default flattener: takes a line and removes points from it that are very close to other points.
 */
public class DefaultFlattener implements IFlattener
{
	public DefaultFlattener()
	{
	}

	/**
	 * Upper bound on the number of points passed to one Flattener call.
	 */
	private static final int FlattenerChunking = 512;

	// Flattens the index range in chunks of at most FlattenerChunking points, into a fresh index list.
	private IList__1<Integer> flattenHelper(IList__1<Integer> results, Func__2<Integer, Double> getX, Func__2<Integer, Double> getY, int minIndex, int maxIndex, double tolerance)
	{
		// Each chunk's call is handed this same list, so the kept indices of all chunks end up
		// together. No single call sees points outside its own chunk.
		IntList intList = new IntList();
		// Example: indices 0 to 1199 are 1200 points, flattened as 0–511, 512–1023 and 1024–1199.
		// An empty list gives maxIndex -1, so the loop never runs and the result is empty.
		int _num = maxIndex - minIndex + 1;
		while (_num > 0)
		{
			if (_num <= FlattenerChunking)
			{
				Flattener.flatten(ListCaster.toIListInt(intList), getX, getY, minIndex, maxIndex, tolerance);
				// The last chunk ends exactly at maxIndex. Moving minIndex past it makes _num
				// zero, which ends the loop.
				minIndex = maxIndex + 1;
			}
			else
			{
				Flattener.flatten(ListCaster.toIListInt(intList), getX, getY, minIndex, minIndex + FlattenerChunking - 1, tolerance);
				minIndex += FlattenerChunking;
			}
			_num = maxIndex - minIndex + 1;
		}
		return ListCaster.toIListInt(intList);
	}

	// Fast-flattens the index range in chunks of at most FlattenerChunking points.
	private IntList fastFlattenHelper(double[] aXs, double[] aYs, int minIndex, int maxIndex, double tolerance)
	{
		// Same chunking as flattenHelper, but over raw coordinate arrays.
		IntList intList = new IntList();
		int _num = maxIndex - minIndex + 1;
		while (_num > 0)
		{
			if (_num <= FlattenerChunking)
			{
				Flattener.fastFlatten(intList, aXs, aYs, minIndex, maxIndex, tolerance);
				minIndex = maxIndex + 1;
			}
			else
			{
				Flattener.fastFlatten(intList, aXs, aYs, minIndex, minIndex + FlattenerChunking - 1, tolerance);
				minIndex += FlattenerChunking;
			}
			_num = maxIndex - minIndex + 1;
		}
		return intList;
	}

	/** 
	 * Flattens the array of points using this flattener.
	 * @param aPoints The array of points to flatten.
	 * @param aTolerance The tolerance to flatten with.
	 * @return A flattened array of points.
	 */
	@Override
	public IList__1<Point> flatten(final IList__1<Point> aPoints, double aTolerance)
	{
		FlattenClosure closure = new FlattenClosure();
		closure.aPoints = aPoints;
		// Adapts the point list to the index-based accessors that Flattener.flatten takes.
		Func__2<Integer, Double> getX = new Func__2<Integer, Double>() {
			@Override
			public Double invoke(Integer val)
			{
				return DefaultFlattener.this.getX(closure.aPoints, val);
			}
		};
		Func__2<Integer, Double> getY = new Func__2<Integer, Double>() {
			@Override
			public Double invoke(Integer val)
			{
				return DefaultFlattener.this.getY(closure.aPoints, val);
			}
		};
		return this.getFlattened(closure.aPoints, aTolerance, getX, getY);
	}

	/** 
	 * Computes the x coordinate of the specified point
	 * @param aPoints The array of points to look in.
	 * @param aIndex The index of the point to compute.
	 * @return The x coordinate of the specified point.
	 */
	private double getX(IList__1<Point> aPoints, int aIndex)
	{
		return aPoints.getItem(aIndex).getX();
	}
	/** 
	 * Computes the y coordinate of the specified point
	 * @param aPoints The array of points to look in.
	 * @param aIndex The index of the point to compute.
	 * @return The y coordinate of the specified point.
	 */
	private double getY(IList__1<Point> aPoints, int aIndex)
	{
		return aPoints.getItem(aIndex).getY();
	}

	/** 
	 * Fast flattens the array of points using this flattener.
	 * @param aXs The array of x's to flatten.
	 * @param aYs The array of y's to flatten.
	 * @param aPointCount The number of points to flatten.
	 * @param aTolerance The tolerance to flatten with.
	 * @return A flattened array of points.
	 */
	public List__1<Point> fastFlatten(double[] aXs, double[] aYs, int aPointCount, double aTolerance)
	{
		return this.getFastFlattened(aXs, aYs, aPointCount, aTolerance);
	}

	/** 
	 * Flattens the list of points using this flattener.
	 * @param aPoints The list of points to flatten.
	 * @param aTolerance The tolerance to flatten with.
	 * @param getX The function to retrieve the x value of a specified index in the data list of points.
	 * @param getY The function to retrieve the y value of a specified index in the data list of points.
	 * @return A flattened list of points.
	 */
	public IList__1<Point> getFlattened(IList__1<Point> aPoints, double aTolerance, Func__2<Integer, Double> getX, Func__2<Integer, Double> getY)
	{
		IntList results = new IntList();
		// Kept indices are positions in aPoints, and RearrangedList__1 receives them alongside
		// that list.
		RearrangedList__1<Point> _ret = new RearrangedList__1<Point>(new TypeInfo(Point.class), aPoints, this.flattenHelper(ListCaster.toIListInt(results), getX, getY, 0, aPoints.getCount() - 1, aTolerance));
		return _ret;
	}

	/** 
	 * Fast flattens the list of points using this flattener.
	 * @param aXs The list of x's to flatten.
	 * @param aYs The list of y's to flatten.
	 * @param aPointCount The number of points to flatten.
	 * @param aTolerance The tolerance to flatten with.
	 * @return A flattened list of points.
	 */
	public List__1<Point> getFastFlattened(double[] aXs, double[] aYs, int aPointCount, double aTolerance)
	{
		// aPointCount must not exceed the length of either array. A count of 0 yields an empty
		// list.
		IntList indices = this.fastFlattenHelper(aXs, aYs, 0, aPointCount - 1, aTolerance);
		List__1<Point> _ret = new List__1<Point>(new TypeInfo(Point.class));
		for (int i = 0; i < indices.getCount(); i++)
		{
			// Coordinates are copied into new Points, so later writes to aXs or aYs don't change
			// the result.
			_ret.add(new Point(aXs[indices.inner[i]], aYs[indices.inner[i]]));
		}
		return _ret;
	}

	class FlattenClosure
	{
		public IList__1<Point> aPoints;
	}
}
