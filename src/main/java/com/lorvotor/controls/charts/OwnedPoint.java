package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * A point tied to the data item it was made from, with the item's column values (x, y).
 */
public class OwnedPoint
{
	private Object _ownerItem;
	private Point _point;
	private Point _columnValues;

	public Object setOwnerItem(Object value) { return _ownerItem = value; }
	public Object getOwnerItem() { return _ownerItem; }
	public Point setPoint(Point value) { return _point = value; }
	public Point getPoint() { return _point; }
	public Point setColumnValues(Point value) { return _columnValues = value; }
	public Point getColumnValues() { return _columnValues; }
}
