package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Pool__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * @hidden
 * 
 */
public class WaterfallSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	/**
	 * The name of the NegativeBrush property.
	 * 
	 */
	public static final String NegativeBrushPropertyName = "NegativeBrush";

	/**
	 * The name of the RadiusX property.
	 * 
	 */
	public static final String RadiusXPropertyName = "RadiusX";

	/**
	 * The name of the RadiusY property.
	 * 
	 */
	public static final String RadiusYPropertyName = "RadiusY";
	/**
	 * Defaults to null. Each of these property callbacks raises a change that
	 * propertyUpdatedOverride turns into a re-render.
	 */
	public static DependencyProperty negativeBrushProperty = DependencyProperty.register(NegativeBrushPropertyName, Brush.class, WaterfallSeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((WaterfallSeriesImplementation)(Caster.<WaterfallSeriesImplementation>dynamicCast(d, WaterfallSeriesImplementation.class))).raisePropertyChanged(NegativeBrushPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));


	/**
	 * Corner radii default to 2.0.
	 */
	public static DependencyProperty radiusXProperty = DependencyProperty.register(RadiusXPropertyName, Double.class, WaterfallSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((WaterfallSeriesImplementation)(Caster.<WaterfallSeriesImplementation>dynamicCast(d, WaterfallSeriesImplementation.class))).raisePropertyChanged(RadiusXPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));


	public static DependencyProperty radiusYProperty = DependencyProperty.register(RadiusYPropertyName, Double.class, WaterfallSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((WaterfallSeriesImplementation)(Caster.<WaterfallSeriesImplementation>dynamicCast(d, WaterfallSeriesImplementation.class))).raisePropertyChanged(RadiusYPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	@Override
	protected SeriesView createView()
	{
		return new WaterfallSeriesView(this);
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// Keeps a typed reference used by clearRendering. The cast requires the view to be a
		// WaterfallSeriesView, which createView supplies.
		this.setWaterfallView((WaterfallSeriesView)view);
	}

	private WaterfallSeriesView _waterfallView;

	/**
	 * @hidden 
	 * 
	 * Gets or sets the view of this model.
	 * 
	 */
	public WaterfallSeriesView setWaterfallView(WaterfallSeriesView value)
	{
		_waterfallView = value;
		return value;
	}

	public WaterfallSeriesView getWaterfallView()
	{
		return _waterfallView;
	}

	public WaterfallSeriesImplementation()
	{
		setDefaultStyleKey(WaterfallSeriesImplementation.class);
	}

	/**
	 * @hidden 
	 * 
	 * Identifies the preferred category mode for the series. This will be called by the axis.
	 * 
	 * @param xAxis The x-axis.
	 */

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation xAxis)
	{
		return CategoryMode.MODE2;
	}

	/**
	 * Gets or sets the brush used for columns with negative values.
	 * 
	 */
	public Brush setNegativeBrush(Brush value)
	{
		setValue(negativeBrushProperty, value);
		return value;
	}

	public Brush getNegativeBrush()
	{
		return (Brush)(this.getValue(negativeBrushProperty));
	}

	/**
	 * @hidden 
	 * 
	 * Indicates the size of the x-axis of an ellepsis to use to round the corners of the columns. An ellipse will be defined by 2 radiusX and 2 radiusY 
	 * for each corner. Both 0 radiusX and 0 radiusY will make the corner regular, 90 degree corner.
	 * 
	 */
	public double setRadiusX(double value)
	{
		setValue(radiusXProperty, value);
		return value;
	}

	public double getRadiusX()
	{
		return (double)(this.getValue(radiusXProperty));
	}

	/**
	 * @hidden 
	 * 
	 * Indicates the size of the y-axis of an ellepsis to use to round the corners of the columns. An ellipse will be defined by 2 radiusX and 2 radiusY 
	 * for each corner. Both 0 radiusX and 0 radiusY will make the corner regular, 90 degree corner.
	 * 
	 */
	public double setRadiusY(double value)
	{
		setValue(radiusYProperty, value);
		return value;
	}

	public double getRadiusY()
	{
		return (double)(this.getValue(radiusYProperty));
	}

	/**
	 * Method is raised after some properties are changed.
	 * 
	 * @param sender The sender of the event.
	 * @param propertyName The changed property.
	 * @param oldValue The old value of the property.
	 * @param newValue The new value of the property.
	 */

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A switch on a null String throws NullPointerException, so a null name returns early.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			// Changes to the brush or radii only re-render. Every other property is handled by the
			// base class alone.
			case WaterfallSeriesImplementation.RadiusYPropertyName:
			case WaterfallSeriesImplementation.RadiusXPropertyName:
			case WaterfallSeriesImplementation.NegativeBrushPropertyName:
				renderSeries(false);
				break;
		}
	}

	/**
	 * Returns the default mode for transition in for this series.
	 * 
	 */

	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.FROMZERO;
	}

	/**
	 * @hidden 
	 * 
	 * Clears the series rendering
	 * 
	 */

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);

		// clear the pooled column items
		this.getWaterfallView().getColumns().setCount(0);
	}

	/**
	 * @hidden 
	 * 
	 * Uses the contents of the frame attribute to update the view to reflect the new property values.
	 * 
	 */

	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		// Bucket values are canvas y positions (they become CanvasTop), so a larger value lies
		// lower on screen. Each column spans from the previous defined value to its own.
		WaterfallSeriesView waterfallView = (WaterfallSeriesView)view;
		super.renderFrame(frame, view);
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		// get all necessary chart properties
		double groupSize = this.getCachedXAxis().getGroupSize(windowRect, viewport);
		double radiusX = this.getRadiusX();
		double radiusY = this.getRadiusY();
		// render columns
		double worldZeroValue = this.getWorldZeroValue(view);
		// get objects from the pool that keeps columns
		Pool__1<Rectangle> columns = waterfallView.getColumns();
		// initialise render manager, retrieve category style overrides
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int startIndex, int endIndex)
			{
				return getCategoryItems(startIndex, endIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		// Radii are written as both initial and actual so a category style override can replace
		// the actual ones. Rectangles read the actual values after the override.
		this.renderManager.initialRenderRadiusX = radiusX;
		this.renderManager.initialRenderRadiusY = radiusY;
		this.renderManager.actualRenderRadiusX = radiusX;
		this.renderManager.actualRenderRadiusY = radiusY;
		boolean hasOverride = this.renderManager.getCategoryOverrideArgs() != null;
		// retrieve values for visual category style
		this.getCachedXAxis().getIsSorting();
		int lastBucket = this.getValueColumn().getCount();
		int m;
		double left;
		double value;
		double lastValue = Double.NaN;
		Brush fill = this.getActualBrush();
		// The negative brush is held in "outline" and used as a fill, not a stroke.
		Brush outline = this.getNegativeBrush();
		List__1<float[]> buckets = frame.buckets;
		CategoryAxisBaseImplementation xAxis = this.getCachedXAxis();
		ScalerParams sp = new ScalerParams(windowRect, viewport, this.getCachedXAxis().getIsInverted());
		int count = 0;
		// 1. special processing for first point in frame
		if (frame.buckets.getCount() > 0)
		{
			// simulated initial value for first point
			lastValue = worldZeroValue;
			// first point
			m = 0;
			// Left edge is the category centre minus half the group width. For example, centre 100
			// and width 20 give 90.
			double bottom = frame.buckets.inner[m][0] - groupSize * 0.5;
			value = frame.buckets.inner[m][1];
			if (!Double.isNaN(value))
			{
				Rectangle rect;
				// The value lies below the zero line, so the column's top is the zero line and it
				// is drawn as negative.
				if (value > lastValue)
				{
					rect = columns.getItem(0);
					// position the rectangle
					waterfallView.positionRectangle(rect, bottom, lastValue);
					// set the columns width
					rect.setWidth(groupSize);
					// set the columns height
					rect.setHeight(Math.abs(lastValue - value));
					// shape appearance
					this.renderManager.initialRenderFill = outline;
					this.renderManager.actualRenderFill = outline;
					this.renderManager.actualNegativeShape = true;
					if (hasOverride)
					{
						// The override runs after the default fill and negative flag are set, so
						// it sees them and may replace them. setCategoryShapeAppearance then
						// applies the result.
						this.performCategoryStyleOverride(buckets, m, lastBucket, xAxis, sp, view.getIsThumbnailView());
					}
					this.renderManager.setCategoryShapeAppearance(rect, false, false, false, false);
					rect.setRadiusX(this.renderManager.actualRenderRadiusX);
					rect.setRadiusY(this.renderManager.actualRenderRadiusY);
				}
				else
				{
					rect = columns.getItem(0);
					// position the rectangle
					waterfallView.positionRectangle(rect, bottom, value);
					// set the columns width
					rect.setWidth(groupSize);
					// set the columns height
					rect.setHeight(Math.abs(value - lastValue));
					// shape appearance
					this.renderManager.initialRenderFill = fill;
					this.renderManager.actualRenderFill = fill;
					this.renderManager.actualNegativeShape = false;
					if (hasOverride)
					{
						this.performCategoryStyleOverride(buckets, m, lastBucket, xAxis, sp, view.getIsThumbnailView());
					}
					this.renderManager.setCategoryShapeAppearance(rect, false, false, false, false);
					rect.setRadiusX(this.renderManager.actualRenderRadiusX);
					rect.setRadiusY(this.renderManager.actualRenderRadiusY);
				}

				// count advances only for drawn columns. A NaN first point leaves lastValue at the
				// zero line, so the next column starts from zero.
				count++;
				// remember
				lastValue = value;
			}
		}

		// 2. regular processing for the rest of the points
		for (m = 1; m < frame.buckets.getCount(); m++)
		{
			// frame coordinates
			left = frame.buckets.inner[m][0];
			value = frame.buckets.inner[m][1];
			// if the item is defined
			if (!Double.isNaN(value))
			{
				// update counter & get the next item
				Rectangle rect = columns.getItem(count++);
				// position the rectangle
				left -= groupSize * 0.5;
				// Top is the upper of the two positions. Example: lastValue 200, value 150 gives
				// top 150 and height 50, drawn with the positive fill.
				waterfallView.positionRectangle(rect, left, Math.min(lastValue, value));
				// set the columns width
				rect.setWidth(groupSize);
				// set the columns height
				rect.setHeight(Math.abs(lastValue - value));
				// shape appearance
				this.renderManager.initialRenderFill = fill;
				this.renderManager.actualRenderFill = fill;
				this.renderManager.actualNegativeShape = false;
				// The column rises on screen, so it keeps the positive fill.
				if (lastValue > value)
				{
					// to maintain the overriding functionality we call the performCategoryStyleOverride here
					if (hasOverride)
					{
						this.performCategoryStyleOverride(buckets, m, lastBucket, xAxis, sp, view.getIsThumbnailView());
					}
				}
				else
				{
					// to maintain the overriding functionality we call the performCategoryStyleOverride here
					this.renderManager.initialRenderFill = outline;
					this.renderManager.actualRenderFill = outline;
					this.renderManager.actualNegativeShape = true;
					if (hasOverride)
					{
						this.performCategoryStyleOverride(buckets, m, lastBucket, xAxis, sp, view.getIsThumbnailView());
					}
				}

				this.renderManager.setCategoryShapeAppearance(rect, false, false, false, false);
				rect.setRadiusX(this.renderManager.actualRenderRadiusX);
				rect.setRadiusY(this.renderManager.actualRenderRadiusY);
				// remember the last value
				lastValue = value;
			}
		}

		// remove unnecessary items from the pool
		columns.setCount(count);
		view.updateFrameVersion(frame);
	}

	protected boolean getHasIndividualElements()
	{
		return true;
	}
}
