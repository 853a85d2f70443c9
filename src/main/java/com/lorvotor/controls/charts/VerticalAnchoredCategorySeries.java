package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/** 
 * Provides a base class for all vertical anchored category series in the charts.
 * 
 */
public abstract class VerticalAnchoredCategorySeries extends AnchoredCategorySeries
{
	/** 
	 * @param implementation The associated implementation
	 * 
	 */
	protected VerticalAnchoredCategorySeries(VerticalAnchoredCategorySeriesImplementation implementation)
	{
		super(implementation);
		// A typed reference to the same implementation is kept so the vertical-only members can be
		// called without casting what the base class holds.
		__VerticalAnchoredCategorySeriesImplementation = implementation;
	}

	/**
	 * Assigned once in the constructor and never replaced, so every wrapper call reaches the same
	 * implementation.
	 */
	private VerticalAnchoredCategorySeriesImplementation __VerticalAnchoredCategorySeriesImplementation;
	/** 
	 * The CategoryAxisBase object associated with the vertical axis.
	 * 
	 */
	public CategoryAxisBase getYAxis()
	{
		// Returns the wrapper last passed to the setter; it is not read back from the
		// implementation.
		return _yAxis;
	}
	public void setYAxis(CategoryAxisBase value)
	{
		// The wrapper is stored before the implementation is updated, so the getter already
		// reflects the new axis while the implementation's change handling runs.
		_yAxis = value;
		// Removing the axis (null) clears the implementation's axis too, instead of calling
		// getImplementation on null.
		if (value == null)
		{
			__VerticalAnchoredCategorySeriesImplementation.setYAxis(null);
		}
		else
		{
			__VerticalAnchoredCategorySeriesImplementation.setYAxis(value.getImplementation());
		}
	}
	private CategoryAxisBase _yAxis;

	/** 
	 * The NumericXAxis object associated with the horizontal axis.
	 * 
	 */
	public NumericXAxis getXAxis()
	{
		return _xAxis;
	}
	public void setXAxis(NumericXAxis value)
	{
		// Same order as the Y axis: store the wrapper first, then push the axis implementation, or
		// null to clear it.
		_xAxis = value;
		if (value == null)
		{
			__VerticalAnchoredCategorySeriesImplementation.setXAxis(null);
		}
		else
		{
			__VerticalAnchoredCategorySeriesImplementation.setXAxis(value.getImplementation());
		}
	}
	private NumericXAxis _xAxis;

	/** 
	 * Gets a boolean value indicating whether the series is considered vertical.
	 * 
	 */
	@Override
	public boolean getIsVertical()
	{
		// The implementation answers true here, whatever axes are set.
		return __VerticalAnchoredCategorySeriesImplementation.getIsVertical();
	}

	/** 
	 * Gets a double value specifying the offset of the category axis in device independent pixels.
	 * 
	 */
	@Override
	public double getOffsetValue()
	{
		// The offset is measured along the vertical category axis, so a Y axis must be set before
		// this is read.
		return __VerticalAnchoredCategorySeriesImplementation.getOffsetValue();
	}

	/** 
	 * Gets the category width in device independent pixels.
	 * 
	 */
	@Override
	public double getCategoryWidth()
	{
		// Reading this with no Y axis set fails inside the implementation.
		return __VerticalAnchoredCategorySeriesImplementation.getCategoryWidth();
	}

	/** 
	 * Gets the next or exact index of a data point.
	 * 
	 * @param pixelPosition The pixel position to get the index for.
	 * @param exact If true, only return an index if there is an exact match between pixelposition and indexed item.
	 * @return The next or exact index of the data point.
	 * 
	 */
	@Override
	public int getNextOrExactIndex(Point pixelPosition, boolean exact)
	{
		// Pixel positions are resolved to indexes through the Y axis, not the X axis.
		return __VerticalAnchoredCategorySeriesImplementation.getNextOrExactIndex(pixelPosition, exact);
	}

	/** 
	 * Gets the previous or exact index of a data point.
	 * 
	 * @param pixelPosition The pixel position to get the index for.
	 * @param exact If true, only return an index if there is an exact match between pixelposition and indexed item.
	 * @return The previous or exact index of the data point.
	 * 
	 */
	@Override
	public int getPreviousOrExactIndex(Point pixelPosition, boolean exact)
	{
		return __VerticalAnchoredCategorySeriesImplementation.getPreviousOrExactIndex(pixelPosition, exact);
	}

	/** 
	 * Gets the value on the horizontal axis of the nearest data point.
	 * 
	 * @param pixelPosition The pixel position to the value for.
	 * @param exact Set to true to return the value of a data point only when the pixelPosition represents a pixel coordinate that is exactly mapped to a data point otherwise, set to false.
	 * @param snapToCategories Set to true to snap to the category where the pixelPosition is mapped otherwise, set to false.
	 * @return The value on the horizontal axis of the nearest data point.
	 * 
	 */
	@Override
	public double getSeriesValue(Point pixelPosition, boolean exact, boolean snapToCategories)
	{
		return __VerticalAnchoredCategorySeriesImplementation.getSeriesValue(pixelPosition, exact, snapToCategories);
	}

	/** 
	 * Gets the position of the closest data point in the series to the pixel position specified. 
	 * 
	 * @param pixelPosition The pixel position to get the position for.
	 * @param exact Set to true to return the position of a data point only when the pixelPosition represents a pixel coordinate that is exactly mapped to a data point otherwise, set to false.
	 * @param snapToCategories Set to true to snap to the category where the pixelPosition is mapped otherwise, set to false.
	 * @return The position of the closest data point in the series to the pixel position specified. 
	 * 
	 */
	@Override
	public Point getSeriesValuePosition(Point pixelPosition, boolean exact, boolean snapToCategories)
	{
		return __VerticalAnchoredCategorySeriesImplementation.getSeriesValuePosition(pixelPosition, exact, snapToCategories);
	}

	/** 
	 * Gets the exact index of the data point being indicated by the mouse position provided.
	 * 
	 * @param mousePosition The mouse point to get the exact index for.
	 * @return The exact index of the data point.
	 * 
	 */
	@Override
	public double getExactItemIndex(Point mousePosition)
	{
		// Returns -1 when there is no Y axis, no window or an empty viewport; otherwise the result
		// may be fractional.
		return __VerticalAnchoredCategorySeriesImplementation.getExactItemIndex(mousePosition);
	}

	/** 
	 * Gets the integer index of the data point being indicated by the mouse position provided.
	 * 
	 * @param mousePosition The mouse point to get the index for.
	 * @return The index of the data point.
	 * 
	 */
	@Override
	public int getItemIndex(Point mousePosition)
	{
		return __VerticalAnchoredCategorySeriesImplementation.getItemIndex(mousePosition);
	}

	/** 
	 * Gets the item being indicated by the mouse position provided.
	 * 
	 * @param mousePosition The mouse point.
	 * @return The data item.
	 * 
	 */
	@Override
	public Object getItem(Point mousePosition)
	{
		// Returns null when the rounded index falls outside the items source.
		return __VerticalAnchoredCategorySeriesImplementation.getItem(mousePosition);
	}
}
