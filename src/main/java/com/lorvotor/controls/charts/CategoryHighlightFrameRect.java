/*
 * Holds one highlight rectangle: its four edges, fill brush, outline brush, stroke thickness and
 * timestamp. Each setter returns the value it stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;

/** @exclude */ 
public class CategoryHighlightFrameRect 
{
	private long _timeStamp;
	public long setTimeStamp(long value) {
		return _timeStamp = value;
	}
	public long getTimeStamp() {
		return _timeStamp;
	}
	private double _top;
	public double setTop(double value) {
		return _top = value;
	}
	public double getTop() {
		return _top;
	}
	private double _left;
	public double setLeft(double value) {
		return _left = value;
	}
	public double getLeft() {
		return _left;
	}
	private double _right;
	public double setRight(double value) {
		return _right = value;
	}
	public double getRight() {
		return _right;
	}
	private double _bottom;
	public double setBottom(double value) {
		return _bottom = value;
	}
	public double getBottom() {
		return _bottom;
	}
	private Brush _brush;
	public Brush setBrush(Brush value) {
		return _brush = value;
	}
	public Brush getBrush() {
		return _brush;
	}
	private Brush _outline;
	public Brush setOutline(Brush value) {
		return _outline = value;
	}
	public Brush getOutline() {
		return _outline;
	}
	private double _strokeThickness;
	public double setStrokeThickness(double value) {
		return _strokeThickness = value;
	}
	public double getStrokeThickness() {
		return _strokeThickness;
	}

	/**
	 * The timestamp starts at zero, and the edges and stroke thickness start as NaN until they are
	 * set.
	 */
	public CategoryHighlightFrameRect()
	{
		this.setTimeStamp(0x00);
		this.setTop(Double.NaN);
		this.setLeft(Double.NaN);
		this.setRight(Double.NaN);
		this.setLeft(Double.NaN);
		this.setBottom(Double.NaN);
		this.setStrokeThickness(Double.NaN);
	}

}
