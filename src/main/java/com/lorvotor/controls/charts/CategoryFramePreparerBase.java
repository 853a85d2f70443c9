/*
 * Fills a CategoryFrame with scaled data buckets, markers and, through subclasses, trendline and
 * error bars, for a category-based series. prepareFrame drives the work: getParams collects the
 * scalers, bucket range and view rectangles from the host interfaces, getOffset works out the x
 * shift for the category mode, and prepareData walks the bucket range. prepareData takes buckets
 * straight from the bucketizer, or from sortingBucketize when the x axis sorts its items. The
 * abstract hooks (storeYValues, minMaxYValues, scaleBucketValues, prepareMarker, getBucketSorting)
 * share the ValuesHolder's temporary Y values as scratch state. Bucketizer values stay cached
 * between cacheValues and unCacheValues for the duration of one preparation.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.system.uicore.Rect;

/**
 * The base fixes the order in which buckets are visited and merged; subclasses decide how values
 * are read, scaled and turned into markers.
 */
public abstract class CategoryFramePreparerBase extends FramePreparer {
	
	/**
	 * getParams reads the visible bucket range and resolution from this host, and prepareData
	 * reads unsorted buckets from it.
	 */
	private IBucketizer _bucketizingHost;
	
	public IBucketizer setBucketizingHost(IBucketizer value) {
		this._bucketizingHost = value;
		return value;
	}

	public IBucketizer getBucketizingHost() {
		return this._bucketizingHost;
	}
	
	private IIsCategoryBased _categoryBasedHost;
	
	public IIsCategoryBased setCategoryBasedHost(IIsCategoryBased value) {
		this._categoryBasedHost = value;
		return value;
	}

	public IIsCategoryBased getCategoryBasedHost() {
		return this._categoryBasedHost;
	}
	
	/**
	 * When true, prepareFrame widens the bucket range outward past buckets whose Y values are NaN,
	 * so the edge buckets carry real values.
	 */
	private boolean _skipUnknowns;
	
	public boolean setSkipUnknowns(boolean value) {
		this._skipUnknowns = value;
		return value;
	}

	public boolean getSkipUnknowns() {
		return this._skipUnknowns;
	}
	
	/**
	 * Each optional role is taken from the same host object; a role the host does not implement is
	 * passed on as null.
	 */
	public CategoryFramePreparerBase(IIsCategoryBased i) {
		this(i, (ISupportsMarkers)Caster.dynamicCast(i, ISupportsMarkers.class), (IProvidesViewport)Caster.dynamicCast(i, IProvidesViewport.class), (ISupportsErrorBars)Caster.dynamicCast(i, ISupportsErrorBars.class), (IBucketizer)Caster.dynamicCast(i, IBucketizer.class));
	}
	
	public CategoryFramePreparerBase(IIsCategoryBased i, ISupportsMarkers h, IProvidesViewport v, ISupportsErrorBars eb, IBucketizer z) {
		super(h, v, eb);
		setCategoryBasedHost(i);
		setBucketizingHost(z);
	}

	

	/**
	 * Returns null, which makes prepareFrame do nothing, when the frame is not a CategoryFrame,
	 * either scaler is missing, the last bucket comes before the first, or either rectangle equals
	 * Rect.getEmpty().
	 */
	private PreparationParams getParams(Frame frame) {
		PreparationParams result = new PreparationParams();
		result.setUseHighMarkerFidelity(getCategoryBasedHost().getUseHighMarkerFidelity());
		result.setScaler(getCategoryBasedHost().getScaler());
		result.setYScaler(getCategoryBasedHost().getYScaler());
		result.setSortingScaler((ISortingAxis)Caster.dynamicCast(result.getScaler(), ISortingAxis.class));
		result.setFrame((CategoryFrame)Caster.dynamicCast(frame, CategoryFrame.class));
		if (result.getFrame() == null || result.getScaler() == null || result.getYScaler() == null)
			return null;
		
		int firstBucket = 0, lastBucket = 0, bucketSize = 0;
		double res = 0d;
		IBucketizer bucketizer = getBucketizingHost();
		// The ByRefParam wrappers act as out parameters, and their values are copied back into the
		// locals after the call.
		ByRefParam<Integer> groPtFirstBucket = new ByRefParam<Integer>(firstBucket), groPtLastBucket = new ByRefParam<Integer>(lastBucket), groPtBucketSize = new ByRefParam<Integer>(bucketSize);
		ByRefParam<Double> groPtRes = new ByRefParam<Double>(res);
		bucketizer.getBucketizerBucketInfo(groPtFirstBucket, groPtLastBucket, groPtBucketSize, groPtRes);
		firstBucket = groPtFirstBucket.value; lastBucket = groPtLastBucket.value; bucketSize = groPtBucketSize.value; res = groPtRes.value;
		result.setFirstBucket(firstBucket);
		result.setLastBucket(lastBucket);
		result.setBucketSize(bucketSize);
		result.setResolution(res);
		// For example, firstBucket 5 with lastBucket 4 means no bucket is visible.
		if (result.getLastBucket() < result.getFirstBucket())
			return null;
	
		Rect viewportRect = null, windowRect = null;
		IProvidesViewport h = getViewportHost();
		ByRefParam<Rect> groPtViewport = new ByRefParam<Rect>(viewportRect), groPtWindow = new ByRefParam<Rect>(windowRect);
		h.getViewportViewInfo(groPtViewport, groPtWindow);
		viewportRect = groPtViewport.value; windowRect = groPtWindow.value;
		result.setWindowRect(windowRect);
		result.setViewportRect(viewportRect);
		
		if (Rect.getEmpty().equals(result.getWindowRect()) || Rect.getEmpty().equals(result.getViewportRect()))
			return null;
		
		return result;
	}

