/*
 * Base for overlay series drawn over a price range. A data change notifies a sorting x axis,
 * rebuckets, calls the subclass's validateOverlay, refreshes the y range and renders. The
 * overlayValid flag starts false and is cleared again when the items source, the x axis or
 * IgnoreFirst changes. The y range reported for the series runs from the low column's minimum to
 * the high column's maximum.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

public abstract class FinancialOverlayImplementation extends FinancialSeriesImplementation
{
	
	protected FinancialOverlayImplementation()
	{
		super();
		// A new overlay starts invalid, so its first validation computes from scratch.
		this.setOverlayValid(false);
	}
	
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int itemIndex, int count, String propertyName)
	{
		if (this.getXAxis() != null)
		{
			if (Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
				((ISortingAxis)Caster.dynamicCast(this.getXAxis(), ISortingAxis.class)).notifyDataChanged();
		}
		
		// Buckets are recalculated before validateOverlay, and the y axis range is refreshed
		// before rendering.
		this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.validateOverlay();
		
		if (this.getYAxis() != null)
			this.getYAxis().updateRange();
		
		this.renderSeries(true);
	}
	
	protected abstract boolean validateOverlay();
	
	public static final String IgnoreFirstPropertyName = "IgnoreFirst";
	/**
	 * IgnoreFirst defaults to 0. Its change callback raises a property change under the same name,
	 * which propertyUpdatedOverride handles in its IgnoreFirst case.
	 */
	public static DependencyProperty ignoreFirstProperty = DependencyProperty.register(IgnoreFirstPropertyName, 
		Integer.class, FinancialOverlayImplementation.class,
		new PropertyMetadata(0, 
			new PropertyChangedCallback(){
				public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
				{
					((FinancialOverlayImplementation)Caster.dynamicCast(d, FinancialOverlayImplementation.class)).raisePropertyChanged(IgnoreFirstPropertyName, e.getOldValue(), e.getNewValue());
				}
			}));
	public int setIgnoreFirst(int value)
	{
		this.setValue(ignoreFirstProperty, value);
		return value;
	}
	public int getIgnoreFirst()
	{
		return (int)this.getValue(ignoreFirstProperty);
	}
	
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "FastItemsSource":
					this.setOverlayValid(false);
					break;
				case "XAxis":
					this.setOverlayValid(false);
					break;
				// Unlike a source or axis change, an IgnoreFirst change also re-renders at once
				// and notifies the thumbnail.
				case IgnoreFirstPropertyName:
					this.setOverlayValid(false);
					this.renderSeries(false);
					this.notifyThumbnailAppearanceChanged();
					break;
				default:
					break;
			}
		}
	    super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	}
	
	public void onApplyTemplate()
	{
		super.onApplyTemplate();
		
		this.renderSeries(false);
	}
	
	public boolean scrollIntoView(Object item)
	{
		int index;
		if (this.getFastItemsSource() != null)
		{
			index = this.getFastItemsSource().indexOf(item);
		}
		else
		{
			// With no items source, index is -1, so the window is left unchanged and the method
			// returns false.
			index = -1;
		}
		Rect win = this.getView().getWindowRect();
		Rect view = this.getView().getViewport();
		// Both scaler rects are the unit square, so scaled values are compared directly with the
		// window rect's coordinates.
		Rect unit = new Rect(0, 0, 1, 1);
		ScalerParams denormalizeXAxis = new ScalerParams(unit, unit, this.getXAxis() != null && this.getXAxis().getIsInverted());
		ScalerParams denormalizeYAxis = new ScalerParams(unit, unit, this.getYAxis() != null && this.getYAxis().getIsInverted());
		if (index >= 0 && win != null && view != null)
		{
			if (this.getXAxis() != null)
			{
				double pos = this.getXAxis().getScaledValue(index, denormalizeXAxis);
				// If the item falls within 10% of either window edge, it is shifted 40% of the
				// width inward, and the window is then left-aligned half a width before it. For
				// example, with left 0.3, width 0.2 and pos 0.31: pos becomes 0.39, then 0.29, and
				// that becomes the new X.
				if (pos < win._left + win._width * 0.1)
				{
					pos += win._width * 0.4;
				}
				if (pos > win._right - win._width * 0.1)
				{
					pos -= win._width * 0.4;
				}
				pos -= win._width * 0.5;
				win.setX(pos);
			}
			if (this.getYAxis() != null)
			{
				if (this.getLowColumn() != null && this.getHighColumn() != null && index < this.getLowColumn().getCount() && index < this.getHighColumn().getCount())
				{
					double low = this.getYAxis().getScaledValue(((Double)this.getLowColumn().getItem(index)).doubleValue(), denormalizeYAxis);
					double high = this.getYAxis().getScaledValue(((Double)this.getHighColumn().getItem(index)).doubleValue(), denormalizeYAxis);
					if (!Double.isNaN(low) && !Double.isNaN(high))
					{
						double extent = Math.abs(low - high);
						// If the item's low-to-high extent is taller than the window, the window
						// grows to that extent and its top moves to the smaller value. Otherwise
						// the same edge nudge used for x is applied to the low value.
						if (win._height < extent)
						{
							win.setHeight(extent);
							win.setY(Math.min(low, high));
						}
						else
						{
							if (low < win._top + win._height * 0.1)
							{
								low += win._height * 0.4;
							}
							if (low > win._bottom - win._height * 0.1)
							{
								low -= win._height * 0.4;
							}
							low -= win._height * 0.5;
							win.setY(low);
						}
					}
				}
			}
			// The adjusted window is pushed through the sync link only when the item was found and
			// both rects exist.
			this.getSyncLink().windowNotify(this.getSeriesViewer(), win);
		}
		return index >= 0;
	}
	
	public AxisRange getRange(AxisImplementation axis)
	{
		AxisRange result = null;
		// The overlay reports a range only for its own y axis and only when both the low and high
		// columns exist; it returns null otherwise.
		if (axis != null && axis == this.getYAxis() && this.getLowColumn() != null && this.getHighColumn() != null)
		{
			result = new AxisRange((Double)this.getLowColumn().getMinimum(), (Double)this.getHighColumn().getMaximum());
		}
		return result;
	}
	
	private boolean _overlayValid;
	protected boolean setOverlayValid(boolean value)
	{
		return this._overlayValid = value;
	}
	protected boolean getOverlayValid()
	{
		return this._overlayValid;
	}
	
	protected boolean getUsesPresortedValueColumn()
	{
		return true;
	}
}
