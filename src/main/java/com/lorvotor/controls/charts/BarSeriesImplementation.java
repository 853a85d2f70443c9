/*
 * Implements a horizontal bar series: categories run along the Y axis and values along the X axis,
 * and each bucket is drawn as a Rectangle as tall as the category group and as wide as the span
 * from the reference value to the bucket's end. The constructor connects a BarFramePreparer to
 * this series and its BarSeriesView; the preparer fills frames, and renderFrame turns each frame's
 * buckets into shapes on the view. Data and property changes recalculate buckets and render again,
 * in most cases only when the X axis's updateRange returns false. RadiusX and RadiusY are
 * dependency properties whose changes are raised as property-changed notifications and applied to
 * the corners of each bar.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.diagnostics.Debug;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

import java.util.Objects;

/**
 * Represents a BarSeries.
 */
public class BarSeriesImplementation extends VerticalAnchoredCategorySeriesImplementation implements IIsCategoryBased, IBarSeries
{
	public static final String RadiusXPropertyName = "RadiusX";
	public static final String RadiusYPropertyName = "RadiusY";
	
	
	@Override
	protected SeriesView createView() {
		return new BarSeriesView(this);
	}
	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode()
    {
        return CategoryTransitionInMode.FROMZERO;
    }
	
	
	@Override
	public void onViewCreated(SeriesView newView) {
		super.onViewCreated(newView);
		// Storing the typed view lets later calls reach bar-specific members, such as the column
		// shapes, without casting again.
		this.setBarView((BarSeriesView)newView);
	}
	private BarSeriesView privateBarView;
	public BarSeriesView setBarView(BarSeriesView value) {
		privateBarView = value;
		return value;
	}
	public BarSeriesView getBarView() {
		return privateBarView;
	}
	
	/**
	 * Initializes a new instance of the {@link BarSeriesImplementation} class.
	 */
	public BarSeriesImplementation() { 	
		this.setDefaultStyleKey(BarSeriesImplementation.class);
		// This series acts as style source, viewport provider and error bar support; the bar view
		// provides the markers and the bucket calculator.
		this.setFramePreparer(new BarFramePreparer(this, this.getBarView(), this, this, this.getBarView().getBucketCalculator()));
	}
	
	@Override
	public CategoryFramePreparer getFramePreparer(CategorySeriesView view)
	{
		// The view argument is ignored, so every view of this series shares one preparer.
		return this.getFramePreparer();
	}
	
	@Override
	public void onApplyTemplate()
	{
		super.onApplyTemplate();
	}
	
	
	/**
	 * Identifies the {@link RadiusX} dependency property.
	 */
	public static DependencyProperty radiusXProperty;
	
	/// <summary>
	/// Gets or sets the radius along the x-axis for the ellipse used to round the corners of the bar.
	/// </summary>
	public double setRadiusX(double value)
	{
		this.setValue(BarSeriesImplementation.radiusXProperty, value);
		return value;
	}
	public double getRadiusX() {
		// The stored value is unboxed; because the registered default is 2.0, an unset radius
		// reads as 2.0.
		return ((Double)this.getValue(BarSeriesImplementation.radiusXProperty)).doubleValue();
	}
	
	
	/// <summary>
	/// Identifies the <see cref="RadiusY"/> dependency property.
	/// </summary>
	public static DependencyProperty radiusYProperty;
	
	/// <summary>
	/// Gets or sets the radius along the y-axis for the ellipse used to round the corners of the bar.
	/// </summary>
	public double setRadiusY(double value)
	{
		this.setValue(BarSeriesImplementation.radiusYProperty, value);
		return value;
	}
	public double getRadiusY() {
		return ((Double)this.getValue(BarSeriesImplementation.radiusYProperty)).doubleValue();
	}
	
	
	