	/**
	 * Mode MODE0 is kept only when the scaler is also in MODE0; otherwise it falls back to MODE1,
	 * which shifts by half a category, so a 20-pixel category gives an offset of 10.
	 */
	public double getOffset(ICategoryScaler scaler, Rect windowRect, Rect viewportRect)
	{
		double offset = 0;
		CategoryMode mode = getCategoryBasedHost().getCurrentCategoryMode();
		if (mode == CategoryMode.MODE0 && scaler.getScalerCategoryMode() != CategoryMode.MODE0)
			mode = CategoryMode.MODE1;
	
		switch (mode)
		{
			case MODE0:
				// tick-based
				break;
			case MODE1:
				// category-based
				offset = 0.5d * scaler.getScalerCategorySize(windowRect, viewportRect);
				break;
			case MODE2:
				// group-based
				offset = scaler.getScalerGroupCenter(getCategoryBasedHost().getCurrentMode2Index(), windowRect, viewportRect);
				break;
	
		}
	
		// On a CategoryYAxisImplementation the offset is negated unless the axis is inverted; on
		// any other scaler it is negated only when the axis is inverted.
		boolean cat = Caster.dynamicCast(scaler, CategoryYAxisImplementation.class) != null;
		boolean right = (cat ? !scaler.getIsInverted() : scaler.getIsInverted());
		
		return right ? -offset : offset;
	}

