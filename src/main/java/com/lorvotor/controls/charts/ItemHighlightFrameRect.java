/*
 * Holds the state of one item highlight frame: its four bounds, fill and outline brushes, marker
 * template, the highlighted data item, a time stamp and a stroke thickness. Each setter stores its
 * value and returns it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Implementation of an item highlighting indicator.
 */
public class ItemHighlightFrameRect {
	/**
	 * Bounds use NaN to mean not yet set, as the constructor shows.
	 */
	private double _top;
	private double _left;
	private double _right;
	private double _bottom;
	private Brush _brush;
	private long _timeStamp;
	private Brush _outline;
	private DataTemplate _markerTemplate;
	private Object _dataItem;
	private double _strokeThickness;

	/**
	 * Creates a highlight frame with its bounds and stroke thickness unset.
	 */
	public ItemHighlightFrameRect() {
		// The time stamp starts at 0 and the bounds and stroke thickness start as NaN, while the
		// brushes, template and data item keep Java's default of null.
		setTimeStamp(0);
		setTop(Double.NaN);
		setLeft(Double.NaN);
		setRight(Double.NaN);
		setLeft(Double.NaN);
		setBottom(Double.NaN);
		setStrokeThickness(Double.NaN);
	}

	/**
	 * Returns the value it was given, so a call can also be used inside an expression.
	 */
	public long setTimeStamp(long value) {
		_timeStamp = value;
		return value;
	}

	public long getTimeStamp() {
		return _timeStamp;
	}

	public double setTop(double value) {
		_top = value;
		return value;
	}

	public double getTop() {
		return _top;
	}

	public double setLeft(double value) {
		_left = value;
		return value;
	}

	public double getLeft() {
		return _left;
	}

	public double setRight(double value) {
		_right = value;
		return value;
	}

	public double getRight() {
		return _right;
	}

	public double setBottom(double value) {
		_bottom = value;
		return value;
	}

	public double getBottom() {
		return _bottom;
	}

	public Brush setBrush(Brush value) {
		_brush = value;
		return value;
	}

	public Brush getBrush() {
		return _brush;
	}

	public Brush setOutline(Brush value) {
		_outline = value;
		return value;
	}

	public Brush getOutline() {
		return _outline;
	}

	public DataTemplate setMarkerTemplate(DataTemplate value) {
		_markerTemplate = value;
		return value;
	}

	public DataTemplate getMarkerTemplate() {
		return _markerTemplate;
	}

	public Object setDataItem(Object value) {
		_dataItem = value;
		return value;
	}

	public Object getDataItem() {
		return _dataItem;
	}

	public double setStrokeThickness(double value) {
		_strokeThickness = value;
		return value;
	}

	public double getStrokeThickness() {
		return _strokeThickness;
	}
}
