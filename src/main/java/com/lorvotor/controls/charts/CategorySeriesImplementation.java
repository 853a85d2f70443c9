package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

public abstract class CategorySeriesImplementation extends MarkerSeriesImplementation implements IHasCategoryModePreference, ISupportsErrorBars
{
	// Constants
	/** The name of the <see cref="ErrorBarSettings"/> property */
	public static final String ErrorBarSettingsPropertyName = "ErrorBarSettings";
	/** The name of the <see cref="IsCustomCategoryMarkerStyleAllowed"/> property */
	public static final String IsCustomCategoryMarkerStyleAllowedPropertyName = "IsCustomCategoryMarkerStyleAllowed";
	/** The name of the <see cref="IsCustomCategoryStyleAllowed"/> property */
	public static final String IsCustomCategoryStyleAllowedPropertyName = "IsCustomCategoryStyleAllowed";
	/** The name of the <see cref="IsTransitionInEnabled"/> property */
	public static final String IsTransitionInEnabledPropertyName = "IsTransitionInEnabled";
	/** The name of the <see cref="TransitionInMode"/> property */
	public static final String TransitionInModePropertyName = "TransitionInMode";
	/** The name of the <see cref="UseHighMarkerFidelity"/> property */
	public static final String UseHighMarkerFidelityPropertyName = "UseHighMarkerFidelity";
	// Dependency Properties
	/** Identifies the <see cref="IsCustomCategoryStyleAllowed"/> dependency property. */
	public static DependencyProperty isCustomCategoryStyleAllowedProperty;
	/** Identifies the <see cref="IsCustomCategoryMarkerStyleAllowed"/> dependency property. */
	public static DependencyProperty isCustomCategoryMarkerStyleAllowedProperty;
	/** Identifies the <see cref="UseHighMarkerFidelity"/> dependency property. */
	public static DependencyProperty useHighMarkerFidelityProperty;
	/** Identifies the <see cref="TransitionInMode"/> dependency property. */
	public static DependencyProperty transitionInModeProperty;
	/** Identifies the <see cref="IsTransitionInEnabled"/> dependency property. */
	public static DependencyProperty isTransitionInEnabledProperty;
	// Private Members
	private boolean _actualIsCustomCategoryMarkerStyleAllowed;
	private boolean _actualIsCustomCategoryStyleAllowed;
	private CategorySeriesView _categoryView;
	private CategoryFramePreparer _framePreparer;
	private HighlightingInfo _prevHighlightingInfo;
	private HighlightingInfo _prevMarkerHighlightingInfo;
	private CategoryTransitionSourceFramePreparer _sourceFramePreparer;
	/** An event that fires when a category bar's style is about to change. */
	public AssigningCategoryStyleEventHandler assigningCategoryStyle;
	/** An event that fires when a category marker's style is about to change. */
	public AssigningCategoryMarkerStyleEventHandler assigningCategoryMarkerStyle;
	/** The previous frame. */
	public CategoryFrame previousFrame;
	public CategoryFrame transitionFrame;
	/** The current frame. */
	public CategoryFrame currentFrame;
	/** The frame that's used when thumbnailing. */
	public CategoryFrame thumbnailFrame;
	// Protected Members
	/** The render manager */
	protected CategorySeriesRenderManager renderManager;
	private Rect _fullClip;
	public CategoryFramePreparer setFramePreparer(CategoryFramePreparer value)
	{
		this._framePreparer = value;
		return this._framePreparer;
		
	}
	public CategoryFramePreparer getFramePreparer()
	{
		return this._framePreparer;
	}
	protected SeriesView createView()
	{
		return new CategorySeriesView(this);
	}
	public CategorySeriesView setCategoryView(CategorySeriesView value)
	{
		this._categoryView = value;
		return this._categoryView;
		
	}
	public CategorySeriesView getCategoryView()
	{
		return this._categoryView;
	}
	/** 
	 This method will be invoked when the ChartView is created
	 @param view The View that was just created.
	*/
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The view is stored as a CategorySeriesView, so any view passed here must be one.
		// createView always supplies one.
		this.setCategoryView((CategorySeriesView)view);
	}
	/**
	 Method called to get the CategoryAxisMode preferred by a Series
	*/
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		return CategoryMode.MODE0;
	}
	public CategoryMode modePreference(CategoryAxisBaseImplementation categoryAxis)
	{
		return this.preferredCategoryMode(categoryAxis);
	}
	/**
	 Returns the associated Category Axis
	*/
	public CategoryAxisBaseImplementation getAssociatedCategoryAxis()
	{
		return this.getCategoryAxis();
	}
	protected CategoryAxisBaseImplementation getCategoryAxis()
	{
		return (CategoryAxisBaseImplementation)this.fetchXAxis();
	}
	public CategorySeriesImplementation()
	{
		this.assigningCategoryStyle = null;
		this.assigningCategoryMarkerStyle = null;
		// All four frames are allocated once here. Later renders rotate and refill them rather
		// than allocating new ones.
		this.previousFrame = new CategoryFrame(3);
		this.transitionFrame = new CategoryFrame(3);
		this.currentFrame = new CategoryFrame(3);
		this.thumbnailFrame = new CategoryFrame(3);
		this.renderManager = new CategorySeriesRenderManager();
		// Initialize private fields
		this.setSourceFramePreparer(new CategoryTransitionSourceFramePreparer());
		// The default full clip is the unit rect.
		this._fullClip = new Rect(0d, 0d, 1d, 1d);
		this.setActualIsCustomCategoryStyleAllowed(false);
		this.setActualIsCustomCategoryMarkerStyleAllowed(false);
		this.setDefaultStyleKey(CategorySeriesImplementation.class);
	}
	public void onApplyTemplate()
	{
		super.onApplyTemplate();
		// Buckets depend on resolution and view size, so they are recalculated once the template
		// is applied.
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
	}
	public boolean setIsCustomCategoryStyleAllowed(boolean value)
	{
		this.setValue(CategorySeriesImplementation.isCustomCategoryStyleAllowedProperty, (boolean)value);
		return value;
	}
	public boolean getIsCustomCategoryStyleAllowed()
	{
		return (boolean)this.getValue(CategorySeriesImplementation.isCustomCategoryStyleAllowedProperty);
	}
	public boolean setIsCustomCategoryMarkerStyleAllowed(boolean value)
	{
		this.setValue(CategorySeriesImplementation.isCustomCategoryMarkerStyleAllowedProperty, (boolean)value);
		return value;
	}
	public boolean getIsCustomCategoryMarkerStyleAllowed()
	{
		return (boolean)this.getValue(CategorySeriesImplementation.isCustomCategoryMarkerStyleAllowedProperty);
	}
	protected boolean setActualIsCustomCategoryStyleAllowed(boolean value)
	{
		this._actualIsCustomCategoryStyleAllowed = value;
		return value;
	}
	protected boolean getActualIsCustomCategoryStyleAllowed()
	{
		return this._actualIsCustomCategoryStyleAllowed;
	}
	protected boolean setActualIsCustomCategoryMarkerStyleAllowed(boolean value)
	{
		this._actualIsCustomCategoryMarkerStyleAllowed = value;
		return value;
	}
	protected boolean getActualIsCustomCategoryMarkerStyleAllowed()
	{
		return this._actualIsCustomCategoryMarkerStyleAllowed;
	}
	public void setAssigningCategoryStyle(AssigningCategoryStyleEventHandler value)
	{
		this.assigningCategoryStyle = value;
	}
	public AssigningCategoryStyleEventHandler getAssigningCategoryStyle()
	{
		return this.assigningCategoryStyle;
	}
	/** <summary>
	 Happens when an individual category's marker style is about to change.
	 </summary>
	 <param name="value"></param>
	*/
	public void setAssigningCategoryMarkerStyle(AssigningCategoryMarkerStyleEventHandler value)
	{
		this.assigningCategoryMarkerStyle = value;
	}
	public AssigningCategoryMarkerStyleEventHandler getAssigningCategoryMarkerStyle()
	{
		return this.assigningCategoryMarkerStyle;
	}
	protected boolean shouldOverrideCategoryStyle()
	{
		// && binds tighter than ||, so enabled highlighting alone is enough to request a style
		// override, even with no handler or permission.
		return this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed() || this.getIsHighlightingEnabled();
		
		
	}
	protected boolean shouldOverrideMarkerStyle()
	{
		return this.getAssigningCategoryMarkerStyle() != null && this.getActualIsCustomCategoryMarkerStyleAllowed() || this.getIsHighlightingEnabled();
		
		
	}
	/**
	 Raises the AssigningCategoryStyle event when custom category styles are allowed.
	 @param e An <see cref="AssigningCategoryStyleEventArgs"/> as a parameter.
	*/
	protected void raiseAssigningCategoryStyles(AssigningCategoryStyleEventArgs e)
	{
		// The event fires only with both a handler and permission. With highlighting alone, the
		// override path runs without calling user code.
		if (this.getAssigningCategoryStyle() != null && this.getActualIsCustomCategoryStyleAllowed())
		{
			this.getAssigningCategoryStyle().invoke(this, e);
			
		}
		
	}
	/**
	 Raises the AssigningCategoryMarkerStyle event when custom marker styles are allowed.
	 @param e An <see cref="AssigningCategoryMarkerStyleEventArgs"/> as a parameter.
	*/
	protected void raiseAssigningCategoryMarkerStyles(AssigningCategoryMarkerStyleEventArgs e)
	{
		if (this.getAssigningCategoryMarkerStyle() != null && this.getActualIsCustomCategoryMarkerStyleAllowed())
		{
			this.getAssigningCategoryMarkerStyle().invoke(this, e);
			
		}
		
	}
	
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		if (wipeClean)
		{
			this.clearMarkers(view);
			
		}
		
	}
	/**
	 Gets a value which is a subset of a Series's variables.
	*/
	public SeriesComponentsForView getSeriesComponentsForView()
	{
		return super.getSeriesComponentsForView();
	}
	public void invalidateAxes()
	{
		super.invalidateAxes();
		// Each attached axis is redrawn without its own animation. A missing axis is skipped.
		AxisImplementation xAxis = this.fetchXAxis();
		if (xAxis != null)
		{
			xAxis.renderAxis(false);
			
		}
		AxisImplementation yAxis = this.fetchYAxis();
		if (yAxis != null)
		{
			yAxis.renderAxis(false);
			
		}
		
	}
	public boolean setUseHighMarkerFidelity(boolean value)
	{
		this.setValue(CategorySeriesImplementation.useHighMarkerFidelityProperty, (boolean)value);
		return value;
	}
	public boolean getUseHighMarkerFidelity()
	{
		return (boolean)this.getValue(CategorySeriesImplementation.useHighMarkerFidelityProperty);
	}
	
	protected void windowRectChangedOverride(Rect oldRect, Rect newRect)
	{
		super.windowRectChangedOverride(oldRect, newRect);
		// A new window rect changes which items are visible, so buckets are recalculated before
		// re-rendering.
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
	}
	/**
	 Determines how the series will animate in.
	*/
	public CategoryTransitionInMode setTransitionInMode(CategoryTransitionInMode value)
	{
		this.setValue(CategorySeriesImplementation.transitionInModeProperty, (CategoryTransitionInMode)value);
		return value;
	}
	public CategoryTransitionInMode getTransitionInMode()
	{
		return (CategoryTransitionInMode)this.getValue(CategorySeriesImplementation.transitionInModeProperty);
	}
	/**
	 Enables and disables use of the transition animation when the Series is first displayed.
	*/
	public boolean setIsTransitionInEnabled(boolean value)
	{
		this.setValue(CategorySeriesImplementation.isTransitionInEnabledProperty, (boolean)value);
		return value;
	}
	public boolean getIsTransitionInEnabled()
	{
		return (boolean)this.getValue(CategorySeriesImplementation.isTransitionInEnabledProperty);
	}
	/**
	 This is an entry point to a Series that gets called internally when ViewportRect (the visible area of the Chart/Series) changes. This can be done either when the changes are called interactively or programmatically.
	 @param oldRect Old ViewportRect as a Rect.
	 @param newRect New VIewportRect as a Rect.
	*/ 
	protected void viewportRectChangedOverride(Rect oldRect, Rect newRect)
	{
		// A viewport change during the first 5% of a transition-in re-arms it, so it restarts
		// against the new viewport. For example, progress 0.03 re-arms it and 0.2 does not. A
		// change caused by a zoom never re-arms it.
		if (this.getTransitionInIsInProgress() && this.getTransitionProgress() < 0.05d && (this.getSeriesViewer() == null || this.getSeriesViewer().justZoomed() == false))
		{
			this.setTransitionInViable(true);
			
		}
		super.viewportRectChangedOverride(oldRect, newRect);
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
		this.renderSeries(false);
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
			case "SeriesViewer":
			{
				AxisImplementation yAxis = this.fetchYAxis();
				AxisImplementation xAxis = this.fetchXAxis();
				// Axes are registered or deregistered only when a viewer appears or disappears.
				// Replacing one viewer directly with another does neither.
				if (oldValue != null && newValue == null)
				{
					this.deregisterForAxis(xAxis);
					this.deregisterForAxis(yAxis);
					
				}
				if (oldValue == null && newValue != null)
				{
					this.registerForAxis(xAxis);
					this.registerForAxis(yAxis);
					
				}
				this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
				this.renderSeries(false);
				break;
			}
			case "SyncLink":
			{
				// Buckets are recalculated only when both a sync link and a viewer exist, but the
				// series is re-rendered in every case.
				if (this.getSyncLink() != null && this.getSeriesViewer() != null)
				{
					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
					
				}
				this.renderSeries(false);
				break;
			}
			case "TransitionProgress":
			{
				// transitionFrame is interpolated before the validity check, so it stays
				// consistent with the progress value even when rendering is aborted.
				this.transitionFrame.interpolate((float)this.getTransitionProgress(), this.previousFrame, this.currentFrame);
				if (this.clearAndAbortIfInvalid(this.getView()))
				{
					return;
				}
				// At exactly 1 the target frame itself is drawn, not the interpolated copy. Speed
				// modifiers are cleared so later renders are not staggered.
				if (this.getTransitionProgress() == 1d)
				{
					this.currentFrame.clearSpeedModifiers();
					this.renderFrame(this.currentFrame, this.getCategoryView());
					// When a transition-in completes, the animator's interval and easing return to
					// the normal transition settings it replaced.
					if (this.getTransitionInIsInProgress())
					{
						this.setTransitionInIsInProgress(false);
						this.clearSpeedModifiers();
						this.getAnimator().setIntervalMilliseconds((int)this.getTotalMilliseconds());
						this.getAnimator().setEasingFunction(this.getTransitionEasingFunction());
						
					}
					
				}
				else
				{
					this.renderFrame(this.transitionFrame, this.getCategoryView());
					
				}
				break;
			}
			case "ErrorBarSettings":
			{
				this.notifyThumbnailAppearanceChanged();
				break;
			}
			case "UseHighMarkerFidelity":
			{
				this.renderSeries(false);
				break;
			}
			case "IsCustomCategoryStyleAllowed":
			{
				// The effective flag is read through an overridable fetch method, so a subclass
				// can substitute its own value for the dependency property.
				this.setActualIsCustomCategoryStyleAllowed(this.fetchGetIsCustomCategoryStyleAllowed());
				this.renderSeries(false);
				break;
			}
			case "IsCustomCategoryMarkerStyleAllowed":
			{
				this.setActualIsCustomCategoryMarkerStyleAllowed(this.fetchIsCustomCategoryMarkerStyleAllowed());
				this.renderSeries(false);
				break;
			}
			
		}
		
	}
	protected boolean fetchGetIsCustomCategoryStyleAllowed()
	{
		return this.getIsCustomCategoryStyleAllowed();
	}
	protected boolean fetchIsCustomCategoryMarkerStyleAllowed()
	{
		return this.getIsCustomCategoryMarkerStyleAllowed();
	}
	/**
	 Gets the number of the point within a Series.
	 @param point A Point.
	 @return A double.
	*/
	public double getExactUnsortedItemIndex(Point point)
	{
		return this.getExactUnsortedItemIndexHelper(point, this.fetchXAxis());
	}
	/**
	 Gets the sorted number of the point within a Series.
	 @param point A Point.
	 @return int.
	*/
	public int getItemIndexSorted(Point point)
	{
		Rect win = this.getView().getWindowRect();
		Rect vp = this.getView().getViewport();
		// An empty window or viewport has no mapping and gives -1.
		if (win.getIsEmpty() || vp.getIsEmpty())
		{
			return -1;
			
		}
		// The x axis must implement ISortingAxis, because the cast result is used without a null
		// check. getItem calls this only after checking.
		AxisImplementation xAxis = (AxisImplementation)this.fetchXAxis();
		ISortingAxis sortXAxis = (ISortingAxis)Caster.dynamicCast(xAxis, ISortingAxis.class);
		ScalerParams scalerParams = new ScalerParams(win, vp, xAxis.getIsInverted());
		double u0 = (double)xAxis.getUnscaledValue(vp._left, scalerParams);
		double u1 = (double)xAxis.getUnscaledValue(vp._right, scalerParams);
		// The x position is mapped linearly across the viewport's unscaled range. For example, u0
		// = 10, u1 = 20, a window left of 0 and width of 200, and x = 50 give 10 + 10 * 0.25 =
		// 12.5.
		double flatIndex = u0 + (u1 - u0) * ((point.getX() - win._left) / win._width);
		int itemIndexClosest = sortXAxis.getIndexClosestToUnscaledValue(flatIndex);
		return itemIndexClosest;
	}
	public Object getItem(Point point)
	{
		ISortingAxis axis = (ISortingAxis)Caster.dynamicCast(this.fetchXAxis(), ISortingAxis.class);
		int itemIndex = -1;
		Object result = null;
		// With a sorting axis, -1 means no item. Without one, the rounded index is range-checked
		// below, so negative or too-large indices give null.
		if (axis != null)
		{
			itemIndex = this.getItemIndexSorted(point);
			if (itemIndex == -1)
			{
				return null;
				
			}
			
		}
		else
		{
			itemIndex = this.getItemIndex(point);
			
		}
		if (itemIndex >= 0 && this.getFastItemsSource() != null && itemIndex < this.getFastItemsSource().getCount())
		{
			result = this.getFastItemsSource().getItem(itemIndex);
		}
		else
		{
			result = null;
			
		}
		return result;
	}
	/**
	 Gets the integer index of the point in this Series
	 @param point The Point to find the index of.
	 @return An int.
	*/
	public int getItemIndex(Point point)
	{
		return (int)Math.round(this.getExactItemIndex(point));
	}
	/** <summary>
	 Gets the double index of the point in this Series
	 <para>The Point to find the index of.</para>
	 </summary>
	 <param name="point"></param>
	 <returns>The approximate index - used for hit testing.</returns>
	*/
	public double getExactItemIndex(Point point)
	{
		Rect win = this.getView().getWindowRect();
		Rect vp = this.getView().getViewport();
		CategoryAxisBaseImplementation categoryAxis = (CategoryAxisBaseImplementation)this.fetchXAxis();
		// Returns -1 with no axis or an empty rect. getItemIndex rounds this to -1.
		if (categoryAxis == null || win.getIsEmpty() || vp.getIsEmpty())
		{
			return -1d;
			
		}
		double u0 = (double)categoryAxis.getUnscaledValue(vp._left, win, vp, categoryAxis.getCategoryMode());
		double u1 = (double)categoryAxis.getUnscaledValue(vp._right, win, vp, categoryAxis.getCategoryMode());
		double uRatio = (point.getX() - win._left) / win._width;
		double uValue = u0 + uRatio * (u1 - u0);
		// In modes other than MODE0, categories sit in the middle of their slots, so half a slot
		// is removed. For example, 3.7 becomes 3.2 and getItemIndex rounds it to 3, while in MODE0
		// it rounds to 4.
		if (categoryAxis.getCategoryMode() == CategoryMode.MODE0)
		{
		}
		else
		{
			uValue = uValue - 0.5d;
			
		}
		return uValue;
	}
	private HighlightingInfo setPrevHighlightingInfo(HighlightingInfo value)
	{
		this._prevHighlightingInfo = value;
		return this._prevHighlightingInfo;
		
	}
	private HighlightingInfo getPrevHighlightingInfo()
	{
		return this._prevHighlightingInfo;
	}
	private HighlightingInfo setPrevMarkerHighlightingInfo(HighlightingInfo value)
	{
		this._prevMarkerHighlightingInfo = value;
		return this._prevMarkerHighlightingInfo;
		
	}
	private HighlightingInfo getPrevMarkerHighlightingInfo()
	{
		return this._prevMarkerHighlightingInfo;
	}
	
	/**
	 Finds the bucket closest to the given point when the category axis is sorting.
	*/
	public int getSortingCategoryBucketIndex(Point point)
	{
		CategoryFrame currFrame = this.currentFrame;
		// Hit testing uses the frame currently being drawn, so during an animation it matches the
		// interpolated positions.
		if (this.animationActive())
		{
			currFrame = this.transitionFrame;
			
		}
		Rect vp = this.getView().getViewport();
		Rect winRect = this.getView().getWindowRect();
		CategoryAxisBaseImplementation categoryAxis = (CategoryAxisBaseImplementation)this.getCategoryAxis();
		double valLocal = 0d;
		double vpStart = 0d;
		double vpRange = 0d;
		ScalerParams scalerParams = new ScalerParams(winRect, vp, categoryAxis.getIsInverted());
		if (categoryAxis.getIsVertical())
		{
			valLocal = (point.getY() - winRect._top) / winRect._height;
			vpStart = vp._top;
			vpRange = vp._height;
			
		}
		else
		{
			valLocal = (point.getX() - winRect._left) / winRect._width;
			vpStart = vp._left;
			vpRange = vp._width;
			
		}
		// val is the point's fraction of the window, mapped into viewport pixels along the
		// category direction. Buckets are compared by their first element in the same space.
		double val = valLocal * vpRange + vpStart;
		if (categoryAxis.getIsInverted())
		{
			// On an inverted axis, buckets are scanned from the end. A match picks whichever of
			// the two neighbouring buckets lies nearer to val. -1 means no bucket qualified.
			for (int i = (int)currFrame.buckets.getCount() - 1; i >= 0; i--)
			{
				float[] prevBucket = currFrame.buckets.inner[i];
				float[] nextBucket = null;
				if (i > 0)
				{
					nextBucket = currFrame.buckets.inner[i - 1];
					
				}
				if (prevBucket[0] <= val && nextBucket == null || nextBucket != null && nextBucket[0] >= val)
				{
					if (nextBucket != null)
					{
						double d0 = Math.abs(prevBucket[0] - val);
						double d1 = Math.abs(nextBucket[0] - val);
						if (d0 < d1)
						{
							return i;
						}
						return i - 1;
						
					}
					return i;
					
				}
				
			}
			return -1;
			
		}
		else
		{
			int bCount = (int)currFrame.buckets.getCount();
			for (int i = 0; i < bCount; i++)
			{
				float[] prevBucket = currFrame.buckets.inner[i];
				float[] nextBucket = null;
				if (i < bCount - 1)
				{
					nextBucket = currFrame.buckets.inner[i + 1];
					
				}
				// A bucket qualifies when the next bucket lies at or beyond val, or when it is the
				// last bucket and lies at or before val. Ties in distance go to the later bucket.
				if (prevBucket[0] <= val && nextBucket == null || nextBucket != null && nextBucket[0] >= val)
				{
					if (nextBucket != null)
					{
						double d0 = Math.abs(prevBucket[0] - val);
						double d1 = Math.abs(nextBucket[0] - val);
						if (d0 < d1)
						{
							return i;
						}
						return i + 1;
						
					}
					return i;
					
				}
				
			}
			// When no bucket qualifies, the result is bCount, one past the last valid index.
			return bCount;
			
		}
	}
	/**
	 Internal method for getting the highlighting information for the markers of the Series.
	 @param sender The source of the request.
	 @param point The point that is used to determine the marker's position.
	 @return A <see cref="HighlightingInfo"/> object.
	*/
	protected HighlightingInfo getMarkerHighlightingInfo(Object sender, Point point)
	{
		HighlightingInfo info = this.getSpecificMarkerHighlightingInfo(sender, point, this.getPrevMarkerHighlightingInfo());
		// The result is stored even when null, so the next call compares against it.
		this.setPrevMarkerHighlightingInfo(info);
		return info;
	}
	/**
	 Internal method for getting the highlighting information of the Series based on a Point.
	 @param sender The source of the request.
	 @param point The point that is used to determine the state information.
	 @return A <see cref="HighlightingInfo"/> object.
	*/
	protected HighlightingInfo getHighlightingInfo(Object sender, Point point)
	{
		HighlightingInfo info = null;
		if (this.getHasIndividualElements())
		{
			info = this.getSpecificHighlightingInfo(sender, point, this.getPrevHighlightingInfo());
			this.setPrevHighlightingInfo(info);
			return info;
			
		}
		else
		{
			info = this.getFullSeriesInfo(sender, point, this.getPrevHighlightingInfo());
			this.setPrevHighlightingInfo(info);
			return info;
			
		}
		
	}
	
	/**
	 Gets the marker elements to use.
	*/
	protected List__1<Marker> getActiveMarkers()
	{
		return this.getCategoryView().getMarkers().getActive();
	}
	/**
	 Gets the highlighting information for the active marker closest to the given point.
	*/
	protected HighlightingInfo getSpecificMarkerHighlightingInfo(Object sender, Point point, HighlightingInfo previousInfo)
	{
		HighlightingInfo res = null;
		if (this.shouldDisplayMarkers() == false)
		{
			return null;
			
		}
		CategoryFrame currFrame = this.currentFrame;
		if (this.animationActive())
		{
			currFrame = this.transitionFrame;
			
		}
		Point localPoint = this.fromWorldPosition(point);
		List__1<Marker> accessedActiveMarkers = this.getActiveMarkers();
		// No markers, or none active, means no marker highlight at all (null).
		if (accessedActiveMarkers == null)
		{
			return null;
			
		}
		int currCount = accessedActiveMarkers.getCount();
		if (currCount == 0)
		{
			return null;
			
		}
		// Distance is measured only along the category direction, and squared because only the
		// ordering matters. The first marker primes the minimum.
		double minDist = 0d;
		int minIndex = accessedActiveMarkers.inner[0].getMarkerBucket();
		if (this.getIsVertical())
		{
			double bucketIndexValue = currFrame.buckets.inner[accessedActiveMarkers.inner[0].getMarkerBucket()][0];
			minDist = (localPoint.getY() - bucketIndexValue) * (localPoint.getY() - bucketIndexValue);
			for (int i = 0; i < currCount; i++)
			{
				bucketIndexValue = currFrame.buckets.inner[accessedActiveMarkers.inner[i].getMarkerBucket()][0];
				double currDist = (localPoint.getY() - bucketIndexValue) * (localPoint.getY() - bucketIndexValue);
				// <= lets a later marker at equal distance replace an earlier one, so ties resolve
				// to the last in the active list.
				if (currDist <= minDist)
				{
					minDist = currDist;
					minIndex = accessedActiveMarkers.inner[i].getMarkerBucket();
					
				}
				
			}
			
		}
		else
		{
			double bucketIndexValue = currFrame.buckets.inner[accessedActiveMarkers.inner[0].getMarkerBucket()][0];
			minDist = (localPoint.getX() - bucketIndexValue) * (localPoint.getX() - bucketIndexValue);
			for (int i = 0; i < currCount; i++)
			{
				bucketIndexValue = currFrame.buckets.inner[accessedActiveMarkers.inner[i].getMarkerBucket()][0];
				double currDist = (localPoint.getX() - bucketIndexValue) * (localPoint.getX() - bucketIndexValue);
				if (currDist <= minDist)
				{
					minDist = currDist;
					minIndex = accessedActiveMarkers.inner[i].getMarkerBucket();
					
				}
				
			}
			
		}
		res = new HighlightingInfo();
		res.setSeries(this);
		res.setIsMarker(true);
		res.setStartIndex(minIndex);
		res.setEndIndex(res.getStartIndex());
		// When the range is unchanged, the previous instance is returned, so callers can detect
		// "same target" by identity.
		if (previousInfo != null)
		{
			
			if (previousInfo.getStartIndex() == res.getStartIndex() && previousInfo.getEndIndex() == res.getEndIndex())
			{
				res = previousInfo;
				
			}
			
		}
		return res;
	}
	/**
	 Gets the highlighting information for the bucket under the given point.
	*/
	protected HighlightingInfo getSpecificHighlightingInfo(Object sender, Point point, HighlightingInfo previousInfo)
	{
		int itemCount = (int)this.getFastItemsSource().getCount();
		int startIndex = 0;
		int endIndex = 0;
		HighlightingInfo res = null;
		int firstBucket = this.getCategoryView().getBucketCalculator().firstBucket;
		int lastBucket = this.getCategoryView().getBucketCalculator().lastBucket;
		int bucketSize = this.getCategoryView().getBucketCalculator().bucketSize;
		if (this.getCategoryAxis().getIsSorting())
		{
			this.animationActive();
			startIndex = this.getSortingCategoryBucketIndex(point);
			endIndex = startIndex;
			
		}
		else
		{
			// Snaps the hovered index to the start of its bucket. For example, index 7 with
			// bucketSize 3 gives the range 6 to 8. Index -1 gives 0, because integer division
			// truncates toward zero. bucketSize must be non-zero here, since validateSeries sets
			// it to 0 for invalid series and integer division by zero throws.
			startIndex = (int)Math.floor(this.getItemIndex(point) / bucketSize) * bucketSize;
			endIndex = startIndex + (bucketSize - 1);
			
		}
		res = new HighlightingInfo();
		res.setSeries(this);
		res.setStartIndex(startIndex);
		res.setEndIndex(endIndex);
		if (previousInfo != null)
		{
			
			if (previousInfo.getStartIndex() == res.getStartIndex() && previousInfo.getEndIndex() == res.getEndIndex())
			{
				res = previousInfo;
				
			}
			
		}
		return res;
	}
	/**
	 Gets the highlighting information covering the whole series.
	*/
	protected HighlightingInfo getFullSeriesInfo(Object sender, Point point, HighlightingInfo previousInfo)
	{
		HighlightingInfo res;
		res = new HighlightingInfo();
		res.setSeries(this);
		res.setStartIndex(0);
		// For an empty items source the range is 0 to -1.
		res.setEndIndex(this.getFastItemsSource().getCount() - 1);
		if (previousInfo != null)
		{
			
			if (previousInfo.getStartIndex() == res.getStartIndex() && previousInfo.getEndIndex() == res.getEndIndex())
			{
				res = previousInfo;
				
			}
			
		}
		return res;
	}
	protected void performCategoryMarkerStyleOverride(List__1<float[]> newXs0, int listInc, int buckets, CategoryAxisBaseImplementation categoryAxis, ScalerParams sixth, boolean isThumbNailView)
	{
		boolean actualIsHighlightingEnabled = this.getActualIsHighlightingEnabled();
		// The order is fixed: the render manager fills the args, the highlight state and user
		// handlers adjust them, and the post step applies the result.
		this.renderManager.prePerformCategoryMarkerStyleOverride(newXs0, listInc, buckets, categoryAxis, sixth, isThumbNailView, actualIsHighlightingEnabled);
		AssigningCategoryMarkerStyleEventArgs args = this.renderManager.getCategoryMarkerOverrideArgs();
		HighlightingInfo highlightingInfo = null;
		IFastItemsSource itemsSource = this.getFastItemsSource();
		// Highlighting info is requested only when a viewer is attached. The final true marks a
		// marker request, as opposed to the false used for category styles.
		if (actualIsHighlightingEnabled && this.getSeriesViewer() != null)
		{
			highlightingInfo = this.getSeriesViewer().getHighlightingManager().getHighlightingInfo(this, itemsSource, categoryAxis, args.getStartIndex(), args.getEndIndex(), true);
			args.setHighlightingInfo(highlightingInfo);
			
		}
		args.setIsThumbnail(isThumbNailView);
		this.raiseAssigningCategoryMarkerStyles(args);
		this.renderManager.postPerformCategoryMarkerStyleOverride(highlightingInfo, isThumbNailView, actualIsHighlightingEnabled);
	}
	protected void performCategoryStyleOverride(List__1<float[]> newXs0, int listInc, int buckets, CategoryAxisBaseImplementation categoryAxis, ScalerParams sixth, boolean isThumbNailView)
	{
		boolean actualIsHighlightingEnabled = this.getActualIsHighlightingEnabled();
		this.renderManager.prePerformCategoryStyleOverride(newXs0, listInc, buckets, categoryAxis, sixth, isThumbNailView, actualIsHighlightingEnabled);
		AssigningCategoryStyleEventArgs args = this.renderManager.getCategoryOverrideArgs();
		HighlightingInfo highlightingInfo = null;
		IFastItemsSource itemsSource = this.getFastItemsSource();
		if (actualIsHighlightingEnabled && this.getSeriesViewer() != null)
		{
			highlightingInfo = this.getSeriesViewer().getHighlightingManager().getHighlightingInfo(this, itemsSource, categoryAxis, args.getStartIndex(), args.getEndIndex(), false);
			args.setHighlightingInfo(highlightingInfo);
			
		}
		args.setIsThumbnail(isThumbNailView);
		this.raiseAssigningCategoryStyles(args);
		this.renderManager.postPerformCategoryStyleOverride(highlightingInfo, isThumbNailView, actualIsHighlightingEnabled);
	}
	/**
	 Determines if the Series are valid for plotting with the current viewport, and surface
	 @param windowRect The scale window current being considered for the series view.
	 @param viewport The value scale currently being considered for the series view.
	 @param view The view that the Series belongs to.
	 @return True if the series is valid for the current plotting environment, otherwise false.
	*/
	public boolean validateSeries(Rect windowRect, Rect viewport, SeriesView view)
	{
		// Non-short-circuit & runs all three validations even after one fails.
		boolean isValid = super.validateSeries(windowRect, viewport, view) & this.validateAxis((AxisImplementation)this.fetchXAxis()) & this.validateAxis((AxisImplementation)this.fetchYAxis());
		CategorySeriesView csview = (CategorySeriesView)view;
		if (view.hasSurface() == false || viewport.getIsEmpty() || windowRect.getIsEmpty() || this.getFastItemsSource() == null)
		{
			isValid = false;
			
		}
		// A bucket size of 0 marks the series as having nothing to draw for this view.
		if (isValid == false)
		{
			csview.getBucketCalculator().bucketSize = 0;
			
		}
		return isValid;
	}
	private boolean validateAxis(AxisImplementation val)
	{
		// An axis not attached to a viewer is always invalid. A category axis also needs an items
		// source and at least one cached item. A numeric axis needs a non-zero range, for example
		// minimum 5 and maximum 5 fails. Other axis types pass.
		if (val != null && val.getSeriesViewer() != null)
		{
			CategoryAxisBaseImplementation cat = (CategoryAxisBaseImplementation)Caster.dynamicCast(val, CategoryAxisBaseImplementation.class);
			if (cat != null)
			{
				if (cat.getItemsSource() == null)
				{
					return false;
					
				}
				if (cat.cachedItemsCount < 1)
				{
					return false;
					
				}
				
			}
			else
			{
				NumericAxisBaseImplementation numeric = (NumericAxisBaseImplementation)Caster.dynamicCast(val, NumericAxisBaseImplementation.class);
				if (numeric != null)
				{
					return numeric.getActualMinimumValue() != numeric.getActualMaximumValue();
					
				}
				
			}
			return true;
			
		}
		else
		{
			return false;
			
		}
		
	}
	/**
	 Determines whether the Series should start transitioning in or not.
	 @return True if the series should start transitioning in otherwise false.
	*/
	protected boolean shouldTransitionIn()
	{
		return this.getIsTransitionInEnabled();
	}
	/**
	 Returns the default value for <see cref="TransitionInMode"/>
	*/
	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.SWEEPFROMCATEGORYAXISMINIMUM;
	}
	public CategoryTransitionSourceFramePreparer setSourceFramePreparer(CategoryTransitionSourceFramePreparer value)
	{
		this._sourceFramePreparer = value;
		return this._sourceFramePreparer;
		
	}
	public CategoryTransitionSourceFramePreparer getSourceFramePreparer()
	{
		return this._sourceFramePreparer;
	}
	protected void clearSpeedModifiers()
	{
		super.clearSpeedModifiers();
		this.previousFrame.clearSpeedModifiers();
		this.currentFrame.clearSpeedModifiers();
		this.transitionFrame.clearSpeedModifiers();
	}
	public void renderSeriesOverride(boolean animate)
	{
		super.renderSeriesOverride(animate);
		// Buckets are recalculated before validation, because validation may reset bucketSize to 0
		// for an invalid series.
		this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());
		if (this.clearAndAbortIfInvalid(this.getView()))
		{
			return;
			
		}
		// When preparing is skipped, the existing frame is drawn again. The transition frame is
		// used while an animation runs.
		if (this.getSkipPrepare())
		{
			if (this.animationActive())
			{
				this.renderFrame(this.transitionFrame, this.getCategoryView());
				
			}
			else
			{
				this.renderFrame(this.currentFrame, this.getCategoryView());
				
			}
			return;
			
		}
		if (this.shouldAnimate(animate))
		{
			// Recycle the stale frame as the one to be prepared next.
			CategoryFrame switchFrame = this.previousFrame;
			// When a transition is already running, its half-drawn transitionFrame becomes the new
			// start frame, so the next animation begins from what is on screen. The old
			// previousFrame is then reused as scratch for interpolation. Otherwise currentFrame
			// becomes the start and the old previous frame is reused as the new target. In both
			// cases the three frames rotate and nothing is allocated.
			if (this.animationActive())
			{
				// Pending animator work is flushed before transitionFrame is adopted as the start
				// frame.
				if (this.getAnimator().getNeedsFlush())
				{
					this.getAnimator().flush();
					
				}
				this.previousFrame = this.transitionFrame;
				this.transitionFrame = switchFrame;
				
			}
			else
			{
				this.previousFrame = this.currentFrame;
				this.currentFrame = switchFrame;
				
			}
			this.prepareFrame(this.currentFrame, this.getCategoryView());
			// Transition-in replaces the normal animation. previousFrame is rebuilt by the source
			// frame preparer from currentFrame and the chosen mode, and the animator uses the
			// transition-in duration. The transition-in easing is used if set, otherwise the
			// normal transition easing.
			if (this.getTransitionInViable())
			{
				this.getAnimator().stop();
				this.getAnimator().setIntervalMilliseconds((int)this.getTotalTransitionInMilliseconds());
				this.getAnimator().setEasingFunction(this.getTransitionInEasingFunction() == null ? this.getTransitionEasingFunction() : this.getTransitionInEasingFunction());
				this.getSourceFramePreparer().prepareSourceFrame(this.previousFrame, this.currentFrame, this.getIsVertical(), this.fetchXAxis(), this.fetchYAxis(), this.getTransitionInMode(), this.getDefaultTransitionInMode(), this.getTransitionInSpeedType(), this.getDefaultTransitionInSpeedType(), new Func__1<Double>()
				{
					public Double invoke()
					{
						return CategorySeriesImplementation.this.getTransitionFromZeroValue();
					}
				}, this.getCategoryView().getViewport());
				
			}
			this.checkTransitionInterrupted();
			this.startAnimation();
			// The viable flag becomes the in-progress flag only after the animation has started.
			// The TransitionProgress handler relies on the in-progress flag to restore normal
			// timing when progress reaches 1.
			if (this.getTransitionInViable())
			{
				this.setTransitionInViable(false);
				this.setTransitionInIsInProgress(true);
				
			}
			
		}
		else
		{
			// Without animation the current frame is rebuilt and drawn at once, and no frames
			// rotate.
			this.prepareFrame(this.currentFrame, this.getCategoryView());
			this.renderFrame(this.currentFrame, this.getCategoryView());
			
		}
		
	}
	/**
	 Gets the default <see cref="TransitionInSpeedType"/>
	*/
	protected TransitionInSpeedType getDefaultTransitionInSpeedType()
	{
		return TransitionInSpeedType.INDEXSCALED;
	}
	/**
	 Returns the value from which the Series can start animating from. This is usually done in conjunction with a <see cref="TransitionInMode"/> that has Sweep in the name.
	*/
	protected double getTransitionFromZeroValue()
	{
		// The sweep starts from the plot edge on the value side: the left edge for vertical
		// series, the bottom edge otherwise.
		if (this.getIsVertical())
		{
			return this.getViewport()._left;
			
		}
		return this.getViewport()._bottom;
		
	}
	public int getMode2Index()
	{
		// Counts MODE2 series that share this series' x axis and come before it in the viewer's
		// order. This series' position among them is its index, and -1 means it was not found in
		// the viewer. A viewer must be attached.
		AxisImplementation xAxisResolved = this.fetchXAxis();
		int mode2Count = 0;
		IEnumerator__1<SeriesImplementation> ie__1 = this.getSeriesViewer().getSeries().getEnumerator();
		while (ie__1.moveNext())
		{
			SeriesImplementation currSeries = (SeriesImplementation)ie__1.getCurrent();
			if (currSeries == this)
			{
				return mode2Count;
				
			}
			CategorySeriesImplementation catSer = (CategorySeriesImplementation)Caster.dynamicCast(currSeries, CategorySeriesImplementation.class);
			if (catSer != null)
			{
				CategoryAxisBaseImplementation xAxis = (CategoryAxisBaseImplementation)Caster.dynamicCast(catSer.fetchXAxis(), CategoryAxisBaseImplementation.class);
				if (xAxis == xAxisResolved)
				{
					CategoryMode preferredMode = catSer.preferredCategoryMode(xAxis);
					if (preferredMode == CategoryMode.MODE2)
					{
						mode2Count++;
						
					}
					
				}
				
			}
			
		}
		return -1;
	}
	/** <summary>
	 Gets the XAxis for use by the error-bars.
	 </summary>
	*/
	public AxisImplementation getGetErrorBarsXAxis()
	{
		return this.fetchXAxis();
	}
	/** <summary>
	 Gets the YAxis for use by the error-bars.
	 </summary>
	*/
	public AxisImplementation getGetErrorBarsYAxis()
	{
		return this.fetchYAxis();
	}
	public Object[] getCategoryItems(int bucketIndx, int innerIndx)
	{
		return null;
	}
	/**
	 Assigns the colors for the Markers.
	 @param view The view that contains the markers.
	 @param currentFrame The current frame that the marker is part of.
	*/
	public void colorizeMarkers(CategorySeriesView view, CategoryFrame currentFrame)
	{
		this.renderManager.initCategoryMarkerRenderSettings(this, this.shouldOverrideMarkerStyle(), new GetCategoryItemsHandler(){ @Override public Object[] invoke(int bucketIndx, int innerIndx){ return CategorySeriesImplementation.this.getCategoryItems(bucketIndx, innerIndx); } }, this.getBucketSize(view), this.getFirstBucket(view));
		// The override event is raised per marker only when the render manager created override
		// args during init.
		boolean callStyleOverride = this.renderManager.getCategoryMarkerOverrideArgs() != null;
		CategoryAxisBaseImplementation categoryAxis = this.getCategoryAxis();
		if (categoryAxis == null)
		{
			return;
			
		}
		Rect winRect = view.getWindowRect();
		Rect vp = view.getViewport();
		ScalerParams sixth = new ScalerParams(winRect, vp, categoryAxis.getIsInverted());
		int markerCount = this.getFastItemsSource().getCount();
		List__1 newXs0 = currentFrame.buckets;
		int firstBucket = view.getBucketCalculator().firstBucket;
		int lastBucket = view.getBucketCalculator().lastBucket;
		int bucketSize = view.getBucketCalculator().bucketSize;
		for (int j = 0; j < view.getMarkers().getCount(); j++)
		{
			Marker marker = (Marker)view.getMarkers().getItem(j);
			DataContext context = (DataContext)marker.getContent();
			if (callStyleOverride)
			{
				// The item count is passed in the bucket-count position of the override call.
				this.performCategoryMarkerStyleOverride(newXs0, marker.getMarkerBucket(), markerCount, categoryAxis, sixth, view.getIsThumbnailView());
				
			}
			this.renderManager.setCategoryMarkerAppearance(marker, context);
			
		}
		
	}
	/**
	 Renders the given frame into the given view
	 @param frame The frame to render.
	 @param view The view to render into.
	*/
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		this.setCustomClipRect(frame.getCustomClip());
		view.onRenderFrame();
		
	}
	protected Rect getFullClip()
	{
		return this._fullClip;
	}
	/**
	 Under certain circumstances (say when IsStacked becomes true) The NumericAxisRange may need to be updated to allow better full axis visibility, this method called updates the axis ranges if is needed/
	*/
	public abstract boolean updateNumericAxisRange();
	/**
	 Prepares the given frame for the given view.
	*/
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		// The base class only empties the frame. Subclasses fill it after calling this.
		frame.clearFrame();
		
	}
	protected int getBucketSize(SeriesView view)
	{
		return ((CategorySeriesView)view).getBucketCalculator().bucketSize;
	}
	protected int getFirstBucket(SeriesView view)
	{
		return ((CategorySeriesView)view).getBucketCalculator().firstBucket;
	}
	/**
	 Clears the <see cref="Markers"/> as part of the next call to render marker
	 @param view The view from which the markers should be cleared.
	*/
	public void clearMarkers(SeriesView view)
	{
		((CategorySeriesView)view).getMarkers().setCount(0);
		
	}
	/**
	 Renders the ThumbNail from the given <see cref="RenderSurface"/> bounds
	*/ 
	public void renderThumbnail(Rect rect, RenderSurface surface)
	{
		super.renderThumbnail(rect, surface);
		// A clean thumbnail only needs its surface prepared, and the frame is not rebuilt.
		if (this.getThumbnailDirty() == false)
		{
			this.getView().prepSurface(surface);
			return;
			
		}
		((CategorySeriesView)Caster.dynamicCast(this.getThumbnailView(), CategorySeriesView.class)).getBucketCalculator().calculateBuckets(this.getResolution());
		this.getView().prepSurface(surface);
		if (this.clearAndAbortIfInvalid(this.getThumbnailView()))
		{
			return;
			
		}
		this.renderThumbnailFrame();
		this.setThumbnailDirty(false);
		
	}
	/**
	 Renders the thumbnail frame.
	*/
	public void renderThumbnailFrame()
	{
		CategorySeriesView view = (CategorySeriesView)Caster.dynamicCast(this.getThumbnailView(), CategorySeriesView.class);
		// Skipping preparation applies to one render only, because the flag is reset straight
		// after.
		if (this.getSkipThumbnailPrepare() == false)
		{
			this.prepareFrame(this.thumbnailFrame, view);
			
		}
		this.setSkipThumbnailPrepare(false);
		this.renderFrame(this.thumbnailFrame, view);
		
	}
	/**
	 Gets the frame preparer, which can be overridden by a series to resolve it based on its current state. This allows a series to switch preparers based on its state.
	 @param view The view that provides variables for preparing the frame.
	 @return A <see cref="CategoryFramePreparer"/>
	*/
	public CategoryFramePreparer getFramePreparer(CategorySeriesView view)
	{
		return this.getFramePreparer();
	}
	/**
	 Gets the X axis for the Series
	 @return <see cref="AxisImplementation"/>
	*/
	public abstract AxisImplementation fetchXAxis();
	/**
	 Gets the Y axis for the Series
	 @return <see cref="AxisImplementation"/>
	*/
	public abstract AxisImplementation fetchYAxis();
	public abstract double getCategoryWidth();
	/**
	 Gets the offset value, which tells the Axes how far to offset their size.
	*/
	public abstract double getOffsetValue();
	/**
	 Gets whether highlighting targets individual categories rather than the whole series.
	*/
	protected boolean getHasIndividualElements()
	{
		return false;
	}
	public boolean getIsCategory()
	{
		return true;
	}
	protected boolean getIsHighlightingSupported()
	{
		return true;
	}
	/**
	 * Every property registered here forwards changes to raisePropertyChanged under its name
	 * constant, which is how propertyUpdatedOverride receives them. Defaults are false, and AUTO
	 * for the transition-in mode.
	 */
	static
	{
		CategorySeriesImplementation.isCustomCategoryStyleAllowedProperty = DependencyProperty.register(CategorySeriesImplementation.IsCustomCategoryStyleAllowedPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {    CategorySeriesImplementation ser_ = (CategorySeriesImplementation)Caster.dynamicCast(sender, CategorySeriesImplementation.class);
		ser_.raisePropertyChanged(CategorySeriesImplementation.IsCustomCategoryStyleAllowedPropertyName, e.getOldValue(), e.getNewValue());}}));
		CategorySeriesImplementation.isCustomCategoryMarkerStyleAllowedProperty = DependencyProperty.register(CategorySeriesImplementation.IsCustomCategoryMarkerStyleAllowedPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {    CategorySeriesImplementation ser_ = (CategorySeriesImplementation)Caster.dynamicCast(sender, CategorySeriesImplementation.class);
		ser_.raisePropertyChanged(CategorySeriesImplementation.IsCustomCategoryMarkerStyleAllowedPropertyName, e.getOldValue(), e.getNewValue());}}));
		CategorySeriesImplementation.useHighMarkerFidelityProperty = DependencyProperty.register(CategorySeriesImplementation.UseHighMarkerFidelityPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {    CategorySeriesImplementation ser_ = (CategorySeriesImplementation)Caster.dynamicCast(sender, CategorySeriesImplementation.class);
		ser_.raisePropertyChanged(CategorySeriesImplementation.UseHighMarkerFidelityPropertyName, e.getOldValue(), e.getNewValue());}}));
		CategorySeriesImplementation.transitionInModeProperty = DependencyProperty.register(CategorySeriesImplementation.TransitionInModePropertyName, CategoryTransitionInMode.class, CategorySeriesImplementation.class, new PropertyMetadata(CategoryTransitionInMode.AUTO, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {    CategorySeriesImplementation ser_ = (CategorySeriesImplementation)Caster.dynamicCast(sender, CategorySeriesImplementation.class);
		ser_.raisePropertyChanged(CategorySeriesImplementation.TransitionInModePropertyName, e.getOldValue(), e.getNewValue());}}));
		CategorySeriesImplementation.isTransitionInEnabledProperty = DependencyProperty.register(CategorySeriesImplementation.IsTransitionInEnabledPropertyName, Boolean.class, CategorySeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {    CategorySeriesImplementation ser_ = (CategorySeriesImplementation)Caster.dynamicCast(sender, CategorySeriesImplementation.class);
		ser_.raisePropertyChanged(CategorySeriesImplementation.IsTransitionInEnabledPropertyName, e.getOldValue(), e.getNewValue());}}));
	}
}