	private double getOffset(PreparationParams p)
	{
		return getOffset(p.getScaler(), p.getWindowRect(), p.getViewportRect());
	}
	
	
	/**
	 * The steps run in a set order: clear the frame, compute the offset, check the values, cache
	 * the bucketizer, widen the range, then build the trendline, data, markers and error bars, and
	 * finally uncache.
	 */
	public void prepareFrame(Frame frame, SeriesView view) {
		PreparationParams p = getParams(frame);
		if (p == null || getBucketizingHost() == null)
			return;
	
		// Clearing all six collections keeps a reused frame from carrying any output from an
		// earlier pass.
		p.getFrame().buckets.clear();
		p.getFrame().errorBuckets.clear();
		p.getFrame().markers.clear();
		p.getFrame().trend.clear();
		p.getFrame().errorBars.clear();
		p.getFrame().errorBarSizes.clear();
	
		boolean cMarkers = getMarkersHost().getShouldDisplayMarkers();
		double offset = getOffset(p);
	
		ValuesHolder ph = getValues(p);	
	
		// Sorted indices point into the values, so the frame is left empty when their counts
		// disagree.
		if (p.getSortingScaler() != null && p.getSortingScaler().getSortedIndices().getCount() != ph.getCount())
			return;
		
		// ensure the axis minimum and maximum are initialized
		if (p.getSortingScaler() != null && (Caster.dynamicCast(p.getSortingScaler(), CategoryDateTimeXAxisImplementation.class) != null))
			((CategoryDateTimeXAxisImplementation)p.getSortingScaler()).initializeActualMinimumAndMaximum();
		
		// This call pairs with unCacheValues at the end; there is no return between the two, so
		// every cache is released.
		getBucketizingHost().cacheValues();
	
		// With sorting, the edges are tested through the sorted indices, so a NaN at sorted
		// positions 3 and 2 moves firstBucket from 3 down to 1, stopping at 0 at the latest.
		if (getSkipUnknowns() && p.getSortingScaler() != null && p.getSortingScaler().getSortedIndices().getCount() > 0)
		{
			// expand firstBucket/lastBucket range as needed
			storeYValues(ph, p.getSortingScaler().getSortedIndices().inner[p.getFirstBucket()], true, p.getIsFragment());
			while ((Double.isNaN(ph.getTempY0()) || Double.isNaN(ph.getTempY1())) && p.getFirstBucket() > 0)
			{
				p.setFirstBucket(p.getFirstBucket() - 1);
				storeYValues(ph, p.getSortingScaler().getSortedIndices().inner[p.getFirstBucket()], true, p.getIsFragment());
			}
			storeYValues(ph, p.getSortingScaler().getSortedIndices().inner[p.getLastBucket()], true, p.getIsFragment());
			while ((Double.isNaN(ph.getTempY0()) || Double.isNaN(ph.getTempY1())) && p.getLastBucket() < ph.getCount() - 1)
			{
				p.setLastBucket(p.getLastBucket() + 1);
				storeYValues(ph, p.getSortingScaler().getSortedIndices().inner[p.getLastBucket()], true, p.getIsFragment());
			}
		}
	
		// Without sorting, the bucketizer buckets are tested on their Y entries [1] and [2]; the
		// upper limit is count / bucketSize, so 100 points in buckets of 10 let lastBucket grow to
		// 10.
		if (getSkipUnknowns() && p.getSortingScaler() == null)
		{
			int temp = p.getFirstBucket();
			float[] bucket = getBucketizingHost().getBucketizerBucket(temp);
			while ((Double.isNaN(bucket[1]) || Double.isNaN(bucket[2])) && p.getFirstBucket() > 0)
			{
				p.setFirstBucket(p.getFirstBucket() - 1);
				temp = p.getFirstBucket();
				bucket = getBucketizingHost().getBucketizerBucket(temp);
			}
	
			temp = p.getLastBucket();
			bucket = getBucketizingHost().getBucketizerBucket(temp);
			while ((Double.isNaN(bucket[1]) || Double.isNaN(bucket[2])) && p.getLastBucket() < ph.getCount() / p.getBucketSize())
			{
				p.setLastBucket(p.getLastBucket() + 1);
				temp = p.getLastBucket();
				bucket = getBucketizingHost().getBucketizerBucket(temp);
			}
		}
	
		prepareTrendline(p, ph, offset);
		int count = prepareData(p, ph, offset, cMarkers, false);
		getMarkersHost().updateMarkerCount(count);
		prepareErrorBars((CategoryFrame)Caster.dynamicCast(frame, CategoryFrame.class), view);
	
		getBucketizingHost().unCacheValues();
	
	}

