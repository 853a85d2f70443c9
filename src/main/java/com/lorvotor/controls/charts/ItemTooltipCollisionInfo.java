package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * A tooltip callout while overlapping callouts are pushed apart: its position, size, sort order
 * and index in the frame.
 */
public class ItemTooltipCollisionInfo
{
	private Point _position;
	private double _width;
	private double _height;
	private double _order;
	private int _index;

	public Point setPosition(Point value) { return _position = value; }
	public Point getPosition() { return _position; }
	public double setWidth(double value) { return _width = value; }
	public double getWidth() { return _width; }
	public double setHeight(double value) { return _height = value; }
	public double getHeight() { return _height; }
	public double setOrder(double value) { return _order = value; }
	public double getOrder() { return _order; }
	public int setIndex(int value) { return _index = value; }
	public int getIndex() { return _index; }
}
