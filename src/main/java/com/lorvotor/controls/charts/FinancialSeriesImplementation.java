package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.SafeEnumerable;
import com.lorvotor.controls.charts.util.SafeReadOnlyDoubleCollection;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Represents the base class for all implementations of {@link FinancialSeries}.
 */
public abstract class FinancialSeriesImplementation extends SeriesImplementation implements IHasCategoryAxis {
	
	protected Dictionary__2<IFastItemColumn__1<Double>, String> columnToMapping;
	protected Dictionary__2<String, String> mappingToColumnName;
	public AssigningCategoryStyleEventHandler assigningCategoryStyle;
	public static final String OpenColumnPropertyName = "OpenColumn";
	public static final String HighColumnPropertyName = "HighColumn";
	public static final String LowColumnPropertyName = "LowColumn";
	public static final String CloseColumnPropertyName = "CloseColumn";
	public static final String VolumeColumnPropertyName = "VolumeColumn";
	public static final String IsTransitionInEnabledPropertyName = "IsTransitionInEnabled";
	public static final String IsCustomCategoryStyleAllowedPropertyName = "IsCustomCategoryStyleAllowed";
	public static final String NegativeBrushPropertyName = "NegativeBrush";
	public static final String TransitionInModePropertyName = "TransitionInMode";
	/**
	 * Pixel position of the y axis reference value, which is the baseline used by transition-in.
	 * It is 0 when either rect is empty or no y axis is set.
	 */
	public double getWorldZeroValue(FinancialSeriesView view)
	{
		double scaledValue = 0;
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		if (!windowRect.getIsEmpty() && !viewport.getIsEmpty() && getYAxis() != null)
		{
			ScalerParams measureScaler = new ScalerParams(windowRect, viewport, getYAxis().getIsInverted());
			scaledValue = getYAxis().getScaledValue(getYAxis().getReferenceValue(), measureScaler);
		}
		return scaledValue;
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case "SyncLink":
				if (getSyncLink() != null && getSeriesViewer() != null)
				{
					getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
					renderSeries(false);
				}

				break;
			// Axis registration follows attach and detach. Axes are released when the series
			// leaves a viewer and registered again when it joins one.
			case "SeriesViewer":
				if (oldValue != null && newValue == null)
				{
					if (getXAxis() != null)
					{
						getXAxis().deregisterSeries(this);
					}

					if (getYAxis() != null)
					{
						getYAxis().deregisterSeries(this);
					}

				}

				if (oldValue == null && newValue != null)
				{
					if (getXAxis() != null)
					{
						getXAxis().registerSeries(this);
					}

					if (getYAxis() != null)
					{
						getYAxis().registerSeries(this);
					}

				}

				getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
				renderSeries(false);
				break;
			// While columns are swapped for the new source, each column setter raises its own
			// change. The flag makes those column cases skip their own rebucket and render, so
			// only the single pass at the end runs.
			case "FastItemsSource":
				_ignoreColumnChanges = true;
				// Columns are deregistered from the source they were registered with, which is the
				// old value, not the current getFastItemsSource().
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					deRegisterColumn(Caster.<IFastItemsSource>dynamicCast(oldValue, IFastItemsSource.class), getOpenColumn());
					deRegisterColumn(Caster.<IFastItemsSource>dynamicCast(oldValue, IFastItemsSource.class), getHighColumn());
					deRegisterColumn(Caster.<IFastItemsSource>dynamicCast(oldValue, IFastItemsSource.class), getLowColumn());
					deRegisterColumn(Caster.<IFastItemsSource>dynamicCast(oldValue, IFastItemsSource.class), getCloseColumn());
					deRegisterColumn(Caster.<IFastItemsSource>dynamicCast(oldValue, IFastItemsSource.class), getVolumeColumn());
					setOpenColumn(null);
					setHighColumn(null);
					setLowColumn(null);
					setCloseColumn(null);
					setVolumeColumn(null);
				}

				// Only member paths that are set get a column. An unset path leaves its column
				// null, and validateBasedOn then rejects indicators that need that column.
				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					if (getOpenMemberPath() != null)
					{
						setOpenColumn(registerColumn(Caster.<IFastItemsSource>dynamicCast(newValue, IFastItemsSource.class), getOpenMemberPath(), OpenColumnPropertyName));
					}

					if (getHighMemberPath() != null)
					{
						setHighColumn(registerColumn(Caster.<IFastItemsSource>dynamicCast(newValue, IFastItemsSource.class), getHighMemberPath(), HighColumnPropertyName));
					}

					if (getLowMemberPath() != null)
					{
						setLowColumn(registerColumn(Caster.<IFastItemsSource>dynamicCast(newValue, IFastItemsSource.class), getLowMemberPath(), LowColumnPropertyName));
					}

					if (getCloseMemberPath() != null)
					{
						setCloseColumn(registerColumn(Caster.<IFastItemsSource>dynamicCast(newValue, IFastItemsSource.class), getCloseMemberPath(), CloseColumnPropertyName));
					}

