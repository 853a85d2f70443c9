/*
 * Implementation layer of horizontal range series. The X and Y axes are dependency properties
 * whose change callbacks raise property-changed events. propertyUpdatedOverride reacts to axis
 * changes by moving the series between axes, rebuilding buckets and re-rendering. Category width
 * and offset come from the X axis with the view's window and viewport, and range updates go to the
 * Y axis.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/**
 * Range series on a horizontal category X axis and a numeric Y axis.
 */
public abstract class HorizontalRangeCategorySeriesImplementation extends RangeCategorySeriesImplementation
{
	public static final String XAxisPropertyName = "XAxis";
	public static final String YAxisPropertyName = "YAxis";

	/**
	 * Registered with a null default. The callback casts the owner and raises a change named XAxis
	 * carrying the old and new values.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, CategoryAxisBaseImplementation.class, HorizontalRangeCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)
		{
			((HorizontalRangeCategorySeriesImplementation)Caster.dynamicCast(obj, HorizontalRangeCategorySeriesImplementation.class)).raisePropertyChanged(XAxisPropertyName, args.getOldValue(), args.getNewValue());
		}
	}));

	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, NumericYAxisImplementation.class, HorizontalRangeCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs args)
		{
			((HorizontalRangeCategorySeriesImplementation)Caster.dynamicCast(obj, HorizontalRangeCategorySeriesImplementation.class)).raisePropertyChanged(YAxisPropertyName, args.getOldValue(), args.getNewValue());
		}
	}));

	public HorizontalRangeCategorySeriesImplementation()
	{
	}

	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
	{
		// The axis is stored in the dependency property rather than in a field, so the registered
		// change callback applies to it.
		this.setValue(xAxisProperty, value);
		return value;
	}

	public CategoryAxisBaseImplementation getXAxis()
	{
		return (CategoryAxisBaseImplementation)this.getValue(xAxisProperty);
	}

	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		this.setValue(yAxisProperty, value);
		return value;
	}

	public NumericYAxisImplementation getYAxis()
	{
		return (NumericYAxisImplementation)this.getValue(yAxisProperty);
	}

	@Override
	public AxisImplementation fetchXAxis()
	{
		return this.getXAxis();
	}

	@Override
	public AxisImplementation fetchYAxis()
	{
		return this.getYAxis();
	}

	/**
	 * False when there is no Y axis, or its range did not change.
	 */
	@Override
	public boolean updateNumericAxisRange()
	{
		return this.getYAxis() != null && this.getYAxis().updateRange();
	}

	@Override
	public double getCategoryWidth()
	{
		// Precondition: an X axis and a view are set, because both are dereferenced without a
		// check.
		return this.getXAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}

	@Override
	public double getOffsetValue()
	{
		return this.getRangeFramePreparer().getOffset(this.getXAxis(), this.getView().getWindowRect(), this.getView().getViewport());
	}

	/**
	 * A new axis takes the series from the old one; buckets are recalculated and, for the Y axis,
	 * the range updated before the series renders again.
	 */
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// Only a change of either axis to a different object goes further; the base class has
		// already seen every property.
		if (!XAxisPropertyName.equals(propertyName) && !YAxisPropertyName.equals(propertyName) || oldValue == newValue)
		{
			return;
		}
		// The series deregisters from the old axis before registering with the new one, so it
		// stays attached to the new axis only.
		this.deregisterForAxis((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class));
		this.registerForAxis((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class));
		// Buckets depend on the axes, so they are rebuilt at the series' current resolution before
		// rendering.
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
		if (YAxisPropertyName.equals(propertyName))
		{
			// The new Y axis recomputes its range before rendering; whether the range changed is
			// not needed here.
			this.updateNumericAxisRange();
		}
		this.renderSeries(false);
		this.notifyThumbnailAppearanceChanged();
	}
}
