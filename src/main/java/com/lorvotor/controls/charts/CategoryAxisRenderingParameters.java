package com.lorvotor.controls.charts;

/**
 * the parameters to use when rendering a category axis
 */
public class CategoryAxisRenderingParameters extends AxisRenderingParametersBase
{


	/**
	 * The total number of items to be rendered.
	 */
	private int _count;
	/**
	 * Like every setter in this class, this returns the value it was given.
	 */
	public int setCount(int value)
	{
	this._count = value;
	return value;
	}
	public int getCount()
	{
	return this._count;
	}

	/**
	 * The mode in which the category axis will be interpreting items from the provided data.
	 */
	private CategoryMode _categoryMode;
	public CategoryMode setCategoryMode(CategoryMode value)
	{
	this._categoryMode = value;
	return value;
	}
	public CategoryMode getCategoryMode()
	{
	return this._categoryMode;
	}

	/**
	 * A value indicating whether the categories should be repeated once all items have been rendered.
	 */
	private boolean _wrapAround;
	/**
	 * When true, getLabel maps indices at or past Count back to the start instead of returning no
	 * label.
	 */
	public boolean setWrapAround(boolean value)
	{
	this._wrapAround = value;
	return value;
	}
	public boolean getWrapAround()
	{
	return this._wrapAround;
	}

	/**
	 * The number of groups if using mode 2.  Set to 0 if not using mode 2.
	 */
	private int _mode2GroupCount;
	/**
	 * A zero value makes the renderer skip the per-group minor lines even when the mode is not
	 * MODE0.
	 */
	public int setMode2GroupCount(int value)
	{
	this._mode2GroupCount = value;
	return value;
	}
	public int getMode2GroupCount()
	{
	return this._mode2GroupCount;
	}

	/**
	 * a value indicating whether the graph is inverted;
	 */
	private boolean _isInverted;
	public boolean setIsInverted(boolean value)
	{
	this._isInverted = value;
	return value;
	}
	public boolean getIsInverted()
	{
	return this._isInverted;
	}
}
