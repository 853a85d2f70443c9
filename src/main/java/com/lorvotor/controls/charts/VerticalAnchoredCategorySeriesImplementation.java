package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

public abstract class VerticalAnchoredCategorySeriesImplementation extends AnchoredCategorySeriesImplementation
{
	public static final String XAxisPropertyName = "XAxis";
	/**
	 * The change callback reports under the name "XAxis", which propertyUpdatedOverride uses to
	 * re-register the series with the new axis.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register("XAxis", NumericXAxisImplementation.class, VerticalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((VerticalAnchoredCategorySeriesImplementation)Caster.dynamicCast(d, VerticalAnchoredCategorySeriesImplementation.class)).raisePropertyChanged(VerticalAnchoredCategorySeriesImplementation.XAxisPropertyName,e.getOldValue(),e.getNewValue());
		}
	}));
	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		setValue(xAxisProperty, value);
		// Returns the argument as passed, not the value read back from the property.
		return value;
	}
	public NumericXAxisImplementation getXAxis()
	{
		return (NumericXAxisImplementation)getValue(xAxisProperty);
	}
	public static final String YAxisPropertyName = "YAxis";
	public static DependencyProperty yAxisProperty = DependencyProperty.register("YAxis", CategoryYAxisImplementation.class, VerticalAnchoredCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((VerticalAnchoredCategorySeriesImplementation)Caster.dynamicCast(d, VerticalAnchoredCategorySeriesImplementation.class)).raisePropertyChanged(VerticalAnchoredCategorySeriesImplementation.YAxisPropertyName,e.getOldValue(),e.getNewValue());
		}
	}));
	public CategoryYAxisImplementation setYAxis(CategoryYAxisImplementation value)
	{
		setValue(yAxisProperty, value);
		return value;
	}
	public CategoryYAxisImplementation getYAxis()
	{
		return (CategoryYAxisImplementation)getValue(yAxisProperty);
	}
	
	
	/**
	 * For a vertical series the category axis is always the Y axis.
	 */
	protected CategoryAxisBaseImplementation getCategoryAxis()
	{
		return getYAxis();
	}
	public double getOffsetValue()
	{
		// Uses the view's window rectangle, while getSeriesValue uses the viewer's actual window
		// rectangle.
		return getFramePreparer().getOffset(getYAxis(), getView().getWindowRect(), getView().getViewport());
	}
	public double getCategoryWidth()
	{
		return getYAxis().getCategorySize(getView().getWindowRect(), getView().getViewport());
	}
	/**
	 * Gets the next or exact index of a data point.
	 * @param pixelPosition The pixel position to get the index for.
	 * @return The next or exact index of the data point.
	 */
	public int getNextOrExactIndex(Point pixelPosition, boolean exact)
	{
		return getNextOrExactIndexHelper(pixelPosition, exact, getYAxis(), new Func__2<Point, Double>()
		{
			public Double invoke(Point a)
			{
				return getExactUnsortedItemIndex(a);
			}
		}, getValueColumn());
	}
	/**
	 * Gets the previous or exact index of a data point.
	 * @param pixelPosition The pixel position to get the index for.
	 * @return The previous or exact index of the data point.
	 */
	public int getPreviousOrExactIndex(Point pixelPosition, boolean exact)
	{
		return getPreviousOrExactIndexHelper(pixelPosition, exact, getYAxis(), new Func__2<Point, Double>()
		{
			public Double invoke(Point a)
			{
				return getExactUnsortedItemIndex(a);
			}
		}, getValueColumn());
	}
	/**
	 * Overridden. Gets the distance to a data point.
	 * @param pixelPosition The pixel position to get the distance for.
	 * @param index The index of the data point to get the distance to.
	 * @return The distance to the data point.
	 */
	protected double getDistanceToIndex(Point pixelPosition, int index, AxisImplementation fallbackAxis, ScalerParams sp, double offset)
	{
		CategoryAxisBaseImplementation yAxis = getYAxis();
		// With no value column the distance is infinite, so any finite distance from another
		// series wins a nearest-point comparison.
		if (getValueColumn() == null)
		{
			return Double.POSITIVE_INFINITY;
		}
		int count = getValueColumn().getCount();
		return getDistanceToIndexHelper(pixelPosition, index, yAxis, sp, offset, count, new Func__2<Point, Double>()
		{
			public Double invoke(Point p)
			{
				return getExactUnsortedItemIndex(p);
			}
		});
	}
	/**
	 * Gets the value on the X axis of the nearest data point.
	 * @param pixelPosition The pixel position to the value for.
	 * @return The value on the X axis of the nearest data point.
	 */
	public double getSeriesValue(Point pixelPosition, boolean exact, boolean snapToCategories)
	{
		// Without a viewer there is no window rectangle to scale against, so NaN is returned.
		if (getSeriesViewer() == null)
		{
			return Double.NaN;
		}
		// The inversion flag comes from the Y axis, so an inverted category axis flips the
		// pixel-to-index mapping.
		ScalerParams sp = new ScalerParams(getSeriesViewer().getActualWindowRect(), getView().getViewport(), getYAxis().getIsInverted());
		double offset = getFramePreparer().getOffset(getYAxis(), getSeriesViewer().getActualWindowRect(), getView().getViewport());
		return getSeriesValueHelper(getValueColumn(), pixelPosition, getYAxis(), sp, offset, new Func__2<Point, Double>()
		{
			public Double invoke(Point a)
			{
				return getExactUnsortedItemIndex(a);
			}
		}, exact, snapToCategories);
	}
	/**
	 * Gets the position of the closest data point in the series to the pixel position specified.
	 * @param pixelPosition The pixel position to get the position for.
	 * @return The position of the closest data point in the series to the pixel position specified.
	 */
	public Point getSeriesValuePosition(Point pixelPosition, boolean exact, boolean snapToCategories)
	{
		return getSeriesValuePositionHelper(pixelPosition, exact, snapToCategories, getFramePreparer().getOffset(getYAxis(), getView().getWindowRect(), getView().getViewport()), getXAxis(), getYAxis(), null, null, null);
	}
	
	
	public AxisImplementation fetchXAxis()
	{
		return getXAxis();
	}
	public AxisImplementation fetchYAxis()
	{
		return getYAxis();
	}
	public void setXAxis(AxisImplementation axis)
	{
		setXAxis((NumericXAxisImplementation)Caster.dynamicCast(axis, NumericXAxisImplementation.class));
	}
	public void setYAxis(AxisImplementation axis)
	{
		setYAxis((CategoryYAxisImplementation)Caster.dynamicCast(axis, CategoryYAxisImplementation.class));
	}
	public boolean updateNumericAxisRange()
	{
		// Short-circuits on a missing X axis, reporting false without calling updateRange.
		boolean updated = getXAxis() != null && getXAxis().updateRange();
		return updated;
	}
	public Object[] getCategoryItems(int index, int count)
	{
		return getCategoryItemsHelper(index, count, getYAxis());
	}
	/**
	 * Interpolates the fractional item index from the vertical position of the mouse.
	 * @param mousePosition The mouse point to get the exact index for.
	 * @return The exact index, or -1 when no axis or area is available.
	 */
	public double getExactItemIndex(Point mousePosition)
	{
		Rect windowRect;
		// An empty rectangle here makes the guard below return -1.
		if (getSeriesViewer() != null)
		{
			windowRect = getSeriesViewer().getActualWindowRect();
		}
		else
		{
			windowRect = Rect.getEmpty();
		}
		Rect viewport = getView().getViewport();
		double exactIndex = -1;
		if (getYAxis() == null || windowRect.getIsEmpty() || viewport.getIsEmpty())
		{
			return exactIndex;
		}
		double dataTop = getYAxis().getUnscaledValue(viewport._top, windowRect, viewport, getYAxis().getCategoryMode());
		double dataBottom = getYAxis().getUnscaledValue(viewport._bottom, windowRect, viewport, getYAxis().getCategoryMode());
		// Linear interpolation between the indexes at the viewport's top and bottom, e.g. dataTop
		// 2, dataBottom 6, window top 0, height 1, mouse y 0.25 gives 2 + 0.25 * 4 = 3.
		exactIndex = dataTop + (mousePosition.getY() - windowRect._top) / windowRect._height * (dataBottom - dataTop);
		// Outside MODE0 the index is moved back by half a category, e.g. 3.5 becomes 3.0.
		if (getYAxis().getCategoryMode() != CategoryMode.MODE0)
		{
			exactIndex = exactIndex - 0.5;
		}
		return exactIndex;
	}
	public double getExactUnsortedItemIndex(Point mousePosition)
	{
		return getExactUnsortedItemIndexHelper(mousePosition, fetchYAxis());
	}
	public int getItemIndex(Point mousePosition)
	{
		// Math.round rounds halves upward, so -1 stays -1, but -0.4 and -0.5 both become 0 and
		// select the first item.
		return (int)Math.round(getExactItemIndex(mousePosition));
	}


