/*
 * Carries the inputs of one category frame preparation pass: the frame to fill, the category, y
 * and sorting scalers, the bucket range and size, the resolution, the window and viewport rects
 * and the marker fidelity flag. Every property is a field with a getter and a setter that returns
 * the value it stored, except the fragment flag, which has a getter only.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * What a frame preparer works from in one pass: target frame, scalers, bucket range and rects.
 */
public class PreparationParams
{
	private CategoryFrame _frame;
	private ICategoryScaler _scaler;
	private IScaler _yScaler;
	private ISortingAxis _sortingScaler;
	/**
	 * First and last bucket of the range to prepare; the size of each bucket is held in
	 * bucketSize.
	 */
	private int _firstBucket;
	private int _lastBucket;
	private int _bucketSize;
	private double _resolution;
	/**
	 * Window and viewport rects used for this one pass.
	 */
	private Rect _windowRect;
	private Rect _viewportRect;
	private boolean _useHighMarkerFidelity;
	private boolean _isFragment;

	public CategoryFrame setFrame(CategoryFrame value) { return _frame = value; }
	public CategoryFrame getFrame() { return _frame; }
	public ICategoryScaler setScaler(ICategoryScaler value) { return _scaler = value; }
	public ICategoryScaler getScaler() { return _scaler; }
	public IScaler setYScaler(IScaler value) { return _yScaler = value; }
	public IScaler getYScaler() { return _yScaler; }
	public ISortingAxis setSortingScaler(ISortingAxis value) { return _sortingScaler = value; }
	public ISortingAxis getSortingScaler() { return _sortingScaler; }
	public int setFirstBucket(int value) { return _firstBucket = value; }
	public int getFirstBucket() { return _firstBucket; }
	public int setLastBucket(int value) { return _lastBucket = value; }
	public int getLastBucket() { return _lastBucket; }
	public int setBucketSize(int value) { return _bucketSize = value; }
	public int getBucketSize() { return _bucketSize; }
	public double setResolution(double value) { return _resolution = value; }
	public double getResolution() { return _resolution; }
	public Rect setWindowRect(Rect value) { return _windowRect = value; }
	public Rect getWindowRect() { return _windowRect; }
	public Rect setViewportRect(Rect value) { return _viewportRect = value; }
	public Rect getViewportRect() { return _viewportRect; }
	public boolean setUseHighMarkerFidelity(boolean value) { return _useHighMarkerFidelity = value; }
	public boolean getUseHighMarkerFidelity() { return _useHighMarkerFidelity; }
	public boolean getIsFragment() { return _isFragment; }
}
