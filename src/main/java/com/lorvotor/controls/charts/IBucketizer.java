package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;

/**
 * Source of a series' buckets: the visible bucket range and each bucket's values.
 */
public interface IBucketizer
{
	float[] getBucketizerBucket(int index);

	void getBucketizerBucketInfo(ByRefParam<Integer> firstBucket, ByRefParam<Integer> lastBucket, ByRefParam<Integer> bucketSize, ByRefParam<Double> resolution);

	void cacheValues();

	void unCacheValues();
}
