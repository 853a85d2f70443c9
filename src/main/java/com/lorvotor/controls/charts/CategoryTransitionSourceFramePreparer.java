/*
 * Rebuilds one category frame from another for a transition-in animation. prepareSourceFrame
 * clears the target frame and resolves AUTO choices to the fallback arguments. It then refills the
 * buckets, markers, trend, error bars and error bar sizes from sourceFrame according to the mode,
 * and last fills per-element speed modifier lists. Each mode helper does one of three things:
 * copies sourceFrame whole and sets a custom clip, collapses bucket values to one level, or pins
 * one coordinate of every element to a viewport edge or a supplied value. Each speed modifier is
 * written identically into frame and sourceFrame, one per element, from element index, distance to
 * a value, or a random draw.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Random;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class CategoryTransitionSourceFramePreparer 
{
	/**
	 * One random source per instance, reused by every call; only the RANDOM speed mode draws from
	 * it.
	 */
	private Random _rand;
	
	//#region Constructors
	public CategoryTransitionSourceFramePreparer()
	{
		this._rand = new Random();
	}
	//#endregion
	
	//#region Methods
	public void prepareSourceFrame(CategoryFrame frame, CategoryFrame sourceFrame, boolean isVertical, AxisImplementation xAxis, AxisImplementation yAxis, CategoryTransitionInMode type, CategoryTransitionInMode locationType, TransitionInSpeedType speedType, TransitionInSpeedType xValueSpeedType, Func__1<Double> getValue, Rect viewport)
	{
		// Let's clean up the frame first.

		frame.setCustomClip(new Rect(0.0, 0.0, 1.0, 1.0));
	
		// The accordion and from-zero helpers append to these lists without clearing them, so this
		// clearing must happen before the switch; with AUTO the lists simply stay empty.
		frame.buckets.clear();
		frame.errorBuckets.clear();
		frame.markers.clear();
		frame.trend.clear();
		frame.errorBars.clear();
		frame.errorBarSizes.clear();

		// A missing axis counts as not inverted, so the axis-relative modes below then use the
		// non-inverted flag.
		boolean isYAxisInverted;
		if (yAxis != null)
			isYAxisInverted = yAxis.getIsInverted();
		else
			isYAxisInverted = false;
		
		boolean isXAxisInverted;
		if (xAxis != null)
			isXAxisInverted = xAxis.getIsInverted();
		else
			isXAxisInverted = false;

		// first we figure out which mode to use. If none was specified we fall back to the location mode.
		CategoryTransitionInMode transitiontype = type == CategoryTransitionInMode.AUTO ? locationType : type;
		// The speed mode resolves the same way; if xValueSpeedType is AUTO too, no case of the
		// speed switch matches and no modifiers are added.
		TransitionInSpeedType speedEffecttype = speedType == TransitionInSpeedType.AUTO ? xValueSpeedType : speedType;

		// and then depending on the mode we prepare the source frame accordingly.
		switch (transitiontype)
		{
		case FROMZERO:			
			prepareSourceFrameFromZero(frame, sourceFrame, (float)(double)getValue.invoke(), isVertical);
			break;
		case SWEEPFROMLEFT:
			prepareSourceFrameSweepFromLeftOrRight(frame, sourceFrame, false);
			break;
		case SWEEPFROMRIGHT:
			prepareSourceFrameSweepFromLeftOrRight(frame, sourceFrame, true);
			break;
		case SWEEPFROMTOP:
			prepareSourceFrameSweepFromTopOrBottom(frame, sourceFrame, true);
			break;
		case SWEEPFROMBOTTOM:
			prepareSourceFrameSweepFromTopOrBottom(frame, sourceFrame, false);
			break;
		// The center sweep keeps a full copy and only replaces the full clip set above with one
		// built from (0.5, 0.5, 0, 0).
		case SWEEPFROMCENTER:
			copyFrame(frame, sourceFrame);
			frame.setCustomClip(new Rect(0.5, 0.5, 0.0, 0.0));
			break;
		case ACCORDIONFROMLEFT:
			prepareSourceFrameFromLeftOrRight(frame, sourceFrame, false, isVertical, viewport);
			break;
		case ACCORDIONFROMRIGHT:
			prepareSourceFrameFromLeftOrRight(frame, sourceFrame, true, isVertical, viewport);
			break;
		case ACCORDIONFROMTOP:
			prepareSourceFrameFromTopOrBottom(frame, sourceFrame, true, isVertical, viewport);
			break;
		case ACCORDIONFROMBOTTOM:
			prepareSourceFrameFromTopOrBottom(frame, sourceFrame, false, isVertical, viewport);
			break;
		case EXPAND:
			prepareSourceFrameExpand(frame, sourceFrame);
			break;
		// Axis-relative modes reuse the fixed-direction helpers: the category axis maps to the
		// top/bottom helper when vertical and to left/right otherwise, the value axis the other
		// way round, and that axis's inversion becomes the helper's flag.
		case SWEEPFROMCATEGORYAXISMINIMUM:
			if (isVertical)
				prepareSourceFrameSweepFromTopOrBottom(frame, sourceFrame, isYAxisInverted);
			else
				prepareSourceFrameSweepFromLeftOrRight(frame, sourceFrame, isXAxisInverted);
			break;
		// MAXIMUM modes pass the negated flag, so on a vertical chart with a non-inverted y axis
		// CATEGORYAXISMINIMUM passes false, like SWEEPFROMBOTTOM, and this case passes true, like
		// SWEEPFROMTOP.
		case SWEEPFROMCATEGORYAXISMAXIMUM:
			if (isVertical)
				prepareSourceFrameSweepFromTopOrBottom(frame, sourceFrame, !isYAxisInverted);
			else
				prepareSourceFrameSweepFromLeftOrRight(frame, sourceFrame, !isXAxisInverted);
			break;
		case SWEEPFROMVALUEAXISMINIMUM:
			if (isVertical)
				prepareSourceFrameSweepFromLeftOrRight(frame, sourceFrame, isXAxisInverted);
			else
				prepareSourceFrameSweepFromTopOrBottom(frame, sourceFrame, isYAxisInverted);
			break;
		case SWEEPFROMVALUEAXISMAXIMUM:
			if (isVertical)
				prepareSourceFrameSweepFromLeftOrRight(frame, sourceFrame, !isXAxisInverted);
			else
				prepareSourceFrameSweepFromTopOrBottom(frame, sourceFrame, !isYAxisInverted);
			break;
		case ACCORDIONFROMCATEGORYAXISMINIMUM:
			if (isVertical)
				prepareSourceFrameFromTopOrBottom(frame, sourceFrame, isYAxisInverted, isVertical, viewport);
			else
				prepareSourceFrameFromLeftOrRight(frame, sourceFrame, isXAxisInverted, isVertical, viewport);
			break;
		case ACCORDIONFROMCATEGORYAXISMAXIMUM:
			if (isVertical)
				prepareSourceFrameFromTopOrBottom(frame, sourceFrame, !isYAxisInverted, isVertical, viewport);
			else
				prepareSourceFrameFromLeftOrRight(frame, sourceFrame, !isXAxisInverted, isVertical, viewport);
			break;
		case ACCORDIONFROMVALUEAXISMINIMUM:
			if (isVertical)
				prepareSourceFrameFromLeftOrRight(frame, sourceFrame, isXAxisInverted, isVertical, viewport);
			else
				prepareSourceFrameFromTopOrBottom(frame, sourceFrame, isYAxisInverted, isVertical, viewport);
			break;
		case ACCORDIONFROMVALUEAXISMAXIMUM:
			if (isVertical)
				prepareSourceFrameFromLeftOrRight(frame, sourceFrame, !isXAxisInverted, isVertical, viewport);
			else
				prepareSourceFrameFromTopOrBottom(frame, sourceFrame, !isYAxisInverted, isVertical, viewport);
			break;
		// With AUTO, or any mode not listed, the frame keeps the cleared lists and full clip set
		// at the top of this method.
		case AUTO:
		default:
			// auto falls all the way through.
			break;
		}

		// now we take care of the speed modifiers

		frame.clearSpeedModifiers();
		// Both frames' modifier lists are cleared here because every helper below only appends,
		// one value per element to frame and the same value to sourceFrame.
		sourceFrame.clearSpeedModifiers();

		switch (speedEffecttype)
		{
		// Counts come from frame after the switch; every non-AUTO branch leaves each frame list
		// with one entry per sourceFrame entry, which the value-scaled helpers rely on when they
		// index sourceFrame by that count.
		case INDEXSCALED:
			applyIndexScaledSpeedModifiers(frame.buckets.getCount(), transitiontype, frame.speedModifiers, sourceFrame.speedModifiers, xAxis, yAxis, isVertical, viewport);
			applyIndexScaledSpeedModifiers(frame.markers.getCount(), transitiontype, frame.markerSpeedModifiers, sourceFrame.markerSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			applyIndexScaledSpeedModifiers(frame.trend.getCount(), transitiontype, frame.trendSpeedModifiers, sourceFrame.trendSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			applyIndexScaledSpeedModifiers(frame.errorBars.getCount(), transitiontype, frame.errorSpeedModifiers, sourceFrame.errorSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			applyIndexScaledSpeedModifiers(frame.errorBarSizes.getCount(), transitiontype, frame.errorBarsSpeedModifiers, sourceFrame.errorBarsSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			break;
		case VALUESCALED:
			// getValue is invoked again here, separately from the FROMZERO call, and this one
			// value serves all five lists.
			final double value = (double)getValue.invoke();
			applyValueScaledSpeedModifiersFromBuckets(frame.buckets.getCount(), value, transitiontype, frame.buckets, sourceFrame.buckets, frame.speedModifiers, sourceFrame.speedModifiers, xAxis, yAxis, isVertical, viewport);
			applyValueScaledSpeedModifiersFromPoints(frame.markers.getCount(), value, transitiontype, frame.markers, sourceFrame.markers, frame.markerSpeedModifiers, sourceFrame.markerSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			applyValueScaledSpeedModifiersFromPoints(frame.trend.getCount(), value, transitiontype, frame.trend, sourceFrame.trend, frame.trendSpeedModifiers, sourceFrame.trendSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			applyValueScaledSpeedModifiersFromPoints(frame.errorBars.getCount(), value, transitiontype, frame.errorBars, sourceFrame.errorBars, frame.errorSpeedModifiers, sourceFrame.errorSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			applyValueScaledSpeedModifiersFromDoubles(frame.errorBarSizes.getCount(), value, transitiontype, frame.errorBarSizes, sourceFrame.errorBarSizes, frame.errorBarsSpeedModifiers, sourceFrame.errorBarsSpeedModifiers, xAxis, yAxis, isVertical, viewport);
			break;
		case RANDOM:
			applyRandomSpeedModifiers(frame.buckets.getCount(), transitiontype, frame.speedModifiers, sourceFrame.speedModifiers);
			applyRandomSpeedModifiers(frame.markers.getCount(), transitiontype, frame.markerSpeedModifiers, sourceFrame.markerSpeedModifiers);
			applyRandomSpeedModifiers(frame.trend.getCount(), transitiontype, frame.trendSpeedModifiers, sourceFrame.trendSpeedModifiers);
			applyRandomSpeedModifiers(frame.errorBars.getCount(), transitiontype, frame.errorSpeedModifiers, sourceFrame.errorSpeedModifiers);
			applyRandomSpeedModifiers(frame.errorBarSizes.getCount(), transitiontype, frame.errorBarsSpeedModifiers, sourceFrame.errorBarsSpeedModifiers);
			break;
		default:
			break;
		}
	}

	private void applyRandomSpeedModifiers(int count, CategoryTransitionInMode type, DoubleList frameModifiers, DoubleList sourceFrameModifiers)
	{
		if (count == 0)
		{
			return;
		}

		for (int counter = 0; counter < count; counter++)
		{
			// Each modifier lies in the range 1 (inclusive) to 2 (exclusive). Frame and source
			// share one draw, so the two lists hold the same values.
			double speedModifier = _rand.nextDouble() + 1;
			frameModifiers.add(speedModifier);
			sourceFrameModifiers.add(speedModifier);
		}
	}

	/**
	 * Gives each bucket 2 minus its distance from the clamped value over the largest distance
	 * found in any bucket, so with finite values nearer buckets get larger modifiers between 1 and
	 * 2. Only indices 1 and up count as values. Example: value 0, farthest finite value anywhere
	 * 10, a bucket holding 2 and 6 gets delta 4 and modifier 2 - 0.4 = 1.6.
	 */
	private void applyValueScaledSpeedModifiersFromBuckets(int count, double value, CategoryTransitionInMode type, List__1<float[]> frameBuckets, List__1<float[]> sourceFrameBuckets, DoubleList frameModifiers, DoubleList sourceFrameModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVertical, Rect viewport)
	{
		if (count == 0)
		{
			return;
		}

		// The value axis is the x axis when vertical and the y axis otherwise; a null axis counts
		// as not inverted.
		boolean isValueAxisInverted = false;

		if (isVertical)
		{
			if (xAxis != null)
			{
				isValueAxisInverted = xAxis.getIsInverted();
			}
		}
		else if (yAxis != null)
		{
			isValueAxisInverted = yAxis.getIsInverted();
		}

		// The range ends are the viewport's bottom and top edges, or right and left when vertical;
		// inversion swaps which edge is low and which high.
		double low = viewport._bottom;
		double high = viewport._top;

		if (isVertical)
		{
			low = viewport._right;
			high = viewport._left;
		}

		if (isValueAxisInverted)
		{
			low = viewport._top;
			high = viewport._bottom;

			if (isVertical)
			{
				low = viewport._left;
				high = viewport._right;
			}
		}

		// Clamps value into the range; taking min and max of the pair gives the same bounds
		// whichever edge order was picked above. Example: edges 0 and 300 with value -50 give 0.
		value = Math.max(value, Math.min(high, low));
		value = Math.min(value, Math.max(high, low));

		// Largest distance from value to any finite bucket value across all buckets; it stays 0
		// when there are none, and the per-bucket step then yields 1.
		double overallDelta = 0;

		for (int index = 0; index < count; index++)
		{
			float[] bucket = sourceFrameBuckets.inner[index];

			for (int valueIndex = 1; valueIndex < bucket.length; valueIndex++)
			{
				if (Float.isNaN(bucket[valueIndex]) || Float.isInfinite(bucket[valueIndex]))
				continue;
				
				overallDelta = Math.max(overallDelta, Math.abs(value - (double)bucket[valueIndex]));
			}
		}

		for (int index = 0; index < count; index++)
		{
			float[] bucket = sourceFrameBuckets.inner[index];

			// Both start from index 1 before the loop skips non-finite entries; if that entry is
			// NaN, Math.max and Math.min keep NaN, delta becomes NaN and the modifier falls back
			// to 1.
			double maxDelta = Math.abs(bucket[1] - value);
			double minDelta = Math.abs(bucket[1] - value);

			for (int valueIndex = 1; valueIndex < bucket.length; valueIndex++)
			{
				if (Float.isNaN(bucket[valueIndex]) || Float.isInfinite(bucket[valueIndex]))
				continue;

				maxDelta = Math.max(Math.abs(bucket[valueIndex] - value), maxDelta);
				minDelta = Math.min(Math.abs(bucket[valueIndex] - value), minDelta);
			}

			// Midpoint of the nearest and the farthest distance within this bucket.
			double delta = (maxDelta + minDelta) / 2;

			// With overallDelta 0 the division would give NaN or infinity, so the check below
			// replaces the result with 1.
			double speedModifier = 2.0 - (Double.isNaN(delta) ? 1.0 : delta / overallDelta);

			if (overallDelta == 0)
			{
				speedModifier = 1.0;
			}

			frameModifiers.add(speedModifier);
			sourceFrameModifiers.add(speedModifier);
		}
	}

	/**
	 * Same scheme as the bucket version, for single points: distance is measured on X when
	 * vertical and on Y otherwise, and a point whose coordinate is NaN or infinite gets 1.
	 * Example: value 0, farthest point at 8, a point at 2 gets 2 - 2/8 = 1.75.
	 */
	private void applyValueScaledSpeedModifiersFromPoints(int count, double value, CategoryTransitionInMode type, List__1<Point> frame, List__1<Point> sourceFrame, DoubleList frameModifiers, DoubleList sourceFrameModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVertical, Rect viewport)
	{
		if (count == 0)
		{
			return;
		}

		boolean isValueAxisInverted = false;

		if (isVertical)
		{
			if (xAxis != null)
			{
				isValueAxisInverted = xAxis.getIsInverted();
			}
		}
		else if (yAxis != null)
		{
			isValueAxisInverted = yAxis.getIsInverted();
		}

		double low = viewport._bottom;
		double high = viewport._top;

		if (isVertical)
		{
			low = viewport._right;
			high = viewport._left;
		}

		if (isValueAxisInverted)
		{
			low = viewport._top;
			high = viewport._bottom;

			if (isVertical)
			{
				low = viewport._left;
				high = viewport._right;
			}
		}

		value = Math.max(value, Math.min(high, low));
		value = Math.min(value, Math.max(high, low));

		double overallDelta = 0;

		for (int index = 0; index < count; index++)
		{
			Point point = sourceFrame.inner[index];

			// Non-finite coordinates are skipped so they cannot turn overallDelta into NaN or
			// infinity.
			if (isVertical)
			{
				if (Double.isNaN(point.getX()) || Double.isInfinite(point.getX()))
				continue;

				overallDelta = Math.max(overallDelta, Math.abs(point.getX() - value));
			}
			else
			{
				if (Double.isNaN(point.getY()) || Double.isInfinite(point.getY()))
				continue;

				overallDelta = Math.max(overallDelta, Math.abs(point.getY() - value));
			}
		}

		for (int index = 0; index < count; index++)
		{
			Point point = sourceFrame.inner[index];
			double delta = 0.0;

			if (isVertical)
			{
				delta = point.getX();
			}
			else
			{
				delta = point.getY();
			}

			double speedModifier = 2.0 - (Double.isNaN(delta) || Double.isInfinite(delta) ? 1.0 : Math.abs(delta - value) / overallDelta);

			if (overallDelta == 0)
			{
				speedModifier = 1.0;
			}

			frameModifiers.add(speedModifier);
			sourceFrameModifiers.add(speedModifier);
		}
	}

	/**
	 * Same scheme for plain numbers such as error bar sizes: each entry's distance from the
	 * clamped value over the largest finite distance, subtracted from 2; non-finite entries and a
	 * zero overallDelta give 1.
	 */
	private void applyValueScaledSpeedModifiersFromDoubles(int count, double value, CategoryTransitionInMode type, DoubleList frame, DoubleList sourceFrame, DoubleList frameModifiers, DoubleList sourceFrameModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVertical, Rect viewport)
	{
		if (count == 0)
		{
			return;
		}

		boolean isValueAxisInverted = false;

		if (isVertical)
		{
			if (xAxis != null)
			{
				isValueAxisInverted = xAxis.getIsInverted();
			}
		}
		else if (yAxis != null)
		{
			isValueAxisInverted = yAxis.getIsInverted();
		}

		double low = viewport._bottom;
		double high = viewport._top;

		if (isVertical)
		{
			low = viewport._right;
			high = viewport._left;
		}

		if (isValueAxisInverted)
		{
			low = viewport._top;
			high = viewport._bottom;

			if (isVertical)
			{
				low = viewport._left;
				high = viewport._right;
			}
		}

		value = Math.max(value, Math.min(high, low));
		value = Math.min(value, Math.max(high, low));

		double overallDelta = 0;

		for (int index = 0; index < count; index++)
		{
			double dim = sourceFrame.inner[index];

			if (Double.isNaN(dim) || Double.isInfinite(dim))
			continue;

			overallDelta = Math.max(overallDelta, Math.abs(dim - value));
		}

		for (int index = 0; index < count; index++)
		{
			double delta = sourceFrame.inner[index];
			double speedModifier = 2.0 - (overallDelta == 0 || Double.isNaN(delta) || Double.isInfinite(delta) ? 1.0 : Math.abs(delta - value) / overallDelta);

			if (overallDelta == 0)
			{
				speedModifier = 1.0;
			}

			frameModifiers.add(speedModifier);
			sourceFrameModifiers.add(speedModifier);
		}
	}

	/**
	 * Modifiers fall linearly with index, from 2 for the first element to 1 for the last, whatever
	 * the positions; count 3 gives 2.0, 1.5, 1.0 and a single element gets 1.0.
	 */
	private void applyIndexScaledSpeedModifiers(int count, CategoryTransitionInMode type, DoubleList frameModifiers, DoubleList sourceFrameModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVertical, Rect viewport)
	{
		if (count == 0)
		{
			return;
		}

		AxisImplementation axis = xAxis;

		if (isVertical)
		{
			axis = yAxis;
		}

		if (axis != null)
		{
			axis.getIsInverted();
		}

		for (int index = 0; index < count; index++)
		{
			// count == 1 is handled apart to avoid dividing by zero in index / (count - 1).
			double delta = 1.0 - (count == 1 ? 1.0 : (double)index / (double)(count - 1));
			delta++;

			frameModifiers.add(delta);
			sourceFrameModifiers.add(delta);
		}
	}

	/**
	 * Copies sourceFrame into frame, then collapses each bucket's values to one level and sets
	 * every error bar size to 0. Clearing again here lets the method work on a frame that was not
	 * cleared first.
	 */
	private void prepareSourceFrameExpand(CategoryFrame frame, CategoryFrame sourceFrame)
	{
		frame.buckets.clear();
		frame.errorBuckets.clear();
		frame.markers.clear();
		frame.trend.clear();
		frame.errorBars.clear();
		frame.errorBarSizes.clear();

		copyBucketList(frame.buckets, sourceFrame.buckets);
		copyFloatList(frame.errorBuckets, sourceFrame.errorBuckets);
		copyPointList(frame.markers, sourceFrame.markers);
		copyPointList(frame.trend, sourceFrame.trend);
		copyPointList(frame.errorBars, sourceFrame.errorBars);
		copyDoubleList(frame.errorBarSizes, sourceFrame.errorBarSizes);

		int count = frame.buckets.getCount();
		List__1<float[]> buckets = frame.buckets;

		for (int index = 0; index < count; index++)
		{
			float[] bucket = buckets.inner[index];

			// Index 0 is left alone; the scan covers indices 1 and up.
			float minValue = bucket[1];
			float maxValue = minValue;

			for (int valueIndex = 2; valueIndex < bucket.length; valueIndex++)
			{
				minValue = Math.min(minValue, bucket[valueIndex]);
				maxValue = Math.max(maxValue, bucket[valueIndex]);
			}

			// Midpoint of the smallest and largest value, not the middle element: values 2, 5 and
			// 10 give 6, not 5.
			float median = (maxValue + minValue) / (float)2.0;

			// Writes into frame's own bucket copies made above, so sourceFrame's buckets are
			// unchanged.
			for (int valueIndex = 1; valueIndex < bucket.length; valueIndex++)
			{
				bucket[valueIndex] = median;
			}
		}

		int errorBarsCount = frame.errorBarSizes.getCount();
		DoubleList errorBarSizes = frame.errorBarSizes;

		// Sizes are zeroed in place in frame's copied list.
		for (int index = 0; index < errorBarsCount; index++)
		{
			errorBarSizes.inner[index] = 0.0;
		}
	}

	/**
	 * Copies sourceFrame unchanged and sets the clip; f picks one of two rectangles that differ
	 * only in their first coordinate, 1.0 when true (as SWEEPFROMRIGHT passes) and 0.0 otherwise.
	 */
	private void prepareSourceFrameSweepFromLeftOrRight(CategoryFrame frame, CategoryFrame sourceFrame, boolean f)
	{
		if (f)
		{
			copyFrame(frame, sourceFrame);
			frame.setCustomClip(new Rect(1.0, 0.0, 0.0, 1.0));
		}
		else
		{
			copyFrame(frame, sourceFrame);
			frame.setCustomClip(new Rect(0.0, 0.0, 0.0, 1.0));
		}
	}

	/**
	 * Vertical counterpart: the two clips differ only in their second coordinate, 0.0 when f is
	 * true (as SWEEPFROMTOP passes) and 1.0 otherwise.
	 */
	private void prepareSourceFrameSweepFromTopOrBottom(CategoryFrame frame, CategoryFrame sourceFrame, boolean f)
	{
		if (f)
		{
			copyFrame(frame, sourceFrame);
			frame.setCustomClip(new Rect(0.0, 0.0, 1.0, 0.0));
		}
		else
		{
			copyFrame(frame, sourceFrame);
			frame.setCustomClip(new Rect(0.0, 1.0, 1.0, 0.0));
		}
	}

	/**
	 * Copies every element; buckets and points go into new arrays and Point objects, so later
	 * edits to frame leave sourceFrame's buckets and points as they were.
	 */
	private void copyFrame(CategoryFrame frame, CategoryFrame sourceFrame)
	{
		frame.buckets.clear();
		frame.errorBuckets.clear();
		frame.markers.clear();
		frame.trend.clear();
		frame.errorBars.clear();
		frame.errorBarSizes.clear();

		copyBucketList(frame.buckets, sourceFrame.buckets);
		copyFloatList(frame.errorBuckets, sourceFrame.errorBuckets);
		copyPointList(frame.markers, sourceFrame.markers);
		copyPointList(frame.trend, sourceFrame.trend);
		copyPointList(frame.errorBars, sourceFrame.errorBars);
		copyDoubleList(frame.errorBarSizes, sourceFrame.errorBarSizes);
	}

	/**
	 * Appends a copy of each source point with one coordinate replaced by value. setFirstOnly true
	 * replaces X when vertical and Y otherwise, the coordinate the value-scaled speed modes
	 * measure; false replaces the other one. Example: vertical, point (3, 7), value 0: true gives
	 * (0, 7), false gives (3, 0).
	 */
	private void preparePointListFromValue(List__1<Point> frame, List__1<Point> sourceFrame, boolean isVertical, double value, boolean setFirstOnly)
	{
		int count = sourceFrame.getCount();

		for (int index = 0; index < count; index++)
		{
			Point p = sourceFrame.inner[index];
			Point np = setFirstOnly ? isVertical ? new Point(value, p.getY()) : new Point(p.getX(), value) : isVertical ? new Point(p.getX(), value) : new Point(value, p.getY());
			frame.add(np);
		}
	}

	private void copyPointList(List__1<Point> frame, List__1<Point> sourceFrame)
	{
		int count = sourceFrame.getCount();

		for (int index = 0; index < count; index++)
		{
			Point p = sourceFrame.inner[index];
			frame.add(new Point(p.getX(), p.getY()));
		}
	}

	private void copyBucketList(List__1<float[]> frame, List__1<float[]> sourceFrame)
	{
		int count = sourceFrame.getCount();

		for (int index = 0; index < count; index++)
		{
			float[] bucket = sourceFrame.inner[index];
			float[] newBucket = new float[bucket.length];

			for (int valueIndex = 0; valueIndex < bucket.length; valueIndex++)
			{
				newBucket[valueIndex] = bucket[valueIndex];
			}

			frame.add(newBucket);
		}
	}

	/**
	 * For each source bucket appends a new one of the same length. With setFirstOnly true, index 0
	 * is kept and every later entry is set to value; otherwise index 0 is set to value and the
	 * rest are kept. Example: {4, 10, 12} with value 0 gives {4, 0, 0} or {0, 10, 12}.
	 */
	private void prepareBucketListFromValue(List__1<float[]> frame, List__1<float[]> sourceFrame, boolean isVertical, float value, boolean setFirstOnly)
	{
		int count = sourceFrame.getCount();

		for (int index = 0; index < count; index++)
		{
			float[] bucket = sourceFrame.inner[index];
			float[] newBucket = new float[bucket.length];

			if (setFirstOnly)
			{
				newBucket[0] = bucket[0];

				for (int valueIndex = 1; valueIndex < bucket.length; valueIndex++)
				{
					newBucket[valueIndex] = value;
				}
			}
			else
			{
				newBucket[0] = value;

				for (int valueIndex = 1; valueIndex < bucket.length; valueIndex++)
				{
					newBucket[valueIndex] = bucket[valueIndex];
				}
			}

			frame.add(newBucket);
		}
	}

	/**
	 * Copies the values unchanged, the same as copyFloatList.
	 */
	private void prepareFloatListFromValue(List__1<Float> frame, List__1<Float> sourceFrame)
	{
		int count = sourceFrame.getCount();

		for (int index = 0; index < count; index++)
		{
			frame.add(sourceFrame.inner[index].floatValue());
		}
	}

	private void copyFloatList(List__1<Float> frame, List__1<Float> sourceFrame)
	{
		int count = sourceFrame.getCount();

		for (int index = 0; index < count; index++)
		{
			frame.add(sourceFrame.inner[index].floatValue());
		}
	}

	private void copyDoubleList(DoubleList frame, DoubleList sourceFrame)
	{
		int count = sourceFrame.getCount();

		for (int index = 0; index < count; index++)
		{
			frame.add(sourceFrame.inner[index]);
		}
	}

	/**
	 * Copies the values unchanged; only the two lists are read.
	 */
	private void prepareDoubleListFromValue(DoubleList frame, DoubleList sourceFrame, boolean isVertical, float value, boolean setFirstOnly)
	{
		int count = sourceFrame.getCount();

		for (int index = 0; index < count; index++)
		{
			frame.add(sourceFrame.inner[index]);
		}
	}

	/**
	 * Pins each element's X position to the viewport's right edge when f is true, else the left
	 * edge. Passing isVertical as setFirstOnly sets X on points in both orientations, and sets the
	 * bucket value entries when vertical but index 0 when horizontal. Example: horizontal, left
	 * edge 0, bucket {4, 10, 12} becomes {0, 10, 12}.
	 */
	private void prepareSourceFrameFromLeftOrRight(CategoryFrame frame, CategoryFrame sourceFrame, boolean f, boolean isVertical, Rect viewport)
	{
		double val = viewport._right;

		if (!f)
		{
			val = viewport._left;
		}

		prepareBucketListFromValue(frame.buckets, sourceFrame.buckets, isVertical, (float)val, isVertical);
		prepareFloatListFromValue(frame.errorBuckets, sourceFrame.errorBuckets);
		preparePointListFromValue(frame.markers, sourceFrame.markers, isVertical, val, isVertical);
		preparePointListFromValue(frame.trend, sourceFrame.trend, isVertical, val, isVertical);
		preparePointListFromValue(frame.errorBars, sourceFrame.errorBars, isVertical, val, isVertical);
		prepareDoubleListFromValue(frame.errorBarSizes, sourceFrame.errorBarSizes, isVertical, (float)val, isVertical);
	}

	/**
	 * Counterpart for Y: f true picks the top edge, else the bottom. setFirstOnly = !isVertical
	 * sets Y on points in both orientations, and sets the bucket value entries when horizontal and
	 * index 0 when vertical.
	 */
	private void prepareSourceFrameFromTopOrBottom(CategoryFrame frame, CategoryFrame sourceFrame, boolean f, boolean isVertical, Rect viewport)
	{
		double val = viewport._bottom;

		if (f)
		{
			val = viewport._top;
		}

		boolean setFirstOnly = !isVertical;
		prepareBucketListFromValue(frame.buckets, sourceFrame.buckets, isVertical, (float)val, setFirstOnly);
		prepareFloatListFromValue(frame.errorBuckets, sourceFrame.errorBuckets);
		preparePointListFromValue(frame.markers, sourceFrame.markers, isVertical, val, setFirstOnly);
		preparePointListFromValue(frame.trend, sourceFrame.trend, isVertical, val, setFirstOnly);
		preparePointListFromValue(frame.errorBars, sourceFrame.errorBars, isVertical, val, setFirstOnly);
		prepareDoubleListFromValue(frame.errorBarSizes, sourceFrame.errorBarSizes, isVertical, (float)val, setFirstOnly);
	}

	/**
	 * Pins each element's value coordinate (X when vertical, Y otherwise, and bucket entries 1 and
	 * up) to val, keeping bucket index 0; error bucket and error bar size lists are copied
	 * unchanged.
	 */
	private void prepareSourceFrameFromZero(CategoryFrame frame, CategoryFrame sourceFrame, float val, boolean isVertical)
	{
		prepareBucketListFromValue(frame.buckets, sourceFrame.buckets, isVertical, val, true);
		prepareFloatListFromValue(frame.errorBuckets, sourceFrame.errorBuckets);
		preparePointListFromValue(frame.markers, sourceFrame.markers, isVertical, (double)val, true);
		preparePointListFromValue(frame.trend, sourceFrame.trend, isVertical, (double)val, true);
		preparePointListFromValue(frame.errorBars, sourceFrame.errorBars, isVertical, (double)val, true);
		prepareDoubleListFromValue(frame.errorBarSizes, sourceFrame.errorBarSizes, isVertical, val, true);
	}
	//#endregion
}
