/*
 * Forwards value-path and trend-line settings to the implementation object it was built on, and
 * leaves orientation and the pixel-to-index and pixel-to-value lookups to subclasses.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Public wrapper of a category series with one value per item, anchored on a category axis.
 */
public abstract class AnchoredCategorySeries extends CategorySeries
{
	private final AnchoredCategorySeriesImplementation __AnchoredCategorySeriesImplementation;

	protected AnchoredCategorySeries(AnchoredCategorySeriesImplementation implementation)
	{
		super(implementation);
		// The same implementation is passed to the base and kept here as its narrower type, so the
		// forwarders need no cast; the getters and setters hold no state of their own.
		__AnchoredCategorySeriesImplementation = implementation;
	}

	public String getValueMemberPath()
	{
		return __AnchoredCategorySeriesImplementation.getValueMemberPath();
	}

	public void setValueMemberPath(String value)
	{
		__AnchoredCategorySeriesImplementation.setValueMemberPath(value);
	}

	public TrendLineType getTrendLineType()
	{
		return __AnchoredCategorySeriesImplementation.getTrendLineType();
	}

	public void setTrendLineType(TrendLineType value)
	{
		__AnchoredCategorySeriesImplementation.setTrendLineType(value);
	}

	public abstract boolean getIsVertical();

	public abstract int getNextOrExactIndex(Point pixelPosition, boolean exact);

	public abstract int getPreviousOrExactIndex(Point pixelPosition, boolean exact);

	public abstract double getSeriesValue(Point pixelPosition, boolean exact, boolean snapToCategories);

	public abstract Point getSeriesValuePosition(Point pixelPosition, boolean exact, boolean snapToCategories);
}
