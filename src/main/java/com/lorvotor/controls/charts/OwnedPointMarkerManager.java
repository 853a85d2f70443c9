package com.lorvotor.controls.charts;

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
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Marker manager of the series whose markers are keyed by data item (scatter and polar): it picks
 * at most a number of visible items spread over the viewport, and places a marker on each.
 */
public class OwnedPointMarkerManager extends MarkerManagerBase
{
	public OwnedPointMarkerManager(Func__2<Object, Marker> provideMarkerStrategy, Func__2<Integer, Object> provideItemStrategy, Action__1<IDictionary__2<Object, OwnedPoint>> removeUnusedMarkers, Func__1<Point[]> getItemLocationsStrategy, Func__1<IList__1<Integer>> activeMarkerIndexes)
	{
		super(provideMarkerStrategy, provideItemStrategy, removeUnusedMarkers, getItemLocationsStrategy, activeMarkerIndexes);
	}

	/**
	 * Adds to markers the visible items chosen: all of them when they fit in numberOfSlots,
	 * otherwise one per cell of a grid with about numberOfSlots cells (never finer than slotSize
	 * pixels), active markers first.
	 */
	@Override
	public void winnowMarkers(IDictionary__2<Object, OwnedPoint> markers, int numberOfSlots, Rect viewport, Rect panClip, double slotSize)
	{
		Point[] locations = this.getGetItemLocationsStrategy().invoke();
		if (locations == null || numberOfSlots <= 0)
		{
			return;
		}
		IList__1<Point> positions = new List__1<Point>(new TypeInfo(Point.class), locations);
		IntList visible = new IntList();
		this.getVisibleItems(viewport, panClip, positions, visible);

		IntList chosen = visible;
		if (visible.getCount() > numberOfSlots)
		{
			double voxelSize = Math.max(slotSize, Math.sqrt(panClip._width * panClip._height / numberOfSlots));
			Dictionary__2<Integer, MarkerManagerBucket> buckets = this.getBuckets(panClip, visible, voxelSize, positions);
			chosen = new IntList();
			this.selectMarkerItems(numberOfSlots, buckets, new IntList(buckets.getKeys()), chosen);
		}

		IEnumerator__1<Integer> indexes = chosen.getEnumerator();
		while (indexes.moveNext())
		{
			int index = indexes.getCurrent();
			Object item = this.getProvideItemStrategy().invoke(index);
			if (item == null || markers.containsKey(item))
			{
				continue;
			}
			OwnedPoint point = new OwnedPoint();
			point.setOwnerItem(item);
			point.setPoint(new Point(locations[index].getX(), locations[index].getY()));
			markers.add(item, point);
		}
	}

	/**
	 * Places the item's marker, centred on its point, for every entry; markers of items no longer
	 * there are then released.
	 */
	@Override
	public void render(IDictionary__2<Object, OwnedPoint> markers, boolean isNewCollection)
	{
		IEnumerator__1<Object> keys = markers.getKeys().getEnumerator();
		while (keys.moveNext())
		{
			Object item = keys.getCurrent();
			OwnedPoint point = markers.getItem(item);
			Marker marker = this.getProvideMarkerStrategy().invoke(item);
			marker.setCanvasLeft(point.getPoint().getX());
			marker.setCanvasTop(point.getPoint().getY());
			if (marker.getContent() instanceof DataContext)
			{
				((DataContext)marker.getContent()).setItem(item);
			}
		}
		this.getRemoveUnusedMarkers().invoke(markers);
	}
}
