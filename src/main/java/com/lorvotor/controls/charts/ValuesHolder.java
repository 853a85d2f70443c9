package com.lorvotor.controls.charts;

/**
 * The Y values a frame preparer reads, with the pair of the item last stored (temp) and the
 * running pair of the bucket being built (bucket).
 */
public abstract class ValuesHolder
{
	private float _tempY0 = Float.NaN;
	private float _tempY1 = Float.NaN;
	private float _bucketY0 = Float.NaN;
	private float _bucketY1 = Float.NaN;

	public abstract int getCount();

	public float setTempY0(float value) { return _tempY0 = value; }
	public float getTempY0() { return _tempY0; }
	public float setTempY1(float value) { return _tempY1 = value; }
	public float getTempY1() { return _tempY1; }
	public float setBucketY0(float value) { return _bucketY0 = value; }
	public float getBucketY0() { return _bucketY0; }
	public float setBucketY1(float value) { return _bucketY1 = value; }
	public float getBucketY1() { return _bucketY1; }
}
