/*
 * Draws a highlight band over the category at the layer's current position, on one chosen category
 * axis or on every valid category axis of the chart. prepareFrame clears the frame's rects.
 * prepareSeries then maps currentPosition from window to viewport coordinates and asks the axis
 * for its category bounding box, and prepareRect stores the box as a styled rect keyed by the axis
 * hashCode. renderFrame takes one pooled Rectangle from the view per stored rect and sets the
 * pool's count to the number used. onViewCreated must run before frames are prepared or rendered,
 * because prepareRect and renderFrame use the highlight view it stores.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Rectangle;

public class CategoryHighlightLayerImplementation extends AnnotationLayerImplementation
{
	public static final String BandHighlightWidthPropertyName = "BAndHighlightWidth";
	public static final String TargetAxisPropertyName = "TargetAxis";
	/**
	 * Identifies the TargetAxis dependency property.
	 */

	public static DependencyProperty targetAxisProperty = DependencyProperty.register(TargetAxisPropertyName, CategoryAxisBaseImplementation.class, CategoryHighlightLayerImplementation.class, new PropertyMetadata((CategoryAxisBaseImplementation)null, new PropertyChangedCallback() { public void invoke(DependencyObject element, DependencyPropertyChangedEventArgs args) { ((CategoryHighlightLayerImplementation)element).raisePropertyChanged(TargetAxisPropertyName, args.getOldValue(), args.getNewValue()); }}));
	public static final String UseInterpolationPropertyName = "UseInterpolation";
	/**
	 * Identifies the UseInterpolation dependency property.
	 */
	public static DependencyProperty useInterpolationProperty = DependencyProperty.register(UseInterpolationPropertyName, Boolean.class, CategoryHighlightLayerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() { public void invoke(DependencyObject element, DependencyPropertyChangedEventArgs args) { ((CategoryHighlightLayerImplementation)element).raisePropertyChanged(UseInterpolationPropertyName, args.getOldValue(), args.getNewValue()); }}));
	
	//region Properties

	/**
	 * Identifies the BAndHighlightWidth dependency property.
	 */

	public static DependencyProperty bandHighlightWidthProperty = DependencyProperty.register(BandHighlightWidthPropertyName, Double.class, CategoryHighlightLayerImplementation.class, new PropertyMetadata(10.0, new PropertyChangedCallback() { public void invoke(DependencyObject element, DependencyPropertyChangedEventArgs args) { ((CategoryHighlightLayerImplementation)element).raisePropertyChanged(BandHighlightWidthPropertyName, args.getOldValue(), args.getNewValue()); }}));

	/**
	 * Set in onViewCreated; stays null until a view exists.
	 */
	private CategoryHighlightLayerView _highlightView;
	protected CategoryHighlightLayerView setHighlightView(CategoryHighlightLayerView value)
	{
		this._highlightView = value;
		return value;
	}
	protected CategoryHighlightLayerView getHighlightView()
	{
		return _highlightView;
	}

	/**
	 * Gets or sets the category axis to highlight; when null, all category axes of the chart are used.
	 */
	public CategoryAxisBaseImplementation setTargetAxis(CategoryAxisBaseImplementation value)
	{
		setValue(targetAxisProperty, value);
		return value;
	}
	public CategoryAxisBaseImplementation getTargetAxis()
	{
		return (CategoryAxisBaseImplementation)getValue(targetAxisProperty);
	}


	/**
	 * Gets or sets whether the highlight position is interpolated between categories.
	 */
	public boolean setUseInterpolation(boolean value)
	{
		setValue(useInterpolationProperty, value);
		return value;
	}
	public boolean getUseInterpolation()
	{
		// Default is false; the cast unboxes the stored Boolean.
		return (boolean)getValue(useInterpolationProperty);
	}
	//endregion




	/**
	 * Gets or sets the width of the band highlight.
	 */
	public double setBandHighlightWidth(double value)
	{
		setValue(bandHighlightWidthProperty, value);
		return value;
	}
	public double getBandHighlightWidth()
	{
		return (double)getValue(bandHighlightWidthProperty);
	}


	/**
	 * Initializes a new instance of the CategoryHighlightLayerImplementation class.
	 */
	public CategoryHighlightLayerImplementation()
	{
		// Previous and current frames are the interpolation endpoints; the transition frame is the
		// one whose interpolate method receives the blend.
		CategoryHighlightLayerFrame previousFrame = new CategoryHighlightLayerFrame();
		CategoryHighlightLayerFrame currentFrame = new CategoryHighlightLayerFrame();
		CategoryHighlightLayerFrame transitionFrame = new CategoryHighlightLayerFrame();
		getTransitionDuration();

		setPreviousFrame(previousFrame);
		setCurrentFrame(currentFrame);
		setTransitionFrame(transitionFrame);
		setDefaultStyleKey(CategoryHighlightLayerImplementation.class);
	}

	/**
	 * Creates the view for this layer.
	 * 
	 * @return The created view.
	 */
	protected SeriesView createView()
	{
		return new CategoryHighlightLayerView(this);
	}

	/**
	 * Called when the view object is created.
	 * 
	 * @param view The view associated with the series.
	 */
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setHighlightView((CategoryHighlightLayerView)view);
	}

	/**
	 * Callback routine to respond to changes in the output bounds of an axis which is 
	 * dependent on the item coordinates of the series to be rendered.
	 * 
	 * @param dependentAxis The dependent axis which is having it's visual bounds calculated.
	 */
	protected void onDependentAxisRender(AxisImplementation dependentAxis, boolean decorationOnly)
	{
		// Re-renders only when no target axis is set or the axis being rendered is the target, and
		// only while the content is not marked dirty.
		if (((getTargetAxis() == null) || ((Object)getTargetAxis() == dependentAxis)) && !getContentInfo().getIsDirty())
		{
			renderSeries(decorationOnly);
		}
	}

	private boolean isAxisValid(CategoryAxisBaseImplementation xis)
	{
		if ((xis != null) && xis.isValid())
		{
			return true;
		}
		return false;
	}

	protected void prepareFrame(Frame frame, SeriesView view)
	{
		super.prepareFrame(frame, view);
		CategoryHighlightLayerFrame catFrame = (CategoryHighlightLayerFrame)frame;
		// Clearing first means an early return below leaves an empty frame, so no stale rectangle
		// survives a position or axis change.
		catFrame.getRects().clear();
		boolean useInterpolation = getUseInterpolation();
		
		// If both coordinates are NaN there is no position to highlight, so the frame stays empty.
		if (Double.isNaN(currentPosition.getX()) && Double.isNaN(currentPosition.getY()))
		{
			return;
		}
		// A set target axis takes precedence: if it is invalid, no rects are produced even when
		// other category axes exist.
		if (getTargetAxis() != null)
		{
			if (isAxisValid(getTargetAxis()))
			{
				this.prepareSeries(getTargetAxis(), catFrame, useInterpolation);
			}
		}
		else if (Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class) != null)
		{
			for (IEnumerator__1<AxisImplementation> axi = ((XamDataChartImplementation)getSeriesViewer()).getAxes().getEnumerator(); axi.moveNext();)
			{
				AxisImplementation ax = axi.getCurrent();
				if (Caster.dynamicCast(ax, CategoryAxisBaseImplementation.class) != null)
				{
					CategoryAxisBaseImplementation xAx = (CategoryAxisBaseImplementation)(ax);
					if (isAxisValid(xAx))
					{
						this.prepareSeries(xAx, catFrame, useInterpolation);
					}
				}
			}
		}
	}

	private void prepareSeries(CategoryAxisBaseImplementation xAx, CategoryHighlightLayerFrame catFrame, boolean useInterpolation)
	{
		Rect r;
		double xPos, yPos;
		// An empty window or viewport would make the mapping below divide by a zero width or
		// height.
		if ((getView() == null) || getView().getWindowRect().getIsEmpty() || getView().getViewport().getIsEmpty())
		{
			return;
		}
		xPos = currentPosition.getX();
		if ((xAx.getIsVertical() && Double.isNaN(xPos)))
		{
			xPos = 0;
		}
		// Window-to-viewport mapping. Example: viewport left 0 and width 500, window left 0.2 and
		// width 0.5, x 0.45 gives 500 * 0.25 / 0.5 = 250.
		xPos = getView().getViewport()._left + getView().getViewport()._width * (xPos - getView().getWindowRect()._left) / getView().getWindowRect()._width;
		yPos = currentPosition.getY();
		if ((!xAx.getIsVertical() && Double.isNaN(yPos)))
		{
			yPos = 0;
		}
		yPos = getView().getViewport()._top + getView().getViewport()._height * (yPos - getView().getWindowRect()._top) / getView().getWindowRect()._height;
		r = xAx.getCategoryBoundingBox(new Point(xPos,yPos), useInterpolation, getBandHighlightWidth());
		this.prepareRect(r, catFrame, xAx);
	}

	public void prepareRect(Rect r, CategoryHighlightLayerFrame catFrame, AxisImplementation xAx)
	{
		CategoryHighlightFrameRect rect = new CategoryHighlightFrameRect();
		rect.setLeft(r._left);
		rect.setTop(r._top);
		rect.setRight(r._right);
		rect.setBottom(r._bottom);
		// Explicit brushes win; either one left null falls back to a lightened translucent version
		// of the axis stroke.
		rect.setBrush(getCurrentBrush());
		rect.setOutline(getCurrentOutline());
		if (rect.getBrush() == null)
		{
			rect.setBrush(getHighlightView().getLightenedTranslucentBrush(xAx.getActualStroke()));
		}
		if (rect.getOutline() == null)
		{
			rect.setOutline(getHighlightView().getLightenedTranslucentBrush(xAx.getActualStroke()));
		}
		rect.setStrokeThickness(getThickness());

		// for this purpose, we'll use a category axis reference to distinguish ourselves.
		// one way or another it needs to be uniquely associated with the target axis
		rect.setTimeStamp(xAx.hashCode());

		// An empty bounding box is not stored, so that axis draws nothing in this frame.
		if (!r.getIsEmpty())
		{
			catFrame.getRects().add(rect.getTimeStamp(), rect);
		}
	}

	/**
	 * Renders the frame of content that has been prepared.
	 * 
	 * @param frame The frame that should be rendered.
	 * @param view The series view on which the use the frame data for the rendering.
	 */
	protected void renderFrame(Frame frame, SeriesView view)
	{
		// count is both the pool index for the next rectangle and, at the end, the number of
		// rectangles in use.
		int count = 0;
		super.renderFrame(frame, view);
		CategoryHighlightLayerFrame catFrame = (CategoryHighlightLayerFrame)frame;
		Pool__1<Rectangle> rectPool = getHighlightView().getRectPool();
		for (IEnumerator__1<CategoryHighlightFrameRect> ctr = catFrame.getRects().getValues().getEnumerator(); ctr.moveNext();)
		{
			this.renderRect(ctr.getCurrent(), rectPool.getItem(count++));
		}
		// Sets the pool to exactly the number of rectangles used this frame.
		rectPool.setCount(count);
	}

	public void renderRect(CategoryHighlightFrameRect rect, Rectangle rectCtr)
	{
		// Any NaN, as produced by interpolateRect when one end is missing, collapses the shape
		// instead of drawing it.
		if (Double.isNaN(rect.getLeft()) || Double.isNaN(rect.getTop()) || Double.isNaN(rect.getBottom()) || Double.isNaN(rect.getRight()) || Double.isNaN(rect.getStrokeThickness()))
		{
			rectCtr.setVisibility(Visibility.COLLAPSED);
		}
		else
		{
			// Width and height come from right minus left and bottom minus top.
			getHighlightView().positionRectangle(rectCtr, rect.getLeft(), rect.getTop(), rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop());
			rectCtr.setFill(rect.getBrush());
			rectCtr.setStroke(rect.getOutline());
			rectCtr.setStrokeThickness(rect.getStrokeThickness());

			if (getDashArray() != null)
			{
				rectCtr.setStrokeDashArray(getDashArray());
			}
			else
			{
				rectCtr.setStrokeDashArray(null);
			}
			rectCtr.setStrokeDashCap(getDashCap().getValue());
		}
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// The early return is required, because a switch on a null String throws
		// NullPointerException.
		if (propertyName == null)
		{
			return;
		}
		switch(propertyName)
		{
			// Only these two properties trigger a render here, and it runs with decorationOnly set
			// to true.
			case TargetAxisPropertyName:
			case UseInterpolationPropertyName:
				this.renderSeries(true);
				break;
			default:
				break;
		}
	}
}
