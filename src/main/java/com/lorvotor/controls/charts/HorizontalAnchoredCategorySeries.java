/*
 * Public series wrapper that keeps its own X and Y axis objects and forwards everything else to
 * the horizontal anchored implementation it was built with. Each axis setter stores the public
 * axis and hands its implementation object, or null, to the implementation, so the two layers stay
 * paired. Orientation and the pixel-to-index and pixel-to-value queries are answered entirely by
 * the implementation.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Base class for the anchored category series drawn along a horizontal category axis against a
 * numeric Y axis; the mirror of VerticalAnchoredCategorySeries.
 */
public abstract class HorizontalAnchoredCategorySeries extends AnchoredCategorySeries
{
	/**
	 * The same object that was passed to super, kept here with its specific type so its horizontal
	 * members can be called without a cast.
	 */
	private final HorizontalAnchoredCategorySeriesImplementation __HorizontalAnchoredCategorySeriesImplementation;

	protected HorizontalAnchoredCategorySeries(HorizontalAnchoredCategorySeriesImplementation implementation)
	{
		super(implementation);
		__HorizontalAnchoredCategorySeriesImplementation = implementation;
	}

	private CategoryAxisBase _xAxis;

	public CategoryAxisBase getXAxis()
	{
		return _xAxis;
	}

	public void setXAxis(CategoryAxisBase value)
	{
		_xAxis = value;
		// Null clears the implementation's axis as well. Setting an axis only on the
		// implementation would leave this class's getter returning the old axis.
		__HorizontalAnchoredCategorySeriesImplementation.setXAxis(value == null ? null : value.getImplementation());
	}

	private NumericYAxis _yAxis;

	public NumericYAxis getYAxis()
	{
		return _yAxis;
	}

	public void setYAxis(NumericYAxis value)
	{
		_yAxis = value;
		__HorizontalAnchoredCategorySeriesImplementation.setYAxis(value == null ? null : value.getImplementation());
	}

	@Override
	public boolean getIsVertical()
	{
		return __HorizontalAnchoredCategorySeriesImplementation.getIsVertical();
	}

	@Override
	public int getNextOrExactIndex(Point pixelPosition, boolean exact)
	{
		return __HorizontalAnchoredCategorySeriesImplementation.getNextOrExactIndex(pixelPosition, exact);
	}

	@Override
	public int getPreviousOrExactIndex(Point pixelPosition, boolean exact)
	{
		return __HorizontalAnchoredCategorySeriesImplementation.getPreviousOrExactIndex(pixelPosition, exact);
	}

	@Override
	public double getSeriesValue(Point pixelPosition, boolean exact, boolean snapToCategories)
	{
		return __HorizontalAnchoredCategorySeriesImplementation.getSeriesValue(pixelPosition, exact, snapToCategories);
	}

	@Override
	public Point getSeriesValuePosition(Point pixelPosition, boolean exact, boolean snapToCategories)
	{
		return __HorizontalAnchoredCategorySeriesImplementation.getSeriesValuePosition(pixelPosition, exact, snapToCategories);
	}
}