	public Object getItem(Point mousePosition)
	{
		int itemIndex = getItemIndex(mousePosition);
		// Any index outside 0..count-1, or a missing items source, yields null instead of an
		// exception.
		return itemIndex >= 0 && getFastItemsSource() != null && itemIndex < getFastItemsSource().getCount() ? getFastItemsSource().getItem(itemIndex) : null;
	}
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A null name would fail the string switch, so it is skipped after the base class has run.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case XAxisPropertyName:
			{
				// Reference comparison: setting the same axis again does no re-registration or
				// redraw.
				if (oldValue != newValue)
				{
					// The old axis is deregistered before the new one is registered, so the series
					// is never registered with both.
					deregisterForAxis((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class));
					registerForAxis((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class));
					getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
					renderSeries(false);
					notifyThumbnailAppearanceChanged();
				}
				break;
			}
			case YAxisPropertyName:
			{
				if (oldValue != newValue)
				{
					deregisterForAxis((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class));
					registerForAxis((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class));
					// Buckets are recalculated before rendering so the redraw uses the new axis.
					getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
					// Only a Y axis change refreshes the numeric range; an X axis change does not
					// call updateNumericAxisRange.
					updateNumericAxisRange();
					renderSeries(false);
					notifyThumbnailAppearanceChanged();
				}
				break;
			}
		}
	}
	public boolean getIsVertical()
	{
		// Fixed to true; the horizontal axis is always numeric and the vertical one holds the
		// categories.
		return true;
	}
}
