package com.lorvotor.controls.charts;

import com.lorvotor.ArrayUtil;
import com.lorvotor.ByRefParam;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.Rect;

public abstract class MarkerManagerBase
{
	/**
	 * Static, so the flag applies to every manager at once; when set, the bucket order is not
	 * shuffled.
	 */
	private static boolean _useDeterministicSelection;
	private Func__1<IList__1<Integer>> _activeMarkerIndexesStrategy;
	private Func__1<Point[]> _getItemLocationsStrategy;
	private Func__2<Integer, Object> _provideItemStrategy;
	private Func__2<Object, Marker> _provideMarkerStrategy;
	private Action__1<IDictionary__2<Object, OwnedPoint>> _removeUnusedMarkers;

	public Func__1<Point[]> setGetItemLocationsStrategy(Func__1<Point[]> value)
	{
		this._getItemLocationsStrategy = value;
		return value;
	}
	public Func__1<Point[]> getGetItemLocationsStrategy()
	{
		return this._getItemLocationsStrategy;
	}

	public Func__2<Object, Marker> setProvideMarkerStrategy(Func__2<Object, Marker> value)
	{
		this._provideMarkerStrategy = value;
		return value;
	}
	public Func__2<Object, Marker> getProvideMarkerStrategy()
	{
		return this._provideMarkerStrategy;
	}

	public Action__1<IDictionary__2<Object, OwnedPoint>> setRemoveUnusedMarkers(Action__1<IDictionary__2<Object, OwnedPoint>> value)
	{
		this._removeUnusedMarkers = value;
		return value;
	}
	public Action__1<IDictionary__2<Object, OwnedPoint>> getRemoveUnusedMarkers()
	{
		return this._removeUnusedMarkers;
	}

	public Func__2<Integer, Object> setProvideItemStrategy(Func__2<Integer, Object> value)
	{
		this._provideItemStrategy = value;
		return value;
	}
	public Func__2<Integer, Object> getProvideItemStrategy()
	{
		return this._provideItemStrategy;
	}

	public Func__1<IList__1<Integer>> setActiveMarkerIndexesStrategy(Func__1<IList__1<Integer>> value)
	{
		this._activeMarkerIndexesStrategy = value;
		return value;
	}
	public Func__1<IList__1<Integer>> getActiveMarkerIndexesStrategy()
	{
		return this._activeMarkerIndexesStrategy;
	}

	public static boolean setUseDeterministicSelection(boolean value)
	{
		MarkerManagerBase._useDeterministicSelection = value;
		return value;
	}
	public static boolean getUseDeterministicSelection()
	{
		return MarkerManagerBase._useDeterministicSelection;
	}

	protected MarkerManagerBase(Func__2<Object, Marker> provideMarkerStrategy, Func__2<Integer, Object> provideItemStrategy, Action__1<IDictionary__2<Object, OwnedPoint>> removeUnusedMarkers, Func__1<Point[]> getItemLocationsStrategy, Func__1<IList__1<Integer>> activeMarkerIndexes)
	{
		setProvideMarkerStrategy(provideMarkerStrategy);
		setProvideItemStrategy(provideItemStrategy);
		setRemoveUnusedMarkers(removeUnusedMarkers);
		setGetItemLocationsStrategy(getItemLocationsStrategy);
		setActiveMarkerIndexesStrategy(activeMarkerIndexes);
	}

	/**
	 * Reorders keys so that keys whose bucket holds priority items come first, keeping their
	 * relative order within each group. Every key must exist in buckets.
	 */
	protected IntList activeFirstKeys(Dictionary__2<Integer, MarkerManagerBucket> buckets, IntList keys)
	{
		IntList activeKeys = new IntList();
		IntList inactiveKeys = new IntList();

		IEnumerator__1<Integer> keyEnum = keys.getEnumerator();
		while (keyEnum.moveNext())
		{
			int key = keyEnum.getCurrent();

			if (buckets.getItem(key).getPriorityItems().getCount() > 0)
				activeKeys.add(key);
			else
				inactiveKeys.add(key);
		}

		IntList orderedKeys = new IntList();
		orderedKeys.addRange(ListCaster.toIEnumerableInt(activeKeys));
		orderedKeys.addRange(ListCaster.toIEnumerableInt(inactiveKeys));

		return orderedKeys;
	}

	class SelectionState
	{
		public MarkerManagerBucket bucket;
		public MarkerManagerBucket remainingBucket;
		public boolean wasPriority;
		public boolean remainingWasPriority;
	}

