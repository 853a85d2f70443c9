/*
 * Plain holder for the inputs of one trend line computation: bucket size, first and last bucket
 * index, a double offset and resolution, and the viewport and window rects. Nothing is checked or
 * derived. Each setter returns the value it stored, so a call can sit inside an expression.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * The bucket range, offset, resolution and rects a trend line is computed for.
 */
public class TrendResolutionParams
{
	private int _bucketSize;
	private int _firstBucket;
	private int _lastBucket;
	private double _offset;
	private double _resolution;
	private Rect _viewport;
	private Rect _window;

	public int setBucketSize(int value) { return _bucketSize = value; }
	public int getBucketSize() { return _bucketSize; }
	public int setFirstBucket(int value) { return _firstBucket = value; }
	public int getFirstBucket() { return _firstBucket; }
	public int setLastBucket(int value) { return _lastBucket = value; }
	public int getLastBucket() { return _lastBucket; }
	public double setOffset(double value) { return _offset = value; }
	public double getOffset() { return _offset; }
	public double setResolution(double value) { return _resolution = value; }
	public double getResolution() { return _resolution; }
	/**
	 * Stores the Rect reference itself, so later changes to that Rect's fields show through here.
	 */
	public Rect setViewport(Rect value) { return _viewport = value; }
	public Rect getViewport() { return _viewport; }
	public Rect setWindow(Rect value) { return _window = value; }
	public Rect getWindow() { return _window; }
}
