/*
 * Shows a tooltip for each valid series at the layer's current pointer position and arranges them
 * so they stay inside the viewport without overlapping. A change to TargetSeries, UseInterpolation
 * or SkipUnknownValues, or a render of a dependent series, calls renderSeries. prepareFrame then
 * fills the frame's parallel lists, one slot per tooltip, through prepareSeries, and runs
 * antiCollide only when it walks all series. renderFrame reads those lists and has the view move
 * or hide each pooled container. The lists must stay index-aligned, because each step reads slot i
 * from every list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.Brush;

/**
 *  A implementation layer that displays tooltips on a series.
 */
public class ItemToolTipLayerImplementation extends AnnotationLayerImplementation
{
	/**
	 * Readonly. Flag for updating TargetSeries property on implementation layer.
	 */
	public static final String TargetSeriesPropertyName = "TargetSeries";
	
	/**
	 * Default is null, meaning no target series. The callback forwards the change under
	 * TargetSeriesPropertyName, which must match the case label in propertyUpdatedOverride for a
	 * re-render to happen.
	 */
	public static DependencyProperty targetSeriesProperty = DependencyProperty.register(TargetSeriesPropertyName, SeriesImplementation.class, ItemToolTipLayerImplementation.class, 
		new PropertyMetadata(null, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				((ItemToolTipLayerImplementation)d).raisePropertyChanged(TargetSeriesPropertyName, e.getOldValue(), e.getNewValue());
			}
		
	}));
	/**
	 * Readonly. Flag for updating UseInterpolation property on implementation layer.
	 */
	public static final String UseInterpolationPropertyName = "UseInterpolation";
	
	/**
	 * Default is false. Changes are forwarded under UseInterpolationPropertyName, so
	 * propertyUpdatedOverride can re-render.
	 */
	public static DependencyProperty useInterpolationProperty = DependencyProperty.register(UseInterpolationPropertyName, Boolean.class, ItemToolTipLayerImplementation.class, 
		new PropertyMetadata(false, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				((ItemToolTipLayerImplementation)d).raisePropertyChanged(UseInterpolationPropertyName, e.getOldValue(), e.getNewValue());
			}
		
	}));
	/**
	 * Readonly. Flag for updating SkipUnknownValues property on implementation layer.
	 */
	public static final String SkipUnknownValuesPropertyName = "SkipUnknownValues";
	
	/**
	 * Default is true. Changes are forwarded under SkipUnknownValuesPropertyName, so
	 * propertyUpdatedOverride can re-render.
	 */
	public static DependencyProperty skipUnknownValuesProperty = DependencyProperty.register(SkipUnknownValuesPropertyName, Boolean.class, ItemToolTipLayerImplementation.class, 
		new PropertyMetadata(true, new PropertyChangedCallback() {
			@Override
			public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
				((ItemToolTipLayerImplementation)d).raisePropertyChanged(SkipUnknownValuesPropertyName, e.getOldValue(), e.getNewValue());
			}
		
	}));
	/**
	 * Null until onViewCreated runs. prepareFrame, prepareSeries and renderFrame dereference it,
	 * so no frame may be prepared or rendered before the view exists.
	 */
	private ItemToolTipLayerView _itemTooltipView;

	/**
	 *  Initializes a new instance of the ItemToolTipLayer class. 
	 */
	public ItemToolTipLayerImplementation()
	{

		// Three separate frames back the previous, current and transition slots, so preparing one
		// frame does not overwrite another that is still being shown.
		ItemTooltipLayerFrame frame1 = new ItemTooltipLayerFrame();
		ItemTooltipLayerFrame frame2 = new ItemTooltipLayerFrame();
		ItemTooltipLayerFrame frame3 = new ItemTooltipLayerFrame();

		this.getTransitionDuration();
		this.setPreviousFrame((Frame)frame1);
		this.setCurrentFrame((Frame)frame2);
		this.setTransitionFrame((Frame)frame3);
		this.setDefaultStyleKey(ItemToolTipLayerImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new ItemToolTipLayerView(this);
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast holds for views built by createView, which always returns an
		// ItemToolTipLayerView.
		this.setItemTooltipView((ItemToolTipLayerView)view);
	}

	/**
	 *  Gets or sets the item tooltip layer view associated with this element. 
	 */
	protected ItemToolTipLayerView setItemTooltipView(ItemToolTipLayerView value)
	{
		this._itemTooltipView = value;
		return this._itemTooltipView;
	}

	protected ItemToolTipLayerView getItemTooltipView()
	{
		return this._itemTooltipView;
	}

	/**
	 *  Gets or sets the series to display item tooltips for. If the series is not defined, tooltips for all series will be displayed. 
	 */
	public SeriesImplementation setTargetSeries(SeriesImplementation value)
	{
		// Returns the argument it was given, not the value read back from the property.
		this.setValue(ItemToolTipLayerImplementation.targetSeriesProperty, value);
		return value;
	}

	public SeriesImplementation getTargetSeries()
	{
		return (SeriesImplementation)this.getValue(ItemToolTipLayerImplementation.targetSeriesProperty);
	}

	/**
	 *  Indicates whether interpolation should be used to calculate the values used to display tooltips when a value does not exist for a category.
	 */
	public boolean setUseInterpolation(boolean value)
	{
		this.setValue(ItemToolTipLayerImplementation.useInterpolationProperty, value);
		return value;
	}

	public boolean getUseInterpolation()
	{
		return (boolean )this.getValue(ItemToolTipLayerImplementation.useInterpolationProperty);
	}

	/**
	 *  Skips null and unknown values when determining category positions, rather than displaying tooltips for them. 
	 */
	public boolean setSkipUnknownValues(boolean value)
	{
		this.setValue(ItemToolTipLayerImplementation.skipUnknownValuesProperty, value);
		return value;
	}

	public boolean getSkipUnknownValues()
	{
		return (boolean )this.getValue(ItemToolTipLayerImplementation.skipUnknownValuesProperty);
	}

	/**
	 *  Called when property is updated. 
	 */
	@Override 
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// A null name returns only after the base handling has run. Switching on a null String
		// would throw NullPointerException.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case ItemToolTipLayerImplementation.TargetSeriesPropertyName:
				// All three properties lead to the same full re-render with isResponsive set to
				// true.
				this.renderSeries(true);
				break;

			case ItemToolTipLayerImplementation.UseInterpolationPropertyName:
				this.renderSeries(true);
				break;

			case ItemToolTipLayerImplementation.SkipUnknownValuesPropertyName:
				this.renderSeries(true);
				break;

		}
	}

	/**
	 *  Renders the tooltip layer when the specified series is rendered.
	 * @param series
	 * @param isResponsive
	 */
	@Override protected void onDependentSeriesRender(SeriesImplementation series, boolean isResponsive)
	{
		// Re-renders only when no target series is set or the rendered series is the target, and
		// only while the content info is not dirty.
		if ((this.getTargetSeries() == null || this.getTargetSeries() == series) && !this.getContentInfo().getIsDirty())
		{
			this.renderSeries(isResponsive);
		}
	}

	/**
	 *  Determines for a given series is valid for tooltip display 
	 * @param series
	 * @return
	 */
	@Override 
	protected boolean isSeriesValid(SeriesImplementation series)
	{
		if (!super.isSeriesValid(series))
			return false;

		// Item1 of the tuple reports whether the series has a usable category position. A series
		// is valid only if the base check and this flag both pass.
		Tuple__2<Boolean, Point> pp = this.getCategoryPosition(series);

		boolean valid = (boolean)pp.getItem1();
		if (!valid)
			return false;

		return true;
	}

	/**
	 *  Prepares the frame for rendering. 
	 * @param frame
	 * @param view
	 */
	@Override   
	protected void prepareFrame(Frame frame, SeriesView view)
	{
		super.prepareFrame(frame, view);

		ItemTooltipLayerFrame f = (ItemTooltipLayerFrame)frame;
		Pool__1<Object> pool = this.getItemTooltipView().getContainerPool(); // Support for recycling
		boolean interpolate = this.getUseInterpolation();
		boolean skip = this.getSkipUnknownValues();

		// clear all computed values
		f.getTooltipYCoords().clear();
		f.getTooltipContainers().clear();
		f.getTooltipXCoords().clear();
		f.getActualTooltipYCoords().clear();
		f.getActualTooltipXCoords().clear();
		f.getTooltipObjects().clear();
		f.getTooltipDataContexts().clear();
		f.getTooltipWidths().clear();
		f.getTooltipHeights().clear();
		f.getLeaderBrushes().clear();

		// The pointer position is treated as absent only when both coordinates are NaN. Setting
		// the pool count to zero leaves no tooltip containers in use.
		if (Double.isNaN(this.currentPosition.getX()) && Double.isNaN(this.currentPosition.getY()))
		{
			pool.setCount(0);
			return;
		}

		int index = 0;
		// If the target series cannot show a tooltip, every valid series gets one. Only this
		// branch runs collision avoidance, because a single tooltip cannot collide with anything.
		if (!this.isSeriesValid(this.getTargetSeries()))
		{
			// All series
			IEnumerator__1<SeriesImplementation> ie = this.getSeriesViewer().getSeries().getEnumerator();
			while (ie.moveNext())
			{
				SeriesImplementation series = ie.getCurrent();

				if (this.isSeriesValid(series))
				{
					this.prepareSeries(series, f, interpolate, skip, index);
					// index counts the series handed to prepareSeries and chooses each one's
					// pooled container.
					index++;
				}
			}

			this.antiCollide(f);
		}
		else
		{
			this.prepareSeries(this.getTargetSeries(), f, interpolate, skip, index);
			index++;
		}

		// Sizes the container pool to the number of series that were prepared.
		pool.setCount(index);
	}

	@SuppressWarnings("unchecked")
	private void antiCollide(ItemTooltipLayerFrame frame)
	{
		// Each collision info records its frame slot in Index, so adjusted positions can be
		// written back after sorting. Order holds the clamped anchor Y, which breaks ties between
		// tooltips with equal Y.
		List__1<ItemTooltipCollisionInfo> callouts = new List__1<ItemTooltipCollisionInfo>(new TypeInfo(ItemTooltipCollisionInfo.class));
		for (int i = 0; i < frame.getActualTooltipXCoords().getCount(); i++)
		{
			ItemTooltipCollisionInfo info = new ItemTooltipCollisionInfo();
			info.setIndex(i);
			info.setPosition(new Point((double)frame.getActualTooltipXCoords().inner[i], (double)frame.getActualTooltipYCoords().inner[i]));
			info.setWidth((double)frame.getTooltipWidths().inner[i]);
			info.setHeight((double)frame.getTooltipHeights().inner[i]);
			info.setOrder((double)frame.getTooltipYCoords().inner[i]);
			// Tooltips with a NaN coordinate are left out of the layout, and their frame slots are
			// not changed.
			if (Double.isNaN(info.getPosition().getX()) || Double.isNaN(info.getPosition().getY()))
			{
				// If NaN, there is no point. 
				continue;
			}

			callouts.add(info);
		}

		// Sorts top to bottom by tooltip Y, then by anchor Y, so the forward pass below stacks the
		// tooltips in screen order.
		callouts.sort(new Func__3<ItemTooltipCollisionInfo, ItemTooltipCollisionInfo, Integer>() {
			@Override
			public Integer invoke(ItemTooltipCollisionInfo x, ItemTooltipCollisionInfo y) {
				if (x.getPosition().getY() < y.getPosition().getY())
				{
					return -1;
				}

				if (x.getPosition().getY() > y.getPosition().getY())
				{
					return +1;
				}

				if (x.getOrder() < y.getOrder())
				{
					return -1;
				}

				if (x.getOrder() > y.getOrder())
				{
					return +1;
				}

				return 0;
			}
		
	});
		// With zero or one callout this returns before the passes below, which guards the read of
		// the last element.
		if (!this.collisionsExist(callouts))
		{
			return;
		}

		// Forward pass: each overlapping follower is pushed to 1 pixel below the one before it.
		// For example, A at y=100 with height 30 ends at 130, so B at y=120 moves to 131. The
		// pushes cascade down the list.
		for (int i = 0; i < callouts.getCount() - 1; i++)
		{
			ItemTooltipCollisionInfo callout = callouts.inner[i];
			ItemTooltipCollisionInfo nextCallout = callouts.inner[i + 1];
			Rect calloutRectangle = new Rect(callout.getPosition().getX(), callout.getPosition().getY(), callout.getWidth(), callout.getHeight());
 
			Rect nextCalloutRectangle = new Rect(nextCallout.getPosition().getX(), nextCallout.getPosition().getY(), nextCallout.getWidth(), nextCallout.getHeight());
 

			// Check for intersection
			if (calloutRectangle.intersectsWith(nextCalloutRectangle) || calloutRectangle.getY() > nextCalloutRectangle.getBottom())
			{
				// If so, correct location
				nextCallout.setPosition(new Point(nextCallout.getPosition().getX(), calloutRectangle.getBottom() + 1));
			}
		}

		// Check current positioning against viewport
		if (callouts.inner[callouts.getCount() - 1].getPosition().getY() + callouts.inner[callouts.getCount() - 1].getHeight() > this.getView().getViewport().getHeight())
		{
			// Shifts the last callout up by the amount it overflows. For example, y=380 and height
			// 40 against a viewport height of 400 gives y=360. The comparison uses the viewport's
			// height, not its bottom edge.
			callouts.inner[callouts.getCount() - 1].setPosition(new Point(callouts.inner[callouts.getCount() - 1].getPosition().getX(), callouts.inner[callouts.getCount() - 1].getPosition().getY() - (callouts.inner[callouts.getCount() - 1].getPosition().getY() + callouts.inner[callouts.getCount() - 1].getHeight() - getView().getViewport().getHeight())));
		}

		// Now start walking backwards
		for (int i = callouts.getCount() - 1; i >= 1; i--)
		{
			ItemTooltipCollisionInfo callout = callouts.inner[i];
			ItemTooltipCollisionInfo previousCallout = callouts.inner[i - 1];
			Rect calloutRectangle = new Rect(callout.getPosition().getX(), callout.getPosition().getY(), callout.getWidth(), callout.getHeight());
 
			Rect previousCalloutRectangle = new Rect(previousCallout.getPosition().getX(), previousCallout.getPosition().getY(), previousCallout.getWidth(), previousCallout.getHeight());
 

			// Check for intersection
			if (calloutRectangle.intersectsWith(previousCalloutRectangle) || calloutRectangle.getY() < previousCalloutRectangle.getBottom())
			{
				// If so, correct location
				previousCallout.setPosition(new Point(previousCallout.getPosition().getX(), calloutRectangle.getY() - (previousCalloutRectangle.getHeight() + 1)));
			}
		}

		// Writes back through the stored Index. Only Y is ever changed by the passes, so X is
		// written back unchanged.
		for (int i = 0; i < callouts.getCount(); i++)
		{
			int ndx = callouts.inner[i].getIndex();
			ItemTooltipCollisionInfo c = callouts.inner[i];

			frame.getActualTooltipXCoords().inner[ndx] = c.getPosition().getX();
			frame.getActualTooltipYCoords().inner[ndx] = c.getPosition().getY();
		}
	}

	/**
	 * Tests only adjacent pairs in the sorted list, so the result depends on the sort done before
	 * it.
	 */
	private boolean collisionsExist(List__1<ItemTooltipCollisionInfo> callouts)
	{
		if (callouts.getCount() <= 1)
			return false;

		this.getView().getViewport();

		for (int i = 0; i < callouts.getCount() - 1; i++)
		{
			ItemTooltipCollisionInfo callout = callouts.inner[i];
			ItemTooltipCollisionInfo nextCallout = callouts.inner[i + 1];

			// Check for intersection
			Rect calloutRectangle = new Rect(callout.getPosition().getX(), callout.getPosition().getY(), callout.getWidth(), callout.getHeight());
 
			Rect nextCalloutRectangle = new Rect(nextCallout.getPosition().getX(), nextCallout.getPosition().getY(), nextCallout.getWidth(), nextCallout.getHeight());
 
			if (calloutRectangle.intersectsWith(nextCalloutRectangle))
				return true;

		}

		return false;
	}

	private void prepareSeries(SeriesImplementation series, ItemTooltipLayerFrame f, boolean interpolate, boolean skip, int index)
	{
		// Returning before anything is added keeps all the frame lists aligned, because nothing is
		// appended for this series.
		Tuple__2<Boolean, Point> pp = this.getCategoryPosition(series);
		boolean valid = pp.getItem1();
		if (!valid)
			return;

		// p is the series' value position at the category position found for it, with
		// interpolation and skipping of unknown values applied as the properties ask.
		Point p = series.getSeriesValuePosition(pp.getItem2(), interpolate, skip); //of the series
		Pool__1<Object> pool = this.getItemTooltipView().getContainerPool(); // Support for recycling
		Object template = this.getTooltipObject(series);
		Point tooltipPosition = this.currentPosition;

		Point highlightedPosition;
		// With interpolation on, the item is looked up at the raw pointer position. Otherwise it
		// is looked up at the world position of the series point p.
		if (interpolate)
			highlightedPosition = tooltipPosition;
		else
			highlightedPosition = this.toWorldPosition(p);

		Object item = series.getItem(highlightedPosition);
		Object container = pool.getItem(index);
		Rect vp = this.getView().getViewport();

		// use the series' tooltip context when its default tooltip is selected and there is an item
		DataContext dataContext;
		// A default-selected tooltip with no item under the pointer still gets a plain
		// DataContext, and its Item is null.
		if (series.getIsDefaultToolTipSelected() && item != null)
		{
			dataContext = series.getTooltipContext(item);
		}
		else
		{
			// Otherwise just use a simple container
			dataContext = new DataContext();
			dataContext.setItem(item);
			dataContext.setSeries(series);
		}

		// If the view cannot configure the container, nothing is appended, which again keeps the
		// lists aligned.
		if (!this.getItemTooltipView().configureTooltip(series, container, template, dataContext))
			return;

		Size tooltipSize = this.getItemTooltipView().getTooltipSize(container, template, dataContext);

		// From here on, each of the ten lists gets exactly one entry in the same slot.
		f.getTooltipContainers().add(container);
		f.getTooltipDataContexts().add(dataContext);
		f.getTooltipObjects().add(template);

		double x = p.getX();
		// Clamps the anchor into the viewport. For example, with a viewport from x=0 to 500,
		// p.x=520 becomes 500.
		x = Math.min(Math.max(p.getX(), vp.getX()), vp.getRight()); //forces callout's coordinates to always be within viewer's area
		f.getTooltipXCoords().add(x);

		double y = p.getY();
		y = Math.min(Math.max(p.getY(), vp.getY()), vp.getBottom());
		f.getTooltipYCoords().add(y);

		// Places the tooltip 10 pixels right of the point, or flips it to the left if it would
		// overflow. For example, p.x=450, width 80 and right edge 500 gives 540, which is too far,
		// so actualX becomes 360.
		double actualX = p.getX() + 10;
		if (actualX + tooltipSize.getWidth() > vp.getRight())
		{
			actualX = p.getX() - tooltipSize.getWidth() - 10;
		}

		if (actualX < vp.getX())
		{
			actualX = vp.getX();
		}

		f.getActualTooltipXCoords().add(actualX);

		// Places the tooltip above the point with a 10 pixel gap. For example, p.y=50 and height
		// 30 gives 10. The test below is true only when p.y minus 10 is below the viewport's
		// bottom edge.
		double actualY = p.getY() - tooltipSize.getHeight() - 10;
		if (actualY + tooltipSize.getHeight() > vp.getBottom())
		{
			actualY = vp.getBottom() - tooltipSize.getHeight() - 10;
		}

		if (actualY < vp.getY())
		{
			actualY = vp.getY();
		}

		f.getActualTooltipYCoords().add(actualY);
		f.getTooltipWidths().add(tooltipSize.getWidth());
		f.getTooltipHeights().add(tooltipSize.getHeight());

		// The leader brush uses the layer's actual brush first, then its brush, then the series'
		// actual brush.
		Brush b = this.getActualBrush();
		if (null == b)
			b = this.getBrush();

		if (null == b)
			b = series.getActualBrush();

		f.getLeaderBrushes().add(b);
	}

	private Object getTooltipObject(SeriesImplementation series)
	{
		return series.getToolTip();
	}

	/**
	 *  Renders the specified frame. 
	 * @param frame
	 * @param view
	 */
	@Override    
	protected void renderFrame(Frame frame, SeriesView view)
	{
		super.renderFrame(frame, view);

		ItemTooltipLayerFrame f = (ItemTooltipLayerFrame)frame;
		// The count comes from the Y coordinates list. This is valid only because prepareSeries
		// keeps all the lists the same length.
		int count = f.getTooltipYCoords().getCount();
		double left = view.getViewport().getX();
		double right = view.getViewport().getRight();
		double top = view.getViewport().getY();
		double bottom = view.getViewport().getBottom();

		for (int i = 0; i < count; i++)
		{
			// A slot with a NaN coordinate or a missing template or context has its container
			// hidden instead of moved.
			if (Double.isNaN(f.getTooltipXCoords().inner[i]) || Double.isNaN(f.getTooltipYCoords().inner[i]) || Double.isNaN(f.getActualTooltipXCoords().inner[i]) || Double.isNaN(f.getActualTooltipYCoords().inner[i]) || f.getTooltipObjects().inner[i] == null || f.getTooltipDataContexts().inner[i] == null)
			{
				this.getItemTooltipView().hideContainer(f.getTooltipContainers().inner[i]);
				continue;
			}

			double actualX = (double)f.getActualTooltipXCoords().inner[i];
			double actualY = (double)f.getActualTooltipYCoords().inner[i];
			double width = (double)f.getTooltipWidths().inner[i];
			double height = (double)f.getTooltipHeights().inner[i];

			boolean hide = false;

			// Each edge has a 1 pixel tolerance. For example, with left at 0, actualX of -0.5 is
			// kept but -2 is hidden.
			if (actualX < left && Math.abs(actualX - left) > 1)
				hide = true;
			if (actualY < top && Math.abs(actualY - top) > 1)
				hide = true;
			if (actualX + width > right && Math.abs(actualX + width - right) > 1)
				hide = true;
			if (actualY + height > bottom && Math.abs(actualY + height - bottom) > 1)
				hide = true;

			if (hide)
			{
				this.getItemTooltipView().hideContainer(f.getTooltipContainers().inner[i]);
				continue;
			}

			Object tooltipContainer = f.getTooltipContainers().inner[i];
			// minX and minY give the top-left corner covering both the tooltip and its anchor, and
			// xDiff and yDiff give the offset from the tooltip to the anchor. For example, anchor
			// (200,150) and tooltip (210,110) give minX 200, minY 110, xDiff -10 and yDiff 40.
			double minX = Math.min(f.getActualTooltipXCoords().inner[i], f.getTooltipXCoords().inner[i]);
			double minY = Math.min(f.getActualTooltipYCoords().inner[i], f.getTooltipYCoords().inner[i]);
			double xDiff = f.getTooltipXCoords().inner[i] - f.getActualTooltipXCoords().inner[i];
			double yDiff = f.getTooltipYCoords().inner[i] - f.getActualTooltipYCoords().inner[i];
			this.getItemTooltipView().moveTooltip(tooltipContainer, minX, minY, xDiff, yDiff);
		}
	}

	/**
	 *  Indicates whether the default tooltip behavior is disabled. If tooltip behavior is disabled, the mouse handling for this layer is disabled for the view. 
	 */
	@Override
	public boolean getIsDefaultTooltipBehaviorDisabled()
	{
		// Always true, so this layer always reports the default tooltip behavior as disabled.
		return true;
	}

}