	/**
	 * Returns the number of markers that prepareMarker accepted; that number becomes the host's
	 * marker count.
	 */
	protected int prepareData(PreparationParams p, ValuesHolder ph, double offset, boolean cMarkers, boolean shouldInvert)// shouldInvert is unused
	{
	
		boolean sorted = p.getSortingScaler() != null;
		boolean inclusive = false;
		float[] bucketEnd = null;
	
		Rect vRect = p.getWindowRect();
		Rect vpRect1 = p.getViewportRect();
	
		// On a truly logarithmic Y axis, a bucket whose first Y value is not above zero gets no
		// marker.
		boolean reallyLogarithmic = Caster.dynamicCast(p.getYScaler(), NumericAxisBaseImplementation.class) != null && ((NumericAxisBaseImplementation)Caster.dynamicCast(p.getYScaler(), NumericAxisBaseImplementation.class)).getIsReallyLogarithmic();
		boolean shouldHighFidelityMarker = p.getUseHighMarkerFidelity();
	
		IDetectsCollisions collider = getCategoryBasedHost().provideCollisionDetector();
	
		float res = 0;	
		
		ScalerParams xParams = new ScalerParams(vRect, vpRect1, p.getScaler().getIsInverted()), yParams = new ScalerParams(vRect, vpRect1, p.getYScaler().getIsInverted());
		
		boolean inclusiveSeries = false;
		// The unscaled gap between pixels 1 and 2 is the data width of one pixel, and
		// sortingBucketize merges points closer than this threshold.
		if (sorted)
		{
			int i = 2;
			double left = p.getScaler().getUnscaledValue(i - 1.0, xParams);
			double right = p.getScaler().getUnscaledValue(i, xParams);
			res = convertToBucket(right - left);
			inclusiveSeries = isAreaOrLine();
		}
	
		boolean desiresMarker, ymd;
		float[] bucket;
		int t, count = 0, i = p.getFirstBucket();
		while (i <= p.getLastBucket())
		{
			if (!sorted)
			{
				bucket = getBucketizingHost().getBucketizerBucket(i);
			}
			else
			{
				ByRefParam<Integer> groTempI = new ByRefParam<Integer>(i); 
				ByRefParam<Boolean> groTempInclusive = new ByRefParam<Boolean>(inclusive);
				ByRefParam<float[]> groTempBucketEnd = new ByRefParam<float[]>(bucketEnd);
				// sortingBucketize moves i past every point it merges, and reports whether a
				// cluster was opened along with the cluster's end bucket.
				bucket = sortingBucketize(p, groTempI, ph, res, groTempInclusive, groTempBucketEnd, offset);
			    i = groTempI.value;
			    inclusive = groTempInclusive.value;
			    bucketEnd = groTempBucketEnd.value;
			}
	
			desiresMarker = true;
	
			if (reallyLogarithmic)
			{
				ymd = bucket[1] > 0;
				desiresMarker = ymd;
			}
	
			// A bucket with a NaN x is dropped, but i still advances.
			if (!Float.isNaN(bucket[0]))
			{
				scaleBucketValues(p, bucket, offset, sorted, xParams, yParams);
				p.getFrame().buckets.add(bucket);
				// For line and area series, the cluster's end point is added so the drawn line
				// spans the whole merged x range.
				if (inclusive && inclusiveSeries && bucketEnd != null)
				{
					scaleBucketValues(p, bucketEnd, offset, sorted, xParams, yParams);
					p.getFrame().buckets.add(bucketEnd);
				}
	
				if (cMarkers && desiresMarker)
				{
					// This maps a bucket to a data index; bucket 4 of size 3 gives item 12, which
					// is then replaced by its sorted position when sorting applies.
					t = i * p.getBucketSize();
					if (sorted && p.getSortingScaler().getSortedIndices() != null)
						if (t >= 0 && t < p.getSortingScaler().getSortedIndices().getCount())
							t = p.getSortingScaler().getSortedIndices().inner[t];
	
					// High fidelity puts the single item's Y values in place of the aggregate, in
					// a new array so the bucket already added to the frame keeps its values.
					if (shouldHighFidelityMarker)
					{
						if (t < ph.getCount())
						{
							float val = bucket[0];
							bucket = new float[bucket.length];
							bucket[0] = val;
							storeYValues(ph, t, true, p.getIsFragment());
							bucket[1] = (float)ph.getTempY0();
							bucket[2] = (float)ph.getTempY1();
							scaleBucketValues(p, bucket, offset, sorted,xParams, yParams);
						}
					}
	
					// The data index is clamped to the last item, and the bucket index passed on
					// is the position of the bucket added last.
					boolean success = prepareMarker(p.getFrame(), bucket, collider, Math.min(t, ph.getCount() - 1), count, p.getFrame().buckets.getCount() - 1);
					if (success)
						count++;
	
				}
			}
			i++;
	
	
		}
		return count;
	}

	protected void prepareErrorBars(CategoryFrame frame, SeriesView view) {
	}

	protected boolean isAreaOrLine() {
		return Caster.dynamicCast(getCategoryBasedHost(), LineSeriesImplementation.class) != null ||
				   Caster.dynamicCast(getCategoryBasedHost(), SplineSeriesBaseImplementation.class) != null ||
				   Caster.dynamicCast(getCategoryBasedHost(), AreaSeriesImplementation.class) != null ||
				   Caster.dynamicCast(getCategoryBasedHost(), StepLineSeriesImplementation.class) != null ||
				   Caster.dynamicCast(getCategoryBasedHost(), StepAreaSeriesImplementation.class) != null ||
				   Caster.dynamicCast(getCategoryBasedHost(), RangeAreaSeriesImplementation.class) != null;
	}

