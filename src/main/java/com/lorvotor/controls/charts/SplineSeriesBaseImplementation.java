package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.Numeric;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

public abstract class SplineSeriesBaseImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	@Override
	protected SeriesView createView()
	{
		return new SplineSeriesBaseView(this);
	}
	
	// The view we're handling
	/**
	* The view we're handling.
	*/
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setSplineBaseView((SplineSeriesBaseView)view);
	}
	
	/**
	* The view we're handling.
	*/
	public SplineSeriesBaseView setSplineBaseView(SplineSeriesBaseView newValue)
	{
		_splineBaseView = newValue;
		return newValue;
	}
	private SplineSeriesBaseView _splineBaseView;
	/**
	* The view we're handling.
	*/
	public SplineSeriesBaseView getSplineBaseView()
	{
		return _splineBaseView;
	}
	
	// The U column: the output of the cubic spline fit over the value column,
	// which allows us later to actually evaluate the spline.
	/**
	* The U column: the output of the cubic spline fit over the value column,
	* which allows us later to actually evaluate the spline.
	*/
	protected double[] setUColumn(double[] newValue)
	{
		_uColumn = newValue;
		return newValue;
	}
	private double[] _uColumn;
	/**
	* The U column: the output of the cubic spline fit over the value column,
	* which allows us later to actually evaluate the spline.
	*/
	protected double[] getUColumn()
	{
		return _uColumn;
	}
	
	/**
	* Prepares a frame for display by a sorting x axis, placing the points at the
	* axis' unscaled values of the sorted items.
	*/
	public void prepareDateTimeFrame(CategoryFrame frame, Rect windowRect, Rect viewport, CategoryAxisBaseImplementation xAxis, NumericYAxisImplementation yAxis, CategorySeriesView view)
	{
		final SplineSeriesBaseImplementation.DateTimeFrameClosure closure = new SplineSeriesBaseImplementation.DateTimeFrameClosure();
		// We need the number of buckets to be consistent with the x axis.
		// So we're going to recalculate all that here.
		closure.sortingXAxis = (ISortingAxis)Caster.dynamicCast(xAxis, ISortingAxis.class);
		if (closure.sortingXAxis == null)
			// We can't perform bucketing.
			return;
	
		// Get a scaler to map from unscaled values to rendered screen coordinates
		ScalerParams xParams = new ScalerParams(windowRect, viewport, xAxis.getIsInverted());
		ScalerParams yParams = new ScalerParams(windowRect, viewport, yAxis.getIsInverted());
		boolean drawMarkers = this.shouldDisplayMarkers();
		double rawXOffset = this.getOffset(xAxis, windowRect, viewport);
	
		// Create some helpers to interpolate between intermediate points
		final Func__2<Integer, Double> indexToX = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				// The spline runs over the position index, so deltaX between neighbouring points
				// is always 1.
				return (double)(int)(i);
			}
		};
	
		// Values are read in the sorted order of the x axis.
		final Func__2<Integer, Double> valueAt = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				// Values are read through the sorted indices, so they match the u column that
				// prepareFrame fits over the sorted collection.
				return (Double)getValueColumn().getItem(closure.sortingXAxis.getSortedIndices().inner[i]);
			}
		};
	
		int lastVisibleBucket = view.getBucketCalculator().lastBucket;
		int firstVisibleBucket = view.getBucketCalculator().firstBucket;
	
		// The number of sub-intervals to plot between each source point
		int subdivisions = (int)(Math.ceil(viewport._width / (lastVisibleBucket - firstVisibleBucket)));
		CollisionAvoider avoider = new CollisionAvoider();
	
		// The count of markers we create.
		int curMarkerIndex = 0;
	
		int bucketSize = view.getBucketCalculator().bucketSize;
		// Without usable buckets, stale markers are removed and the frame is left untouched.
		if (bucketSize <= 0 || (firstVisibleBucket <= 0 && lastVisibleBucket <= 0))
			{
				// We can't perform bucketing.
				// Clear the markers, just in case
				view.getMarkers().setCount(0);
				return;
			}
	
		// The index of the data point we're currently plotting.
		int i = firstVisibleBucket;
	
		// The number of points added to the frame so far.
		int newFrameColumnIndex = 0;
	
		// We walk through buckets, not values, as we're plotting.
		for (; i < lastVisibleBucket + 1; i++)
		{
			int actualValueIndex = i * bucketSize;
	
			if (closure.sortingXAxis != null && closure.sortingXAxis.getSortedIndices() != null && 
				actualValueIndex >= 0 && actualValueIndex < closure.sortingXAxis.getSortedIndices().getCount())
				// We need to take into account the sort indices, if we have any.
				actualValueIndex = closure.sortingXAxis.getSortedIndices().inner[actualValueIndex];
	
			float[] thisPoint = null;
	
			// Plot the region between this point and the next one.
			if (i < this.getValueColumn().getCount() - 1)
			{
				// xi, yi, uk are the values at the current point;
				// xj, yj, uj are the values for the next point.
				double xi = indexToX.invoke(i);
				double yi = valueAt.invoke(i);
				double xj = indexToX.invoke(i + 1);
				double yj = valueAt.invoke(i + 1);
				double deltaX = xj - xi;
				double uk = this.getUColumn()[i];
				double uj = this.getUColumn()[i + 1];
	
				// The index i only parameterises the spline; the drawn x is the axis' unscaled
				// value of the i-th sorted item.
				double renderedX = xAxis.getScaledValue(closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[i]), xParams) + rawXOffset;
				double renderedY = yAxis.getScaledValue(yi, yParams);
	
				// Add the start point.
				frame.buckets.add(new float[] { (float)renderedX, (float)renderedY, (float)renderedY } );
				int nextFrameColumnIndex = newFrameColumnIndex + 1;
	
				// Create points between the xi bucket and xj buckets, at every resolution pixels.                
	
				for (int j = 1; j < subdivisions; j++)
				{
					double part = (double)(int)(j) / subdivisions;
					double x = xi + deltaX * part;
					double a = (xj - x) / deltaX;
					double b = (x - xi) / deltaX;
					// Cubic spline evaluation: a and b are the linear weights of the two ends, and
					// uk and uj bend the curve. Example: part 0.25 and deltaX 1 give a = 0.75, b =
					// 0.25, and yCoeff = -0.328125·uk - 0.234375·uj. With uk = uj = 0 this is
					// plain linear interpolation.
					double yCoeff = (a * a * a - a) * uk + (b * b * b - b) * uj;
					double y = a * yi + b * yj + yCoeff * (deltaX * deltaX) / 6.0;
	
					// Interpolate the x position between the unscaled values of both points.
					double px = closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[i]);
					double py = closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[i + 1]);
					// The screen x comes from the axis' unscaled values of the two sorted items,
					// blended by the same fraction, while the spline itself is evaluated over the
					// index.
					double sx = px + (py - px) * part;
					sx = xAxis.getScaledValue(sx, xParams) + rawXOffset;
					float scaledX = (float)sx;
					double sy = yAxis.getScaledValue(y, yParams);
					float scaledY = (float)sy;
	
					frame.buckets.add(new float[] { scaledX, scaledY, scaledY } );
					nextFrameColumnIndex++;
				}
	
				if (drawMarkers)
				{
					thisPoint = new float[] { (float)renderedX, (float)renderedY, (float)renderedY };
	
					// Try to place the marker.
					if (this.prepareMarker(frame,
										   thisPoint, avoider,
											Math.min(actualValueIndex, this.getFastItemsSource().getCount() - 1), curMarkerIndex, view, newFrameColumnIndex))
					{
						// It fit; add in the value.
						curMarkerIndex++;
					}
				}
	
				// newFrameColumnIndex keeps pointing at the start point of the interval just
				// added; the marker placed above uses it as its bucket.
				newFrameColumnIndex = nextFrameColumnIndex;
			}
			else
			{
				// We have the last point, but not the one following.
				// Thus, place only the marker of the last plotted point.
				if (drawMarkers)
				{
					// No interval follows, so the marker reuses the most recently added frame
					// point.
					thisPoint = Enumerable.last(new TypeInfo(float[].class), frame.buckets);
	
					if (this.prepareMarker(frame,
										   thisPoint, avoider,
											Math.min(actualValueIndex, this.getFastItemsSource().getCount() - 1), curMarkerIndex, view, newFrameColumnIndex - 1))
					{
						// It fit; add in the value.
						curMarkerIndex++;
					}
				}
	
				break;
			}
		}
	
		// Slots beyond the markers that fit are removed.
		view.getMarkers().setCount(curMarkerIndex);
	}
	
	
	// Returns true if the marker did, in fact, fit.
	public boolean prepareMarker(CategoryFrame frame, 
								 float[] dataPoint, 
								 CollisionAvoider avoider,
 int columnIndex, int curMarkerIndex, 
								 CategorySeriesView view, 
								 int newFrameColumnIndex)
	{
		double x = dataPoint[0];
		double y = dataPoint[1];
	
		// An 11×11 box around the point; a marker whose box collides with one already placed in
		// this frame is dropped.
		Rect r = new Rect(x - 5.0, y - 5.0, 11.0, 11.0);
		// If either coordinate isn't valid, leave now.
		if (Double.isNaN(x) || Double.isNaN(y) || !(avoider.tryAdd(r)))
			return false;
	
		Point midPoint = new Point(x, y);
	
		// Store the marker location.
		frame.markers.add(midPoint);
	
		// Markers fill slots 0..curMarkerIndex in order. The caller later trims the marker count
		// to the number placed.
		Marker marker = (Marker)view.getMarkers().getItem(curMarkerIndex);
	
		// Set the marker's data context.            
		DataContext dataContext = (DataContext)Caster.dynamicCast(marker.getContent(), DataContext.class);
		dataContext.setItem(this.getFastItemsSource().getItem(columnIndex));
			   
		marker.setMarkerBucket(newFrameColumnIndex);
	
		return true;
	}
	
	// Converts a double value to float.
	public float convertToSingle(double value)
	{
		return (float)value;
	}
	
	/**
	* Prepares the given frame, interpolating the spline between the visible buckets.
	*/
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		final SplineSeriesBaseImplementation.FrameClosure closure = new SplineSeriesBaseImplementation.FrameClosure();
		super.prepareFrame(frame, view);
	
		if (frame.buckets.getCount() <= 1)
			return;
		if (view.getBucketCalculator().bucketSize == 0)
			// We can't perform bucketing.
			return;
	
		// Get a scaler to map from unscaled values to rendered screen coordinates
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		CategoryAxisBaseImplementation xAxis = this.getCachedXAxis();
		NumericYAxisImplementation yAxis = this.getCachedYAxis();
	
		ScalerParams xParams = new ScalerParams(windowRect, viewport, xAxis.getIsInverted());
		ScalerParams yParams = new ScalerParams(windowRect, viewport, yAxis.getIsInverted());
	
		// The base frame is replaced by the spline points. This runs only after the two checks
		// above, so a frame that returns early keeps the base output.
		frame.buckets.clear();
	
		frame.markers.clear();
	
		boolean drawMarkers = this.shouldDisplayMarkers();
	
		ISortingAxis sortingXAxis = (ISortingAxis)Caster.dynamicCast(this.getCachedXAxis(), ISortingAxis.class);
	
		// A sorting axis whose index count differs from the item count cannot be mapped. The frame
		// was already cleared above, so nothing is drawn.
		if (sortingXAxis != null && sortingXAxis.getSortedIndices().getCount() != this.getFastItemsSource().getCount())
			// We can't perform bucketing.
			return;
	
		double rawXOffset = this.getOffset(xAxis, windowRect, viewport);
	
		// Create some helpers to interpolate between intermediate points
		final Func__2<Integer, Double> indexToX = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return (double)(int)(i);
			}
		};
	
		Func__2<Integer, Double> valueAt = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return (Double)getValueColumn().getItem(i);
			}
		};
	
		int bucketSize = view.getBucketCalculator().bucketSize;
		// It's possible that the user modified the YValues collection since the last time
		// we calculated splines.  (yeah, evil, I know...)
		// So, compute our "u" column now.
		if ((this.getUColumn() == null || this.getUColumn().length != this.getValueColumn().getCount()) &&
			bucketSize == 1)
		{				
			// The fit is only computed when the bucket size is 1.
	
			// The end derivatives depend on the spline type.
			double startDoubleDerivative = this.getSplineType() == SplineType.NATURAL ? Double.NaN : 0.0;
	
			// We need to do a little extra here to deal with category indices, if we have any.
			if (this.getCachedXAxis() != null && Caster.dynamicCast(this.getCachedXAxis(), ISortingAxis.class) != null && ((ISortingAxis)Caster.dynamicCast(this.getCachedXAxis(), ISortingAxis.class)).getSortedIndices() != null)
			{
				// Fits over the values in the axis' sorted order, so u[k] belongs to the k-th
				// sorted item rather than the k-th source item.
				closure.sorted = new SafeSortedReadOnlyDoubleCollection(this.getValueColumn(), ListCaster.toIListInt(((ISortingAxis)Caster.dynamicCast(this.getCachedXAxis(), ISortingAxis.class)).getSortedIndices()));
				valueAt = new Func__2<Integer, Double>()
				{
					public Double invoke(Integer i)
					{
						return closure.sorted.getItem(i);
					}
				};
			}
	
			setUColumn(Numeric.safeCubicSplineFit(this.getValueColumn().getCount(), indexToX, valueAt, startDoubleDerivative, startDoubleDerivative));
		}
	
		int lastVisibleBucket = view.getBucketCalculator().lastBucket;
		int firstVisibleBucket = view.getBucketCalculator().firstBucket;
	
		// The number of sub-intervals to plot between each source point
		int subdivisions = (int)(Math.ceil(viewport._width / (lastVisibleBucket - firstVisibleBucket)));
		CollisionAvoider avoider = new CollisionAvoider();
	
		// The index we're currently plotting.
		int actualValueIndex;
	
		// The count of markers we create.
		int curMarkerIndex = 0;
	
		if (sortingXAxis != null)
		{				
			this.prepareDateTimeFrame(frame, windowRect, viewport, xAxis, yAxis, view);                
			return;
		}
	
		// We're not getting called from a sorting axis, so we'll just be doing the odd thing
		// our super class does.
		AnchoredCategorySeriesView acsView = (AnchoredCategorySeriesView)view;
		// Paired with unCacheValues below; the loop's break still reaches it.
		acsView.cacheValues();
	
		// I walk through buckets, not values, as I'm plotting.
		float[] thisPoint = null;
		// The number of points added to the frame so far.
		int frameColumnCount = 0;
		// One past the frame index of the point the current marker belongs to.
		int newFrameColumnIndex = 0;
		for (int currentBucket = firstVisibleBucket; currentBucket <= lastVisibleBucket; currentBucket++)
		{
			if (bucketSize == 1)
			{
				// If we have exactly reached, or passed, the last point, skip out.                    
				if (currentBucket >= this.getValueColumn().getCount() - 1)
				{
					if (drawMarkers)
					{
						// Since we are skipping out here, we also need to
						// make sure that we add in the marker of the last point.
						if (this.prepareMarker(frame, 
												frame.buckets.inner[frame.buckets.getCount() - 1], 
												avoider,
												Math.min(currentBucket * bucketSize, this.getFastItemsSource().getCount() - 1), 
												curMarkerIndex, 
												view, 
												frameColumnCount - 1))
						{
							// It fit; add in the value.
							curMarkerIndex++;
						}
					}
	
					break;
				}
	
				// xi, yi, uk are the values at the current point;
				// xj, yj, uj are the values for the next point.
				double xi = indexToX.invoke(currentBucket);
				double yi = valueAt.invoke(currentBucket);
				double xj = indexToX.invoke(currentBucket + 1);
				double yj = valueAt.invoke(currentBucket + 1);
				double deltaX = xj - xi;
				double uk = this.getUColumn()[currentBucket];
				double uj = this.getUColumn()[currentBucket + 1];
	
				double renderedX = xAxis.getScaledValue(xi, xParams);
				double renderedY = yAxis.getScaledValue(yi, yParams);
	
				// Add the start point.
				frame.buckets.add(new float[] { (float)(renderedX + rawXOffset), (float)renderedY, (float)renderedY });
				frameColumnCount++;
				// Remembers the index one past this start point, so newFrameColumnIndex - 1 below
				// targets the point the marker sits on.
				newFrameColumnIndex = frameColumnCount;
	
				// Create points between the xi bucket and xj buckets, at every resolution pixels.
				for (int j = 1; j < subdivisions; j++)
				{
					double x = xi + deltaX * j / subdivisions;
					double a = (xj - x) / deltaX;
					double b = (x - xi) / deltaX;
					double yCoeff = (a * a * a - a) * uk + (b * b * b - b) * uj;
					double y = a * yi + b * yj + yCoeff * (deltaX * deltaX) / 6.0;
	
					// Convert from double to float.
					renderedX = xAxis.getScaledValue(x, xParams) + rawXOffset;
					renderedY = yAxis.getScaledValue(y, yParams);
	
					frame.buckets.add(new float[] { (float)renderedX, (float)renderedY, (float)renderedY } );
					frameColumnCount++;
				}
	
				if (drawMarkers)
				{							
					// The marker sits on the bucket of the current point.
					thisPoint = view.getBucketCalculator().getBucket(currentBucket);
					// getBucket yields unscaled x, y and y2; they are converted to screen
					// coordinates in place.
					thisPoint[0] = (float)(xAxis.getScaledValue(thisPoint[0], xParams) + rawXOffset);
					thisPoint[1] = (float)yAxis.getScaledValue(thisPoint[1], yParams);
					thisPoint[2] = (float)yAxis.getScaledValue(thisPoint[2], yParams);
				}
			}
			else
			{
				{
					thisPoint = view.getBucketCalculator().getBucket(currentBucket);
	
					// NaN buckets add neither a frame point nor a column count.
					if (!Float.isNaN(thisPoint[0]))
					{
						thisPoint[0] = (float)(xAxis.getScaledValue(thisPoint[0], xParams) + rawXOffset);
						thisPoint[1] = (float)yAxis.getScaledValue(thisPoint[1], yParams);
						thisPoint[2] = (float)yAxis.getScaledValue(thisPoint[2], yParams);
						frame.buckets.add(thisPoint);
						frameColumnCount++;
						newFrameColumnIndex = frameColumnCount;
					}
				}
			}
	
			if (drawMarkers)
			{
				// Clamped so the item lookup stays within the items source.
				actualValueIndex = Math.min(currentBucket * bucketSize, this.getFastItemsSource().getCount() - 1);
				{
					// Try to place the marker.
					if (this.prepareMarker(frame, 
											thisPoint, 
											avoider,
											actualValueIndex, 
											curMarkerIndex, 
											view, 
											newFrameColumnIndex - 1))
					{
						// It fit; add in the value.
						curMarkerIndex++;
					}
				}
			}
		}
	
		acsView.unCacheValues();
	
		view.getMarkers().setCount(curMarkerIndex);
	
	}
	
	
	/**
	 * t is the fraction from i to j. Example: t = 0.5, i = 2, j = 3 gives 0.5·yi + 0.5·yj -
	 * 0.0625·(uk + uj).
	 */
	private double calculateSplineValue(double t, double i, double yi, double j, double yj, double uk, double uj)
	{
		double d1 = j - i;
		double x = i + d1 * t;
		double d0 = (j - x) / d1;
		double d2 = (x - i) / d1;
		return d0 * yi + d2 * yj + ((d0 * d0 * d0 - d0) * uk + (d2 * d2 * d2 - d2) * uj) * (d1 * d1) / 6.0;
	}
	
	/**
	* Gets the interpolated value at a specified position.
	*/
	protected double getInterpolatedSeriesValue(
		double t, 
		IList__1<Double> valueCache, 
		int lastValidIndex, 
		int nextValidIndex, 
		int lastIndex, 
		int nextIndex, 
		double offset, 
		boolean plotParts)
	{
		double lastValue;
		// An index outside the cache yields NaN instead of failing.
		if (lastValidIndex >= 0 && lastValidIndex < valueCache.getCount())
		{
			lastValue = valueCache.getItem(lastValidIndex).doubleValue();
		}
		else
		{
			lastValue = Double.NaN;
		}
		double nextValue;
		if (nextValidIndex >= 0 && nextValidIndex < valueCache.getCount())
		{
			nextValue = valueCache.getItem(nextValidIndex).doubleValue();
		}
		else
		{
			nextValue = Double.NaN;
		}
	
	
		// The following produces better results for charts displaying
		// leading or trailing NaNs.
	
	
		// If the next point is the first point on the series, there's nothing more we can do.
		if (nextIndex == 0)
		{
			return nextValue;
		}
	
		// If the last point was the last one on the series, there's nothing more we can do.
		if (lastIndex == valueCache.getCount() - 1)
		{
			return lastValue;
		}
	
		// With an offset and a missing neighbour, the half of the interval nearer the known value
		// shows that value (t ≤ 0.5 nearer last, t ≥ 0.5 nearer next).
		if (Double.isNaN(nextValue) && offset != 0.0 && t <= 0.5 && !plotParts)
		{
			return lastValue;
		}
	
		if (Double.isNaN(lastValue) && offset != 0.0 && t >= 0.5 && !plotParts)
		{
			return nextValue;
		}
	
	
		return this.calculateSplineValue(t, 
										 lastIndex, 
										 lastValue, 
										 nextIndex, 
										 nextValue, 
										 this.getUColumn() != null && lastIndex >= 0 && lastIndex < this.getUColumn().length ? this.getUColumn()[lastIndex] : Double.NaN,
										 this.getUColumn() != null && nextIndex >= 0 && nextIndex < this.getUColumn().length ? this.getUColumn()[nextIndex] : Double.NaN);
	}
	
	/**
	* Gets the horizontal offset to use when plotting points and intermediate points.
	*/
	public double getOffset(CategoryAxisBaseImplementation xAxis, Rect windowRect, Rect viewport)
	{
		CategoryMode categoryMode = this.preferredCategoryMode(xAxis);
	
		// If we prefer CategoryMode 0 but the axis doesn't use it, then switch to Mode-1.
		if (categoryMode == CategoryMode.MODE0 && xAxis.getCategoryMode() != CategoryMode.MODE0)
			categoryMode = CategoryMode.MODE1;
	
		double rawXOffset = 0;
		switch (categoryMode)
		{
			// Example: a category 40 pixels wide gives an offset of 20, or -20 on an inverted
			// axis. MODE0 leaves the offset at 0.
			case MODE1:
				rawXOffset = xAxis.getCategorySize(windowRect, viewport) * 0.5;
				break;
			case MODE2:
				rawXOffset = xAxis.getGroupCenter(this.getIndex(), windowRect, viewport);
				break;
		}
	
		if (xAxis.getIsInverted())
			// If the axis is inverted, we treat all rendered points as if they were offset
			// in the opposite direction as they normally would be.
			rawXOffset = -rawXOffset;
	
		return rawXOffset;
	}
	
	/**
	* Gets or sets the type of spline to render.
	*/
	public SplineType setSplineType(SplineType newValue)
	{
		this.setValue(splineTypeProperty, newValue);
		return newValue;
	}
	
	/**
	* Gets or sets the type of spline to render.
	*/
	public SplineType getSplineType()
	{
		return (SplineType)((SplineType)this.getValue(splineTypeProperty));
	}
	/**
	 * Defaults to NATURAL.
	 */
	public static DependencyProperty splineTypeProperty = DependencyProperty.register("SplineType", SplineType.class, SplineSeriesBaseImplementation.class, new PropertyMetadata(SplineType.NATURAL, new PropertyChangedCallback()
	{
		public void invoke(final DependencyObject s, DependencyPropertyChangedEventArgs e)
		{
			((SplineSeriesBaseImplementation)Caster.dynamicCast(s, SplineSeriesBaseImplementation.class)).raisePropertyChanged("SplineType", e.getOldValue(), e.getNewValue());
		}
	}));
	
	private static final String SplineTypePropertyName = "SplineType";
	protected void splineFitMustBeRecalculated()
	{
		// Changes to the value column or the FastItemsSource, or the spline type, should cause
		// the U column to be cleared, so that it can later be recalculated if/when necessary.
		this.setUColumn(null);
	}
	
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// A switch on a null String throws, so null is mapped to "".
		switch (propertyName == null ? "" : propertyName)
		{
			case "ValueColumn":
			case "FastItemsSource":
			{
				// The fit is cleared before the base class handles the change.
				this.splineFitMustBeRecalculated();
				break;
			}
		}
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	
		switch (propertyName == null ? "" : propertyName)
		{
			case SplineSeriesBaseImplementation.SplineTypePropertyName:
			{
				// The fit is dropped before re-rendering, so the next frame refits with the new
				// end value.
				this.splineFitMustBeRecalculated();
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			}
		}
	}
	
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int startIndex, int newItemsCount, String propertyName)
	{
		// Any data change invalidates the fit before the base class processes the update.
		this.splineFitMustBeRecalculated();
		super.dataUpdatedOverride(action, startIndex, newItemsCount, propertyName);
	}
	/**
	 * A mutable holder, so the anonymous valueAt function can read a field set after the holder is
	 * created.
	 */
	class FrameClosure
	{
		public SafeSortedReadOnlyDoubleCollection sorted;
	}
	
	/**
	 * A holder so the anonymous functions can reach the sorting axis through a final reference.
	 */
	class DateTimeFrameClosure
	{
		public ISortingAxis sortingXAxis;
	}
}
