package com.lorvotor.controls.charts;

/**
 * Settings of an axis' labels. The location is what the user asked for; the actual location is
 * where the panel arranger really put the labels, so setting it re-lays nothing out.
 */
public class AxisLabelSettings extends AxisLabelSettingsBase
{
	private AxisLabelsLocation _location = AxisLabelsLocation.OUTSIDEBOTTOM;
	private AxisLabelsLocation _actualLocation = AxisLabelsLocation.OUTSIDEBOTTOM;
	private double _extent = Double.NaN;
	private boolean _showFirstLabel = true;

	@Override
	protected void onChanged(AxisImplementation axis)
	{
		axis.getView().changeLabelSettings(this);
	}

	/**
	 * Also moves the actual location, until the arranger decides otherwise.
	 */
	public AxisLabelsLocation setLocation(AxisLabelsLocation value)
	{
		_location = value;
		_actualLocation = value;
		changed();
		return value;
	}

	public AxisLabelsLocation getLocation()
	{
		return _location;
	}

	public AxisLabelsLocation setActualLocation(AxisLabelsLocation value)
	{
		_actualLocation = value;
		return value;
	}

	public AxisLabelsLocation getActualLocation()
	{
		return _actualLocation;
	}

	/**
	 * The size of the label panel across the axis; NaN (the default) lets the labels decide.
	 */
	public double setExtent(double value)
	{
		_extent = value;
		changed();
		return value;
	}

	public double getExtent()
	{
		return _extent;
	}

	public boolean hasUserExtent()
	{
		return !Double.isNaN(_extent);
	}

	public boolean setShowFirstLabel(boolean value)
	{
		_showFirstLabel = value;
		changed();
		return value;
	}

	public boolean getShowFirstLabel()
	{
		return _showFirstLabel;
	}
}