	/**
	 * Merges consecutive sorted items whose unscaled x lies within threshold of the first item
	 * into one bucket, starting at index.value. It returns a NaN triple when there are no sorted
	 * indices, or when the fast items source holds fewer items than there are sorted indices.
	 */
	protected float[] sortingBucketize(PreparationParams p, ByRefParam<Integer> index, ValuesHolder v, float threshold, ByRefParam<Boolean> cluster, ByRefParam<float[]> eBucket, double offset)
	{
		
		eBucket.value = null;
		cluster.value = false;
	
		CategorySeriesImplementation cat = (CategorySeriesImplementation)Caster.dynamicCast(getCategoryBasedHost(), CategorySeriesImplementation.class);
		RangeCategorySeriesImplementation rng = (RangeCategorySeriesImplementation)Caster.dynamicCast(getCategoryBasedHost(), RangeCategorySeriesImplementation.class);
		AnchoredCategorySeriesImplementation anch = (AnchoredCategorySeriesImplementation)Caster.dynamicCast(getCategoryBasedHost(), AnchoredCategorySeriesImplementation.class);
	
		Rect viewport = p.getViewportRect();
		Rect window = p.getWindowRect();
		ScalerParams xParams = new ScalerParams(window, viewport, p.getScaler().getIsInverted());
		ScalerParams yParams = new ScalerParams(window, viewport, p.getYScaler().getIsInverted());
		boolean f = p.getIsFragment();
	
		if (p.getSortingScaler() == null || p.getSortingScaler().getSortedIndices() == null || p.getSortingScaler().getSortedIndices().getCount() == 0)
			return new float[] { Float.NaN, Float.NaN, Float.NaN };
		if (cat != null && cat.getFastItemsSource() != null && cat.getFastItemsSource().getCount() < p.getSortingScaler().getSortedIndices().getCount())
			return new float[] { Float.NaN, Float.NaN, Float.NaN };
	
		int prev = p.getSortingScaler().getSortedIndices().inner[index.value];
		double prevVal = p.getSortingScaler().getUnscaledValueAt(prev);
	
		// makeUnion false resets the temporary Y values to this first item; the later calls with
		// true extend them.
		storeYValues(v, prev, false, f);
	
		while (index.value < p.getLastBucket())
		{
			int i = p.getSortingScaler().getSortedIndices().inner[index.value + 1];
			double iVal = p.getSortingScaler().getUnscaledValueAt(i);
			
			storeYValues(v, i, true, f);
			// A gap of at least threshold, or a NaN Y value, ends the merge; an open cluster then
			// gets an end bucket at prevVal + threshold that holds the last merged item's Y
			// values.
			if (iVal - prevVal >= threshold || Double.isNaN(v.getTempY0()) || Double.isNaN(v.getTempY1()))
			{
				// we've found a different x value
	
				// need to do the additional stuff for eBucket
				if (cluster.value)
				{
					i = p.getSortingScaler().getSortedIndices().inner[index.value];
					storeYValues(v, i, true, f);
					eBucket.value = new float[] { (float)p.getScaler().getScaledValue(prevVal + threshold, xParams), (float)v.getTempY0(), (float)v.getTempY1() };
				}
				break;
			}
			else if (!cluster.value && isAreaOrLine())
			{
				storeYValues(v, p.getSortingScaler().getSortedIndices().inner[index.value], true, f);
				float[] newBucket = { (float)p.getScaler().getScaledValue(prevVal, xParams), (float)v.getTempY0(), (float)v.getTempY1() };
				if (!Double.isNaN(newBucket[0]))
				{
					if (Double.isNaN(newBucket[1]) || Double.isNaN(newBucket[2]))
						break;
	
					scaleBucketValues(p, newBucket, offset, true, xParams, yParams);
					p.getFrame().buckets.add(newBucket);
	
					cluster.value = true;
				}
			}
	
			index.value = index.value + 1;
			// The merged item's Y values are folded into the holder's running minimum and maximum.
			minMaxYValues(v, i, f);
	
		}
	
		// The returned bucket sits at the scaled x of the first item, or at NaN when that item's
		// unscaled x is NaN.
		double result = !Double.isNaN(prevVal) ? p.getScaler().getScaledValue(prevVal, xParams) : Double.NaN;
	
		return getBucketSorting(result, v);
	}
	
	/**
	 * The value is only narrowed to float.
	 */
	public float convertToBucket(double res) {
		return (float)res;
	}

	protected abstract ValuesHolder getValues(PreparationParams p);
	
	protected void prepareTrendline(PreparationParams p, ValuesHolder ph, double offset) {
	}
	
	protected abstract void minMaxYValues(ValuesHolder v, int i, boolean isFragment);

	protected abstract void scaleBucketValues(PreparationParams p, float[] bucket,
			double offset, boolean sorted, ScalerParams xParams, ScalerParams yParams);

	protected abstract boolean prepareMarker(CategoryFrame frame,
			float[] bucket, IDetectsCollisions collider, int index, int count,
			int bucketIndex);

	protected abstract float[] getBucketSorting(double scaledX, ValuesHolder values);

	protected abstract void storeYValues(ValuesHolder v, int i, boolean makeUnion, boolean isFragment);

	

	

}