					if (getVolumeMemberPath() != null)
					{
						setVolumeColumn(registerColumn(Caster.<IFastItemsSource>dynamicCast(newValue, IFastItemsSource.class), getVolumeMemberPath(), VolumeColumnPropertyName));
					}

				}

				// The flag is cleared before the range update, so later column changes go back to
				// rendering themselves.
				_ignoreColumnChanges = false;
				if (getYAxis() != null && !getYAxis().updateRange())
				{
					getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
					renderSeries(false);
				}

				break;
			// A new member path replaces the column: the old one is deregistered and a new one is
			// registered under the new path. Nothing happens while no items source is attached;
			// the FastItemsSource case registers the columns then.
			case OpenMemberPathPropertyName:
				if (getFastItemsSource() != null)
				{
					deRegisterColumn(getFastItemsSource(), getOpenColumn());
					setOpenColumn(registerColumn(getFastItemsSource(), getOpenMemberPath(), OpenColumnPropertyName));
				}

				break;
			// Column changes coming from the FastItemsSource swap above are skipped here through
			// _ignoreColumnChanges.
			case OpenColumnPropertyName:
				if (getYAxis() != null && !getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
					renderSeries(false);
				}

				break;
			case HighMemberPathPropertyName:
				if (getFastItemsSource() != null)
				{
					deRegisterColumn(getFastItemsSource(), getHighColumn());
					setHighColumn(registerColumn(getFastItemsSource(), getHighMemberPath(), HighColumnPropertyName));
				}

				break;
			case HighColumnPropertyName:
				if (getYAxis() != null && !getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
					renderSeries(false);
				}

				break;
			case LowMemberPathPropertyName:
				if (getFastItemsSource() != null)
				{
					deRegisterColumn(getFastItemsSource(), getLowColumn());
					setLowColumn(registerColumn(getFastItemsSource(), getLowMemberPath(), LowColumnPropertyName));
				}

				break;
			case LowColumnPropertyName:
				if (getYAxis() != null && !getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
					renderSeries(false);
				}

				break;
			case CloseMemberPathPropertyName:
				if (getFastItemsSource() != null)
				{
					deRegisterColumn(getFastItemsSource(), getCloseColumn());
					setCloseColumn(registerColumn(getFastItemsSource(), getCloseMemberPath(), CloseColumnPropertyName));
				}

				break;
			case CloseColumnPropertyName:
				if (getYAxis() != null && !getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
					renderSeries(false);
				}

				break;
			case VolumeMemberPathPropertyName:
				if (getFastItemsSource() != null)
				{
					deRegisterColumn(getFastItemsSource(), getVolumeColumn());
					setVolumeColumn(registerColumn(getFastItemsSource(), getVolumeMemberPath(), VolumeColumnPropertyName));
				}

				break;
			case VolumeColumnPropertyName:
				if (getYAxis() != null && !getYAxis().updateRange() && !_ignoreColumnChanges)
				{
					getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
					renderSeries(false);
				}

				break;
			// The series moves its registration from the old axis to the new one before
			// rebucketing, so the old axis no longer counts this series.
			case XAxisPropertyName:
				if (oldValue != null)
				{
					Caster.<AxisImplementation>dynamicCast(oldValue, AxisImplementation.class).deregisterSeries(this);
				}

				if (newValue != null)
				{
					Caster.<AxisImplementation>dynamicCast(newValue, AxisImplementation.class).registerSeries(this);
				}

				getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
				renderSeries(false);
				notifyThumbnailAppearanceChanged();
				break;
			case YAxisPropertyName:
				if (oldValue != null)
				{
					Caster.<AxisImplementation>dynamicCast(oldValue, AxisImplementation.class).deregisterSeries(this);
				}

				if (newValue != null)
				{
					Caster.<AxisImplementation>dynamicCast(newValue, AxisImplementation.class).registerSeries(this);
				}

				// The y axis range is updated after rebucketing and before rendering, so rendering
				// scales against the new axis range.
				getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
				if (getYAxis() != null)
				{
					getYAxis().updateRange();
				}

				renderSeries(false);
				notifyThumbnailAppearanceChanged();
				break;
			// Each progress step blends previousFrame into currentFrame and stores the result in
			// transitionFrame, then draws it. The blend happens before the validity check, so
			// transitionFrame is updated even when nothing is drawn.
			case "TransitionProgress":
				transitionFrame.interpolate((float)getTransitionProgress(), previousFrame, currentFrame);
				if (clearAndAbortIfInvalid(getView()))
				{
					return;
				}

				// At progress 1 the exact target frame is drawn instead of the blend. If this was
				// a transition-in, the normal animator interval and easing are restored for later
				// transitions.
				if (getTransitionProgress() == 1)
				{
					currentFrame.clearSpeedModifiers();
					renderFrame(currentFrame, getFinancialView());
					if (getTransitionInIsInProgress())
					{
						setTransitionInIsInProgress(false);
						clearSpeedModifiers();
						getAnimator().setIntervalMilliseconds((int)getTotalMilliseconds());
						getAnimator().setEasingFunction(getTransitionEasingFunction());
					}

				}
				else
				{
					renderFrame(transitionFrame, getFinancialView());
				}

				break;
			case NegativeBrushPropertyName:
				renderSeries(false);
				break;
			// The effective flag is recomputed through fetchIsCustomCategoryStyleAllowed, which
			// subclasses can override, rather than copied straight from the property.
			case IsCustomCategoryStyleAllowedPropertyName:
				setActualIsCustomCategoryStyleAllowed(fetchIsCustomCategoryStyleAllowed());
				renderSeries(false);
				break;
		}
	}

	/**
	 * Registers a double column for the member path and records it in both lookup maps.
	 * columnToMapping goes from column to member path, and mappingToColumnName goes from member
	 * path to column property name.
	 */
	private IFastItemColumn__1<Double> registerColumn(IFastItemsSource datasource, String mappingProperty, String outputProperty)
	{
		IFastItemColumn__1<Double> column = registerDoubleColumn(mappingProperty);
		columnToMapping.add(column, mappingProperty);
		mappingToColumnName.add(mappingProperty, outputProperty);
		return column;
	}

	/**
	 * Undoes registerColumn. A null column means nothing was registered, so this does nothing. The
	 * path lookup must run before the column entry is removed, because the path is read from that
	 * entry.
	 */
	private void deRegisterColumn(IFastItemsSource datasource, IFastItemColumn__1<Double> column)
	{
		if (column == null)
		{
			return;
		}

		datasource.deregisterColumn(column);
		String mappingProperty = columnToMapping.getItem(column);
		mappingToColumnName.removeKey(mappingProperty);
		columnToMapping.removeKey(column);
	}

	private boolean _ignoreColumnChanges;
	public FinancialEventHandler typical;
	public FinancialEventHandler typicalBasedOn;
	public static final String XAxisPropertyName = "XAxis";
	public static final String YAxisPropertyName = "YAxis";
	public static final String OpenMemberPathPropertyName = "OpenMemberPath";
	public static final String HighMemberPathPropertyName = "HighMemberPath";
	public static final String LowMemberPathPropertyName = "LowMemberPath";
	public static final String CloseMemberPathPropertyName = "CloseMemberPath";
	public static final String VolumeMemberPathPropertyName = "VolumeMemberPath";
	protected CategorySeriesRenderManager renderManager;

	/**
	 * Returns the items for display positions IndexStart..IndexEnd inclusive, for example 3..5
	 * gives 3 items. It returns null for a reversed or negative range, a range past the count, or
	 * a null axis. With a sorting axis, each position is mapped through the sorted indices to a
	 * source index.
	 */
	protected Object[] getCategoryItemsHelper(int IndexStart, int IndexEnd, AxisImplementation currentAxis)
	{
		if (IndexEnd < IndexStart || IndexStart < 0 || IndexStart >= getFastItemsSource().getCount() || IndexEnd < 0 || IndexEnd >= getFastItemsSource().getCount() || currentAxis == null)
		{
			return null;
		}

		Object[] items = new Object[IndexEnd - IndexStart + 1];
		boolean isSorting = currentAxis.getIsSorting();
		IntList sortedIndices = null;
		if (isSorting)
		{
			sortedIndices = ((ISortingAxis)currentAxis).getSortedIndices();
		}

		for (int i = IndexStart; i <= IndexEnd; i++)
		{
			int index = i;
			if (isSorting)
			{
				index = sortedIndices.inner[index];
			}

			items[i - IndexStart] = getFastItemsSource().getItem(index);
		}

		return items;
	}

	protected int getBucketSize(SeriesView view)
	{
		return ((FinancialSeriesView)view).getBucketCalculator().getBucketSize();
	}

	protected int getFirstBucket(SeriesView view)
	{
		return ((FinancialSeriesView)view).getBucketCalculator().getFirstBucket();
	}

	/**
	 * Gets the data items between the given start and end indices.
	 */
	public Object[] getCategoryItems(int IndexStart, int IndexEnd)
	{
		return getCategoryItemsHelper(IndexStart, IndexEnd, getXAxis());
	}

	/**
	 * Maps a window point to the index of the nearest bucket in the active frame. The transition
	 * frame is used while an animation runs, because that is what is on screen.
	 */
	public int getSortingCategoryBucketIndex(Point windowPoint)
	{
		CategoryFrame frame = currentFrame;
		if (animationActive())
		{
			frame = transitionFrame;
		}

		Rect windowRect = getView().getWindowRect();
		Rect viewport = getView().getViewport();
		CategoryAxisBaseImplementation axis = getXAxis();
		new ScalerParams(windowRect, viewport, axis.getIsInverted());
		double unscaledValue = 0;
		// The window point is turned into a viewport coordinate along the category direction. For
		// example, window top 0 and height 0.5 with point y 0.25 give percent 0.5; with viewport
		// top 100 and height 400 that gives 300.
		if (axis.getIsVertical())
		{
			double percent = (windowPoint.getY() - windowRect._top) / windowRect._height;
			unscaledValue = viewport._top + (percent * viewport._height);
		}
		else
		{
			double percent = (windowPoint.getX() - windowRect._left) / windowRect._width;
			unscaledValue = viewport._left + (percent * viewport._width);
		}

		int count = frame.buckets.getCount();
		int i = 0;
		for (i = 0; i < count; i++)
		{
			float[] bucket = frame.buckets.inner[i];
			float[] nextBucket = null;
			if (i < count - 1)
			{
				nextBucket = frame.buckets.inner[i + 1];
			}

			if ((bucket[0] <= unscaledValue && nextBucket == null) || (nextBucket != null && nextBucket[0] >= unscaledValue))
			{
				// When the point lies between two buckets, the one whose start coordinate is
				// nearer wins, and ties go to the next bucket.
				if (nextBucket != null)
				{
					if (Math.abs(bucket[0] - unscaledValue) < Math.abs(nextBucket[0] - unscaledValue))
					{
						return i;
					}

					i++;
				}
				return i;
			}
		}
		return i;
	}

	/**
	 * Finds the item range to highlight under the point. A sorting axis highlights one bucket.
	 * Otherwise it highlights the whole bucket that holds the item under the point.
	 */
	protected HighlightingInfo getSpecificHighlightingInfo(Object item, Point screenPoint, HighlightingInfo oldInfo)
	{
		getFastItemsSource().getCount();
		getFinancialView().getBucketCalculator().getFirstBucket();
		getFinancialView().getBucketCalculator().getLastBucket();
		int bucketSize = getFinancialView().getBucketCalculator().getBucketSize();
		int start;
		int end;
		if (getXAxis().getIsSorting())
		{
			animationActive();
			start = getSortingCategoryBucketIndex(screenPoint);
			end = start;
		}
		else
		{
			int itemIndex = getItemIndex(screenPoint);
			// Integer division snaps the item to the start of its bucket. For example, item 7 with
			// bucket size 3 gives start 6 and end 8.
			int i = (int)Math.floor(itemIndex / bucketSize);
			start = i * bucketSize;
			end = start + (bucketSize - 1);
		}

		// The previous info object is returned unchanged when the range matches, so callers can
		// detect "no change" by reference.
		if (oldInfo != null && oldInfo.getStartIndex() == start && oldInfo.getEndIndex() == end)
		{
			return oldInfo;
		}

		HighlightingInfo info = new HighlightingInfo();
		info.setSeries(this);
		info.setStartIndex(start);
		info.setEndIndex(end);
		return info;
	}

	/**
	 * Covers every item, from 0 to count - 1. On an empty source the end index is -1.
	 */
	protected HighlightingInfo getFullSeriesInfo(Object item, Point screenPoint, HighlightingInfo oldInfo)
	{
		HighlightingInfo info = new HighlightingInfo();
		info.setSeries(this);
		info.setStartIndex(0);
		info.setEndIndex(getFastItemsSource().getCount() - 1);
		if (oldInfo != null && oldInfo.getStartIndex() == info.getStartIndex() && oldInfo.getEndIndex() == info.getEndIndex())
		{
			return oldInfo;
		}

		return info;
	}

	private HighlightingInfo _prevHighlightingInfo;
	private HighlightingInfo getPrevHighlightingInfo()
	{
		return _prevHighlightingInfo;
	}
	private HighlightingInfo setPrevHighlightingInfo(HighlightingInfo value)
	{
		return _prevHighlightingInfo = value;
	}

	/**
	 * The last result is remembered so the next call can return the same object when the range has
	 * not changed.
	 */
	protected HighlightingInfo getHighlightingInfo(Object targetItem, Point screenPoint)
	{
		if (getHasIndividualElements())
		{
			HighlightingInfo _prevInfo = getPrevHighlightingInfo();
			HighlightingInfo newInfo = getSpecificHighlightingInfo(targetItem, screenPoint, _prevInfo);
			setPrevHighlightingInfo(newInfo);
			return newInfo;
		}
		else
		{
			HighlightingInfo _prevInfo = getPrevHighlightingInfo();
			HighlightingInfo newInfo = getFullSeriesInfo(targetItem, screenPoint, _prevInfo);
			setPrevHighlightingInfo(newInfo);
			return newInfo;
		}
	}

	protected boolean getHasIndividualElements()
	{
		return false;
	}

	protected boolean fetchIsCustomCategoryStyleAllowed()
	{
		return getIsCustomCategoryStyleAllowed();
	}

	/**
	 * Converts a window x position into a fractional item index across the visible category range.
	 * It returns -1 when either rect is empty or there is no x axis. For example, a visible range
	 * of 10 to 30 with the point 25% across gives 15.
	 */
	public double getExactItemIndex(Point location)
	{
		double index = -1;
		Rect windowRect = getView().getWindowRect();
		Rect viewport = getView().getViewport();
		if (!windowRect.getIsEmpty() && !viewport.getIsEmpty() & getXAxis() != null)
		{
			double startIndex = getXAxis().getUnscaledValue(viewport._left, windowRect, viewport, getXAxis().getCategoryMode());
			double endIndex = getXAxis().getUnscaledValue(viewport._right, windowRect, viewport, getXAxis().getCategoryMode());
			double totalCount = endIndex - startIndex;
			double percentIn = (location.getX() - windowRect._left) / windowRect._width;
			index = startIndex + (totalCount * percentIn);
			// Outside MODE0, categories are centered in their slots, so half a slot is taken off.
			// The example above then gives 14.5.
			if (getXAxis().getCategoryMode() != CategoryMode.MODE0)
			{
				index -= 0.5;
			}

		}

		return index;
	}

	/**
	 * Rounds to the nearest whole index. For example, 14.5 gives 15 and 14.4 gives 14. A result of
	 * -1 comes from the "no geometry" case.
	 */
	public int getItemIndex(Point location)
	{
		return (int)Math.round(getExactItemIndex(location));
	}

	/**
	 * For sorting axes, the point is mapped to an unscaled axis value and the axis picks the
	 * closest item. The result is -1 when either rect is empty.
	 */
	protected int getItemIndexSorted(Point location)
	{
		int index = -1;
		Rect windowRect = getView().getWindowRect();
		Rect viewport = getView().getViewport();
		if (!windowRect.getIsEmpty() && !viewport.getIsEmpty())
		{
			ScalerParams measureScaler = new ScalerParams(windowRect, viewport, getXAxis().getIsInverted());
			ISortingAxis axis = Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class);
			double sLow = getXAxis().getUnscaledValue(viewport._left, measureScaler);
			double sHigh = getXAxis().getUnscaledValue(viewport._right, measureScaler);
			double sDelta = sHigh - sLow;
			double xPos1 = (location.getX() - windowRect._left) / windowRect._width;
			double testValue = sLow + (sDelta * xPos1);
			index = axis.getIndexClosestToUnscaledValue(testValue);
		}

		return index;
	}

	/**
	 * Sorting axes go through value lookup, and a -1 result means no item. Other axes use the
	 * rounded index, and any index outside 0..count-1 gives null.
	 */
	public Object getItem(Point location)
	{
		int index = -1;
		Object item = null;
		if (Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			index = getItemIndexSorted(location);
			if (index == -1)
			{
				return null;
			}

		}
		else
		{
			index = getItemIndex(location);
		}

		if (index >= 0 && getFastItemsSource() != null && index < getFastItemsSource().getCount())
		{
			item = getFastItemsSource().getItem(index);
		}

		return item;
	}

	/**
	 * Pixel offset from a category's start to where this series draws it. MODE0 uses 0 and MODE1
	 * uses half a category. MODE2 uses the group center for this series' index. The sign flips on
	 * an inverted axis.
	 */
	public double getOffset(Rect windowRect, Rect viewport)
	{
		if (getXAxis() == null)
		{
			return 0;
		}

		double offset = 0;
		CategoryMode categoryMode = getXAxis().getCategoryMode();
		switch (categoryMode)
		{
			case MODE0:
				offset = 0;
				break;
			case MODE1:
				offset = getXAxis().getCategorySize(windowRect, viewport) * 0.5;
				break;
			case MODE2:
				offset = getXAxis().getGroupCenter(getIndex(), windowRect, viewport);

				break;
		}

		if (getXAxis().getIsInverted())
		{
			offset = -offset;
		}

		return offset;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getNegativeBrush()}.
	 */
	public static DependencyProperty negativeBrushProperty = DependencyProperty.register("NegativeBrush", Brush.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("NegativeBrush", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Determines the negative color.
	 */
	public Brush setNegativeBrush(Brush value) {
		this.setValue(FinancialSeriesImplementation.negativeBrushProperty, value);
		return value;
	}

	/**
	 * Determines the negative color.
	 */
	public Brush getNegativeBrush() {
		Brush __rv = (Brush)this.getValue(FinancialSeriesImplementation.negativeBrushProperty);
		return __rv;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getXAxis()}.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register("XAxis", CategoryAxisBaseImplementation.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("XAxis", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Determines the XAxis to use.
	 */
	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value) {
		this.setValue(FinancialSeriesImplementation.xAxisProperty, value);
		return value;
	}

	/**
	 * Determines the XAxis to use.
	 */
	public CategoryAxisBaseImplementation getXAxis() {
		CategoryAxisBaseImplementation __rv = (CategoryAxisBaseImplementation)this.getValue(FinancialSeriesImplementation.xAxisProperty);
		return __rv;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getYAxis()}.
	 */
	public static DependencyProperty yAxisProperty = DependencyProperty.register("YAxis", NumericYAxisImplementation.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("YAxis", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Determines the YAxis to use.
	 */
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value) {
		this.setValue(FinancialSeriesImplementation.yAxisProperty, value);
		return value;
	}

	/**
	 * Determines the YAxis to use.
	 */
	public NumericYAxisImplementation getYAxis() {
		NumericYAxisImplementation __rv = (NumericYAxisImplementation)this.getValue(FinancialSeriesImplementation.yAxisProperty);
		return __rv;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getOpenMemberPath()}.
	 */
	public static DependencyProperty openMemberPathProperty = DependencyProperty.register("OpenMemberPath", String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("OpenMemberPath", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Determines where to get the opening value of the data item.
	 */
	public String setOpenMemberPath(String value) {
		this.setValue(FinancialSeriesImplementation.openMemberPathProperty, value);
		return value;
	}

	/**
	 * Determines where to get the opening value of the data item.
	 */
	public String getOpenMemberPath() {
		String __rv = (String)this.getValue(FinancialSeriesImplementation.openMemberPathProperty);
		return __rv;
	}

	private IFastItemColumn__1<Double> openColumn;
	/**
	 * Raises OpenColumn only when the reference changes. That property change drives the rebucket
	 * and render in propertyUpdatedOverride.
	 */
	private IFastItemColumn__1<Double> setOpenColumn(IFastItemColumn__1<Double> value)
	{
		if (openColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = openColumn;
			openColumn = value;
			raisePropertyChanged(OpenColumnPropertyName, oldValue, value);
		}

		return value;
	}

	public IFastItemColumn__1<Double> getOpenColumn()
	{
		return openColumn;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getHighMemberPath()}.
	 */
	public static DependencyProperty highMemberPathProperty = DependencyProperty.register("HighMemberPath", String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("HighMemberPath", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Determines where to get the high value of the data item.
	 */
	public String setHighMemberPath(String value) {
		this.setValue(FinancialSeriesImplementation.highMemberPathProperty, value);
		return value;
	}

	/**
	 * Determines where to get the high value of the data item.
	 */
	public String getHighMemberPath() {
		String __rv = (String)this.getValue(FinancialSeriesImplementation.highMemberPathProperty);
		return __rv;
	}

	private IFastItemColumn__1<Double> highColumn;
	/**
	 * Raises HighColumn only when the reference changes.
	 */
	private IFastItemColumn__1<Double> setHighColumn(IFastItemColumn__1<Double> value)
	{
		if (highColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = highColumn;
			highColumn = value;
			raisePropertyChanged(HighColumnPropertyName, oldValue, value);
		}

		return value;
	}

	public IFastItemColumn__1<Double> getHighColumn()
	{
		return highColumn;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getLowMemberPath()}.
	 */
	public static DependencyProperty lowMemberPathProperty = DependencyProperty.register("LowMemberPath", String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("LowMemberPath", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Determines where to get the low value of the data item.
	 */
	public String setLowMemberPath(String value) {
		this.setValue(FinancialSeriesImplementation.lowMemberPathProperty, value);
		return value;
	}

	/**
	 * Determines where to get the low value of the data item.
	 */
	public String getLowMemberPath() {
		String __rv = (String)this.getValue(FinancialSeriesImplementation.lowMemberPathProperty);
		return __rv;
	}

	private IFastItemColumn__1<Double> lowColumn;
	/**
	 * Raises LowColumn only when the reference changes.
	 */
	private IFastItemColumn__1<Double> setLowColumn(IFastItemColumn__1<Double> value)
	{
		if (lowColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = lowColumn;
			lowColumn = value;
			raisePropertyChanged(LowColumnPropertyName, oldValue, value);
		}

		return value;
	}

	public IFastItemColumn__1<Double> getLowColumn()
	{
		return lowColumn;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getCloseMemberPath()}.
	 */
	public static DependencyProperty closeMemberPathProperty = DependencyProperty.register("CloseMemberPath", String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("CloseMemberPath", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Determines where to get the closing value of the data item.
	 */
	public String setCloseMemberPath(String value) {
		this.setValue(FinancialSeriesImplementation.closeMemberPathProperty, value);
		return value;
	}

	/**
	 * Determines where to get the closing value of the data item.
	 */
	public String getCloseMemberPath() {
		String __rv = (String)this.getValue(FinancialSeriesImplementation.closeMemberPathProperty);
		return __rv;
	}

	private IFastItemColumn__1<Double> closeColumn;
	/**
	 * Raises CloseColumn only when the reference changes.
	 */
	private IFastItemColumn__1<Double> setCloseColumn(IFastItemColumn__1<Double> value)
	{
		if (closeColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = closeColumn;
			closeColumn = value;
			raisePropertyChanged(CloseColumnPropertyName, oldValue, value);
		}

		return value;
	}

	public IFastItemColumn__1<Double> getCloseColumn()
	{
		return closeColumn;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getVolumeMemberPath()}.
	 */
	public static DependencyProperty volumeMemberPathProperty = DependencyProperty.register("VolumeMemberPath", String.class, FinancialSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("VolumeMemberPath", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Determines where to get the volume value of the data item.
	 */
	public String setVolumeMemberPath(String value) {
		this.setValue(FinancialSeriesImplementation.volumeMemberPathProperty, value);
		return value;
	}

	/**
	 * Determines where to get the volume value of the data item.
	 */
	public String getVolumeMemberPath() {
		String __rv = (String)this.getValue(FinancialSeriesImplementation.volumeMemberPathProperty);
		return __rv;
	}

	private IFastItemColumn__1<Double> volumeColumn;
	/**
	 * Raises VolumeColumn only when the reference changes.
	 */
	private IFastItemColumn__1<Double> setVolumeColumn(IFastItemColumn__1<Double> value)
	{
		if (volumeColumn != value)
		{
			IFastItemColumn__1<Double> oldValue = volumeColumn;
			volumeColumn = value;
			raisePropertyChanged(VolumeColumnPropertyName, oldValue, value);
		}

		return value;
	}

	public IFastItemColumn__1<Double> getVolumeColumn()
	{
		return volumeColumn;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getIsCustomCategoryStyleAllowed()}.
	 */
	public static DependencyProperty isCustomCategoryStyleAllowedProperty = DependencyProperty.register("IsCustomCategoryStyleAllowed", Boolean.class, FinancialSeriesImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("IsCustomCategoryStyleAllowed", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Sets the value indicating whether custom category styles are enabled.
	 */
	public boolean setIsCustomCategoryStyleAllowed(boolean value) {
		this.setValue(FinancialSeriesImplementation.isCustomCategoryStyleAllowedProperty, value);
		return value;
	}

	/**
	 * Gets the value indicating whether custom category styles are enabled.
	 */
	public boolean getIsCustomCategoryStyleAllowed() {
		boolean __rv = (Boolean)this.getValue(FinancialSeriesImplementation.isCustomCategoryStyleAllowedProperty);
		return __rv;
	}

	private boolean _actualIsCustomCategoryStyleAllowed;
	protected boolean setActualIsCustomCategoryStyleAllowed(boolean value)
	{
		_actualIsCustomCategoryStyleAllowed = value;
		return value;
	}

	protected boolean getActualIsCustomCategoryStyleAllowed()
	{
		return _actualIsCustomCategoryStyleAllowed;
	}

	/**
	 * An event that fires when attempting to set custom styles for categories.
	 */
	public void setAssigningCategoryStyle(AssigningCategoryStyleEventHandler value)
	{
		assigningCategoryStyle = value;
	}

	public AssigningCategoryStyleEventHandler getAssigningCategoryStyle()
	{
		return assigningCategoryStyle;
	}

	/**
	 * Highlighting alone forces the override path, even with no style handler or with custom
	 * styles disallowed.
	 */
	protected boolean shouldOverrideCategoryStyle()
	{
		if ((getAssigningCategoryStyle() != null && getActualIsCustomCategoryStyleAllowed()) || getIsHighlightingEnabled())
		{
			return true;
		}

		return false;
	}

	/**
	 * The handler runs only when custom category styles are effectively allowed, so
	 * highlighting-only overrides never reach it.
	 */
	protected void raiseAssigningCategoryStyles(AssigningCategoryStyleEventArgs e)
	{
		if (getAssigningCategoryStyle() != null && getActualIsCustomCategoryStyleAllowed())
		{
			getAssigningCategoryStyle().invoke(this, e);
		}

	}

	private CategoryTransitionSourceFramePreparer _sourceFramePreparer;
	public CategoryTransitionSourceFramePreparer setSourceFramePreparer(CategoryTransitionSourceFramePreparer value)
	{
		_sourceFramePreparer = value;
		return value;
	}

	public CategoryTransitionSourceFramePreparer getSourceFramePreparer()
	{
		return _sourceFramePreparer;
	}

	/**
	 * The order matters. The render manager prepares the shared args first, highlighting info is
	 * attached next, then handlers run, and the post step applies what they set. Highlighting info
	 * is fetched only when highlighting is on and the series is in a viewer.
	 */
	protected void performCategoryStyleOverride(List__1<float[]> bucketArray, int startIndex, int endIndex, CategoryAxisBaseImplementation xAxis, ScalerParams scalerParams, boolean isThumbnail)
	{
		boolean isHighlighting = getActualIsHighlightingEnabled();
		renderManager.prePerformCategoryStyleOverride(bucketArray, startIndex, endIndex, xAxis, scalerParams, isThumbnail, isHighlighting);
		AssigningCategoryStyleEventArgs args = renderManager.getCategoryOverrideArgs();
		IFastItemsSource dataSource = getFastItemsSource();
		HighlightingInfo info = null;
		if (isHighlighting && getSeriesViewer() != null)
		{
			info = getSeriesViewer().getHighlightingManager().getHighlightingInfo(this, dataSource, xAxis, args.getStartIndex(), args.getEndIndex(), false);
			args.setHighlightingInfo(info);
		}

		args.setIsThumbnail(isThumbnail);
		raiseAssigningCategoryStyles(args);
		renderManager.postPerformCategoryStyleOverride(info, isThumbnail, isHighlighting);
	}

	public CategoryFrame currentFrame;
	public CategoryFrame previousFrame;
	public CategoryFrame transitionFrame;
	private CategoryFrame _thumbnailFrame;
	private CategoryFrame setThumbnailFrame(CategoryFrame value)
	{
		return _thumbnailFrame = value;
	}

	private CategoryFrame getThumbnailFrame()
	{
		return _thumbnailFrame;
	}

	private Rect _fullClip;
	protected Rect getFullClip()
	{
		return _fullClip;
	}

	private CategoryFrame _alternateFrame;
	private CategoryFrame setAlternateFrame(CategoryFrame value)
	{
		return _alternateFrame = value;
	}

	private CategoryFrame getAlternateFrame()
	{
		return _alternateFrame;
	}

	public double getExactUnsortedItemIndex(Point point)
	{
		return getExactUnsortedItemIndexHelper(point, getXAxis());
	}

	public int getPreviousOrExactIndex(Point windowPoint, boolean ceiling)
	{
		return getPreviousOrExactIndexHelper(windowPoint, ceiling, getXAxis(), new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		}, new FinancialValueList(getOpenColumn(), getHighColumn(), getLowColumn(), getCloseColumn(), getVolumeColumn()));
	}

	public int getNextOrExactIndex(Point windowPoint, boolean ceiling)
	{
		return getNextOrExactIndexHelper(windowPoint, ceiling, getXAxis(), new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		}, new FinancialValueList(getOpenColumn(), getHighColumn(), getLowColumn(), getCloseColumn(), getVolumeColumn()));
	}

	/**
	 * A null axis means the distance cannot be measured, so it returns positive infinity, which
	 * never wins a nearest-point comparison.
	 */
	protected double getDistanceToIndex(Point windowPoint, int index, AxisImplementation axis, ScalerParams scalerParams, double res)
	{
		if (axis == null)
		{
			return Double.POSITIVE_INFINITY;
		}

		int count = getXAxis().cachedItemsCount;
		return getDistanceToIndexHelper(windowPoint, index, getXAxis(), scalerParams, res, count, new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		});
	}

	public double getOffsetValue()
	{
		return getOffset(getView().getWindowRect(), getView().getViewport());
	}

	public double getCategoryWidth()
	{
		return getXAxis().getCategorySize(getView().getWindowRect(), getView().getViewport());
	}

	public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, getOffset(getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), null, null, null);
	}

	public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = getOffset(getView().getWindowRect(), getView().getViewport());
		ScalerParams xParams = new ScalerParams(getView().getWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
		xParams.effectiveViewportRect = getSeriesViewer().getViewportRect();
		// The general series value reads through all five columns together, while the per-column
		// methods below read a single column.
		return getSeriesValueHelper(new FinancialValueList(getOpenColumn(), getHighColumn(), getLowColumn(), getCloseColumn(), getVolumeColumn()), world, getXAxis(), xParams, offset, new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		}, useInterpolation, skipUnknowns);
	}

	public double getSeriesHighValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = getOffset(getView().getWindowRect(), getView().getViewport());
		ScalerParams xParams = new ScalerParams(getView().getWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
		xParams.effectiveViewportRect = getSeriesViewer().getViewportRect();
		return getSeriesValueHelper(getHighColumn(), world, getXAxis(), xParams, offset, new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		}, useInterpolation, skipUnknowns);
	}

	public double getSeriesLowValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = getOffset(getView().getWindowRect(), getView().getViewport());
		ScalerParams xParams = new ScalerParams(getView().getWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
		xParams.effectiveViewportRect = getSeriesViewer().getViewportRect();
		return getSeriesValueHelper(getLowColumn(), world, getXAxis(), xParams, offset, new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		}, useInterpolation, skipUnknowns);
	}

	public double getSeriesCloseValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = getOffset(getView().getWindowRect(), getView().getViewport());
		ScalerParams xParams = new ScalerParams(getView().getWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
		xParams.effectiveViewportRect = getSeriesViewer().getViewportRect();
		return getSeriesValueHelper(getCloseColumn(), world, getXAxis(), xParams, offset, new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		}, useInterpolation, skipUnknowns);
	}

	public double getSeriesOpenValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = getOffset(getView().getWindowRect(), getView().getViewport());
		ScalerParams xParams = new ScalerParams(getView().getWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
		xParams.effectiveViewportRect = getSeriesViewer().getViewportRect();
		return getSeriesValueHelper(getOpenColumn(), world, getXAxis(), xParams, offset, new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		}, useInterpolation, skipUnknowns);
	}

	public double getSeriesVolumeValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		double offset = getOffset(getView().getWindowRect(), getView().getViewport());
		ScalerParams xParams = new ScalerParams(getView().getWindowRect(), getView().getViewport(), getXAxis().getIsInverted());
		xParams.effectiveViewportRect = getSeriesViewer().getViewportRect();
		return getSeriesValueHelper(getVolumeColumn(), world, getXAxis(), xParams, offset, new Func__2<Point, Double>() {
			public Double invoke(Point p) {
				return getExactUnsortedItemIndex(p);
			}
		}, useInterpolation, skipUnknowns);
	}

	public Point getSeriesHighValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// The nearest-index lookups look only at the high column, so gaps in other columns do not
		// shift the position.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, getOffset(getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), new Func__4<Point, Boolean, Boolean, Double>() {
			public Double invoke(Point p, Boolean interpolate, Boolean skip) {
				return getSeriesHighValue(p, interpolate, skip);
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getPreviousOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getHighColumn());
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getNextOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getHighColumn());
			}
		});
	}

	public Point getSeriesLowValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Position lookups look only at the low column.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, getOffset(getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), new Func__4<Point, Boolean, Boolean, Double>() {
			public Double invoke(Point p, Boolean interpolate, Boolean skip) {
				return getSeriesLowValue(p, interpolate, skip);
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getPreviousOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getLowColumn());
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getNextOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getLowColumn());
			}
		});
	}

	public Point getSeriesOpenValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Position lookups look only at the open column.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, getOffset(getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), new Func__4<Point, Boolean, Boolean, Double>() {
			public Double invoke(Point p, Boolean interpolate, Boolean skip) {
				return getSeriesOpenValue(p, interpolate, skip);
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getPreviousOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getOpenColumn());
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getNextOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getOpenColumn());
			}
		});
	}

	public Point getSeriesCloseValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Position lookups look only at the close column.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, getOffset(getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), new Func__4<Point, Boolean, Boolean, Double>() {
			public Double invoke(Point p, Boolean interpolate, Boolean skip) {
				return getSeriesCloseValue(p, interpolate, skip);
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getPreviousOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getCloseColumn());
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getNextOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getCloseColumn());
			}
		});
	}

	public Point getSeriesVolumeValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		// Position lookups look only at the volume column.
		return getSeriesValuePositionHelper(world, useInterpolation, skipUnknowns, getOffset(getView().getWindowRect(), getView().getViewport()), getYAxis(), getXAxis(), new Func__4<Point, Boolean, Boolean, Double>() {
			public Double invoke(Point p, Boolean interpolate, Boolean skip) {
				return getSeriesVolumeValue(p, interpolate, skip);
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getPreviousOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getVolumeColumn());
			}
		}, new Func__3<Point, Boolean, Integer>() {
			public Integer invoke(Point p, Boolean ceiling) {
				return getNextOrExactIndexHelper(p, ceiling, getXAxis(), new Func__2<Point, Double>() {
					public Double invoke(Point p2) {
						return getExactUnsortedItemIndex(p2);
					}
				}, getVolumeColumn());
			}
		});
	}

	/**
	 * Both axes are redrawn after the base invalidation, and a missing axis is skipped.
	 */
	public void invalidateAxes()
	{
		super.invalidateAxes();
		if (getXAxis() != null)
		{
			getXAxis().renderAxis(false);
		}

		if (getYAxis() != null)
		{
			getYAxis().renderAxis(false);
		}

	}

	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.EXPAND;
	}

	protected TransitionInSpeedType getDefaultTransitionInSpeedType()
	{
		return TransitionInSpeedType.INDEXSCALED;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getTransitionInMode()}.
	 */
	public static DependencyProperty transitionInModeProperty = DependencyProperty.register("TransitionInMode", CategoryTransitionInMode.class, FinancialSeriesImplementation.class, new PropertyMetadata(CategoryTransitionInMode.AUTO, new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("TransitionInMode", e.getOldValue(), e.getNewValue());
		}
	}));

	public CategoryTransitionInMode setTransitionInMode(CategoryTransitionInMode value) {
		this.setValue(FinancialSeriesImplementation.transitionInModeProperty, value);
		return value;
	}

	public CategoryTransitionInMode getTransitionInMode() {
		CategoryTransitionInMode __rv = (CategoryTransitionInMode)this.getValue(FinancialSeriesImplementation.transitionInModeProperty);
		return __rv;
	}

	/**
	 * Dependency Property for {@link FinancialSeriesImplementation#getIsTransitionInEnabled()}.
	 */
	public static DependencyProperty isTransitionInEnabledProperty = DependencyProperty.register("IsTransitionInEnabled", Boolean.class, FinancialSeriesImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback() {
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			Caster.<FinancialSeriesImplementation>dynamicCast(d, FinancialSeriesImplementation.class).raisePropertyChanged("IsTransitionInEnabled", e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Sets the value indicating whether the initial visible transition effect is enabled.
	 */
	public boolean setIsTransitionInEnabled(boolean value) {
		this.setValue(FinancialSeriesImplementation.isTransitionInEnabledProperty, value);
		return value;
	}

	/**
	 * Gets the value indicating whether the initial visible transition effect is enabled.
	 */
	public boolean getIsTransitionInEnabled() {
		boolean __rv = (Boolean)this.getValue(FinancialSeriesImplementation.isTransitionInEnabledProperty);
		return __rv;
	}

	protected boolean shouldTransitionIn()
	{
		return getIsTransitionInEnabled();
	}

	private boolean _transitionInIsInProgress;
	protected boolean setTransitionInIsInProgress(boolean value)
	{
		_transitionInIsInProgress = value;
		return value;
	}

	protected boolean getTransitionInIsInProgress()
	{
		return _transitionInIsInProgress;
	}

	/**
	 * The frame's custom clip is applied before the view draws, so the view clips to this frame.
	 */
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		setCustomClipRect(frame.getCustomClip());
		view.onRenderFrame();
	}

	/**
	 * The base preparation only clears the frame.
	 */
	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		frame.clearFrame();
	}

	/**
	 * Marks the series invalid when it has no data, no surface, empty rects, a missing or detached
	 * axis, a y range with equal minimum and maximum, an x axis with no items, or a bucket size
	 * below 1. In every invalid case the bucket size is forced to 0, so bucket consumers see
	 * nothing to draw.
	 */
	public boolean validateSeries(Rect windowRect, Rect viewport, SeriesView view)
	{
		boolean valid = super.validateSeries(windowRect, viewport, view);
		FinancialSeriesView view2 = (FinancialSeriesView)view;
		if (getFastItemsSource() == null || getFastItemsSource().getCount() == 0 || !view.hasSurface() || viewport.getIsEmpty() || windowRect.getIsEmpty() || getXAxis() == null || getYAxis() == null || view2.getBucketCalculator().getBucketSize() < 1 || getXAxis().getSeriesViewer() == null || getYAxis().getSeriesViewer() == null || getYAxis().getActualMinimumValue() == getYAxis().getActualMaximumValue() || getXAxis().getItemsSource() == null || getXAxis().cachedItemsCount < 1)
		{
			view2.getBucketCalculator().setBucketSize(0);
			valid = false;
		}

		return valid;
	}

	/**
	 * Initializes a new instance of the FinancialSeriesImplementation class.
	 */
	public FinancialSeriesImplementation()
	{
		// The thumbnail frame is created here, while the alternate frame is created on first use
		// in renderAlternateView.
		columnToMapping = new Dictionary__2<IFastItemColumn__1<Double>, String>(new TypeInfo(IFastItemColumn__1.class, new TypeInfo[0]), new TypeInfo(String.class));
		mappingToColumnName = new Dictionary__2<String, String>(new TypeInfo(String.class), new TypeInfo(String.class));
		assigningCategoryStyle = null;
		_ignoreColumnChanges = false;
		typical = null;
		typicalBasedOn = null;
		_dontRenderTypical = false;
		renderManager = new CategorySeriesRenderManager();
		setActualIsCustomCategoryStyleAllowed(false);
		setSourceFramePreparer(new CategoryTransitionSourceFramePreparer());
		setThumbnailFrame(new CategoryFrame(3));
		setDefaultStyleKey(FinancialSeriesImplementation.class);
	}

	private FinancialSeriesView _financialView;
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setFinancialView((FinancialSeriesView)view);
	}

	public FinancialSeriesView setFinancialView(FinancialSeriesView value)
	{
		_financialView = value;
		return value;
	}

	public FinancialSeriesView getFinancialView()
	{
		return _financialView;
	}

	public void getViewInfo(final ByRefParam<Rect> viewportRect, final ByRefParam<Rect> windowRect) {
		windowRect.value = getView().getWindowRect();
		viewportRect.value = getView().getViewport();
	}

	public void setTypical(FinancialEventHandler value)
	{
		typical = value;
	}

	public FinancialEventHandler getTypical()
	{
		return typical;
	}

	public void setTypicalBasedOn(FinancialEventHandler value)
	{
		typicalBasedOn = value;
	}

	public FinancialEventHandler getTypicalBasedOn()
	{
		return typicalBasedOn;
	}

	protected void windowRectChangedOverride(Rect oldRect, Rect newRect)
	{
		getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
		renderSeries(false);
	}

	protected void viewportRectChangedOverride(Rect oldRect, Rect newRect)
	{
		// If the viewport changes in the first 5% of a transition-in, the transition-in is marked
		// viable again, so the render below starts it over against the new viewport.
		if (getTransitionInIsInProgress() && getTransitionProgress() < 0.05)
		{
			setTransitionInViable(true);
		}

		getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
		renderSeries(false);
	}

	/**
	 * Clears any modifiers before a transition.
	 */
	protected void clearSpeedModifiers()
	{
		super.clearSpeedModifiers();
		previousFrame.clearSpeedModifiers();
		currentFrame.clearSpeedModifiers();
		transitionFrame.clearSpeedModifiers();
	}

	/**
	 * Renders using three frame buffers that rotate, so no frame is allocated per render. Buckets
	 * are recalculated before validation, because validateSeries reads the bucket size.
	 */
	public void renderSeriesOverride(boolean animate)
	{
		super.renderSeriesOverride(animate);
		getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
		if (clearAndAbortIfInvalid(getView()))
		{
			return;
		}

		// When preparation is skipped, the frame already prepared is drawn again. During an
		// animation that is the interpolated transition frame.
		if (getSkipPrepare())
		{
			if (animationActive())
			{
				renderFrame(transitionFrame, getFinancialView());
			}
			else
			{
				renderFrame(currentFrame, getFinancialView());
			}

			return;
		}

		if (shouldAnimate(animate))
		{
			// The buffer that falls out of use is reused as the frame to fill next.
			CategoryFrame workingFrame = previousFrame;
			if (animationActive())
			{
				// An animation is under way, so the next animation starts from the interpolated
				// frame now on screen. That frame becomes previousFrame and the picture does not
				// jump. Pending animator work is flushed first so that frame is final.
				if (getAnimator().getNeedsFlush())
				{
					getAnimator().flush();
				}

				previousFrame = transitionFrame;
				transitionFrame = workingFrame;
			}
			else
			{
				// With no animation running, the last completed frame becomes the start of the new
				// one.
				previousFrame = currentFrame;
				currentFrame = workingFrame;
			}

			prepareFrame(currentFrame, getFinancialView());
			// For a transition-in, the start frame is rebuilt from the new current frame, based on
			// the world zero value of the y axis. The transition-in duration and easing are used,
			// falling back to the normal transition easing when no transition-in easing is set.
			if (getTransitionInViable())
			{
				getAnimator().stop();
				getAnimator().setIntervalMilliseconds((int)getTotalTransitionInMilliseconds());
				getAnimator().setEasingFunction((getTransitionInEasingFunction() != null ? getTransitionInEasingFunction() : getTransitionEasingFunction()));
				getSourceFramePreparer().prepareSourceFrame(previousFrame, currentFrame, getIsVertical(), getXAxis(), getYAxis(), getTransitionInMode(), getDefaultTransitionInMode(), getTransitionInSpeedType(), getDefaultTransitionInSpeedType(), new Func__1<Double>() {
					@Override
					public Double invoke() {
						return getWorldZeroValue(getFinancialView());
					}
				}, getFinancialView().getViewport());
			}

			checkTransitionInterrupted();
			startAnimation();
			// The viable flag is consumed here. The in-progress flag stays set until the
			// TransitionProgress handler sees progress reach 1 and puts back the normal interval
			// and easing.
			if (getTransitionInViable())
			{
				setTransitionInViable(false);
				setTransitionInIsInProgress(true);
			}

		}
		else
		{
			prepareFrame(currentFrame, getFinancialView());
			renderFrame(currentFrame, getFinancialView());
		}

	}

	/**
	 * The alternate view named viewName is rebucketed and validated, then drawn from its own
	 * frame, so the main frames are not disturbed.
	 */
	public void renderAlternateView(Rect windowRect, Rect viewport, RenderSurface surface, String viewName)
	{
		super.renderAlternateView(windowRect, viewport, surface, viewName);
		SeriesView view = null;
		view = (SeriesView)getAlternateViews().getItem(viewName);
		FinancialSeriesView view2 = (FinancialSeriesView)view;
		view2.getBucketCalculator().calculateBuckets(getResolution());
		view.prepAltSurface(surface);
		if (clearAndAbortIfInvalid(view2))
		{
			return;
		}

		// The alternate frame is created the first time it is needed and then reused, cleared
		// before each render.
		if (getAlternateFrame() == null)
		{
			setAlternateFrame(new CategoryFrame(3));
		}

		getAlternateFrame().clearFrame();
		prepareFrame(getAlternateFrame(), view2);
		renderFrame(getAlternateFrame(), view2);
	}

	public boolean getXAxisSortRequired()
	{
		return getXAxis() != null && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class) != null;
	}

	public double[] getOpenColumnAsArray()
	{
		if (getOpenColumn() == null)
		{
			return null;
		}

		// With a sorting x axis, this returns a copy of the column in display order. The copy is
		// built once and then reused from _openArray until dataUpdatedOverride changes it. For
		// example, sorted indices [2, 0, 1] over data [5, 7, 9] give [9, 5, 7].
		if (getXAxis() != null && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			if (_openArray != null)
			{
				return (double[])_openArray.asArrayList();
			}

			DoubleList array = new DoubleList(getOpenColumn().getCount());
			IntList sorted = ((ISortingAxis)getXAxis()).getSortedIndices();
			double[] data = (double[])getOpenColumn().asArray();
			for (int i = 0; i < sorted.getCount(); i++)
			{
				array.add(data[sorted.inner[i]]);
			}

			_openArray = array;
			return (double[])_openArray.asArrayList();
		}

		// Without a sorting axis, the column's own array is returned in source order.
		return (double[])getOpenColumn().asArray();
	}

	/**
	 * <summary>
	 * Gets the high value of the data as an array.
	 * </summary>
	 */
	public double[] getHighColumnAsArray()
	{
		if (getHighColumn() == null)
		{
			return null;
		}

		// Same caching scheme as getOpenColumnAsArray, kept in _highArray.
		if (getXAxis() != null && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			if (_highArray != null)
			{
				return (double[])_highArray.asArrayList();
			}

			DoubleList array = new DoubleList(getHighColumn().getCount());
			IntList sorted = ((ISortingAxis)getXAxis()).getSortedIndices();
			double[] data = (double[])getHighColumn().asArray();
			for (int i = 0; i < sorted.getCount(); i++)
			{
				array.add(data[sorted.inner[i]]);
			}

			_highArray = array;
			return (double[])_highArray.asArrayList();
		}

		return (double[])getHighColumn().asArray();
	}

	/**
	 * <summary>
	 * Gets the low value of the data as an array.
	 * </summary>
	 */
	public double[] getLowColumnAsArray()
	{
		if (getLowColumn() == null)
		{
			return null;
		}

		// Same caching scheme as getOpenColumnAsArray, kept in _lowArray.
		if (getXAxis() != null && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			if (_lowArray != null)
			{
				return (double[])_lowArray.asArrayList();
			}

			DoubleList array = new DoubleList(getLowColumn().getCount());
			IntList sorted = ((ISortingAxis)getXAxis()).getSortedIndices();
			double[] data = (double[])getLowColumn().asArray();
			for (int i = 0; i < sorted.getCount(); i++)
			{
				array.add(data[sorted.inner[i]]);
			}

			_lowArray = array;
			return (double[])_lowArray.asArrayList();
		}

		return (double[])getLowColumn().asArray();
	}

	/**
	 * <summary>
	 * Gets the close value of the data as an array.
	 * </summary>
	 */
	public double[] getCloseColumnAsArray()
	{
		if (getCloseColumn() == null)
		{
			return null;
		}

		// Same caching scheme as getOpenColumnAsArray, kept in _closeArray.
		if (getXAxis() != null && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			if (_closeArray != null)
			{
				return (double[])_closeArray.asArrayList();
			}

			DoubleList array = new DoubleList(getCloseColumn().getCount());
			IntList sorted = ((ISortingAxis)getXAxis()).getSortedIndices();
			double[] data = (double[])getCloseColumn().asArray();
			for (int i = 0; i < sorted.getCount(); i++)
			{
				array.add(data[sorted.inner[i]]);
			}

			_closeArray = array;
			return (double[])_closeArray.asArrayList();
		}

		return (double[])getCloseColumn().asArray();
	}

	/**
	 * <summary>
	 * Gets the volume value of the data as an array.
	 * </summary>
	 */
	public double[] getVolumeColumnAsArray()
	{
		if (getVolumeColumn() == null)
		{
			return null;
		}

		// Same caching scheme as getOpenColumnAsArray, kept in _volumeArray.
		if (getXAxis() != null && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			if (_volumeArray != null)
			{
				return (double[])_volumeArray.asArrayList();
			}

			DoubleList array = new DoubleList(getVolumeColumn().getCount());
			IntList sorted = ((ISortingAxis)getXAxis()).getSortedIndices();
			double[] data = (double[])getVolumeColumn().asArray();
			for (int i = 0; i < sorted.getCount(); i++)
			{
				array.add(data[sorted.inner[i]]);
			}

			_volumeArray = array;
			return (double[])_volumeArray.asArrayList();
		}

		return (double[])getVolumeColumn().asArray();
	}

	private DoubleList _openArray;
	private DoubleList _highArray;
	private DoubleList _lowArray;
	private DoubleList _closeArray;
	private DoubleList _volumeArray;
	/**
	 * Keeps the cached sorted copies of the value columns in step with source edits. The caches
	 * exist only while the x axis sorts, and only caches that have already been built are touched.
	 */
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int index, int count, String propertyName)
	{
		super.dataUpdatedOverride(action, index, count, propertyName);
		if (getXAxis() != null && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			// Each entry in sorted maps a display position to a source index. The cache slot at
			// position i is refilled from source row sorted.inner[i].
			IntList sorted = ((ISortingAxis)getXAxis()).getSortedIndices();
			switch (action)
			{
				case REMOVE:
					if (_openArray != null)
					{
						_openArray.removeRange(index, count);
					}

					if (_highArray != null)
					{
						_highArray.removeRange(index, count);
					}

					if (_lowArray != null)
					{
						_lowArray.removeRange(index, count);
					}

					if (_closeArray != null)
					{
						_closeArray.removeRange(index, count);
					}

					if (_volumeArray != null)
					{
						_volumeArray.removeRange(index, count);
					}

					break;
				case REPLACE:
				case CHANGE:
					for (int i = index; i < index + count; i++)
					{
						int idx = sorted.inner[i];
						if (_openArray != null)
						{
							_openArray.inner[i] = (Double)getOpenColumn().getItem(idx);
						}

						if (_highArray != null)
						{
							_highArray.inner[i] = (Double)getHighColumn().getItem(idx);
						}

						if (_lowArray != null)
						{
							_lowArray.inner[i] = (Double)getLowColumn().getItem(idx);
						}

						if (_closeArray != null)
						{
							_closeArray.inner[i] = (Double)getCloseColumn().getItem(idx);
						}

						if (_volumeArray != null)
						{
							_volumeArray.inner[i] = (Double)getVolumeColumn().getItem(idx);
						}

					}

					break;
				case INSERT:
					for (int i = index; i < index + count; i++)
					{
						int idx = sorted.inner[i];
						if (_openArray != null)
						{
							_openArray.insert(i, (Double)getOpenColumn().getItem(idx));
						}

						if (_highArray != null)
						{
							_highArray.insert(i, (Double)getHighColumn().getItem(idx));
						}

						if (_lowArray != null)
						{
							_lowArray.insert(i, (Double)getLowColumn().getItem(idx));
						}

						if (_closeArray != null)
						{
							_closeArray.insert(i, (Double)getCloseColumn().getItem(idx));
						}

						if (_volumeArray != null)
						{
							_volumeArray.insert(i, (Double)getVolumeColumn().getItem(idx));
						}

					}

					break;
				case RESET:
					// A reset drops each existing cache, so it is rebuilt on next use.
					if (_openArray != null)
					{
						_openArray = null;
					}

					if (_highArray != null)
					{
						_highArray = null;
					}

					if (_lowArray != null)
					{
						_lowArray = null;
					}

					if (_closeArray != null)
					{
						_closeArray = null;
					}

					if (_volumeArray != null)
					{
						_volumeArray = null;
					}

					break;
			}
		}

	}

	/**
	 * Returns false when any named column in the list has no registered column. Null entries and
	 * names that are not one of the five column property names are ignored. An empty list passes.
	 */
	protected boolean validateBasedOn(IList__1<String> basedOn)
	{
		IEnumerator__1<String> en = basedOn.getEnumerator();
		while (en.moveNext())
		{
			String column = en.getCurrent();
			if (column == null)
			{
				continue;
			}

			switch (column)
			{
				case OpenColumnPropertyName:
					if (getOpenColumn() == null)
					{
						return false;
					}

					break;
				case HighColumnPropertyName:
					if (getHighColumn() == null)
					{
						return false;
					}

					break;
				case LowColumnPropertyName:
					if (getLowColumn() == null)
					{
						return false;
					}

					break;
				case CloseColumnPropertyName:
					if (getCloseColumn() == null)
					{
						return false;
					}

					break;
				case VolumeColumnPropertyName:
					if (getVolumeColumn() == null)
					{
						return false;
					}

					break;
			}

		}

		return true;
	}

	private boolean _dontRenderTypical;
	/**
	 * Returns the column names the typical value depends on. The default is high, low and close. A
	 * typicalBasedOn handler can replace the list by setting a non-empty basedOn; a null or empty
	 * list keeps the default.
	 */
	protected IList__1<String> fetchTypicalBasedOn()
	{
		IList__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
		basedOn.add(HighColumnPropertyName);
		basedOn.add(LowColumnPropertyName);
		basedOn.add(CloseColumnPropertyName);
		if (getTypicalBasedOn() != null && getFastItemsSource() != null && !_dontRenderTypical)
		{
			// provideDataSource calls fetchTypicalBasedOn again while building its typical column.
			// The flag makes that nested call skip this block and return the default
			// high/low/close list, which stops endless recursion. It is cleared before the handler
			// runs.
			_dontRenderTypical = true;
			FinancialCalculationDataSource ds = provideDataSource(0, getFastItemsSource().getCount());
			_dontRenderTypical = false;
			// The handler gets a range covering the whole items source, from 0 to count.
			FinancialEventArgs args = new FinancialEventArgs(0, getFastItemsSource().getCount(), ds, provideSupportingCalculations(ds));
			getTypicalBasedOn().invoke(this, args);
			if (args.getBasedOn() != null && args.getBasedOn().getCount() > 0)
			{
				basedOn = args.getBasedOn();
			}

		}

		return basedOn;
	}

	/**
	 * Lazily yields the typical price. If a typical handler is set and leaves a typical column on
	 * the data source, that column is yielded as is. Otherwise each value is (high + low + close)
	 * / 3, read through sorted indices when the x axis sorts. For example, 12, 9 and 10.5 give
	 * 10.5.
	 */
	protected IEnumerable__1<Double> getTypicalColumn()
	{
		class __closure_FinancialSeries_getTypicalColumn {
			public FinancialCalculationDataSource dataSource;
			public boolean userSpecified;
			public IList__1<Integer> sorted;
			public int count, i;
			public double value;
			public IEnumerator__1<Double> en;
		}

		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {

			@Override
			public IEnumerator getEnumeratorObject() {
				return getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator() {
				final __closure_FinancialSeries_getTypicalColumn __closure = new __closure_FinancialSeries_getTypicalColumn();
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {

					public Double __current;

					public Object getCurrentObject() {
						return __current;
					}

					public Double getCurrent() {
						return __current;
					}
					private int __state = 0;

					public boolean moveNext() {
						do {
							switch (__state) {
								case -2: {
									return false;
								}
								case 0: {
									__closure.userSpecified = false;
									__state = 1;
									break;
								}
								case 1: {
									// The handler runs again on every new enumeration, with a
									// freshly built data source covering every item.
									if (getTypical() != null) {
										__state = 2;
										break;
									}
									__state = 11;
									break;
								}
								case 2: {
									__closure.dataSource = provideDataSource(0, getFastItemsSource().getCount());
									getTypical().invoke(FinancialSeriesImplementation.this, new FinancialEventArgs(0, getFastItemsSource().getCount(), __closure.dataSource, provideSupportingCalculations(__closure.dataSource)));
									__state = 3;
									break;
								}
								case 3: {
									// A handler that leaves the typical column null does not count
									// as user specified, and the built-in formula is used instead.
									if (__closure.dataSource.getTypicalColumn() != null) {
										__state = 4;
										break;
									}
									__state = 10;
									break;
								}
								case 4: {
									__closure.userSpecified = true;
									__state = 5;
									break;
								}
								case 5: {
									__closure.en = __closure.dataSource.getTypicalColumn().getEnumerator();
									__state = 8;
									break;
								}
								case 6: {
									__closure.value = __closure.en.getCurrent();
									__current = __closure.value;
									__state = 7;
									return true;
								}
								case 7: {
									__state = 8;
									break;
								}
								case 8: {
									if (!(__closure.en.moveNext())) {
										__state = 9;
										break;
									}
									__state = 6;
									break;
								}
								case 9: {
									__state = 10;
									break;
								}
								case 10: {
									__state = 11;
									break;
								}
								case 11: {
									__state = 12;
									break;
								}
								case 12: {
									if (!(__closure.userSpecified)) {
										__state = 13;
										break;
									}
									__state = 30;
									break;
								}
								case 13: {
									__state = 14;
									break;
								}
								case 14: {
									if (!(getXAxisSortRequired() && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).getSortedIndices() != null)) {
										__state = 22;
										break;
									}
									__state = 15;
									break;
								}
								case 15: {
									// The count is the items-source count, and the high, low and
									// close columns must each be at least that long.
									__closure.count = getFastItemsSource().getCount();
									__closure.sorted = ListCaster.toIListInt(Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).getSortedIndices());
									__state = 16;
									break;
								}
								case 16: {
									__closure.i = 0;
									__state = 20;
									break;
								}
								case 17: {
									// No makeSafe is applied here. A NaN in any of high, low or
									// close makes the typical value NaN.
									__current = ((Double)getHighColumn().getItem(__closure.sorted.getItem(__closure.i).intValue())) + ((Double)getLowColumn().getItem(__closure.sorted.getItem(__closure.i).intValue())) + ((Double)getCloseColumn().getItem(__closure.sorted.getItem(__closure.i).intValue()));
									__current /= 3;
									__state = 18;
									return true;
								}
								case 18: {
									__state = 19;
									break;
								}
								case 19: {
									__closure.i++;
									__state = 20;
									break;
								}
								case 20: {
									if (!(__closure.i < __closure.count)) {
										__state = 21;
										break;
									}
									__state = 17;
									break;
								}
								case 21: {
									__state = 29;
									break;
								}
								case 22: {
									__closure.count = getFastItemsSource().getCount();
									__state = 23;
									break;
								}
								case 23: {
									__closure.i = 0;
									__state = 27;
									break;
								}
								case 24: {
									__current = ((Double)getHighColumn().getItem(__closure.i)) + ((Double)getLowColumn().getItem(__closure.i)) + ((Double)getCloseColumn().getItem(__closure.i));
									__current /= 3;
									__state = 25;
									return true;
								}
								case 25: {
									__state = 26;
									break;
								}
								case 26: {
									__closure.i++;
									__state = 27;
									break;
								}
								case 27: {
									if (!(__closure.i < __closure.count)) {
										__state = 28;
										break;
									}
									__state = 24;
									break;
								}
								case 28: {
									__state = 29;
									break;
								}
								case 29: {
									__state = 30;
									break;
								}
								case 30: {
									__state = -2;
									break;
								}
							}
						}
						while (__state > 0);
						return false;
					}
				};
			}
		};
	}

	/**
	 * Lazily yields one value per high-column item. The columns are read when enumeration runs,
	 * not when this method is called, so every new enumeration sees current data. An empty high
	 * column yields nothing.
	 */
	protected IEnumerable__1<Double> getTR()
	{
		class __closure_FinancialSeries_getTR {
			public IList__1<Integer> sorted;
			public int count;
			public int i;
		}

		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {

			@Override
			public IEnumerator getEnumeratorObject() {
				return getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator() {
				final __closure_FinancialSeries_getTR __closure = new __closure_FinancialSeries_getTR();
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {

					public Double __current;

					public Object getCurrentObject() {
						return __current;
					}

					public Double getCurrent() {
						return __current;
					}
					private int __state = 0;

					public boolean moveNext() {
						do {
							switch (__state) {
								case -2: {
									return false;
								}
								case 0: {
									__state = 1;
									break;
								}
								case 1: {
									// The sorted branch reads each row through the axis's sorted
									// indices, so the previous close is the previous item in
									// display order, not in source order.
									if (!(getXAxisSortRequired() && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).getSortedIndices() != null)) {
										__state = 13;
										break;
									}
									__state = 2;
									break;
								}
								case 2: {
									// The count comes from the high column, but the low and close
									// columns are indexed with it too. All three must hold at
									// least this many items.
									__closure.count = getHighColumn().getCount();
									__closure.sorted = ListCaster.toIListInt(Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).getSortedIndices());
									__state = 3;
									break;
								}
								case 3: {
									if (!(__closure.count > 0)) {
										__state = 6;
										break;
									}
									__state = 4;
									break;
								}
								case 4: {
									// The first item has no previous close, so its value is high
									// minus low. For example, high 12 and low 9 give 3.
									__current = makeSafe(((Double)getHighColumn().getItem(__closure.sorted.getItem(0).intValue())) - ((Double)getLowColumn().getItem(__closure.sorted.getItem(0).intValue())));
									__state = 5;
									return true;
								}
								case 5: {
									__state = 6;
									break;
								}
								case 6: {
									__state = 7;
									break;
								}
								case 7: {
									__closure.i = 1;
									__state = 11;
									break;
								}
								case 8: {
									// After the first item, each value is the largest of high
									// minus low, the gap from high to the previous close, and the
									// gap from low to the previous close, each passed through
									// makeSafe. For example, high 12, low 9 and previous close 8
									// give max(3, 4, 1) = 4.
									__current = Math.max(makeSafe(((double)((Double)getHighColumn().getItem(__closure.sorted.getItem(__closure.i).intValue()))) - ((double)((Double)getLowColumn().getItem(__closure.sorted.getItem(__closure.i).intValue())))), Math.max(makeSafe(Math.abs(((double)((Double)getHighColumn().getItem(__closure.sorted.getItem(__closure.i).intValue()))) - ((double)((Double)getCloseColumn().getItem(__closure.sorted.getItem(__closure.i - 1).intValue()))))), makeSafe(Math.abs(((double)((Double)getLowColumn().getItem(__closure.sorted.getItem(__closure.i).intValue()))) - ((double)((Double)getCloseColumn().getItem(__closure.sorted.getItem(__closure.i - 1).intValue())))))));
									__state = 9;
									return true;
								}
								case 9: {
									__state = 10;
									break;
								}
								case 10: {
									__closure.i++;
									__state = 11;
									break;
								}
								case 11: {
									if (!(__closure.i < __closure.count)) {
										__state = 12;
										break;
									}
									__state = 8;
									break;
								}
								case 12: {
									__state = 24;
									break;
								}
								case 13: {
									__closure.count = getHighColumn().getCount();
									__state = 14;
									break;
								}
								case 14: {
									if (!(__closure.count > 0)) {
										__state = 17;
										break;
									}
									__state = 15;
									break;
								}
								case 15: {
									__current = makeSafe(((Double)getHighColumn().getItem(0)) - ((Double)getLowColumn().getItem(0)));
									__state = 16;
									return true;
								}
								case 16: {
									__state = 17;
									break;
								}
								case 17: {
									__state = 18;
									break;
								}
								case 18: {
									__closure.i = 1;
									__state = 22;
									break;
								}
								case 19: {
									__current = Math.max(makeSafe(((Double)getHighColumn().getItem(__closure.i)) - ((Double)getLowColumn().getItem(__closure.i))), Math.max(makeSafe(Math.abs(((Double)getHighColumn().getItem(__closure.i)) - ((Double)getCloseColumn().getItem(__closure.i - 1)))), makeSafe(Math.abs(((Double)getLowColumn().getItem(__closure.i)) - ((Double)getCloseColumn().getItem(__closure.i - 1))))));
									__state = 20;
									return true;
								}
								case 20: {
									__state = 21;
									break;
								}
								case 21: {
									__closure.i++;
									__state = 22;
									break;
								}
								case 22: {
									if (!(__closure.i < __closure.count)) {
										__state = 23;
										break;
									}
									__state = 19;
									break;
								}
								case 23: {
									__state = 24;
									break;
								}
								case 24: {
									__state = -2;
									break;
								}
							}
						}
						while (__state > 0);
						return false;
					}
				};
			}
		};
	}

	/**
	 * Lazily yields one value per low-column item. The low and close columns are read at
	 * enumeration time, and an empty low column yields nothing.
	 */
	protected IEnumerable__1<Double> getTL()
	{
		class __closure_FinancialSeries_getTL {
			public IList__1<Integer> sorted;
			public int count;
			public int i;
		}

		return new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {

			@Override
			public IEnumerator getEnumeratorObject() {
				return getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator() {
				final __closure_FinancialSeries_getTL __closure = new __closure_FinancialSeries_getTL();
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {

					public Double __current;

					public Object getCurrentObject() {
						return __current;
					}

					public Double getCurrent() {
						return __current;
					}
					private int __state = 0;

					public boolean moveNext() {
						do {
							switch (__state) {
								case -2: {
									return false;
								}
								case 0: {
									__state = 1;
									break;
								}
								case 1: {
									if (!(getXAxisSortRequired() && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).getSortedIndices() != null)) {
										__state = 13;
										break;
									}
									__state = 2;
									break;
								}
								case 2: {
									__closure.count = getLowColumn().getCount();
									__closure.sorted = ListCaster.toIListInt(Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).getSortedIndices());
									__state = 3;
									break;
								}
								case 3: {
									if (!(__closure.count > 0)) {
										__state = 6;
										break;
									}
									__state = 4;
									break;
								}
								case 4: {
									// The first item has no previous close, so its value is its
									// own low, made safe.
									__current = makeSafe(((Double)getLowColumn().getItem(__closure.sorted.getItem(0).intValue())));
									__state = 5;
									return true;
								}
								case 5: {
									__state = 6;
									break;
								}
								case 6: {
									__state = 7;
									break;
								}
								case 7: {
									__closure.i = 1;
									__state = 11;
									break;
								}
								case 8: {
									// After the first item, each value is the lower of this item's
									// low and the previous item's close. For example, low 9 and
									// previous close 8 give 8.
									__current = Math.min(makeSafe(((double)((Double)getLowColumn().getItem(__closure.sorted.getItem(__closure.i).intValue())))), makeSafe(((double)((Double)getCloseColumn().getItem(__closure.sorted.getItem(__closure.i - 1).intValue())))));
									__state = 9;
									return true;
								}
								case 9: {
									__state = 10;
									break;
								}
								case 10: {
									__closure.i++;
									__state = 11;
									break;
								}
								case 11: {
									if (!(__closure.i < __closure.count)) {
										__state = 12;
										break;
									}
									__state = 8;
									break;
								}
								case 12: {
									__state = 24;
									break;
								}
								case 13: {
									__closure.count = getLowColumn().getCount();
									__state = 14;
									break;
								}
								case 14: {
									if (!(__closure.count > 0)) {
										__state = 17;
										break;
									}
									__state = 15;
									break;
								}
								case 15: {
									__current = makeSafe(((Double)getLowColumn().getItem(0)));
									__state = 16;
									return true;
								}
								case 16: {
									__state = 17;
									break;
								}
								case 17: {
									__state = 18;
									break;
								}
								case 18: {
									__closure.i = 1;
									__state = 22;
									break;
								}
								case 19: {
									__current = Math.min(makeSafe(((Double)getLowColumn().getItem(__closure.i))), makeSafe(((Double)getCloseColumn().getItem(__closure.i - 1))));
									__state = 20;
									return true;
								}
								case 20: {
									__state = 21;
									break;
								}
								case 21: {
									__closure.i++;
									__state = 22;
									break;
								}
								case 22: {
									if (!(__closure.i < __closure.count)) {
										__state = 23;
										break;
									}
									__state = 19;
									break;
								}
								case 23: {
									__state = 24;
									break;
								}
								case 24: {
									__state = -2;
									break;
								}
							}
						}
						while (__state > 0);
						return false;
					}
				};
			}
		};
	}

	/**
	 * Wraps a column in a read-only view. With a sorting x axis that has sorted indices, the view
	 * reads in display order. A null column gives null.
	 */
	public IList__1<Double> makeReadOnlyAndEnsureSorted(IList__1<Double> column)
	{
		if (column == null)
		{
			return null;
		}

		if (getXAxisSortRequired() && Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).getSortedIndices() != null)
		{
			return new SafeSortedReadOnlyDoubleCollection(column, ListCaster.toIListInt(Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).getSortedIndices()));
		}

		return new SafeReadOnlyDoubleCollection(column);
	}

	/**
	 * Builds the data source handed to indicator calculations. The value columns are wrapped when
	 * this method is called. Typical, true range and true low are lazy columns, each listing the
	 * value columns it depends on. Count is always the full items-source count, whatever range is
	 * requested.
	 */
	protected FinancialCalculationDataSource provideDataSource(int IndexStart, int Count)
	{
		class __closure_FinancialSeries_ProvideDataSource {
			public int position;
			public int count;
			public IList__1<Double> readOnlyOpenColumn;
			public IList__1<Double> readOnlyHighColumn;
			public IList__1<Double> readOnlyLowColumn;
			public IList__1<Double> readOnlyCloseColumn;
			public IList__1<Double> readOnlyVolumeColumn;
		}
		final __closure_FinancialSeries_ProvideDataSource __closure = new __closure_FinancialSeries_ProvideDataSource();

		__closure.position = IndexStart;
		__closure.count = Count;
		__closure.readOnlyOpenColumn = makeReadOnlyAndEnsureSorted(getOpenColumn());
		__closure.readOnlyCloseColumn = makeReadOnlyAndEnsureSorted(getCloseColumn());
		__closure.readOnlyHighColumn = makeReadOnlyAndEnsureSorted(getHighColumn());
		__closure.readOnlyLowColumn = makeReadOnlyAndEnsureSorted(getLowColumn());
		__closure.readOnlyVolumeColumn = makeReadOnlyAndEnsureSorted(getVolumeColumn());

		return new Object() {
			public FinancialCalculationDataSource invoke()

			{
				FinancialCalculationDataSource dataSource = new FinancialCalculationDataSource();
				dataSource.setTypicalColumn(new CalculatedColumn(new SafeEnumerable(getTypicalColumn()), fetchTypicalBasedOn()));
				dataSource.setTrueRange(new CalculatedColumn(new SafeEnumerable(getTR()), new Object() {
					public List__1<String> invoke()

					{
						List__1<String> column = new List__1<String>(new TypeInfo(String.class));
						column.add(HighColumnPropertyName);
						column.add(LowColumnPropertyName);
						column.add(CloseColumnPropertyName);
						return column;
					}
				}.invoke()));
				dataSource.setTrueLow(new CalculatedColumn(new SafeEnumerable(getTL()), new Object() {
					public List__1<String> invoke()

					{
						List__1<String> column = new List__1<String>(new TypeInfo(String.class));
						column.add(LowColumnPropertyName);
						column.add(CloseColumnPropertyName);
						return column;
					}
				}.invoke()));
				dataSource.setOpenColumn(__closure.readOnlyOpenColumn);
				dataSource.setCloseColumn(__closure.readOnlyCloseColumn);
				dataSource.setHighColumn(__closure.readOnlyHighColumn);
				dataSource.setLowColumn(__closure.readOnlyLowColumn);
				dataSource.setVolumeColumn(__closure.readOnlyVolumeColumn);
				dataSource.setCalculateFrom(__closure.position);
				dataSource.setCalculateCount(__closure.count);
				// NaN minimum and maximum mean the calculation has not set them yet.
				dataSource.setMinimumValue(Double.NaN);
				dataSource.setMaximumValue(Double.NaN);
				dataSource.setCount(getFastItemsSource() != null ? getFastItemsSource().getCount() : 0);
				return dataSource;
			}
		}.invoke();
	}

	/**
	 * Turns NaN and both infinities into 0 and leaves every other value as is. For example, 5 -
	 * NaN gives 0.
	 */
	public double makeSafe(double input)
	{
		if (Double.isInfinite(input) || Double.isNaN(input))
		{
			return 0;
		}

		return input;
	}

	/**
	 * Bundles the helper calculations indicators may call. The volume oscillator averages depend
	 * on the volume column. The price oscillator averages depend on whatever the typical column
	 * was based on, so a custom typical basis carries through.
	 */
	protected FinancialCalculationSupportingCalculations provideSupportingCalculations(FinancialCalculationDataSource dataSource)
	{
		class __closure_FinancialSeries_ProvideSupportingCalculations {
			public FinancialCalculationDataSource dataSource;
			public FinancialCalculationDataSource ds1;
			public FinancialCalculationDataSource ds2;
			public FinancialCalculationDataSource ds3;
			public FinancialCalculationDataSource ds4;
		}
		final __closure_FinancialSeries_ProvideSupportingCalculations __closure = new __closure_FinancialSeries_ProvideSupportingCalculations();

		__closure.dataSource = dataSource;

		return new Object() {
			public FinancialCalculationSupportingCalculations invoke()

			{
				FinancialCalculationSupportingCalculations supportingCalculations = new FinancialCalculationSupportingCalculations();
				supportingCalculations.setEMA(new ColumnSupportingCalculation(new SupportingCalculationStrategy() {
					public IEnumerable__1<Double> invoke(IEnumerable__1<Double> column, int period) {
						return SeriesImplementation.eMA(column, period);
					}
				}, new List__1(new TypeInfo(String.class))));
				supportingCalculations.setSMA(new ColumnSupportingCalculation(new SupportingCalculationStrategy() {
					public IEnumerable__1<Double> invoke(IEnumerable__1<Double> column, int period) {
						return SeriesImplementation.sMA(column, period);
					}
				}, new List__1(new TypeInfo(String.class))));
				supportingCalculations.setSTDEV(new ColumnSupportingCalculation(new SupportingCalculationStrategy() {
					public IEnumerable__1<Double> invoke(IEnumerable__1<Double> column, int period) {
						return SeriesImplementation.sTDEV(column, period);
					}
				}, new List__1(new TypeInfo(String.class))));
				supportingCalculations.setMovingSum(new ColumnSupportingCalculation(new SupportingCalculationStrategy() {
					public IEnumerable__1<Double> invoke(IEnumerable__1<Double> column, int period) {
						return SeriesImplementation.movingSum(column, period);
					}
				}, new List__1(new TypeInfo(String.class))));
				supportingCalculations.setShortVolumeOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy() {
					public IEnumerable__1<Double> invoke(FinancialCalculationDataSource ds) {
						__closure.ds1 = ds;
						// EMA of the volume column over the short period of the data source passed
						// in at call time.
						return SeriesImplementation.eMA(__closure.ds1.getVolumeColumn(), __closure.ds1.getShortPeriod());
					}
				}, new Object() {
					public List__1<String> invoke()

					{
						List__1<String> b = new List__1<String>(new TypeInfo(String.class));
						b.add(VolumeColumnPropertyName);
						return b;
					}
				}.invoke()));
				supportingCalculations.setLongVolumeOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy() {
					public IEnumerable__1<Double> invoke(FinancialCalculationDataSource ds) {
						__closure.ds2 = ds;
						return SeriesImplementation.eMA(__closure.ds2.getVolumeColumn(), __closure.ds2.getLongPeriod());
					}
				}, new Object() {
					public List__1<String> invoke()

					{
						List__1<String> b = new List__1<String>(new TypeInfo(String.class));
						b.add(VolumeColumnPropertyName);
						return b;
					}
				}.invoke()));
				supportingCalculations.setShortPriceOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy() {
					public IEnumerable__1<Double> invoke(FinancialCalculationDataSource ds) {
						__closure.ds3 = ds;
						// The price oscillator averages use the typical column, not close.
						return SeriesImplementation.eMA(__closure.ds3.getTypicalColumn(), __closure.ds3.getShortPeriod());
					}
				}, __closure.dataSource.getTypicalColumn().getBasedOn()));
				supportingCalculations.setLongPriceOscillatorAverage(new DataSourceSupportingCalculation(new ProvideColumnValuesStrategy() {
					public IEnumerable__1<Double> invoke(FinancialCalculationDataSource ds) {
						__closure.ds4 = ds;
						return SeriesImplementation.eMA(__closure.ds4.getTypicalColumn(), __closure.ds4.getLongPeriod());
					}
				}, __closure.dataSource.getTypicalColumn().getBasedOn()));
				supportingCalculations.setToEnumerableRange(new Func__4<Func__2<Integer, Double>, Integer, Integer, IEnumerable__1<Double>>() {
					public IEnumerable__1<Double> invoke(Func__2<Integer, Double> getValue, Integer start, Integer length) {
						return SeriesImplementation.toEnumerableRange(getValue, start, length);
					}
				});
				supportingCalculations.setToEnumerable(new Func__3<Func__2<Integer, Double>, Integer, IEnumerable__1<Double>>() {
					public IEnumerable__1<Double> invoke(Func__2<Integer, Double> getValue, Integer length) {
						return SeriesImplementation.toEnumerable(getValue, length);
					}
				});
				supportingCalculations.setMakeSafe(new Func__2<Double, Double>() {
					public Double invoke(Double value) {
						return makeSafe(value);
					}
				});
				return supportingCalculations;
			}
		}.invoke();
	}

	/**
	 * Gets the associated {@link CategoryAxisBase} if one is needed for this chart object.
	 */
	public CategoryAxisBaseImplementation getAssociatedCategoryAxis() {
		return getXAxis();
	}

	public boolean getIsFinancial()
	{
		return true;
	}

	public void renderThumbnail(Rect windowRect, RenderSurface surface)
	{
		super.renderThumbnail(windowRect, surface);
		// A clean thumbnail only needs its surface prepared. A dirty one is rebucketed, validated,
		// prepared unless preparation was skipped, and drawn, and then marked clean.
		if (!getThumbnailDirty())
		{
			getView().prepSurface(surface);
			return;
		}

		FinancialSeriesView thumbView = ((FinancialSeriesView)Caster.<FinancialSeriesView>dynamicCast(getThumbnailView(), FinancialSeriesView.class));
		getView().prepSurface(surface);
		thumbView.getBucketCalculator().calculateBuckets(getResolution());
		if (clearAndAbortIfInvalid(getThumbnailView()))
		{
			return;
		}

		if (!getSkipThumbnailPrepare())
		{
			prepareFrame(getThumbnailFrame(), thumbView);
		}

		// The skip flag covers one thumbnail render only and is reset every time.
		setSkipThumbnailPrepare(false);
		renderFrame(getThumbnailFrame(), thumbView);
		setThumbnailDirty(false);
	}

	protected boolean getIsHighlightingSupported()
	{
		return true;
	}
}