	static 
	{
		// Both radii are registered with a default of 2.0, and each change is forwarded to
		// raisePropertyChanged with its old and new values.
		radiusXProperty = DependencyProperty.register("RadiusX", Double.class, BarSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() {
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				
				((BarSeriesImplementation)Caster.dynamicCast(d, BarSeriesImplementation.class)).raisePropertyChanged("RadiusX", e.getOldValue(), e.getNewValue());
			}
		})); 
		radiusYProperty = DependencyProperty.register("RadiusY", Double.class, BarSeriesImplementation.class, new PropertyMetadata(2.0, new PropertyChangedCallback() {
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				
				((BarSeriesImplementation)Caster.dynamicCast(d, BarSeriesImplementation.class)).raisePropertyChanged("RadiusY", e.getOldValue(), e.getNewValue());
			}
		})); 
	}
	
	/**
	 * Returns the preferred category mode to be used for the series.
	 * @param yAxis The y-axis reference.
	 * @return The preferred category mode.
	 */
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation yAxis) 
	{
		// MODE2 is returned whatever axis is passed; getPreferredCategoryMode and
		// getCurrentCategoryMode both return it, and getMode2Index counts only series that report
		// it.
		return CategoryMode.MODE2;
	}
	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		BarSeriesView cView = (BarSeriesView)Caster.dynamicCast(view, BarSeriesView.class);
		// Only a full wipe clears the bar shapes; a partial clear leaves the existing rectangles.
		if (wipeClean && cView != null && cView.getColumns() != null)
		{
			cView.getColumns().setCount(0);
		}
	}
	@Override
	public int getMode2Index()
	{
		// Walks the viewer's series in order and counts the earlier bar series on the same Y axis
		// that prefer MODE2, which gives this series its slot within a category. For example, [bar
		// on the same axis, line series, this] returns 1.
		IEnumerator__1<SeriesImplementation> en = this.getSeriesViewer().getSeries().getEnumerator();
		int index = 0;
		while (en.moveNext())
		{
			SeriesImplementation s = en.getCurrent();
			if (s == this)
				return index;
			IBarSeries s2 = (IBarSeries)Caster.dynamicCast(s, IBarSeries.class);
			if (s2 != null && s2.getYAxis() == this.getYAxis() && s2.getPreferredCategoryMode() == CategoryMode.MODE2)
				index++;
		}
		// Reached only when this series is not in the viewer's collection; the result is then -1.
		Debug.doAssert(false, "CategorySeries.GetMode2Index failed to find series");
		return -1;
	}
    @Override
	public double getWorldZeroValue(CategorySeriesView view) {
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		ScalerParams args = this.getXAxis() == null ? null : new ScalerParams(windowRect,viewport,this.getXAxis().getIsInverted());
        // The zero value is the X axis reference value in pixels; an empty window, an empty
        // viewport or a missing X axis gives 0.
        return windowRect.getIsEmpty() || viewport.getIsEmpty() || this.getXAxis() == null ? 0 : this.getXAxis().getScaledValue(this.getXAxis().getReferenceValue(), args);
	}
	
	/// <summary>
	/// Gets the range for the specified axis.
	/// </summary>
	/// <param name="axis">The associated axis.</param>
	/// <returns>The range of the series for the specified axis.</returns>
	public AxisRange getRange(AxisImplementation axis)
	{
		// On the Y axis the range covers indices 0 to count-1, and on the X axis it runs from the
		// column's minimum to its maximum. For example, the values 3, 9, 1, 4, 7 give 0..4 on Y
		// and 1..9 on X. Any other axis, or a missing or empty column, gets null.
		if (this.getValueColumn() != null && this.getValueColumn().getCount() != 0)
		{
			if (axis == this.getYAxis())
				return new AxisRange(0, this.getValueColumn().getCount() - 1);
			else if (axis == this.getXAxis())
			{
				return new AxisRange((Double)this.getValueColumn().getMinimum(), (Double)this.getValueColumn().getMaximum());
			}
		}

		return null;
	}

	/// <summary>
	/// Scrolls into view the specified data item.
	/// </summary>
	/// <param name="item">The specified data item</param>
	public boolean scrollIntoView(Object item)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		// A unit rectangle used as both window and viewport keeps the scaled positions in
		// normalized 0..1 coordinates, the same space as windowRect.
		Rect fullRect = new Rect(0, 0, 1, 1);
		int index = -1;

		if (windowRect.getIsEmpty() == false && viewport.getIsEmpty() == false && this.getFastItemsSource() != null)
		{
			// index stays -1 when the window or viewport is empty or there is no items source,
			// which leaves xValue as NaN below.
			index = this.getFastItemsSource().indexOf(item);
		}

		ScalerParams xParams = new ScalerParams(fullRect, fullRect, this.getXAxis().getIsInverted()); 		ScalerParams yParams = new ScalerParams(fullRect, fullRect, this.getYAxis().getIsInverted());

		CategoryYAxisImplementation yAxis = this.getYAxis();
		double xValue = Double.NaN;
		double yValue = yAxis != null ? this.getYAxis().getScaledValue(index, yParams) : Double.NaN;
		// The frame preparer's offset for the Y axis is added to the item's category position.
		yValue += this.getYAxis() != null ? this.getFramePreparer().getOffset(this.getYAxis(), fullRect, fullRect) : 0;

		if (this.getXAxis() != null && this.getValueColumn() != null)
		{
			// The bounds check keeps a not-found index (-1) or a stale one from reading the value
			// column.
			if (index >= 0 && index < this.getValueColumn().getCount())
			{
				xValue = this.getXAxis().getScaledValue(((Double)this.getValueColumn().getItem(index)).doubleValue(), xParams);
			}
		}

		if (!Double.isNaN(xValue))
		{
			// Near the left edge the window shifts by x minus 0.1 width: with left 0.5 and width
			// 0.2, an item at 0.51 becomes 0.59 and the new left is 0.49. xValue itself is changed
			// here before the right edge test.
			if (xValue < windowRect._left + windowRect._width * 0.10)
			{
				xValue += 0.4 * windowRect._width;
				windowRect.setX(xValue - 0.5 * windowRect._width);
			}

			if (xValue > windowRect._right - windowRect._width * 0.10)
			{
				// Near the right edge the new left is x minus 0.9 width: with width 0.2, an item
				// at 0.69 gives a left of 0.51.
				windowRect.setX(xValue - 0.4 * windowRect._width - 0.5 * windowRect._width);
			}
		}

		if (!Double.isNaN(yValue))
		{
			if (yValue < windowRect._top + windowRect._height * 0.10)
			{
				yValue += 0.4 * windowRect._height;
				windowRect.setY(yValue - 0.5 * windowRect._height);
			}

			if (yValue > windowRect._bottom - windowRect._height * 0.10)
			{
				windowRect.setY(yValue - 0.4 * windowRect._height - 0.5 * windowRect._height);
			}
		}

		// When a sync link is set, it passes the adjusted window to the viewer; the return value
		// only reports whether the item was found.
		if (this.getSyncLink() != null)
		{
			this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
		}
		return index >= 0;
	}

	/// <summary>
	/// Renders the series in a frame.
	/// </summary>
	/// <param name="frame">The frame to be rendered.</param>
	/// <param name="view">The <see cref="CategorySeriesView"/> instance on which the frame will be rendered.</param>
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		List__1 buckets = frame.buckets;
		// The base rendering runs before this check, so it happens even for a view without a
		// surface.
		if (!view.hasSurface()) return;

		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();

		// create Scaler parameters.
		ScalerParams xParams = new ScalerParams(windowRect, viewport, this.getXAxis().getIsInverted());
		CategoryYAxisImplementation yAxis = this.getYAxis();
		ScalerParams scalerParams = new ScalerParams(windowRect, viewport, this.getYAxis().getIsInverted());

		// get the zero point.
		NumericXAxisImplementation xAxis = this.getXAxis();
		// zero is the pixel position of the X axis reference value, where each bar starts.
		double zero = xAxis.getScaledValue(xAxis.getReferenceValue(), xParams);

		// A non-finite group size or a NaN zero empties the bar shapes and stops, so no rectangle
		// gets an invalid size.
		double tickSize = this.getYAxis().getGroupSize(windowRect, viewport);		if (Double.isNaN(tickSize) || Double.isInfinite(tickSize) || Double.isNaN(zero)) {
			BarSeriesView cView = (BarSeriesView)Caster.dynamicCast(view, BarSeriesView.class);
			cView.getColumns().setCount(0);
			return;
		}

		BarSeriesView cView = (BarSeriesView)Caster.dynamicCast(view, BarSeriesView.class);

       //initialize category style overrides
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(),
            this.getYAxis(), new GetCategoryItemsHandler()
            {
                @Override
				public Object[] invoke(int y, int x)
                {
                    return getCategoryItems(y, x);
                }
            }, this.getBucketSize(view), this.getFirstBucket(view));
        this.renderManager.initialRenderRadiusX = getRadiusX();
        this.renderManager.initialRenderRadiusY = getRadiusY();
		// The actual radii are applied to each rectangle after the optional style override step.
		this.renderManager.actualRenderRadiusX = getRadiusX();		this.renderManager.actualRenderRadiusY = getRadiusY();		boolean overrideColoring = this.renderManager.getCategoryOverrideArgs() != null;
        getXAxis().getIsSorting();
		int valueCount = this.getValueColumn().getCount();
		for (int i = 0; i < buckets.getCount(); i++)
		{
			//the start is shifted by half the bar size so that the bar is centered on the bucket position.
			double startValue = ((float[][]) buckets.inner)[i][0] - 0.5 * tickSize;			double endValue = ((float[][]) buckets.inner)[i][1];
			// The horizontal span runs from zero, floored at -100, to the bucket end, capped at
			// 100 past the viewport's right edge. For example, zero 40 and end 250 give width 210;
			// an end of 10 gives width 30 with the left edge at 10.
			double correctedStartValue = Math.max(zero, -100);			double correctedEndValue = Math.min(endValue, viewport._right + 100);//keep the end value finite when endValue is positive infinity.
            // Rectangles are taken from the view's column collection by bucket index.
            Rectangle item = (Rectangle)cView.getColumns().getItem(i);
			item.setHeight(tickSize);
			item.setWidth(Math.abs(correctedEndValue - correctedStartValue));
			if (overrideColoring)
			{
				this.performCategoryStyleOverride(buckets, i, valueCount, yAxis, scalerParams, view.getIsThumbnailView());
			}
			this.renderManager.setCategoryShapeAppearance(item, false, false, false, false);
			item.setRadiusX(this.renderManager.actualRenderRadiusX);
			item.setRadiusY(this.renderManager.actualRenderRadiusY);
			// The left edge is the smaller end, so bars whose value is below the reference still
			// get a positive width; the top is startValue.
			cView.setColumnPosition(item, Math.min(correctedEndValue, correctedStartValue), startValue);
		}
		// The count set here matches this frame's bucket count, so shapes beyond it from an
		// earlier, larger frame are dropped.
		cView.getColumns().setCount(buckets.getCount());
		view.updateFrameVersion(frame);
	}
	
	
	/// <summary>
	/// Called when the data changes.
	/// </summary>
	/// <param name="action">The action that caused the event.</param>
	/// <param name="position">The position at which the action occurred.</param>
	/// <param name="count">The number of items affected.</param>
	/// <param name="propertyName">The specific property name when a property change causes the event.</param>
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		// Remove, insert and reset change the item count, so buckets are recalculated before the
		// trend line manager and the rendering see the data; replace and change keep the current
		// buckets.
		switch (action)
		{
			case REMOVE:
			case INSERT:
			case RESET:
				this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
				break;
		}

		this.getAnchoredView().getTrendLineManager().dataUpdated(action, position, count, propertyName);
		switch (action)
		{
			case REMOVE:
				{
					if (getXAxis() != null && !getXAxis().updateRange())
						renderSeries(true);
					break;
				}

			case INSERT:
				{
					if (getXAxis() != null && !getXAxis().updateRange())
						renderSeries(true);
					break;
				}

			case REPLACE:
				{
					if (getValueMemberPath() != null)
					{
						// A replace renders only when a value path is set and the buckets already
						// have a positive size, without a range update or rebucketing.
						if (this.getAnchoredView().getBucketCalculator().bucketSize > 0)
						{
							this.renderSeries(true);
						}
					}
					break;
				}

			case RESET:
				{
					if (getXAxis() != null && !getXAxis().updateRange())
						renderSeries(true);
					break;
				}

			case CHANGE:
				{
					// Among property changes, only one to the value member path can move bars; all
					// others are ignored here.
					if (Objects.equals(propertyName, this.getValueMemberPath()))
					{
						if (getXAxis() != null && !getXAxis().updateRange())
							renderSeries(true);
					}
					break;
				}
		}
	}
	

	
	/**
	 * Override for propertyUpdated
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// handle any property setter logic that is not handled by dependency properties
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{

			case "XAxis":
				{
					// Registration moves from the old axis to the new one before buckets are
					// recalculated.
					if (oldValue != null)
					{
						((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
					}
					if (newValue != null)
					{
						((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
					}

					this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
					// As in the other cases, this renders directly only when updateRange returns false.
					if (getXAxis() != null && !getXAxis().updateRange())
						renderSeries(false);
				}
				break;

			case "YAxis":
				{
					// deregister from the old Y axis and register with the new

					if (oldValue != null)
					{
						((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
					}

					if (newValue != null)
					{
						((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
					}

					// The trend line manager is selected again for the new Y axis before
					// rebucketing.
					this.getAnchoredView().setTrendLineManager(CategoryTrendLineManagerBase.selectManager(this.getAnchoredView().getTrendLineManager(), this.getYAxis(), this.getRootCanvas(), this));

					this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
					// Unlike the X axis case, this renders without checking updateRange.
					renderSeries(false);
				}
				break;

			case "FastItemsSource":
			case "ValueColumn":
				{
					// check to see if we need to update the range

					if (this.getXAxis() != null && this.getXAxis().updateRange() == false)
					{
						this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
						renderSeries(false);
					}
					break;
				}

			case "SeriesViewer":
				{
					// Registration follows attachment: leaving a viewer deregisters from both axes
					// and joining one registers, while a move from one viewer directly to another
					// does neither.
					if (oldValue != null && newValue == null)
					{
						this.deregisterForAxis(this.getXAxis());
						this.deregisterForAxis(this.getYAxis());
					}
					if (oldValue == null && newValue != null)
					{
						this.registerForAxis(this.getXAxis());
						this.registerForAxis(this.getYAxis());
					}
					this.getAnchoredView().getBucketCalculator().calculateBuckets(this.getResolution());
					renderSeries(false);
				}
				break;
		}
	}

	@Override
    public CategoryMode getPreferredCategoryMode()
    {
        return this.preferredCategoryMode(this.getYAxis());
    }

	@Override
    public CategoryMode getCurrentCategoryMode()
    {
        return this.preferredCategoryMode(this.getYAxis());
    }
	public ICategoryScaler getScaler(){
		// The category scaler is the Y axis, and getYScaler below returns the X axis, because
		// values are plotted horizontally.
		return this.getYAxis();
	}
	
	
	public IScaler getYScaler() 
	{
		return this.getXAxis();
		
	}
		
	@Override
	protected boolean getHasIndividualElements() {
		// Each bucket is drawn as its own Rectangle.
		return true;
	}
}