	/**
	 * Appends up to order indexes to voxels. A pass takes at most one index from each bucket and
	 * removes buckets as they empty.
	 */
	protected void selectMarkerItems(int order, Dictionary__2<Integer, MarkerManagerBucket> buckets, IntList sortedBucketIndexes, IntList voxels)
	{
		SelectionState state = new SelectionState();

		// keep traversing the buckets until we have the number of buckets as we need selections
		while (order > 0)
		{
			// if we are not trying to get a selection from every bucket
			if (order < sortedBucketIndexes.getCount())
			{
				// sort the keys randomly so that each visit to this function doesn't select the same "top" buckets
				if (!MarkerManagerBase.getUseDeterministicSelection())
				{
					IList__1<Integer> indexesLocal = ListCaster.toIListInt(sortedBucketIndexes);
					ArrayUtil.shuffle(new TypeInfo(Integer.class), indexesLocal);
				}

				// make sure we give active buckets priority when we go to select a winner from the each one
				IntList orderedKeys = activeFirstKeys(buckets, sortedBucketIndexes);

				// get as many winners as the user needs  
				int take = order;

				// traverse the buckets we want
				for (int i = 0; i < order; i++)
				{
					// select which item is the winner from the bucket
					state.bucket = buckets.getItem(orderedKeys.inner[i]);
					state.wasPriority = false;
					// ByRefParam carries the flag set by getItem back to the caller.
					ByRefParam<Boolean> wasActiveRef0 = new ByRefParam(state.wasPriority);
					int item = state.bucket.getItem(wasActiveRef0);
					state.wasPriority = wasActiveRef0.value;
					// get that winner's index
					voxels.add(item);

					take--;

					if (state.bucket.getIsEmpty())
					{
						// if the bucket is done, remove it from the list of buckets
						buckets.removeKey(orderedKeys.inner[i]);
					}
				}

				// now our end counter is zero
				order = take;
				// Here take has counted down to zero, so the outer loop ends and this branch
				// always finishes the request in one pass. orderedKeys may still name buckets
				// removed above, but it is not read again.
				sortedBucketIndexes = orderedKeys;
			}
			else
			{
				// give every bucket a chance to provide a marker

				IEnumerator__1<Integer> keyEnum = sortedBucketIndexes.getEnumerator();
				while (keyEnum.moveNext())
				{
					int i = keyEnum.getCurrent();

					state.remainingBucket = buckets.getItem(i);
					state.remainingWasPriority = false;
					ByRefParam<Boolean> wasActiveRef1 = new ByRefParam(state.remainingWasPriority);
					int item = state.remainingBucket.getItem(wasActiveRef1);
					state.remainingWasPriority = wasActiveRef1.value;
					voxels.add(item);

					order--;

					// Only the dictionary is changed here, not the list being enumerated.
					if (state.remainingBucket.getIsEmpty())
					{
						buckets.removeKey(i);
					}
				}

				// create a sorted key list by starting with the buckets list
				sortedBucketIndexes = new IntList(buckets.getKeys());
			}
		}
	}

	/**
	 * Appends the indexes of positions inside panClip, edges included. Nothing is added when
	 * either rect is empty.
	 */
	protected void getVisibleItems(final Rect viewportSize, Rect panClip, final IList__1<Point> positions, IntList visibleIndexes)
	{
		double xMin = panClip._left;
		double xMax = panClip._right;
		double yMin = panClip._top;
		double yMax = panClip._bottom;

		// the cliprect can be empty if we under scrolled and there is no room 
		// to show anything. Skip this methods logic in that case.
		if (viewportSize.getIsEmpty() || panClip.getIsEmpty())
			return;

		// determine which indexes have a point within view
		for (int i = 0; i < positions.getCount(); i++)
		{
			// ignore anything off view
			double x = positions.getItem(i).getX();
			// NaN fails every comparison below, so without this check a point with a NaN
			// coordinate would count as visible.
			if (Double.isNaN(x) || Double.isNaN(positions.getItem(i).getY()))
				continue;

			double y = positions.getItem(i).getY();

			if (x < xMin || x > xMax || y < yMin || y > yMax)
				continue;
			else
				visibleIndexes.add(i);
		}
	}

	class BucketState
	{
		public int offset;
		public MarkerManagerBucket bucket;
		public Dictionary__2<Integer, MarkerManagerBucket> buckets;
	}

	/**
	 * Groups visible indexes into square cells of voxelSize, with active indexes kept apart as
	 * priority items.
	 */
	protected Dictionary__2<Integer, MarkerManagerBucket> getBuckets(final Rect viewportSize, IntList visibleIndexes, double voxelSize, IList__1<Point> positions)
	{
		BucketState state = new BucketState();

		// create a cache for lookups and determine which ones are active and have priority
		boolean[] isActiveArr = new boolean[positions.getCount()];
		IEnumerator__1<Integer> activeEnum = getActiveMarkerIndexesStrategy().invoke().getEnumerator();

		while (activeEnum.moveNext())
		{
			int index = activeEnum.getCurrent();
			if (index != -1)
				isActiveArr[index] = true;
		}

		int numColumns = (int)Math.floor((viewportSize._width / voxelSize));
		state.buckets = new Dictionary__2<Integer, MarkerManagerBucket>(new TypeInfo(Integer.class), new TypeInfo(MarkerManagerBucket.class));

		IEnumerator__1<Integer> svEnum = visibleIndexes.getEnumerator();
		while (svEnum.moveNext())
		{
			int index = svEnum.getCurrent();

			// what voxel does this point belong in based on the viewport size we have available
			double xSlotDouble = positions.getItem(index).getX();
			// Buckets are keyed row-major: with a viewport width of 100 and a voxelSize of 10
			// there are 10 columns, so the point (25, 37) lands in row 3 and column 2, giving key
			// 3 * 10 + 2 = 32.
			int rowOffset = (int)Math.floor((positions.getItem(index).getY() / voxelSize)) * numColumns; //row by row offset index
			state.offset = rowOffset + (int)Math.floor(xSlotDouble / voxelSize); //offset from start for final voxel slot

			state.bucket = null;

			ByRefParam<MarkerManagerBucket> bucketRef0 = new ByRefParam(state.bucket);
			boolean foundBucket = state.buckets.tryGetValue(state.offset, bucketRef0);
			state.bucket = bucketRef0.value;
			if (!foundBucket)
			{
				state.bucket = new MarkerManagerBucket();
				state.buckets.add(state.offset, state.bucket);
			}

			// active markers go into the priority list, all others into the regular item list
			if (isActiveArr[index])
				state.bucket.getPriorityItems().add(index);
			else
			{
				state.bucket.getItems().add(index);
			}
		}

		return state.buckets;
	}

	public abstract void render(IDictionary__2<Object, OwnedPoint> markers, boolean isNewCollection);
	public abstract void winnowMarkers(IDictionary__2<Object, OwnedPoint> markers, int numberOfSlots, Rect viewport, Rect panClip, double slotSize);
}
